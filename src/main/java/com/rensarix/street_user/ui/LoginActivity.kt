/*
 * Drives the login screen: a saved agreement toggle must be on before WeChat, Alipay or
 * phone-number login can start. Third-party authorization results come back as EventBus events,
 * handled on the main thread. The agreement state is held both in agreeChecked and in the selected
 * state of ll_agree; initData reads it from MMKV and onStop writes it back. After the presenter
 * completes a third-party login, the user info in UserSession decides between the main screen and
 * BindPhoneNumActivity. HYXThirdLoginUtil is set up in onPostInit and released in onDestroy.
 */
package com.rensarix.street_user.ui

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.rensarix.lib_widget.utils.MultiTouchListener
import com.rensarix.login.bean.AuthResult
import com.rensarix.login.bean.WXUserInfo
import com.rensarix.login.utils.HYXThirdLoginUtil
import com.rensarix.street_common.analysis.AnalysisLogger
import com.rensarix.street_common.base.BaseActivity
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_user.R
import com.rensarix.street_user.api.UserModel
import com.rensarix.street_user.presenter.LoginPresenter
import com.rensarix.street_user.utils.LogoutHelper
import com.quaravel.libs.common.events.EventMessage
import com.quaravel.libs.common.click.ClickBinder
import com.quaravel.libs.common.utils.AppUtils
import com.quaravel.libs.common.utils.MmkvUtils
import com.quaravel.libs.common.utils.RouterUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.common.utils.ViewUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity: BaseActivity<LoginPresenter>() {

    /**
     * Mirrors the selected state of ll_agree; toggleAgree flips both together so they stay equal,
     * and only this field is saved in onStop.
     */
    private var agreeChecked = false

    /**
     * 创建Presenter
     */
    override fun initView() {
        presenter = LoginPresenter()
    }

    /**
     * 设置布局文件
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_auth_login
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        findViewById<TextView>(R.id.versionName).text =
            "V" + AppUtils.getVersionName(this)

        // Defaults to false when nothing is stored, so on a first launch the agreement must be
        // ticked before any login button proceeds.
        agreeChecked = MmkvUtils.getDefault().decodeBool("is_check_agree", false)
        findViewById<LinearLayout>(R.id.ll_agree).isSelected = agreeChecked
    }

    /**
     * 初始化监听器
     */
    override fun initListeners() {
        // The logo listener is installed only when ViewUtils.isProductChannel() returns false, so
        // in that channel the environment switch page cannot be reached this way.
        if (!ViewUtils.isProductChannel()) {
            // 连续点击Logo 5次打开环境切换页
            findViewById<ImageView>(R.id.loginLogo).setOnTouchListener(
                MultiTouchListener({
                    openSwitchHostPage()
                }, 5)
            )
        }
        ClickBinder.bind(findViewById<LinearLayout>(R.id.wxLoginButton), this) { loginWechat() }
        ClickBinder.bind(findViewById<LinearLayout>(R.id.alipayLoginButton), this) { loginAlipay() }
        ClickBinder.bind(findViewById<TextView>(R.id.privacyPolicy), this) { openPrivacyPolicy() }
        ClickBinder.bind(findViewById<TextView>(R.id.userAgreement), this) { openUserAgreement() }
        ClickBinder.bind(findViewById<ImageView>(R.id.iv_phone_login), this) { openPhoneLogin() }
        ClickBinder.bind(findViewById<LinearLayout>(R.id.ll_agree), this) { toggleAgree() }
    }

    private fun openSwitchHostPage() {
        RouterUtils.navigate("/switchHost/test/switch/environment")
    }

    private fun loginWechat() {
        if (!checkAgreed()) return
        HYXThirdLoginUtil.loginWx()
    }

    private fun loginAlipay() {
        if (!checkAgreed()) return
        // The Alipay sign is fetched through the presenter first; the Alipay login call runs only
        // inside the callback, once the sign is available.
        presenter.fetchAliSign(this) {
            HYXThirdLoginUtil.loginAlipay(this, it)
        }
    }

    private fun openPrivacyPolicy() {
        RouterUtils.openPrivacyPage()
    }

    private fun openUserAgreement() {
        RouterUtils.openProtocolPage()
    }

    private fun openPhoneLogin() {
        if (!checkAgreed()) return
        startActivity(Intent(this, PhoneNumLoginActivity::class.java))
    }

    private fun toggleAgree() {
        // Any tap on the agreement row hides the reminder bubble that checkAgreed may have shown.
        findViewById<TextView>(R.id.tv_bubble).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_agree).isSelected =
            !findViewById<LinearLayout>(R.id.ll_agree).isSelected
        agreeChecked = !agreeChecked
    }

    /**
     * Reads the view's selected state rather than agreeChecked; when it is unchecked, the reminder
     * bubble is shown and false is returned, so each login entry point returns early.
     */
    private fun checkAgreed(): Boolean {
        if (!findViewById<LinearLayout>(R.id.ll_agree).isSelected) {
            findViewById<TextView>(R.id.tv_bubble).visibility = View.VISIBLE
        }
        return findViewById<LinearLayout>(R.id.ll_agree).isSelected
    }

    override fun onPostInit() {
        presenter.bindAutoDispose<Any>()
        // Must run before a login button is tapped, since loginWechat and loginAlipay call into
        // this utility; destroy in onDestroy pairs with it.
        HYXThirdLoginUtil.init(this)
    }

    override fun onStop() {
        // Persisted here, so initData on the next launch restores the last toggle.
        MmkvUtils.getDefault().encode("is_check_agree", agreeChecked)
        super.onStop()
    }

    override fun onDestroy() {
        HYXThirdLoginUtil.destroy()
        super.onDestroy()
    }

     /**
     * 支付宝授权回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlipayAuthResult(authResult: AuthResult) {
        ToastUtils.showToast("支付宝授权成功")
        // The block reads UserSession after the presenter's Alipay login call completes.
        presenter.loginWithAli(this, authResult) {
            if (UserSession.instance.getLoginInitInfo()?.txbs ==
                "0") {
                // Only when txbs equals "0" is the Alipay user info fetched with the auth code.
                presenter.fetchAliUserInfo(authResult.authCode)
            }
            // Only sjbdbs equal to "1" leads to the main screen; any other value, including a null
            // user info, goes to phone binding.
            if (TextUtils.equals(UserSession.instance.getUserInfo()?.sjbdbs, "1")) {
                MmkvUtils.getDefault().encode(
                    "last_login_phone",
                    UserSession.instance.getUserInfo()?.bdsjh ?: ""
                )
                // The key defaults to true, so the welcome message is sent once for the instance
                // returned by getCurrent, after which the flag is stored as false.
                if (MmkvUtils.getCurrent()?.decodeBool(
                        "user_first_login",
                        true
                    )!!) {
                    LogoutHelper.sendWelcomeMessage()
                    MmkvUtils.getCurrent()?.encode(
                        "user_first_login",
                        false
                    )
                }
                UserModel.instance.signAgreements(this)
                RouterUtils.navigateToMain()
                AnalysisLogger.logEvent(
                        "001",
                        "0001",
                        "t=Z"
                    )
                    AnalysisLogger.uploadPendingLogs() //用户登录成功，立即上传埋点日志
            }
            else {
                // For Alipay, only the Alipay userId is passed and the two WeChat id arguments are
                // left empty; the WeChat handler does the reverse.
                BindPhoneNumActivity.start(
                    this,
                    "Z",
                    "",
                    "",
                    authResult.userId
                )
            }
        }
    }

    /**
     * 微信授权回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxAuthResult(wxUserInfo: WXUserInfo) {
        ToastUtils.showToast("微信授权成功")
        // Same flow as the Alipay handler, except that the WeChat avatar and nickname are loaded
        // instead of user info, and the logged event carries t=W.
        presenter.loginWithWechat(this, wxUserInfo) {
            if (UserSession.instance.getLoginInitInfo()?.txbs ==
                "0") {
                presenter.loadAvatar(wxUserInfo.headimgurl, wxUserInfo.nickname)
            }
            if (TextUtils.equals(UserSession.instance.getUserInfo()?.sjbdbs, "1")) {
                MmkvUtils.getDefault().encode(
                    "last_login_phone",
                    UserSession.instance.getUserInfo()?.bdsjh ?: ""
                )
                if (MmkvUtils.getCurrent()?.decodeBool(
                        "user_first_login",
                        true
                    )!!
                ) {
                    LogoutHelper.sendWelcomeMessage()
                    MmkvUtils.getCurrent()?.encode(
                        "user_first_login",
                        false
                    )
                }
                UserModel.instance.signAgreements(this)
                RouterUtils.navigateToMain()
                AnalysisLogger.logEvent(
                    "001",
                    "0001",
                    "t=W"
                )
                AnalysisLogger.uploadPendingLogs() //用户登录成功，立即上传埋点日志
            }
            else {
                BindPhoneNumActivity.start(
                    this,
                    "W",
                    wxUserInfo.unionid,
                    wxUserInfo.openid,
                    ""
                )
            }
        }
    }

    /**
     * 接收事件总线消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: EventMessage<*>) {
        // Code 301 shows the payload as a toast only when it is a String; 5003 closes this screen;
        // other codes are ignored.
        when (event.code) {
            301 -> {
                (event.data as? String)?.let {
                    ToastUtils.showToast(it)
                }
            }
            5003 -> {
                finish()
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // NEW_TASK with CLEAR_TASK clears the existing task so this screen becomes its only
            // activity, and it allows the call from a non-activity context.
            val intent = Intent(context, LoginActivity::class.java).setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            context.startActivity(intent)
        }
    }
}
