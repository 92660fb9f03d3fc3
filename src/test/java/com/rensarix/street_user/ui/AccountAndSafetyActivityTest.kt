/*
 * Tests logging out from AccountAndSafetyActivity after a real login through
 * PhoneNumLoginActivity's presenter against the Backend. logIn must run first: it leaves a session
 * on the server and a stored user, then clears the activity starts it caused. confirmLogout clicks
 * through the confirmation dialog, after which each test waits for LoginActivity to be started.
 * One test checks that the server session and the local user are both gone. The other stops the
 * server first and checks that the local logout still happens.
 */
package com.rensarix.street_user.ui

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.quaravel.lib_bean.bean.user.LoginInitInfo
import com.quaravel.libs.common.utils.MmkvUtils
import com.rensarix.street.testing.Backend
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_user.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Logging out from Account & Safety. */
@RunWith(RobolectricTestRunner::class)
class AccountAndSafetyActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Logs in through the login screen's own presenter, the call its login button makes. */
    private fun logIn(phone: String, password: String): LoginInitInfo? {
        val screen = Robolectric.buildActivity(PhoneNumLoginActivity::class.java).setup().get()
        var done = false
        var info: LoginInitInfo? = null
        // Uses the password mode with an empty SMS code; the callback records the result and marks
        // completion so waitFor can return.
        screen.presenter.login(screen, phone, password, "", "pass") { result, _ -> info = result; done = true }
        Backend.waitFor { done }
        screen.finish()
        // Drops the activity starts the login caused, so peekNextStartedActivity later sees only
        // what the logout starts.
        shadowOf(app).clearNextStartedActivities()
        return info
    }

    /** Opens the screen and confirms 退出登录 in its dialog. */
    private fun confirmLogout(): Activity {
        val screen = Robolectric.buildActivity(AccountAndSafetyActivity::class.java).setup().get()
        // Sleeps in real time so that the click is not dropped by the views' repeated-click guard,
        // the same wait that tap in ForgetPwdActivityTest makes.
        Thread.sleep(850)
        screen.findViewById<View>(R.id.logoutText).performClick()
        // The dialog is taken as the most recently shown one, so it must be the logout
        // confirmation opened by the click just before.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive).performClick()
        return screen
    }

    @Test
    fun logoutEndsTheSessionClearsTheStoredUserAndOpensLogin() {
        val server = Backend.start()
        assertNotNull(logIn("13800000001", "Abc12345"))
        // The login must have left exactly one server session for U1001, so the later count of 0
        // shows the logout call removed it.
        assertEquals(1, server.sessionCount("U1001"))

        confirmLogout()
        Backend.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(0, server.sessionCount("U1001"))
        assertNull(UserSession.getUserInfo())
        assertNull(MmkvUtils.getCurrent())
    }

    @Test
    fun unreachableServerStillLogsOutLocally() {
        val server = Backend.start()
        assertNotNull(logIn("13800000001", "Abc12345"))
        // With the server stopped, the logout request cannot succeed, so any cleanup seen
        // afterwards is done locally.
        server.stop()

        confirmLogout()
        Backend.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertNull(UserSession.getUserInfo())
    }
}
