/*
 * Runs a screen where the user enters a phone number and an SMS code, then binds that number to
 * the account identified by the four strings passed in through the launching Intent. Editing
 * either field re-runs exitActivity, which enables the confirm button only when both inputs look
 * complete. On confirm, the code is verified first, and bindPhone runs only inside the
 * verification callback. After a successful bind, two MMKV flags and the session's password marker
 * decide between the set-password screen (request 1001) and the main screen, and onActivityResult
 * finishes the password branch.
 */
package com.rensarix.street_user.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.View.OnFocusChangeListener
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.quaravel.libs.common.bean.Constant
import com.quaravel.libs.common.ext.ClickBinder
import com.quaravel.libs.common.utils.MmkvUtils
import com.quaravel.libs.common.utils.RouterUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.common.utils.ValidatorUtil
import com.quaravel.libs.common.utils.ViewUtils
import com.rensarix.lib_widget.HyxPhoneEditText
import com.rensarix.lib_widget.view.CountDownTimerButton
import com.rensarix.street_common.base.BaseActivity
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_user.R
import com.rensarix.street_user.api.UserModel
import com.rensarix.street_user.presenter.BindPhoneNumPresenter
import com.rensarix.street_user.utils.LogoutHelper

/**
 * 绑定手机号
 */
class BindPhoneNumActivity : BaseActivity<BindPhoneNumPresenter>() {
    private val userType = "I"
    private var phoneNumber = ""
    /**
     * Remaining countdown value reported by the timer button, or 0 when no countdown is running;
     * while it is non-zero the phone text listener leaves the button's enabled state alone.
     */
    private var countEndTime: Long = 0
    private var dldx = ""
    private var unionid = ""
    private var openid = ""
    private var aliuserid = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_phone
    }

    override fun initView() {
        presenter = BindPhoneNumPresenter()
    }

    override fun initData() {
        setTitleRes(0)
        findViewById<View>(R.id.navi_line).visibility = View.GONE
        // Before-text and finish-text are the same request string, so the button reads the same
        // before the first send and after each countdown ends.
        findViewById<CountDownTimerButton>(R.id.btn_countdown).setCountDownDuration(Constant.COUNTDOWN_TIME)
        findViewById<CountDownTimerButton>(R.id.btn_countdown)
            .setBeforeText(getString(R.string.register_validcode_request))
        findViewById<CountDownTimerButton>(R.id.btn_countdown)
            .setFinishText(getString(R.string.register_validcode_request))
        findViewById<CountDownTimerButton>(R.id.btn_countdown).setEndTipText("")
        // Kotlin's toString on a null String? yields the text "null", so a missing extra is stored
        // as "null" rather than an empty string.
        dldx = intent.getStringExtra("dldx").toString()
        unionid = intent.getStringExtra("unionid").toString()
        openid = intent.getStringExtra("openid").toString()
        aliuserid = intent.getStringExtra("aliuserid").toString()
        // Posted to run 200 ms later, after this setup has returned, before the phone field takes
        // focus and the keyboard is shown.
        findViewById<HyxPhoneEditText>(R.id.edt_mobile).postDelayed({
            findViewById<HyxPhoneEditText>(R.id.edt_mobile).requestFocus()
            ViewUtils.showKeyboard(this, findViewById<HyxPhoneEditText>(R.id.edt_mobile))
        }, 200)
    }

    override fun initListeners() {
        findViewById<CountDownTimerButton>(R.id.btn_countdown).setOnCountDownTimeListener(
            object : CountDownTimerButton.OnCountDownTimeListener {
                override fun onFinish() {
                    countEndTime = 0
                }

                override fun onCountDownTime(l: Long) {
                    countEndTime = l
                }
            })
        // phoneNumber is the field text with spaces removed, so "138 0013 8000" becomes
        // "13800138000", and that is the value sent to the presenter.
        ClickBinder.afterTextChanged((findViewById(R.id.edt_mobile) as TextView), this) {
            // Enables the send-code button only when no countdown is running, so typing cannot
            // re-enable it mid-countdown.
            if (countEndTime == 0L) {
                findViewById<CountDownTimerButton>(R.id.btn_countdown).isEnabled =
                    !TextUtils.isEmpty(it)
            }
            if (!TextUtils.isEmpty(it)) {
                phoneNumber = it.toString().trim().replace(" ", "")
                findViewById<ImageView>(R.id.iv_clear_phone).visibility = View.VISIBLE
            } else {
                phoneNumber = ""
                findViewById<ImageView>(R.id.iv_clear_phone).visibility = View.INVISIBLE
            }
            exitActivity()
        }
        // The clear icon appears only while the phone field has focus and holds text, and focusing
        // the code field hides it.
        findViewById<HyxPhoneEditText>(R.id.edt_mobile).onFocusChangeListener =
            OnFocusChangeListener { _, b ->
                if (!TextUtils.isEmpty(phoneNumber) && b) {
                    findViewById<ImageView>(R.id.iv_clear_phone).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_clear_phone).visibility = View.INVISIBLE
                }
            }
        findViewById<EditText>(R.id.edt_code).onFocusChangeListener =
            OnFocusChangeListener { _, b ->
                if (b) {
                    findViewById<ImageView>(R.id.iv_clear_phone).visibility = View.INVISIBLE
                }
            }
        ClickBinder.onTextChanged((findViewById(R.id.edt_code) as EditText), this) {
            exitActivity()
        }
        ClickBinder.onClick(findViewById<CountDownTimerButton>(R.id.btn_countdown), this) {
            sendCode()
        }
        ClickBinder.onClick(findViewById<AppCompatButton>(R.id.btn_sure), this) {
            submitBind()
        }
        ClickBinder.onClick(findViewById<ImageView>(R.id.iv_clear_phone), this) {
            findViewById<HyxPhoneEditText>(R.id.edt_mobile).setText("")
        }
    }

    /**
     * 检查是否全部输入
     */
    fun exitActivity() {
        // Needs at least 11 characters after spaces are stripped, plus a non-empty code, so
        // "13800138000" with code "1234" enables confirm and a 10-digit number does not.
        findViewById<AppCompatButton>(R.id.btn_sure).isEnabled =
            !TextUtils.isEmpty(phoneNumber) && phoneNumber.length > 10
                    && !TextUtils.isEmpty(findViewById<EditText>(R.id.edt_code).text.toString())

    }

    /**
     * 发送验证码
     */
    private fun sendCode() {
        // Validation uses the widget's phoneText, but the request below sends phoneNumber, the
        // space-stripped text built in the change listener.
        val phoneText = findViewById<HyxPhoneEditText>(R.id.edt_mobile).phoneText.trim { it <= ' ' }
        if (!ValidatorUtil.isMobile(phoneText)
        ) {
            ToastUtils.showToast(R.string.login_input_correct_mobile)
            return
        }
        // On success the code field is cleared, a toast confirms the send, and the countdown
        // starts, which disables resending until onFinish resets countEndTime.
        presenter.sendSmsCode(this, phoneNumber, userType, "C") {
            findViewById<EditText>(R.id.edt_code).setText("")
            ToastUtils.showToast("短信发送成功")
            findViewById<CountDownTimerButton>(R.id.btn_countdown).startCountDown()
        }
    }

    /**
     * 提交绑定手机号
     */
    private fun submitBind() {
        val phoneText = findViewById<HyxPhoneEditText>(R.id.edt_mobile).phoneText.trim { it <= ' ' }
        if (!ValidatorUtil.isMobile(phoneText)
        ) {
            ToastUtils.showToast(R.string.login_input_correct_mobile)
            return
        }
        // Binding is nested in the verification callback, so it never runs unless the code is
        // accepted; info is the verification result, whose aqm field is later passed to the
        // password screen.
        presenter.verifyCode(
            this,
            phoneNumber,
            findViewById<EditText>(R.id.edt_code).text.toString(), userType
        ) { info ->
            presenter.bindPhone(
                this,
                UserSession.instance.getUid(),
                UserSession.instance.getPjid(),
                phoneNumber, dldx.toString(), unionid, openid, aliuserid,""
            ) {
                if (it) {
                    findViewById<TextView>(R.id.error_text).visibility = View.INVISIBLE
                    //登录成功，检测是否第一次登录
                    val isFirstLogin =
                        MmkvUtils.getCurrent()?.decodeBool("user_first_login", true)!!
                    if (isFirstLogin) {
                        LogoutHelper.sendWelcomeMessage()
                        MmkvUtils.getCurrent()?.encode("user_first_login", false)
                    }
                    //1、登录成功了，检测用户是否已经设置密码
                    if (!TextUtils.isEmpty(UserSession.instance.getUserInfo()?.szmmbs) &&
                        !TextUtils.equals(UserSession.instance.getUserInfo()?.szmmbs, "0")
                    ) {
                        //已经设置密码了,再判断是否已经协议了
                        UserModel.signAgreements(this)
                        RouterUtils.navigateToMain()
                    } else {
                        //2、没设置密码的，去设置密码
                        val hasJumpToSetPwd =
                            MmkvUtils.getCurrent()?.decodeBool(
                                "bind_has_jump_to_set_pwd", false
                            )!!
                        // The password screen is opened at most once, because the flag is stored
                        // right after it launches; on later binds the user goes to agreements and
                        // main instead.
                        if (!hasJumpToSetPwd) {
                            // Request code 1001 must match the check in onActivityResult, which
                            // continues to the main screen only when that screen returns
                            // RESULT_OK.
                            ModifyPwdActivity.start(this, aqm = info?.aqm.toString(), phoneNumber,1001)
                            MmkvUtils.getCurrent()?.encode("bind_has_jump_to_set_pwd", true)
                        } else {
                            //3、未协议的去协议，已经协议的去主页
                            UserModel.signAgreements(this)
                            RouterUtils.navigateToMain()
                        }
                    }
                } else {
                    // A false result from bindPhone shows the inline error text, and the user
                    // stays on this screen to retry.
                    findViewById<TextView>(R.id.error_text).visibility = View.VISIBLE
                }
            }

        }
    }

    override fun onBackPressed() {
        ToastUtils.showToast("取消登录")
        super.onBackPressed()
    }

    override fun onStop() {
        // Called before super.onStop each time the activity stops, so the button's countdown is
        // released whenever the screen leaves view.
        findViewById<CountDownTimerButton>(R.id.btn_countdown).releaseCountDown()
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code from the password screen, such as cancel, leaves the user on this
        // screen.
        if (resultCode==Activity.RESULT_OK&&requestCode==1001){
            UserModel.signAgreements(this)
            RouterUtils.navigateToMain()
        }
    }

    companion object Launcher {
        /**
         * Extra keys must match the getStringExtra keys in initData.
         */
        fun start(context: Context, dldx: String,unionid:String,openid:String,aliuserid:String) {
            val intent = Intent(context, BindPhoneNumActivity::class.java).apply {
                putExtra("dldx",dldx)
                putExtra("unionid",unionid)
                putExtra("openid",openid)
                putExtra("aliuserid",aliuserid)
            }
            context.startActivity(intent)
        }
    }
}
