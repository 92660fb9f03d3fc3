/*
 * Runs a phone-number login screen with two modes, password and SMS code. toggleLoginWay switches
 * between them: it clears both secret fields, disables the login button and swaps the visible
 * layout. Text listeners on the two phone fields keep the shared phoneNum value with its spaces
 * removed, and every input change re-runs updateLoginButton. In password mode, failures are
 * counted in loginErrorNum, and from the third one on the login goes through an image-captcha
 * dialog whose success calls loginWithPassword. A successful login stores the phone, handles a
 * first-login flag and opens the main screen, unless a code login must first go to
 * ModifyPwdActivity, which finishes through onActivityResult with request 1002.
 */
package com.rensarix.street_user.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.NestedScrollView
import com.quaravel.libs.common.bean.Constant
import com.rensarix.lib_widget.HyxPhoneEditText
import com.rensarix.lib_widget.view.CountDownTimerButton
import com.rensarix.ljckeyboard.SafeKeyboard
import com.rensarix.street_common.analysis.AnalysisLogger
import com.rensarix.street_common.base.BaseActivity
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_user.R
import com.rensarix.street_user.api.UserModel
import com.rensarix.street_user.presenter.PhoneNumLoginPresenter
import com.rensarix.street_user.utils.LogoutHelper
import com.quaravel.lib_bean.bean.user.LoginInitInfo
import com.quaravel.libs.common.click.ClickBinder
import com.quaravel.libs.common.utils.MmkvUtils
import com.quaravel.libs.common.utils.RouterUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.common.utils.ValidateUtils
import com.quaravel.libs.common.utils.ViewUtils

/**
 * 手机号登录Activity
 */
class PhoneNumLoginActivity : BaseActivity<PhoneNumLoginPresenter>() {

    companion object

    /**
     * Built in exitActivity during initData and released in onDestroy. onLoginClick, onPause and
     * onDestroy use it without a check, so it must be built before any of them runs.
     */
    private lateinit var mSafeKeyboard: SafeKeyboard
    /**
     * Created by showCaptchaDialog the first time a captcha is needed. Later shows reuse it and
     * call refreshCode instead of building a new dialog.
     */
    private var verifyCodeDialog: VerifyCodeDialog? = null
    /**
     * Holds the send-code button's remaining countdown time. A value of 0 means no countdown is
     * running, and only in that state may text changes or showCodeLayout enable the button.
     */
    private var countDownTime: Long = 0L
    private var isPwdShow: Boolean = false
    /**
     * Counts failed password attempts. Any change to either phone field resets it to 0, so a new
     * number starts without the captcha.
     */
    private var loginErrorNum = 0
    /**
     * Shared by both modes: the phone field that changed last writes its text here with spaces
     * removed, and switching modes copies this value into the other mode's phone field.
     */
    private var phoneNum = ""

    /**
     * Starts as PASSWORD_LOGIN, but initData calls toggleLoginWay once, so the screen first shows
     * CODE_LOGIN.
     */
    private var loginWay: LoginWay = LoginWay.PASSWORD_LOGIN

    enum class LoginWay {
        PASSWORD_LOGIN,
        CODE_LOGIN,
    }

    /**
     * Passed to sendSmsCode together with a literal of the same value.
     */
    private val codeType = "C"

    override fun getLayoutId(): Int = R.layout.activity_phone_num_login

    override fun initView() {
        presenter = PhoneNumLoginPresenter()
    }

    /**
     * The order of steps matters. The keyboard is bound first, and phoneNum is loaded before
     * toggleLoginWay so that showCodeLayout can fill the code-mode phone field with it.
     */
    override fun initData() {
        setTitleRes(0)
        findViewById<View>(R.id.navi_line).visibility = View.GONE
        // Builds mSafeKeyboard and binds the four inputs to it.
        exitActivity()
        findViewById<CountDownTimerButton>(R.id.btn_countdown_login).setCountDownDuration(Constant.COUNTDOWN_TIME)
        findViewById<CountDownTimerButton>(R.id.btn_countdown_login)
            .setBeforeText(getString(R.string.register_validcode_request))
        findViewById<CountDownTimerButton>(R.id.btn_countdown_login)
            .setFinishText(getString(R.string.register_validcode_request))
        findViewById<CountDownTimerButton>(R.id.btn_countdown_login).setEndTipText("") //设置结束显示的提示文本

        // 延迟让手机号输入框获取焦点
        findViewById<HyxPhoneEditText>(R.id.login_phone_num).postDelayed({
            focusPhoneInput()
        }, 200L)

        // 回显上次登录手机号码
        phoneNum = MmkvUtils.getDefault().decodeString("last_login_phone") ?: ""

        // On this first call the mode switches from PASSWORD_LOGIN to CODE_LOGIN.
        toggleLoginWay()
    }

    override fun initListeners() {
        // The listener keeps countDownTime in step with the button. onFinish sets it back to 0,
        // which lets the text handlers enable the button again.
        findViewById<CountDownTimerButton>(R.id.btn_countdown_login)
            .setOnCountDownTimeListener(object : CountDownTimerButton.OnCountDownTimeListener {
                override fun onFinish() {
                    countDownTime = 0
                }

                override fun onCountDownTime(time: Long) {
                    countDownTime = time
                }
            })

        findViewById<HyxPhoneEditText>(R.id.login_phone_num)
            .setOnFocusChangeListener { v, hasFocus -> onPhoneFocusChanged(v, hasFocus) }
        findViewById<EditText>(R.id.login_password)
            .setOnFocusChangeListener { v, hasFocus -> onPasswordFocusChanged(v, hasFocus) }
        findViewById<HyxPhoneEditText>(R.id.login_phone_num_message)
            .setOnFocusChangeListener { v, hasFocus -> onPhoneMsgFocusChanged(v, hasFocus) }
        findViewById<EditText>(R.id.phone_validate_message)
            .setOnFocusChangeListener { v, hasFocus -> onValidateFocusChanged(v, hasFocus) }

        ClickBinder.bindClickWithInterval(findViewById<View>(R.id.show_password), 0L, this) { onTogglePasswordClick() }
        ClickBinder.bindClickWithInterval(findViewById<View>(R.id.tv_to_validate), 0L, this) { onToggleLoginWayClick() }
        ClickBinder.bindClick(findViewById<View>(R.id.tv_forget_pwd), this) { onForgetPwdClick() }
        ClickBinder.bindClick(findViewById<View>(R.id.btn_countdown_login), this) { onSendCodeClick() }
        // The two phone fields use the interval variant with 100L. The password and code fields
        // use plain bindTextChange.
        ClickBinder.bindTextChangeWithInterval(findViewById<TextView>(R.id.login_phone_num), this, 100L) { onPhoneTextChanged(it) }
        ClickBinder.bindTextChangeWithInterval(findViewById<TextView>(R.id.login_phone_num_message), this, 100L) { onPhoneMsgTextChanged(it) }
        ClickBinder.bindTextChange(findViewById<TextView>(R.id.login_password), this) { onPasswordTextChanged(it) }
        ClickBinder.bindTextChange(findViewById<TextView>(R.id.phone_validate_message), this) { onValidateTextChanged(it) }
        ClickBinder.bindClick(findViewById<View>(R.id.iv_clear_phone), this) { clearPhone() }
        ClickBinder.bindClick(findViewById<View>(R.id.iv_clear_pwd), this) { clearPassword() }
        ClickBinder.bindClick(findViewById<View>(R.id.iv_clear_phone2), this) { clearPhoneMsg() }
        ClickBinder.bindClick(findViewById<View>(R.id.btn_login), this) { onLoginClick() }
    }

    private fun focusPhoneInput() {
        findViewById<HyxPhoneEditText>(R.id.login_phone_num).requestFocus()
    }

    private fun exitActivity() {
        mSafeKeyboard = SafeKeyboard(
            this,
            findViewById<LinearLayout>(R.id.keyboardPlace),
            R.layout.layout_keyboard_containor,
            R.id.safeKeyboardLetter,
            findViewById<View>(R.id.rootView),
            findViewById<NestedScrollView>(R.id.scrollLayout)
        )
        mSafeKeyboard.bindEditTexts(
            findViewById<EditText>(R.id.login_phone_num),
            findViewById<EditText>(R.id.login_password),
            findViewById<EditText>(R.id.login_phone_num_message),
            findViewById<EditText>(R.id.phone_validate_message)
        )
    }

    /**
     * Shows the phone clear icon only while this field has focus and phoneNum is not empty. On
     * focus it also hides the password clear icon, so the two icons never show together.
     */
    private fun onPhoneFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) findViewById<ImageView>(R.id.iv_clear_pwd).visibility = View.INVISIBLE
        if (!phoneNum.isNullOrEmpty() && hasFocus) {
            findViewById<ImageView>(R.id.iv_clear_phone).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_clear_phone).visibility = View.INVISIBLE
        }
    }

    /**
     * Mirrors onPhoneFocusChanged, but tests the password text itself instead of a stored value.
     */
    private fun onPasswordFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) findViewById<ImageView>(R.id.iv_clear_phone).visibility = View.INVISIBLE
        if (!findViewById<EditText>(R.id.login_password).text.toString().isNullOrEmpty() && hasFocus) {
            findViewById<ImageView>(R.id.iv_clear_pwd).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_clear_pwd).visibility = View.INVISIBLE
        }
    }

    /**
     * Code-mode counterpart of onPhoneFocusChanged, using the second clear icon.
     */
    private fun onPhoneMsgFocusChanged(v: View, hasFocus: Boolean) {
        if (!phoneNum.isNullOrEmpty() && hasFocus) {
            findViewById<ImageView>(R.id.iv_clear_phone2).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_clear_phone2).visibility = View.INVISIBLE
        }
    }

    /**
     * Focusing the code field hides the code-mode phone clear icon. No icon is shown for the code
     * field itself.
     */
    private fun onValidateFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) findViewById<ImageView>(R.id.iv_clear_phone2).visibility = View.INVISIBLE
    }

    private fun onTogglePasswordClick() {
        togglePasswordVisibility()
    }

    private fun onToggleLoginWayClick() {
        toggleLoginWay()
    }

    private fun onForgetPwdClick() {
        ForgetPwdActivity.launch(this, phoneNum)
    }

    private fun onSendCodeClick() {
        sendValidateCode()
    }

    /**
     * phoneNum takes the field text without spaces. For example, "123 4567 8901" becomes
     * "12345678901", which has 11 characters and so passes the length check in updateLoginButton.
     */
    private fun onPhoneTextChanged(s: CharSequence) {
        phoneNum = s.toString().trim().replace(" ", "")
        if (s.isNotEmpty()) {
            findViewById<ImageView>(R.id.iv_clear_phone).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_clear_phone).visibility = View.INVISIBLE
        }
        loginErrorNum = 0
        updateLoginButton()
    }

    /**
     * The text enables the send-code button only while countDownTime is 0. During a countdown,
     * typing does not change the button's state.
     */
    private fun onPhoneMsgTextChanged(s: CharSequence) {
        if (countDownTime == 0L) {
            findViewById<CountDownTimerButton>(R.id.btn_countdown_login).isEnabled = !s.isNullOrEmpty()
        }
        phoneNum = s.toString().trim().replace(" ", "")
        if (s.isNotEmpty()) {
            findViewById<ImageView>(R.id.iv_clear_phone2).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_clear_phone2).visibility = View.INVISIBLE
        }
        loginErrorNum = 0
        updateLoginButton()
    }

    private fun onPasswordTextChanged(s: CharSequence) {
        if (s.isNotEmpty()) {
            findViewById<ImageView>(R.id.iv_clear_pwd).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_clear_pwd).visibility = View.INVISIBLE
        }
        updateLoginButton()
    }

    private fun onValidateTextChanged(s: CharSequence) {
        updateLoginButton()
    }

    private fun clearPhone() {
        findViewById<ImageView>(R.id.iv_clear_phone).visibility = View.INVISIBLE
        findViewById<HyxPhoneEditText>(R.id.login_phone_num).setText("")
    }

    private fun clearPassword() {
        findViewById<ImageView>(R.id.iv_clear_pwd).visibility = View.INVISIBLE
        findViewById<EditText>(R.id.login_password).setText("")
    }

    private fun clearPhoneMsg() {
        findViewById<ImageView>(R.id.iv_clear_phone2).visibility = View.INVISIBLE
        findViewById<HyxPhoneEditText>(R.id.login_phone_num_message).setText("")
    }

    private fun onLoginClick() {
        if (mSafeKeyboard.isShowing()) mSafeKeyboard.hide()
        // A code login sends an empty password, the code field's text and the type "code".
        if (loginWay == LoginWay.CODE_LOGIN) {
            presenter.login(
                this,
                phoneNum,
                "",
                findViewById<EditText>(R.id.phone_validate_message).text.toString(),
                "code"
            ) { loginUser: LoginInitInfo?, errCount: Int ->
                if (loginUser != null) {
                    MmkvUtils.getDefault().encode("last_login_phone", phoneNum)
                    // decodeBool defaults to true, so a missing key counts as a first login. The
                    // value is unwrapped with !!, so getCurrent() must return a store at this
                    // point.
                    val firstLogin = MmkvUtils.getCurrent()?.decodeBool("user_first_login", true)
                    if (firstLogin!!) {
                        LogoutHelper.sendWelcomeMessage()
                        // 修改首次登录
                        MmkvUtils.getCurrent()?.encode("user_first_login", false)
                    }
                    // 验证码登录，判断是否设置密码
                    val loginStatus = UserSession.getUserInfo()?.szmmbs
                    // Only a session value of exactly "0" leads toward the set-password screen.
                    // Null or any other value goes straight to the main screen.
                    if (TextUtils.equals(loginStatus, "0")) {
                        // bind_has_jump_to_set_pwd makes the set-password screen open only once.
                        // The first time, it opens ModifyPwdActivity and sets the flag; later code
                        // logins with the same status go straight to the main screen.
                        val hasJump = MmkvUtils.getCurrent()?.decodeBool("bind_has_jump_to_set_pwd", false)
                        if (!hasJump!!) {
                            // 0 - 未设置密码
                            val user = UserSession.getUserInfo()
                            // Request code 1002 is matched in onActivityResult, which finishes the
                            // login only on RESULT_OK.
                            ModifyPwdActivity.start(this, user?.aqm.toString(), phoneNum, 1002)
                            MmkvUtils.getCurrent()?.encode("bind_has_jump_to_set_pwd", true)
                        } else {
                            AnalysisLogger.logEvent("001", "0001", "t=M")
                            AnalysisLogger.uploadPendingLogs()
                            UserModel.signAgreements(this)
                            RouterUtils.navigateToMain()
                        }
                    } else {
                        AnalysisLogger.logEvent("001", "0001", "t=M")
                        AnalysisLogger.uploadPendingLogs()
                        UserModel.signAgreements(this)
                        RouterUtils.navigateToMain()
                    }
                }
            }
        } else if (loginWay == LoginWay.PASSWORD_LOGIN) {
            // From the third failure on (loginErrorNum >= 3), every password login goes through
            // the captcha, and loginWithPassword is then called only from the dialog callback.
            if (loginErrorNum >= 3) {
                if (verifyCodeDialog == null) {
                    showCaptchaDialog()
                } else {
                    verifyCodeDialog?.refreshCode()
                }
                // Once showCaptchaDialog has run, verifyCodeDialog is set, so show runs in both
                // branches.
                verifyCodeDialog?.show()
            } else {
                loginWithPassword()
            }
        }
    }

    /**
     * Sends the password with an empty code and the type "pass". On failure, a non-zero errCount
     * from the presenter replaces the local count (errCount 4 sets loginErrorNum to 4). A 0 adds
     * one instead: three failures take the count 0→1→2→3, and the next click shows the captcha.
     */
    private fun loginWithPassword() {
        presenter.login(
            this,
            phoneNum,
            findViewById<EditText>(R.id.login_password).text.toString(),
            "",
            "pass"
        ) { loginUser: LoginInitInfo?, errCount: Int ->
            if (loginUser != null) {
                MmkvUtils.getDefault().encode("last_login_phone", phoneNum)
                val firstLogin = MmkvUtils.getCurrent()?.decodeBool("user_first_login", true)
                if (firstLogin!!) {
                    LogoutHelper.sendWelcomeMessage()
                    // 修改首次登录
                    MmkvUtils.getCurrent()?.encode("user_first_login", false)
                }
                // 登录日志
                AnalysisLogger.logEvent("001", "0001", "t=M")
                AnalysisLogger.uploadPendingLogs()
                UserModel.signAgreements(this)
                RouterUtils.navigateToMain()
            } else {
                if (errCount != 0) {
                    loginErrorNum = errCount
                } else {
                    loginErrorNum++
                }
            }
        }
    }

    /**
     * Submitting the dialog checks uuid and code through the presenter. If the check passes, the
     * password login runs and the dialog closes. If it fails, the dialog shows an error tip and
     * hides it again 2000 ms later.
     */
    private fun showCaptchaDialog() {
        verifyCodeDialog = VerifyCodeDialog(
            this,
            "01",
            object : VerifyCodeDialog.CodeCallback {
                override fun onResult(uuid: String, code: String) {
                    presenter.verifyImageCode(this@PhoneNumLoginActivity, uuid, code) { flag ->
                        if (flag) {
                            loginWithPassword()
                            verifyCodeDialog?.dismiss()
                        } else {
                            verifyCodeDialog?.showErrorTip()
                            Handler().postDelayed({ verifyCodeDialog?.hideErrorTip() }, 2000)
                        }
                    }
                }
            }
        )
        // Every dismissal, including the one after a passed check, leads to onCaptchaDismiss.
        verifyCodeDialog?.setOnDismissListener {
            onCaptchaDismiss(it)
        }
    }

    private fun onCaptchaDismiss(it: DialogInterface) {
        // Waits 100 ms, then hides the keyboard for all four inputs.
        Handler().postDelayed({ clearAllFocus() }, 100L)
    }

    private fun clearAllFocus() {
        ViewUtils.hideKeyboard(this, listOf(
            findViewById<EditText>(R.id.login_phone_num),
            findViewById<EditText>(R.id.login_password),
            findViewById<EditText>(R.id.login_phone_num_message),
            findViewById<EditText>(R.id.phone_validate_message)
        ))
    }

    /**
     * Login is enabled only when phoneNum has more than 10 characters (11 or more) and either
     * secret field has text. Both fields are checked in either mode; toggleLoginWay clears both,
     * so the hidden one starts empty.
     */
    private fun updateLoginButton() {
        findViewById<AppCompatButton>(R.id.btn_login).isEnabled = !phoneNum.isNullOrEmpty()
                && phoneNum.length > 10
                && (findViewById<EditText>(R.id.login_password).text.isNotEmpty()
                || findViewById<EditText>(R.id.phone_validate_message).text.isNotEmpty())
    }

    private fun toggleLoginWay() {
        // Disabling login and clearing both secrets before the switch means the new mode starts
        // with no leftover input.
        findViewById<AppCompatButton>(R.id.btn_login).isEnabled = false
        findViewById<EditText>(R.id.login_password).setText("")
        findViewById<EditText>(R.id.phone_validate_message).setText("")
        if (loginWay == LoginWay.CODE_LOGIN) {
            // The label names the other mode: in password mode it offers code login, and in code
            // mode it offers password login.
            findViewById<TextView>(R.id.tv_to_validate).text = "验证码登录"
            showPasswordLayout()
            loginWay = LoginWay.PASSWORD_LOGIN
        } else if (loginWay == LoginWay.PASSWORD_LOGIN) {
            findViewById<TextView>(R.id.tv_to_validate).text = "密码登录"
            showCodeLayout()
            loginWay = LoginWay.CODE_LOGIN
        }
    }

    private fun showPasswordLayout() {
        findViewById<LinearLayout>(R.id.ll_login).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_login_message).visibility = View.GONE
        if (phoneNum.isNotEmpty()) {
            // Copies the phone number typed in the other mode into this field.
            findViewById<HyxPhoneEditText>(R.id.login_phone_num).setText(phoneNum)
            // phoneNum has its spaces stripped, but the field shows its own formatted text. The
            // cursor is put at the end of that formatted text.
            findViewById<HyxPhoneEditText>(R.id.login_phone_num).setSelection(
                findViewById<HyxPhoneEditText>(R.id.login_phone_num).text.toString().length
            )
        }
    }

    private fun showCodeLayout() {
        findViewById<LinearLayout>(R.id.ll_login_message).visibility = View.VISIBLE
        // Here the password layout is set to INVISIBLE, while showPasswordLayout sets the code
        // layout to GONE.
        findViewById<LinearLayout>(R.id.ll_login).visibility = View.INVISIBLE
        if (phoneNum.isNotEmpty()) {
            findViewById<HyxPhoneEditText>(R.id.login_phone_num_message).setText(phoneNum)
            // Same cursor placement as in showPasswordLayout.
            findViewById<HyxPhoneEditText>(R.id.login_phone_num_message).setSelection(
                findViewById<HyxPhoneEditText>(R.id.login_phone_num_message).text.toString().length
            )
            // Enables send-code only if a phone number is present and no countdown is running.
            if (countDownTime == 0L) {
                findViewById<CountDownTimerButton>(R.id.btn_countdown_login).isEnabled = true
            }
        }
    }

    private fun togglePasswordVisibility() {
        // isPwdShow is read before the swap and flipped after it. The icon changes along with the
        // transformation: open eye for plain text, closed eye for masked text.
        if (!isPwdShow) {
            findViewById<EditText>(R.id.login_password)
                .transformationMethod = HideReturnsTransformationMethod.getInstance()
            findViewById<ImageView>(R.id.show_password)
                .setImageResource(R.drawable.open_eye_icon)
        } else {
            findViewById<EditText>(R.id.login_password)
                .transformationMethod = PasswordTransformationMethod.getInstance()
            findViewById<ImageView>(R.id.show_password)
                .setImageResource(R.drawable.close_eye_icon)
        }
        isPwdShow = !isPwdShow
        // Moves the cursor to the end of the password after the transformation changes.
        findViewById<EditText>(R.id.login_password).setSelection(
            findViewById<EditText>(R.id.login_password).text.toString().length
        )
        findViewById<EditText>(R.id.login_password).postInvalidate()
    }

    private fun sendValidateCode() {
        // Validates the code-mode field's phoneText after trimming leading and trailing characters
        // at or below a space, but phoneNum is what gets sent. A failed check shows a toast and
        // sends nothing.
        if (!ValidateUtils.isMobile(findViewById<HyxPhoneEditText>(R.id.login_phone_num_message).phoneText.trim { it <= ' ' })) {
            ToastUtils.showToastRes(R.string.login_input_correct_mobile)
            return
        }
        // On success the code field is cleared, a toast is shown and the countdown starts, which
        // sets countDownTime through the listener.
        presenter.sendSmsCode(this, phoneNum, codeType, "C") {
            findViewById<EditText>(R.id.phone_validate_message).setText("")
            ToastUtils.showToast("短信发送成功")
            findViewById<CountDownTimerButton>(R.id.btn_countdown_login).startCountDown()
        }
    }

    override fun onPause() {
        // Hides the custom keyboard before the screen pauses.
        if (mSafeKeyboard.isShowing()) mSafeKeyboard.hide()
        super.onPause()
    }

    override fun onStop() {
        // 使用完记得调用关闭监听功能
        findViewById<CountDownTimerButton>(R.id.btn_countdown_login).releaseCountDown()
        super.onStop()
    }

    override fun onDestroy() {
        // Releases the keyboard built in initData.
        mSafeKeyboard.release()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Finishes the code-login path that opened ModifyPwdActivity with request 1002, using the
        // same steps as a direct success. Any other result leaves the user on this screen.
        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            AnalysisLogger.logEvent("001", "0001", "t=M")
            AnalysisLogger.uploadPendingLogs()
            UserModel.signAgreements(this)
            RouterUtils.navigateToMain()
        }
    }
}
