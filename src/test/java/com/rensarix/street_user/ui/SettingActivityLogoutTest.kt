/*
 * Tests logging out from SettingActivity against the server from Backend.start(). logIn calls the
 * login screen's presenter directly, then finishes that screen and clears its queued intents, so
 * later checks see only what Settings starts. After the screen's version check has reached the
 * server, the test confirms logout. It then expects Settings to finish, LoginActivity to start
 * from the Application, the server to hold no session for U1002, and UserSession to hold no user.
 */
package com.rensarix.street_user.ui

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.quaravel.lib_bean.bean.user.LoginInitInfo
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

/** Logging out from Settings, which restarts the app through the user module's provider. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityLogoutTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Logs in through the login screen's own presenter, the call its login button makes. */
    private fun logIn(phone: String, password: String): LoginInitInfo? {
        val screen = Robolectric.buildActivity(PhoneNumLoginActivity::class.java).setup().get()
        var done = false
        var info: LoginInitInfo? = null
        // done is set whatever the result, and a failed login returns null, which the test's
        // assertNotNull rejects.
        screen.presenter.login(screen, phone, password, "", "pass") { result, _ -> info = result; done = true }
        Backend.waitFor { done }
        screen.finish()
        shadowOf(app).clearNextStartedActivities()
        return info
    }

    @Test
    fun logoutEndsTheSessionAndTheAppStartsAgainAtLogin() {
        val server = Backend.start()
        // This phone number belongs to the account U1002.
        assertNotNull(logIn("13800000002", "Street2024"))
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // The screen's silent version check comes back first.
        Backend.waitFor { server.requests("/pjsvr-app-base/MobileService/checkversion").isNotEmpty() }

        // A real-time pause before the first tap, longer than the 500 ms click guard mentioned in
        // the other tests.
        Thread.sleep(850)
        screen.findViewById<View>(R.id.logoutText).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive).performClick()
        Backend.waitFor { screen.isFinishing }
        // Login is started from the Application, not from the finishing Settings screen.
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(0, server.sessionCount("U1002"))
        assertNull(UserSession.getUserInfo())
    }
}
