/*
 * Drives the phone-number login screen under Robolectric against the server that Backend.start()
 * brings up, from the first tap to the stored session. Each test builds the screen with open() or
 * openPasswordForm(), enters input through the real views, and then hands off to Backend.waitFor.
 * The tests assert only after the background network work has changed the toasts, the dialogs, the
 * started activities or the server's own records. The main looper is paused, so the tests move it
 * on with idle(), while tap() sleeps in real time to get past the buttons' time-based guard. Two
 * pieces of state outlive a test: ARouter's context is pointed at each test's Application before
 * it runs, and afterwards the Room user and the MMKV flags are set back to a fresh install's
 * values.
 */
package com.rensarix.street_user.ui

import android.app.Application
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.quaravel.libs.common.utils.MmkvUtils
import com.rensarix.octopus_zhidao.ZhiDaoManager
import com.rensarix.street.main.MainActivity
import com.rensarix.street.testing.Backend
import com.rensarix.street.welcome.activity.WelcomeActivity
import com.rensarix.street_common.room.UserRepository
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_user.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PhoneNumLoginActivityTest {

    /**
     * A new Application per test; shadowOf(app) records the activities started from it, and
     * startedActivity() reads that record.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * ARouter keeps the Application of its first init for the JVM's life, while Robolectric makes
     * a new one per test; point it at this test's, as on a device where there is one.
     */
    @Before
    fun pointARouterAtThisApp() {
        // The receiver is null because mContext is a static field of _ARouter; if the class or the
        // field cannot be found, every test fails in this setup.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext").apply { isAccessible = true }.set(null, app)
    }

    /**
     * The stored user (Room) and MmkvUtils' default store outlive a test in this JVM; put back
     * what a fresh install has, so later tests start logged out and on first use.
     */
    @After
    fun forgetTheLogin() {
        UserRepository.getInstance().deleteUser()
        UserRepository.getInstance().clearLoginInitInfo()
        // laterStartWithTheStoredSessionGoesToMain sets these two flags to the opposite values
        // before opening WelcomeActivity, and this puts them back.
        MmkvUtils.mmkv().encode("isFirstUseApp", true)
        MmkvUtils.mmkv().encode("guideShowSignV1", false)
    }

    /**
     * With the main looper paused, this moves its clock forward by ms and runs whatever falls due
     * by then; the default of 0 runs only tasks that are already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Peeks without taking the intent, so calls within one test see the same one; it is null until
     * something starts, which the waitFor conditions depend on.
     */
    private fun startedActivity() = shadowOf(app).peekNextStartedActivity()

    private fun open(): PhoneNumLoginActivity {
        return Robolectric.buildActivity(PhoneNumLoginActivity::class.java).setup().get()
    }

    /** The screen opens on SMS-code login; the link under the form switches to the password form. */
    private fun openPasswordForm(phone: String): PhoneNumLoginActivity {
        val activity = open()
        // The ll_login check below confirms the click really switched forms before the phone
        // number is typed.
        activity.findViewById<View>(R.id.tv_to_validate).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_login).visibility)
        activity.findViewById<EditText>(R.id.login_phone_num).setText(phone)
        // Phone edits are taken after 100 ms; the screen focuses the phone field after 200 ms.
        idle(250)
        return activity
    }

    private fun tap(activity: PhoneNumLoginActivity, id: Int) {
        // The buttons ignore a second tap within 500 ms of real time.
        Thread.sleep(550)
        activity.findViewById<View>(id).performClick()
    }

    /** Presses the in-app keyboard's key labelled [label]. */
    private fun key(activity: PhoneNumLoginActivity, label: String) {
        // Depth-first search in child order that returns the first Button whose text equals label;
        // the !! below throws if no key carries that label.
        fun find(v: View): Button? = when {
            v is Button && v.text.toString() == label -> v
            v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        find(activity.findViewById(R.id.keyboardPlace))!!.performClick()
    }

    /**
     * With no activity given, each call opens a new password form; the captcha test passes one
     * activity so that its failed attempts add up on one screen.
     */
    private fun logIn(phone: String, password: String, activity: PhoneNumLoginActivity = openPasswordForm(phone)) {
        activity.findViewById<EditText>(R.id.login_password).setText(password)
        tap(activity, R.id.btn_login)
    }

    @Test
    fun passwordTypedOnSafeKeyboardLogsInStoresSessionAndOpensMain() {
        val server = Backend.start()
        val activity = openPasswordForm("13800000001")
        val password = activity.findViewById<EditText>(R.id.login_password)
        // A tap on the field opens the in-app keyboard for it.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // A down event and then an up event at (5, 5) in the field's own coordinates, with
            // both times at 0; together they make one tap.
            password.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5f, 5f, 0))
        }
        idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.keyboardPlace).visibility)
        // Shift is pressed before and after "A", so only that letter is upper case, giving the
        // expected "Abc12345".
        key(activity, "⇧"); key(activity, "A"); key(activity, "⇧")
        for (c in "bc12345") key(activity, c.toString())
        assertEquals("Abc12345", password.text.toString())

        tap(activity, R.id.btn_login)
        Backend.waitFor { startedActivity() != null }
        assertEquals(MainActivity::class.java.name, startedActivity().component!!.className)
        // The in-app keyboard has closed by the time the main screen starts.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.keyboardPlace).visibility)
        assertEquals("U1001", UserSession.getUserInfo()!!.uid)
        assertEquals(1, server.sessionCount("U1001"))
        // The stored phone is the plain 11 digits, even though the field shows numbers with spaces
        // (see "138 12" in aPartPhoneNumberIsCarriedToTheOtherForm).
        assertEquals("13800000001", MmkvUtils.getDefault().decodeString("last_login_phone"))
    }

    @Test
    fun wrongPasswordShowsTheServersMessageAndStaysOnTheScreen() {
        Backend.start()
        logIn("13800000001", "Abc99999")
        Backend.waitFor { ShadowToast.getTextOfLatestToast() != null }
        // The toast holds the text of the server's refusal, and no screen is started.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        assertNull(startedActivity())
    }

    @Test
    fun afterTwoFailuresTheImageCaptchaIsAskedAndPassingItLogsIn() {
        val server = Backend.start()
        val activity = openPasswordForm("13800000002")
        // Each round waits until the toast count reaches n, so attempt 2 is made only after
        // attempt 1's failure has shown; after this loop the count is 2.
        for (n in 1..2) {
            logIn("13800000002", "Wrong$n", activity)
            Backend.waitFor { ShadowToast.shownToastCount() == n }
        }
        // The third attempt goes through the captcha instead of straight to the server.
        logIn("13800000002", "Street2024", activity)
        idle()
        // The cast throws if the newest dialog is of some other type.
        val dialog = ShadowDialog.getLatestDialog() as VerifyCodeDialog
        assertTrue(dialog.isShowing)
        // The login endpoint has seen only the two failed attempts, so the third is held back
        // until the captcha is passed.
        assertEquals(2, server.requests("/lzjsvr-app-user/user/login").size)
        // lastPicCode() is the answer to the picture the dialog has just fetched.
        Backend.waitFor { server.lastPicCode() != null }

        // A wrong answer keeps the dialog open with its error line, and draws a new picture.
        val first = server.lastPicCode()
        dialog.findViewById<EditText>(R.id.codeEditor)!!.setText("zzzz")
        dialog.findViewById<View>(R.id.confirmBtn)!!.performClick()
        Backend.waitFor { dialog.findViewById<View>(R.id.tv_count_error)!!.visibility == View.VISIBLE }
        assertTrue(dialog.isShowing)
        // Comparing with first shows that a second picture, with a different answer, was issued
        // after the wrong answer.
        Backend.waitFor { server.lastPicCode() != null && server.lastPicCode() != first }

        dialog.findViewById<EditText>(R.id.codeEditor)!!.setText(server.lastPicCode())
        dialog.findViewById<View>(R.id.confirmBtn)!!.performClick()
        Backend.waitFor { startedActivity() != null }
        assertFalse(dialog.isShowing)
        assertEquals(MainActivity::class.java.name, startedActivity().component!!.className)
        assertEquals("U1002", UserSession.getUserInfo()!!.uid)
    }

    @Test
    fun smsCodeFromTheServerLogsInAndOpensMain() {
        val server = Backend.start()
        val activity = open()
        activity.findViewById<EditText>(R.id.login_phone_num_message).setText("13800000001")
        // 150 ms lets the 100 ms phone-field delay run, so the send-code request uses the typed
        // number.
        idle(150)
        tap(activity, R.id.btn_countdown_login)
        Backend.waitFor { ShadowToast.getTextOfLatestToast() == "短信发送成功" }
        // The code that the server issued for this number, read back from the server.
        val code = server.lastSmsCode("13800000001")!!

        activity.findViewById<EditText>(R.id.phone_validate_message).setText(code)
        tap(activity, R.id.btn_login)
        Backend.waitFor { startedActivity() != null }
        assertEquals(MainActivity::class.java.name, startedActivity().component!!.className)
        assertEquals("U1001", UserSession.getUserInfo()!!.uid)
        assertEquals(1, server.sessionCount("U1001"))
    }

    @Test
    fun aPartPhoneNumberIsCarriedToTheOtherForm() {
        Backend.start()
        val activity = open()
        activity.findViewById<EditText>(R.id.login_phone_num_message).setText("13812")
        idle(250)
        activity.findViewById<View>(R.id.tv_to_validate).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_login).visibility)
        val phone = activity.findViewById<EditText>(R.id.login_phone_num)
        // The five digits come back as "138 12", with a space after the third digit; the check
        // below expects the cursor at the end, 6 characters in.
        assertEquals("138 12", phone.text.toString())
        assertEquals(phone.text.length, phone.selectionStart)
    }

    @Test
    fun wrongSmsCodeIsRefused() {
        val server = Backend.start()
        val activity = open()
        activity.findViewById<EditText>(R.id.login_phone_num_message).setText("13800000001")
        idle(150)
        tap(activity, R.id.btn_countdown_login)
        Backend.waitFor { server.lastSmsCode("13800000001") != null && ShadowToast.shownToastCount() == 1 }
        // This picks a code that always differs from the real one: "111111" when the server issued
        // "000000", and "000000" otherwise.
        val wrong = if (server.lastSmsCode("13800000001") == "000000") "111111" else "000000"

        activity.findViewById<EditText>(R.id.phone_validate_message).setText(wrong)
        tap(activity, R.id.btn_login)
        Backend.waitFor { ShadowToast.shownToastCount() == 2 }
        // The second toast is the refusal, not a repeat of the earlier send-success message.
        assertNotEquals("短信发送成功", ShadowToast.getTextOfLatestToast())
        assertNull(startedActivity())
        assertEquals(0, server.sessionCount("U1001"))
    }

    @Test
    fun laterStartWithTheStoredSessionGoesToMain() {
        val server = Backend.start()
        logIn("13800000001", "Abc12345")
        Backend.waitFor { startedActivity() != null }
        // Drops the MainActivity intent from the login, so the check below sees only what
        // WelcomeActivity starts.
        shadowOf(app).clearNextStartedActivities()

        // These are the opposites of the values that forgetTheLogin restores for a fresh install.
        MmkvUtils.mmkv().encode("isFirstUseApp", false)
        MmkvUtils.mmkv().encode("guideShowSignV1", true)
        ZhiDaoManager.reset()
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        Backend.waitFor { shadowOf(welcome).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
        // Two loginInit requests in all are expected across the password login and the welcome
        // start.
        assertEquals(2, server.requests("/lzjsvr-app-user/user/loginInit").size)
    }
}
