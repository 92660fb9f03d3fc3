/*
 * Exercises MineFragment with a logged-in user: the name and avatar shown, WeChat and Alipay
 * binding, refusal of an Alipay account that belongs to another user, and the rows that open other
 * screens. showMine does the set-up steps in a fixed order. It logs in through
 * PhoneNumLoginPresenter, fetches the profile into UserCache and announces it on the EventBus, and
 * only then adds the fragment, so the fragment starts with a filled cache. Binding results reach
 * the fragment from WXEntryActivity or from AuthResult posts on the EventBus. Each host is
 * destroyed after its test so it stops receiving later tests' events.
 */
package com.rensarix.street_user.ui

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.events.EventMessage
import com.rensarix.lanzhi_mine.ui.activity.FeedBackActivity
import com.rensarix.login.bean.AuthResult
import com.rensarix.street.testing.Backend
import com.rensarix.street.wxapi.WXEntryActivity
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_common.bean.UserMoreInfo
import com.rensarix.street_common.room.UserCache
import com.rensarix.street_user.R
import com.rensarix.street_user.presenter.PhoneNumLoginPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import stub.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    /** Screens this test opened: closed after it, so they stop receiving the EventBus's events. */
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() = attachToThisApp()

    @After
    fun closeScreens() = opened.forEach { it.pause().stop().destroy() }

    /**
     * A plain host activity with the user logged in through the app's login presenter (password,
     * or an SMS code when [pass] is null), the user's profile loaded as the tab host
     * (MainViewModel.getMoreInfo) loads it, and MineFragment shown.
     */
    private fun showMine(server: StandInServer, phone: String, pass: String?): Pair<AppCompatActivity, MineFragment> {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { opened += it }.setup().get()
        // The presenter is attached to the plain host activity, so no login screen is needed.
        val presenter = PhoneNumLoginPresenter().apply { attachView(host) }
        var code = ""
        if (pass == null) {
            // With no password, an SMS code is requested first and then read back from the server
            // for the code login below.
            presenter.sendSmsCode(host, phone, "C", "C") {}
            Backend.waitFor { server.lastSmsCode(phone) != null }
            code = server.lastSmsCode(phone)
        }
        var loggedIn = false
        // The last argument picks the login mode, code or pass. The unused one of password and
        // code is sent as an empty string, and success is counted only when the callback's info is
        // non-null.
        presenter.login(host, phone, pass ?: "", code, if (pass == null) "code" else "pass") { info, _ -> loggedIn = info != null }
        Backend.waitFor { loggedIn }

        var loaded = false
        // Runs on the main dispatcher so the request, the cache write and the post happen in that
        // order on the UI thread. The fragment is created only after loaded turns true.
        GlobalScope.launch(Dispatchers.Main) {
            val type = object : TypeToken<CommonResp<UserMoreInfo?>?>() {}.type
            val resp = RemoteApi.request<CommonResp<UserMoreInfo?>>("/msvr-lz/0602231216000001", BaseReq().toMap(), type, { true })
            // The cache is filled before the event is posted, so any subscriber that reads
            // UserCache on the event sees the new profile. A null response stores null.
            UserCache.getInstance()!!.setUserMoreInfo(resp?.result)
            EventBus.getDefault().post(EventMessage(711, null))
            loaded = true
        }
        Backend.waitFor { loaded }

        val mine = MineFragment()
        // commitNow adds the fragment synchronously, so requireView works as soon as showMine
        // returns.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        return host to mine
    }

    private fun MineFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun showsUserAndBindsWechat() {
        val server = Backend.start()
        val (_, mine) = showMine(server, "13800000001", "Abc12345")
        assertEquals("张小逛", mine.text(R.id.nameText))
        // The avatar replaces the placeholder in iconImg once it is laid out (frames need the
        // clock to move; Glide may serve it from its cache).
        val icon = mine.requireView().findViewById<ImageView>(R.id.iconImg)
        Backend.waitFor {
            // Each poll moves the main looper on by 20 ms so layout and image frames can run; the
            // wait ends once a bitmap has replaced the placeholder.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            icon.drawable is BitmapDrawable
        }
        assertEquals("去授权", mine.text(R.id.wxAuthText))
        // The red point is shown while WeChat is not yet bound, and it must be hidden once binding
        // succeeds.
        assertEquals(View.VISIBLE, mine.requireView().findViewById<View>(R.id.ivWxRedPoint).visibility)

        mine.requireView().findViewById<View>(R.id.wxAuthText).performClick()
        // The WeChat SDK finds no WeChat app on this device; the person signs in there anyway.
        assertEquals("您尚未安装微信！", ShadowToast.getTextOfLatestToast())
        // Opening WXEntryActivity with a sign-in answer for wx-code-9002 makes the fragment bind
        // that WeChat account to U1001.
        Robolectric.buildActivity(WXEntryActivity::class.java, WechatApp.answersSignIn("wx-code-9002")).also { opened += it }.setup()

        Backend.waitFor { mine.text(R.id.wxAuthText) == "已授权" }
        assertEquals(View.GONE, mine.requireView().findViewById<View>(R.id.ivWxRedPoint).visibility)
        // The openid the server stored for U1001 must match the one returned for wx-code-9002.
        assertEquals("wx-openid-9002", server.user("U1001")!!["wxOpenid"])
    }

    @Test
    fun bindsAlipay() {
        val server = Backend.start()
        val (_, mine) = showMine(server, "13800000001", "Abc12345")
        assertEquals("去授权", mine.text(R.id.zfbAuthText))
        mine.requireView().findViewById<View>(R.id.zfbAuthText).performClick()
        // Waits until the click has reached the server's aliinfo endpoint, so the result posted
        // next follows the app's own request.
        Backend.waitFor { server.requests("/lzjsvr-app-user/user/aliinfo").isNotEmpty() }

        // What Alipay's AuthTask hands back once the person authorised: auth code ali-auth-9001.
        EventBus.getDefault().post(AuthResult(mapOf(
            "resultStatus" to "9000",
            "result" to "success=true&result_code=200&auth_code=ali-auth-9001&user_id=2088000000009001",
            "memo" to ""
        ), true))
        Backend.waitFor { mine.text(R.id.zfbAuthText) == "已授权" }
        assertEquals("2088000000009001", server.user("U1001")!!["aliUserId"])
    }

    @Test
    fun alipayOfAnotherAccountIsNotBound() {
        val server = Backend.start()
        val (_, mine) = showMine(server, "13800000001", "Abc12345")
        // U1002's Alipay account.
        EventBus.getDefault().post(AuthResult(mapOf(
            "resultStatus" to "9000",
            "result" to "success=true&result_code=200&auth_code=ali-auth-1002&user_id=2088000000001002",
            "memo" to ""
        ), true))
        // The toast is the signal that the bind was refused. After it, U1001 stays unbound and
        // U1002 keeps its own Alipay user_id.
        Backend.waitFor { ShadowToast.getTextOfLatestToast() == "该支付宝已被其他账号绑定" }
        assertEquals("去授权", mine.text(R.id.zfbAuthText))
        assertEquals("", server.user("U1001")!!["aliUserId"])
        assertEquals("2088000000001002", server.user("U1002")!!["aliUserId"])
    }

    @Test
    fun incompleteProfileShowsFixTipAndRowsOpenTheirScreens() {
        val server = Backend.start()
        // U1003 has no avatar yet.
        val (host, mine) = showMine(server, "13800000003", null)
        val view = mine.requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.userFixTip).visibility)

        view.findViewById<View>(R.id.userFixTip).performClick()
        // Each click must start its own screen in turn, so the rows are checked in sequence.
        awaitStart(UserFixActivity::class.java)
        view.findViewById<View>(R.id.accountSafeText).performClick()
        awaitStart(AccountAndSafetyActivity::class.java)
        view.findViewById<View>(R.id.privacyText).performClick()
        awaitStart(PrivacyManagerActivity::class.java)
        view.findViewById<View>(R.id.kfText).performClick()
        awaitStart(FeedBackActivity::class.java)
        // The host is still open after all four rows have started their screens.
        assertTrue(!host.isFinishing)
    }
}
