/*
 * Tests third-party sign-in on LoginActivity: WeChat through WXEntryActivity and Alipay through an
 * AuthResult posted on the EventBus. For a new account, each path ends on BindPhoneNumActivity.
 * Every screen is opened with open, so closeScreens can destroy it after the test and it stops
 * receiving events that a later test posts. The WeChat tests then confirm a phone with a real SMS
 * code from the Backend. After that, the person is either asked for a password and taken to
 * MainActivity, or shown an error when the phone belongs to another WeChat account.
 */
package com.rensarix.street_user.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.rensarix.login.bean.AuthResult
import com.rensarix.street.main.MainActivity
import com.rensarix.street.testing.Backend
import com.rensarix.street.wxapi.WXEntryActivity
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_user.R
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stub.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    /** Screens this test opened: closed after it, so they stop receiving the EventBus's events. */
    private val opened = mutableListOf<ActivityController<*>>()

    /**
     * The controller is recorded before setup(), so a screen whose creation fails is still closed
     * after the test.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { opened += it }.setup().get()

    @Before
    fun setUp() = attachToThisApp()

    @After
    fun closeScreens() = opened.forEach { it.pause().stop().destroy() }

    /** LoginActivity with the agreement ticked, WeChat answered with [code]: the bind-phone intent. */
    private fun signInWithWechat(code: String): Intent {
        val login = open(LoginActivity::class.java)
        // Ticks the agreement; the sign-in answer is sent only after that.
        login.findViewById<View>(R.id.ll_agree).performClick()
        // Opening WXEntryActivity with the answer stands for WeChat returning to the app;
        // LoginActivity must still be open to react to it.
        open(WXEntryActivity::class.java, WechatApp.answersSignIn(code))
        return awaitStart(BindPhoneNumActivity::class.java)
    }

    private fun enterVerifiedPhone(server: StandInServer, bind: Activity, phone: String) {
        bind.findViewById<EditText>(R.id.edt_mobile).setText(phone)
        bind.findViewById<View>(R.id.btn_countdown).performClick()
        // Both the server-side code and the success toast must be present before the code is
        // typed, so the code read is the one from this request.
        Backend.waitFor { server.lastSmsCode(phone) != null && ShadowToast.getTextOfLatestToast() == "短信发送成功" }
        bind.findViewById<EditText>(R.id.edt_code).setText(server.lastSmsCode(phone))
        bind.findViewById<View>(R.id.btn_sure).performClick()
    }

    @Test
    fun wechatSignInBindsPhoneThenOpensMain() {
        val server = Backend.start()
        val bindIntent = signInWithWechat("wx-code-1005")
        // The dldx extra is W for the WeChat path, where the Alipay test expects Z.
        assertEquals("W", bindIntent.getStringExtra("dldx"))
        assertEquals("wx-openid-1005", bindIntent.getStringExtra("openid"))
        // The WeChat sign-in has already stored U1005 as the session's user before any phone is
        // bound.
        assertEquals("U1005", UserSession.instance.getUid())

        val bind = open(BindPhoneNumActivity::class.java, bindIntent)
        enterVerifiedPhone(server, bind, "13900000005")
        // U1005 has no password yet: the app asks for one first, then goes on to the main screen.
        val setPwd = awaitStart(ModifyPwdActivity::class.java)
        // The server has stored the bound phone under sjh by the time the password screen is
        // started.
        assertEquals("13900000005", server.user("U1005")!!["sjh"])
        // Reporting RESULT_OK from the password screen lets BindPhoneNumActivity go on to
        // MainActivity.
        shadowOf(bind).receiveResult(setPwd, Activity.RESULT_OK, null)
        awaitStart(MainActivity::class.java)
    }

    @Test
    fun phoneOfAnotherWechatAccountIsRefused() {
        val server = Backend.start()
        val bind = open(BindPhoneNumActivity::class.java, signInWithWechat("wx-code-1005"))
        // 13800000002 belongs to U1002, which has a WeChat login of its own.
        enterVerifiedPhone(server, bind, "13800000002")
        Backend.waitFor { bind.findViewById<View>(R.id.error_text).visibility == View.VISIBLE }
        // The refusal leaves U1005's sjh empty on the server.
        assertEquals("", server.user("U1005")!!["sjh"])
    }

    @Test
    fun alipaySignInOfNewUserAsksForPhone() {
        val server = Backend.start()
        val login = open(LoginActivity::class.java)
        login.findViewById<View>(R.id.ll_agree).performClick()
        // What Alipay's AuthTask hands back once the person authorised: auth code ali-auth-9001.
        val result = AuthResult(mapOf(
            "resultStatus" to "9000",
            "result" to "success=true&result_code=200&app_id=2021000000000000&auth_code=ali-auth-9001&scope=kuaijie&alipay_open_id=&user_id=2088000000009001&target_id=t",
            "memo" to ""
        ), true)
        // Posted straight to the EventBus, which reaches the open LoginActivity just as the Alipay
        // SDK's callback would.
        EventBus.getDefault().post(result)
        val bindIntent = awaitStart(BindPhoneNumActivity::class.java)
        assertEquals("Z", bindIntent.getStringExtra("dldx"))
        assertEquals("2088000000009001", bindIntent.getStringExtra("aliuserid"))
        // The session's current user on the server already carries the Alipay user_id from the
        // result string.
        assertEquals("2088000000009001", server.user(UserSession.instance.getUid())!!["aliUserId"])
    }
}
