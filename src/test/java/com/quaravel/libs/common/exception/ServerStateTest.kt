/*
 * Checks one end-to-end path against the test Backend. It signs in through the phone login
 * presenter, has the server expire that phone's sessions, then triggers a server call from the
 * unregister screen. It asserts that the app starts LoginActivity and that UserSession holds no
 * user afterwards.
 */
package com.quaravel.libs.common.exception

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.rensarix.street.testing.Backend
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_user.R
import com.rensarix.street_user.ui.LoginActivity
import com.rensarix.street_user.ui.PhoneNumLoginActivity
import com.rensarix.street_user.ui.UnregisterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A server state "201" (session gone) on any call logs the user out and shows the login screen. */
@RunWith(RobolectricTestRunner::class)
class ServerStateTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun expiredSessionLogsOutToTheLoginScreen() {
        val server = Backend.start()
        val login = Robolectric.buildActivity(PhoneNumLoginActivity::class.java).setup().get()
        var done = false
        login.presenter.login(login, "13800000001", "Abc12345", "", "pass") { _, _ -> done = true }
        Backend.waitFor { done }
        // Finishing the login screen and clearing the recorded starts means the later peek can
        // only see a start made by the expired-session handling.
        login.finish()
        shadowOf(app).clearNextStartedActivities()
        server.expireSessions("13800000001")

        val screen = Robolectric.buildActivity(UnregisterActivity::class.java).setup().get()
        Thread.sleep(850)
        screen.findViewById<View>(R.id.tv_unregister).performClick()
        // The unregister click opens a confirm dialog, and its positive button is what triggers
        // the call that meets the expired session.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive).performClick()
        // The logout and navigation happen after the response arrives, so the test polls for a
        // recorded start.
        Backend.waitFor { shadowOf(app).peekNextStartedActivity() != null }

        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertNull(UserSession.getUserInfo())
    }
}
