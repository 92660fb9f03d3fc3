/*
 * Tests unregistering an account against the server from Backend.start(). Each test logs in
 * through the login screen's presenter, then unregister() opens UnregisterActivity, taps and
 * confirms, waits for UnregisterResultActivity's intent, and builds that screen from the same
 * intent. The account of 13800000002 is deleted, and confirming the result restarts the app at
 * LoginActivity with no user in the session. The account of 13800000001 is refused with a reason
 * naming its card balance, and confirming only closes the result screen and keeps the session.
 */
package com.rensarix.street_user.ui

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.quaravel.lib_bean.bean.user.LoginInitInfo
import com.rensarix.street.testing.Backend
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_user.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Unregistering the account: the server deletes it, or refuses while a card holds money. */
@RunWith(RobolectricTestRunner::class)
class UnregisterActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Logs in through the login screen's own presenter, the call its login button makes. */
    private fun logIn(phone: String, password: String): LoginInitInfo? {
        val screen = Robolectric.buildActivity(PhoneNumLoginActivity::class.java).setup().get()
        var done = false
        var info: LoginInitInfo? = null
        screen.presenter.login(screen, phone, password, "", "pass") { result, _ -> info = result; done = true }
        Backend.waitFor { done }
        screen.finish()
        shadowOf(app).clearNextStartedActivities()
        return info
    }

    /** Confirms the unregistering and returns the result screen the app opened. */
    private fun unregister(): Pair<UnregisterActivity, UnregisterResultActivity> {
        val screen = Robolectric.buildActivity(UnregisterActivity::class.java).setup().get()
        // A real-time pause before the first tap, longer than the 500 ms click guard mentioned in
        // the other tests.
        Thread.sleep(850)
        screen.findViewById<View>(R.id.tv_unregister).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive).performClick()
        // peek leaves the intent in place, so the next line can take it.
        Backend.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val next: Intent = shadowOf(app).nextStartedActivity
        assertEquals(UnregisterResultActivity::class.java.name, next.component!!.className)
        // The result screen is built from the intent the app sent, so it gets whatever extras the
        // unregister screen passed to it.
        return screen to Robolectric.buildActivity(UnregisterResultActivity::class.java, next).setup().get()
    }

    @Test
    fun serverDeletesTheAccountAndTheAppRestartsAtLogin() {
        val server = Backend.start()
        assertNotNull(logIn("13800000002", "Street2024"))

        val (screen, result) = unregister()
        // Here the server looks the user up by phone number, and finds nobody after the deletion.
        assertNull(server.user("13800000002"))
        assertTrue(screen.isFinishing)
        Thread.sleep(850)
        result.findViewById<View>(R.id.confirmBtn).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertNull(UserSession.getUserInfo())
    }

    @Test
    fun cardBalanceRefusesAndTheReasonIsShown() {
        val server = Backend.start()
        assertNotNull(logIn("13800000001", "Abc12345"))

        val (_, result) = unregister()
        assertEquals("账号注销失败", result.findViewById<TextView>(R.id.resultText).text.toString())
        val reason = result.findViewById<TextView>(R.id.failReason)
        assertEquals(View.VISIBLE, reason.visibility)
        // The first argument is the failure message, so a failing check prints the reason actually
        // shown.
        assertTrue(reason.text.toString(), reason.text.contains("356.50"))
        assertNotNull(server.user("13800000001"))

        Thread.sleep(850)
        result.findViewById<View>(R.id.confirmBtn).performClick()
        assertTrue(result.isFinishing)
        assertNull(shadowOf(app).peekNextStartedActivity())
        // The stored uid is still there because a refusal keeps the login.
        assertFalse(UserSession.getUid().isEmpty())
    }
}
