package com.rensarix.street.main

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import com.rensarix.scancode.ScanCodeActivity
import com.rensarix.street.R
import com.rensarix.street.testing.Backend
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_common.scan.ScanCodeUnknownActivity
import com.rensarix.street_common.ui.CustomWebViewActivity
import com.rensarix.street_home.binding.BaseWalletBinding
import com.rensarix.street_home.ui.fragment.SignIn
import com.rensarix.street_home.ui.fragment.StageFragment
import com.rensarix.street_user.ui.UserFixActivity
import com.rensarix.street_user.ui.pickAvatar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** What the tab host hands on to its tabs: the scanner's result, and a saved profile. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityHostTest {

    private fun open(tab: Int): MainActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra(MainActivity.JUMP_POSITION, tab)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /** Taps the stage's scan button and hands back what the scanner read; returns the screen that opened. */
    private fun scan(main: MainActivity, code: String): String {
        Thread.sleep(900) // past the button's double-tap guard (800 ms of wall time)
        val stage = main.supportFragmentManager.findFragmentByTag("main_tab_0") as StageFragment
        DataBindingUtil.getBinding<BaseWalletBinding>(stage.rootView)!!.scanIcon.performClick()
        val scanner = generateSequence { shadowOf(main).nextStartedActivityForResult }
            .first { it.intent.component?.className == ScanCodeActivity::class.java.name }
        shadowOf(main).receiveResult(scanner.intent, Activity.RESULT_OK, Intent().putExtra(ScanCodeActivity.EXTRA_CODE, code))
        return shadowOf(main).nextStartedActivity.component!!.className
    }

    @Test
    fun scanFromTheHomeStageOpensTheStoresPageAndAnUnknownCodeTheUnknownScreen() {
        Backend.start()
        SignIn.asSeedUser()
        val main = open(MainActivity.TAB_HOME)
        assertEquals(CustomWebViewActivity::class.java.name, scan(main, "https://shop.payhub.example/d/store?dpid=D101"))
        assertEquals(ScanCodeUnknownActivity::class.java.name, scan(main, "not a store code"))
    }

    @Test
    fun savedProfileShowsOnTheMineTabAtOnce() {
        val server = Backend.start()
        SignIn.asSeedUser()
        val main = open(MainActivity.TAB_MINE)
        val name = main.findViewById<TextView>(R.id.nameText)
        Backend.waitFor { name.text.toString() == "张小逛" }

        val fix = Robolectric.buildActivity(UserFixActivity::class.java).setup().get()
        pickAvatar(fix)
        fix.findViewById<EditText>(R.id.nameEditor).setText("逛街达人")
        fix.findViewById<View>(R.id.confirmBtn).performClick()
        Backend.waitFor { fix.isFinishing }

        Backend.waitFor { name.text.toString() == "逛街达人" }
        // the avatar the Mine tab loads is the new one on the server
        assertEquals(server.user("U1001")!!["txurl"], UserSession.userMoreInfo!!.tx)
        assertTrue(UserSession.userMoreInfo!!.tx!!.contains(server.user("U1001")!!["txzpid"]!!))
    }
}
