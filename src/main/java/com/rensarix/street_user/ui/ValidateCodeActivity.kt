/*
 * Makes the signed-in user verify before changing the password, either with the current login
 * password or with an SMS code sent to the cached bound phone number. initData reads the cached
 * user record once to pick the starting mode and business type. refreshValidateView swaps the
 * visible layout, texts and focus whenever validateWay changes. Confirm clicks go to the
 * presenter, and any non-null result opens ModifyPwdActivity with result.aqm and closes this
 * screen. Password failures are counted in errorCount, and once three have built up, each further
 * attempt must first pass the image captcha in VerifyCodeDialog.
 */
package com.rensarix.street_user.ui

import android.os.Handler
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.quaravel.libs.common.bean.Constant
import com.quaravel.libs.common.click.ClickBinder
import com.quaravel.libs.common.utils.StringUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.common.utils.ViewUtils
import com.rensarix.lib_widget.view.CountDownTimerButton
import com.rensarix.ljckeyboard.SafeKeyboard
import com.rensarix.street_common.base.BaseActivity
import com.rensarix.street_common.room.UserInfoCache
import com.rensarix.street_user.R
import com.rensarix.street_user.presenter.ValidateCodePresenter

/**
 * Every presenter call casts mPresenter, which initView assigns, to ValidateCodePresenter.
 */
class ValidateCodeActivity : BaseActivity<ValidateCodePresenter>() {
    
    /**
     * This field is lateinit and is set only in setupKeyboard, so onPause and onDestroy throw if
     * initData has not run first.
     */
    private lateinit var mSafeKeyboard: SafeKeyboard
    /**
     * Created on first need by showVerifyDialog and reused afterwards, so later captcha prompts
     * only refresh its image.
     */
    private var verifyDialog: VerifyCodeDialog? = null
    
    private var passwordVisible = false
    /**
     * Counts password failures since the last success. verifyPassword raises it on a null result
     * and resets it on success, and at 3 or more the confirm button routes through the captcha
     * dialog.
     */
    private var errorCount = 0
    /**
     * Mirrors the remaining time the countdown button reports and drops to 0 when the countdown
     * finishes.
     */
    private var countdownSeconds = 0L
    /**
     * Either "I" or "D", set in initData from the szmmbs flag and sent with both sendCode and
     * checkValidCode.
     */
    private var businessType = "I"
    private var phoneNumber = ""
    /**
     * Every change to this field must be followed by refreshValidateView, so the layout and the
     * confirm button match the mode.
     */
    private var validateWay = ValidateWay.PASSWORD
    
    override fun getLayoutId(): Int = R.layout.activity_validate_code
    
    override fun initView() {
        mPresenter = ValidateCodePresenter()
    }
    
    override fun initData() {
        setTitleRes(0)
        
        findViewById<android.view.View>(R.id.navi_line).visibility = android.view.View.GONE
        
        // The before and finish texts are the same request label, so the button reads the same
        // before the first send and after a countdown ends.
        findViewById<CountDownTimerButton>(R.id.btn_countdown_validate).setCountDownDuration(Constant.COUNTDOWN_TIME)
        findViewById<CountDownTimerButton>(R.id.btn_countdown_validate).setBeforeText(getString(R.string.register_validcode_request))
        findViewById<CountDownTimerButton>(R.id.btn_countdown_validate).setFinishText(getString(R.string.register_validcode_request))
        findViewById<CountDownTimerButton>(R.id.btn_countdown_validate).setEndTipText("")
        
        setupKeyboard()
        
        val userInfo = UserInfoCache.getUserInfo()
        // String?.equals treats a null record or a null szmmbs as not equal to "1", so such users
        // start in SMS mode with business type "D".
        if (userInfo?.szmmbs.equals("1")) {
            businessType = "I"
            validateWay = ValidateWay.PASSWORD
        } else {
            businessType = "D"
            validateWay = ValidateWay.VALIDATE_CODE
        }
        
        // The bound phone number is read with !!, so this screen needs a cached user record and
        // throws without one.
        phoneNumber = UserInfoCache.getUserInfo()!!.bdsjh
        
        refreshValidateView()
    }
    
    private fun setupKeyboard() {
        mSafeKeyboard = SafeKeyboard(
            this,
            findViewById<LinearLayout>(R.id.keyboardPlace),
            R.layout.layout_keyboard_containor,
            R.id.safeKeyboardLetter,
            findViewById<LinearLayout>(R.id.rootView),
            findViewById<NestedScrollView>(R.id.scrollLayout)
        )
        mSafeKeyboard.putEditText(findViewById<EditText>(R.id.login_password), findViewById<EditText>(R.id.codeEditor))
    }
    
    override fun initListeners() {
        findViewById<CountDownTimerButton>(R.id.btn_countdown_validate).setOnCountDownTimeListener(object :
            CountDownTimerButton.OnCountDownTimeListener {
            override fun onFinish() {
                countdownSeconds = 0L
            }
            
            override fun onCountDownTime(l: Long) {
                countdownSeconds = l
            }
        })
        
        // "C" is passed unchanged with every send. The code field is cleared and the countdown
        // started only inside the presenter's callback, so the timer does not run unless that
        // callback fires.
        ClickBinder.bindClick(findViewById(R.id.btn_countdown_validate), this) {
            (mPresenter as ValidateCodePresenter).sendCode(this, phoneNumber, businessType, "C") {
                ToastUtils.showToast("短信发送成功")
                findViewById<EditText>(R.id.codeEditor).setText("")
                findViewById<CountDownTimerButton>(R.id.btn_countdown_validate).startCountDown()
            }
        }
        
        ClickBinder.bindClick(findViewById(R.id.sureBtn), this) {
            if (mSafeKeyboard.isShow()) mSafeKeyboard.hideKeyboard()
            
            if (validateWay == ValidateWay.PASSWORD) {
                // after three failed password checks an image captcha is required first
                if (errorCount >= 3) {
                    // With errorCount at 3, the first press builds the dialog, whose constructor
                    // already loads an image. Later presses call refreshCode to get a new image
                    // and uuid before showing the dialog again.
                    if (verifyDialog == null) showVerifyDialog() else verifyDialog?.refreshCode()
                    verifyDialog?.show()
                } else {
                    verifyPassword()
                }
            } else if (validateWay == ValidateWay.VALIDATE_CODE) {
                (mPresenter as ValidateCodePresenter).checkValidCode(
                    this,
                    phoneNumber,
                    findViewById<EditText>(R.id.codeEditor).text.toString(),
                    businessType
                ) { result ->
                    if (result != null) {
                        // result.aqm is handed to the password change screen as a string with the
                        // phone number, and finish closes this verification screen.
                        ModifyPwdActivity.start(this, result.aqm.toString(), phoneNumber, 0)
                        finish()
                    }
                }
            }
        }
        
        ClickBinder.bindTextChange(findViewById(R.id.login_password), this) {
            // The clear icon switches to INVISIBLE rather than GONE, so it keeps its layout space
            // while hidden.
            if (!TextUtils.isEmpty(it)) {
                findViewById<android.widget.ImageView>(R.id.iv_clear_pwd).visibility = android.view.View.VISIBLE
            } else {
                findViewById<android.widget.ImageView>(R.id.iv_clear_pwd).visibility = android.view.View.INVISIBLE
            }
            // Only the field for the current mode decides the button state, so text in the hidden
            // field has no effect.
            updateSureButton()
        }
        
        ClickBinder.bindClick(findViewById(R.id.iv_clear_pwd), this) {
            findViewById<EditText>(R.id.login_password).setText("")
        }
        
        ClickBinder.bindTextChange(findViewById(R.id.codeEditor), this) {
            updateSureButton()
        }
        
        ClickBinder.bindClickWithInterval(findViewById(R.id.show_password), 0L, this) {
            togglePasswordVisibility()
        }
        
        // This switch goes one way, to SMS mode; only onBackPressed returns to password mode.
        ClickBinder.bindClick(findViewById(R.id.tv_to_validate), this) {
            validateWay = ValidateWay.VALIDATE_CODE
            refreshValidateView()
        }
    }
    
    /**
     * Enables confirm only when the field for the current mode has text. For example, an empty
     * password field disables it even if codeEditor still holds a code from earlier.
     */
    private fun updateSureButton() {
        if (validateWay == ValidateWay.PASSWORD) {
            findViewById<android.widget.TextView>(R.id.sureBtn).isEnabled = !TextUtils.isEmpty(findViewById<EditText>(R.id.login_password).text)
        } else {
            findViewById<android.widget.TextView>(R.id.sureBtn).isEnabled = !TextUtils.isEmpty(findViewById<EditText>(R.id.codeEditor).text)
        }
    }
    
    /**
     * passwordVisible is read before it flips, so false means the password is masked and this call
     * reveals it with the open-eye icon.
     */
    private fun togglePasswordVisibility() {
        if (!passwordVisible) {
            findViewById<EditText>(R.id.login_password).transformationMethod = HideReturnsTransformationMethod.getInstance()
            findViewById<android.widget.ImageView>(R.id.show_password).setImageResource(R.drawable.open_eye_icon)
        } else {
            findViewById<EditText>(R.id.login_password).transformationMethod = PasswordTransformationMethod.getInstance()
            findViewById<android.widget.ImageView>(R.id.show_password).setImageResource(R.drawable.close_eye_icon)
        }
        passwordVisible = !passwordVisible
        // Changing the transformation method moves the cursor, so the selection is put back at the
        // end of the text.
        findViewById<EditText>(R.id.login_password).setSelection(findViewById<EditText>(R.id.login_password).text.toString().length)
        findViewById<EditText>(R.id.login_password).postInvalidate()
    }
    
    private fun showVerifyDialog() {
        // "02" becomes the dialog's ywlx, which goes into the captcha URL it loads.
        verifyDialog = VerifyCodeDialog(this, "02", object : VerifyCodeDialog.CodeCallback {
            override fun onResult(uuid: String, result: String) {
                (mPresenter as ValidateCodePresenter).verifyImageCode(this@ValidateCodeActivity, uuid, result) { isSuccess ->
                    if (isSuccess) {
                        // After the captcha passes, the password check runs on the current
                        // login_password text. A failure raises errorCount to 4, which still puts
                        // the captcha in front of the next attempt.
                        verifyPassword()
                        verifyDialog?.dismiss()
                    } else {
                        // showErrorTip also loads a new image and clears the answer, and the tip
                        // is hidden again after 2000 ms.
                        verifyDialog?.showErrorTip()
                        Handler().postDelayed({ verifyDialog?.hideErrorTip() }, 2000)
                    }
                }
            }
        })
        // Hides the system input method 100 ms after any dismissal, whether from the close icon or
        // a successful check.
        verifyDialog?.setOnDismissListener { Handler().postDelayed({ hideKeyboard() }, 100) }
    }
    
    private fun hideKeyboard() {
        ViewUtils.hideInputMethod(this, listOf(findViewById<EditText>(R.id.login_password)))
    }
    
    /**
     * Sends the phone number, the cached uid and the typed password to the presenter. A non-null
     * result resets the failure count and opens ModifyPwdActivity, while null counts as one more
     * failure.
     */
    private fun verifyPassword() {
        (mPresenter as ValidateCodePresenter).checkVerifyCode(
            this,
            phoneNumber,
            UserInfoCache.getUid(),
            findViewById<EditText>(R.id.login_password).text.toString()
        ) { result ->
            if (result != null) {
                errorCount = 0
                ModifyPwdActivity.start(this, result.aqm.toString(), phoneNumber, 0)
                finish()
            } else {
                errorCount++
            }
        }
    }
    
    /**
     * Shows one input layout and hides the other, sets the title and hint, and focuses the visible
     * field after 200 ms.
     */
    private fun refreshValidateView() {
        val title = findViewById<android.widget.TextView>(R.id.tv_validate_title)
        val hint = findViewById<android.widget.TextView>(R.id.tv_validate_hint)
        val pwdLayout = findViewById<android.widget.LinearLayout>(R.id.ll_pwd)
        val validateLayout = findViewById<android.widget.LinearLayout>(R.id.ll_validate)
        val toValidate = findViewById<android.widget.TextView>(R.id.tv_to_validate)
        
        if (validateWay == ValidateWay.PASSWORD) {
            title.text = "密码验证"
            hint.text = "为了你的账号安全，请先验证当前账号登录密码"
            pwdLayout.visibility = android.view.View.VISIBLE
            validateLayout.visibility = android.view.View.GONE
            toValidate.visibility = android.view.View.VISIBLE
            findViewById<EditText>(R.id.login_password).postDelayed({ focusPasswordInput() }, 200)
        } else {
            title.text = "验证码验证"
            // The hint shows the phone number passed through StringUtils.maskString with 3 and 2
            // rather than in full.
            hint.text = "验证码将发送至${StringUtils.maskString(phoneNumber, 3, 2)}"
            pwdLayout.visibility = android.view.View.GONE
            validateLayout.visibility = android.view.View.VISIBLE
            toValidate.visibility = android.view.View.GONE
            // The countdown button is enabled on every entry to SMS mode so a code can be
            // requested.
            findViewById<CountDownTimerButton>(R.id.btn_countdown_validate).isEnabled = true
            findViewById<EditText>(R.id.codeEditor).postDelayed({ focusCodeInput() }, 200)
        }
        // Called last so the confirm button reflects the field that just became visible.
        updateSureButton()
    }
    
    private fun focusPasswordInput() {
        findViewById<EditText>(R.id.login_password).requestFocus()
    }
    
    private fun focusCodeInput() {
        findViewById<EditText>(R.id.codeEditor).requestFocus()
    }
    
    /**
     * In SMS mode, users whose szmmbs is "1" go back to password mode instead of leaving, and the
     * countdown is released. Users without the flag have no password mode, so back closes the
     * screen.
     */
    override fun onBackPressed() {
        if (validateWay == ValidateWay.VALIDATE_CODE) {
            val userInfo = UserInfoCache.getUserInfo()
            if (userInfo?.szmmbs.equals("1")) {
                validateWay = ValidateWay.PASSWORD
                refreshValidateView()
                findViewById<CountDownTimerButton>(R.id.btn_countdown_validate).releaseCountDown()
                return
            }
        }
        super.onBackPressed()
    }
    
    override fun onPause() {
        if (mSafeKeyboard.isShow()) {
            mSafeKeyboard.hideKeyboard()
        }
        super.onPause()
    }
    
    override fun onStop() {
        // releaseCountDown runs on every stop, the same call onBackPressed makes when it returns
        // to password mode.
        findViewById<CountDownTimerButton>(R.id.btn_countdown_validate).releaseCountDown()
        super.onStop()
    }
    
    override fun onDestroy() {
        mSafeKeyboard.release()
        super.onDestroy()
    }
    
    /**
     * PASSWORD is chosen only for users whose szmmbs is "1", both in initData and in
     * onBackPressed.
     */
    enum class ValidateWay { PASSWORD, VALIDATE_CODE }
}
