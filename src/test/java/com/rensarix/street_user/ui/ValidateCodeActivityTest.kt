/*
 * Exercises the password check reached from account settings against the test backend. Each test
 * logs in through the login screen's presenter, opens ValidateCodeActivity and types passwords,
 * tapping through tap to get past the click guard. A correct password leads to ModifyPwdActivity,
 * whose new password is then tried by fresh logins. Three wrong ones each bring a server check and
 * a toast, after which a fourth tap opens VerifyCodeDialog instead of checking again.
 */
package com.rensarix.street_user.ui

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.quaravel.lib_bean.bean.user.LoginInitInfo
import com.rensarix.street.testing.Backend
import com.rensarix.street_user.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Changing the password from Account & Safety: the current password is checked first. */
@RunWith(RobolectricTestRunner::class)
class ValidateCodeActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Logs in through the login screen's own presenter, the call its login button makes. */
    private fun logIn(phone: String, password: String): LoginInitInfo? {
        val screen = Robolectric.buildActivity(PhoneNumLoginActivity::class.java).setup().get()
        var done = false
        var info: LoginInitInfo? = null
        // info takes whatever result the callback brings, so a refused login leaves it null; the
        // password-change test relies on null meaning refusal.
        screen.presenter.login(screen, phone, password, "", "pass") { result, _ -> info = result; done = true }
        Backend.waitFor { done }
        screen.finish()
        // Clearing the queue drops what the login launched, so peekNextStartedActivity later sees
        // only starts from the screen under test; the null check after wrong passwords depends on
        // this.
        shadowOf(app).clearNextStartedActivities()
        return info
    }

    /** Taps [id] past the views' repeated-click guard, which counts real time. */
    private fun tap(activity: android.app.Activity, id: Int) {
        // 850 ms of wall time pass before every click, so even two taps in a row are that far
        // apart.
        Thread.sleep(850)
        activity.findViewById<View>(id).performClick()
    }

    @Test
    fun currentPasswordCheckedThenNewPasswordWorksForLogin() {
        val server = Backend.start()
        logIn("13800000001", "Abc12345")!!
        val validate = Robolectric.buildActivity(ValidateCodeActivity::class.java).setup().get()
        assertEquals("密码验证", validate.findViewById<TextView>(R.id.tv_validate_title).text.toString())

        validate.findViewById<EditText>(R.id.login_password).setText("Abc12345")
        tap(validate, R.id.sureBtn)
        // The check is asynchronous; waiting on the queue rather than just idling gives the server
        // time to answer.
        Backend.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val next: Intent = shadowOf(app).nextStartedActivity
        assertEquals(ModifyPwdActivity::class.java.name, next.component!!.className)
        assertTrue(validate.isFinishing)

        val modify = Robolectric.buildActivity(ModifyPwdActivity::class.java, next).setup().get()
        modify.findViewById<EditText>(R.id.newPwd).setText("Lanzhi2025")
        modify.findViewById<EditText>(R.id.confirmPwd).setText("Lanzhi2025")
        tap(modify, R.id.confirmBtn)
        Backend.waitFor { modify.isFinishing }
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast())

        // The server now takes the new password and refuses the old one.
        assertNull(logIn("13800000001", "Abc12345"))
        assertNotNull(logIn("13800000001", "Lanzhi2025"))
        // Of the three logIn calls, the first and the last succeed, hence two sessions.
        assertEquals(2, server.sessionCount("U1001"))
    }

    @Test
    fun threeWrongPasswordsThenTheImageCaptchaIsAskedFirst() {
        val server = Backend.start()
        logIn("13800000001", "Abc12345")!!
        val validate = Robolectric.buildActivity(ValidateCodeActivity::class.java).setup().get()
        val checks = "/lzjsvr-app-user/user/checkPassword"
        for (n in 1..3) {
            validate.findViewById<EditText>(R.id.login_password).setText("Wrong000$n")
            tap(validate, R.id.sureBtn)
            // Waiting for exactly n checks and at least n toasts makes the toast read next belong
            // to attempt n.
            Backend.waitFor { server.requests(checks).size == n && ShadowToast.shownToastCount() >= n }
            assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
        }
        assertNull(shadowOf(app).peekNextStartedActivity())

        // The fourth tap, with the last wrong password still typed, must open the captcha dialog
        // and send no fourth check.
        tap(validate, R.id.sureBtn)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue((ShadowDialog.getLatestDialog() as VerifyCodeDialog).isShowing)
        assertEquals(3, server.requests(checks).size)
    }
}
