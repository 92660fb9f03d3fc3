/*
 * Walks the forgotten-password flow against the Backend. ForgetPwdActivity is opened with the
 * phone number filled in, asks for an SMS code, checks the code on confirm, and then starts
 * ModifyPwdActivity for a result. The tests read the code the server really sent, so the success
 * path can type it back in and the failure path can pick a code that differs from it. Every click
 * goes through tap, because the views drop clicks that come too soon after one another.
 */
package com.rensarix.street_user.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.rensarix.street.testing.Backend
import com.rensarix.street_user.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Forgotten password: an SMS code proves the phone, then a new password is set. */
@RunWith(RobolectricTestRunner::class)
class ForgetPwdActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Taps [id] past the views' repeated-click guard, which counts real time. */
    private fun tap(activity: Activity, id: Int) {
        // Sleeps in real clock time, not looper time, since the guard measures the real time
        // between clicks.
        Thread.sleep(850)
        activity.findViewById<View>(id).performClick()
    }

    private fun open(phone: String): ForgetPwdActivity {
        // The phoneNum extra fills in the phone number, which is why the countdown button is
        // already enabled after setup.
        val intent = Intent(app, ForgetPwdActivity::class.java).putExtra("phoneNum", phone)
        return Robolectric.buildActivity(ForgetPwdActivity::class.java, intent).setup().get()
    }

    @Test
    fun smsCodeFromTheServerLetsANewPasswordBeSet() {
        val server = Backend.start()
        val forget = open("13800000002")
        // The phone comes filled in, so the code can be asked for at once.
        assertTrue(forget.findViewById<View>(R.id.btn_countdown_login).isEnabled)
        tap(forget, R.id.btn_countdown_login)
        // The send-success toast only confirms the request; the code itself is read from the
        // server afterwards.
        Backend.waitFor { ShadowToast.getTextOfLatestToast() == "短信发送成功" }

        forget.findViewById<EditText>(R.id.codeEditor).setText(server.lastSmsCode("13800000002"))
        tap(forget, R.id.btn_sure)
        // Only the peek is used for waiting, so the started intent stays queued for the next line
        // to read.
        Backend.waitFor { shadowOf(forget).peekNextStartedActivityForResult() != null }
        val started = shadowOf(forget).nextStartedActivityForResult
        assertEquals(ModifyPwdActivity::class.java.name, started.intent.component!!.className)

        // Building ModifyPwdActivity from the very intent ForgetPwdActivity started hands it the
        // same extras, so it knows which phone's password to change.
        val modify = Robolectric.buildActivity(ModifyPwdActivity::class.java, started.intent).setup().get()
        modify.findViewById<EditText>(R.id.newPwd).setText("Reset2025x")
        modify.findViewById<EditText>(R.id.confirmPwd).setText("Reset2025x")
        tap(modify, R.id.confirmBtn)
        Backend.waitFor { modify.isFinishing }
        // A RESULT_OK result is what ForgetPwdActivity waits for before it closes itself.
        assertEquals(Activity.RESULT_OK, shadowOf(modify).resultCode)
        // What a phone+password login now compares with: the MD5 the app sends for the new one.
        assertEquals(com.quaravel.libs.common.utils.Md5Utils.md5Encode("Reset2025x"), server.user("13800000002")!!["pass"])

        // Delivering RESULT_OK back makes ForgetPwdActivity finish.
        shadowOf(forget).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertTrue(forget.isFinishing)
    }

    @Test
    fun wrongSmsCodeIsRefusedAndNoNewPasswordScreenOpens() {
        val server = Backend.start()
        val forget = open("13800000002")
        tap(forget, R.id.btn_countdown_login)
        // A toast count of 1 means only the send-success toast has been shown so far, so the next
        // toast counts as the answer to the confirm.
        Backend.waitFor { server.lastSmsCode("13800000002") != null && ShadowToast.shownToastCount() == 1 }
        // Picks whichever of 000000 or 111111 differs from the code the server sent, so the typed
        // code is wrong in every case.
        val wrong = if (server.lastSmsCode("13800000002") == "000000") "111111" else "000000"

        forget.findViewById<EditText>(R.id.codeEditor).setText(wrong)
        tap(forget, R.id.btn_sure)
        // The second toast is the reply to the wrong code, and no password screen may be started
        // after it.
        Backend.waitFor { ShadowToast.shownToastCount() == 2 }
        assertNotEquals("短信发送成功", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(forget).peekNextStartedActivityForResult())
    }
}
