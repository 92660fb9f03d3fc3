/*
 * Runs the push flow end to end against the test Backend. It calls PushHelper.init, signs in as
 * the seed user, and opens tab 3 of MainActivity to reach ZhiDaoFragment's group strip and message
 * list. It waits for the seeded messages to fill both lists, then has the server send one more
 * message that must add a second group. It checks the 通知 group's name and unread badge, opens that
 * group's screen, and waits until the server records X2 with ydbs "1".
 */
package com.quaravel.push

import android.app.Application
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.rensarix.street.R
import com.rensarix.street.main.MainActivity
import com.rensarix.street.testing.Backend
import com.rensarix.street_home.ui.fragment.SignIn
import com.rensarix.zhidaoUi.activity.ZhiDaoGroupMessageActivity
import com.rensarix.zhidaoUi.fragment.ZhiDaoFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushHelperTest {

    @Test
    fun serverMessagesArriveThroughShanxunIntoTheirGroupsAndOpeningOneMarksItRead() {
        val server = Backend.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        PushHelper.init(app) // the start, after consent
        SignIn.asSeedUser()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<ViewGroup>(R.id.main_tab_bar).getChildAt(3).performClick()
        // The fragment is found by the tag the tab bar gives it; its view holds both lists.
        val view = (main.supportFragmentManager.findFragmentByTag("main_tab_3") as ZhiDaoFragment).requireView()
        val groups = view.findViewById<RecyclerView>(R.id.groupList)
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)

        // X1 opens group 通知 and X4 group 营销 in the list; X2 joins 通知 in the group strip.
        Backend.waitFor { groups.adapter!!.itemCount == 1 && list.adapter!!.itemCount == 2 }
        // A message the operators send now arrives live and joins 营销.
        server.sendMessage("U1001", "15", "会员日", "本周五会员日全场九折。", null)
        Backend.waitFor { groups.adapter!!.itemCount == 2 }
        // Measuring and laying out the strip by hand creates the child views that getChildAt needs
        // when there is no real screen.
        groups.measure(0, 0); groups.layout(0, 0, 1080, 300)
        val notice = groups.getChildAt(1)
        assertEquals("通知", notice.findViewById<TextView>(R.id.nameText).text.toString())
        assertEquals("1", notice.findViewById<TextView>(R.id.readTip).text.toString())

        notice.performClick()
        // The click only records an intent, so the group screen is built from that intent by hand.
        val opened = shadowOf(main).nextStartedActivity
        val group = Robolectric.buildActivity(ZhiDaoGroupMessageActivity::class.java, opened).setup().get()
        // Two items are expected in the group: the seeded X2 and the message sent live.
        assertEquals(2, group.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        // The read mark reaches the server asynchronously, so the test polls the server's stored
        // field for X2.
        Backend.waitFor { server.field("messages", "xxid", "X2", "ydbs") == "1" }
    }
}
