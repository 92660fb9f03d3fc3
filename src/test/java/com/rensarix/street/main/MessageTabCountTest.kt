/*
 * Follows the message tab's badge count. With the seed user signed in, the badge must read 3.
 * After the server sends one more message for U1001 it must read 4 and be shown. Opening that
 * message from the list in the message tab's fragment must bring it back to 3. PushHelper is
 * initialised before sign-in and before the main screen is built, and Shot saves the window at the
 * raised count and at the read count.
 */
package com.rensarix.street.main

import android.app.Application
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.quaravel.push.PushHelper
import com.rensarix.street.R
import com.rensarix.street.testing.Backend
import com.rensarix.street.testing.Shot
import com.rensarix.street_home.ui.fragment.SignIn
import com.rensarix.zhidaoUi.adapter.ZhiDaoMessageAdapter
import com.rensarix.zhidaoUi.fragment.ZhiDaoFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MessageTabCountTest {

    @Test
    fun theCountRisesWithASentMessageAndFallsWhenItIsRead() {
        val server = Backend.start()
        PushHelper.init(ApplicationProvider.getApplicationContext<Application>())
        SignIn.asSeedUser()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = main.findViewById<ViewGroup>(R.id.main_tab_bar).getChildAt(MainActivity.TAB_MESSAGE)
        val count = tab.findViewById<TextView>(R.id.main_tab_badge)
        // The seed's X1, X2 and X4 arrive unread.
        Backend.waitFor { count.text.toString() == "3" }
        // A new message for U1001 that the badge must count on top of the three.
        server.sendMessage("U1001", "12", "停车场开放", "湖滨街区新停车场今日开放。", null)
        // isShown also requires the badge to be actually displayed, not just to hold the text.
        Backend.waitFor { count.text.toString() == "4" && count.isShown }
        Shot.of(main.window.decorView, "main-message-count")

        tab.performClick()
        // The message tab's fragment is tagged main_tab_3; requireView throws if it has no view
        // yet.
        val list = (main.supportFragmentManager.findFragmentByTag("main_tab_3") as ZhiDaoFragment).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // It opens its own group, 公告, in the list.
        Backend.waitFor { list.adapter!!.itemCount == 3 }
        // Finds the sent message's row by its title. indexOfFirst gives -1 when it is absent, and
        // the !! below then fails because no holder exists at -1.
        val row = (list.adapter as ZhiDaoMessageAdapter).data.indexOfFirst { it.bt == "停车场开放" }
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        Backend.waitFor { count.text.toString() == "3" }
        Shot.of(main.window.decorView, "main-message-read")
    }
}
