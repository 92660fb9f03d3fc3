/*
 * Runs a password-reset screen: the user enters a phone number and an SMS code, the code is
 * requested through the presenter, and a successful check opens ModifyPwdActivity for a result.
 * One custom keyboard serves both input fields. The countdown button's listener writes
 * countDownMillis, and the phone text watcher reads it so that phone edits cannot re-enable the
 * send button while a countdown runs. phoneNum is first read from the launch intent and then
 * rewritten on every edit of the phone field, and updateSureButton checks it together with the
 * code field. When the screen it started returns RESULT_OK for requestCode, this screen finishes
 * as well.
 */
package com.rensarix.street_user.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.quaravel.libs.common.bean.Constant
import com.quaravel.libs.common.ext.clickWithTrigger
import com.quaravel.libs.common.ext.textChanged
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.common.utils.ValidateUtils
import com.rensarix.ljckeyboard.SafeKeyboard
import com.rensarix.lib_widget.view.CountDownTimerButton
import com.rensarix.street_common.base.BaseActivity
import com.rensarix.street_user.R
import com.rensarix.street_user.presenter.ForgetPwdPresenter
import kotlinx.android.synthetic.main.activity_forget_pwd.*

class ForgetPwdActivity : BaseActivity<ForgetPwdPresenter>() {
    val requestCode = 1000
    // Remaining milliseconds reported by the countdown button; zero means no countdown is running,
    // which the phone text watcher checks before changing the send button.
    private var countDownMillis = 0L

    // Phone number with spaces removed, kept in step with the phone field; it becomes an empty
    // string when the field is cleared.
    private var phoneNum: String? = null
    private lateinit var mSafeKeyboard: SafeKeyboard
    // The same value is passed to both sendResetCode and verifyResetCode, so requesting and
    // checking the code use one verify type.
    private val verifyType = "B"


    companion object {
        fun launch(context: Context, phoneNum: String) {
            val intent = Intent(context, ForgetPwdActivity::class.java)
            intent.putExtra("phoneNum", phoneNum)
            context.startActivity(intent)
        }
    }


    override fun getLayoutId(): Int = R.layout.activity_forget_pwd

    override fun initView() {
        presenter = ForgetPwdPresenter()
    }

    override fun initData() {
        setTitleRes(0)
        findViewById<View>(R.id.navi_line).visibility = View.GONE
        initSafeKeyboard()
        btn_countdown_login.setCountDownDuration(Constant.COUNTDOWN_TIME)
        btn_countdown_login.setBeforeText(getString(R.string.register_validcode_request))
        btn_countdown_login.setFinishText(getString(R.string.register_validcode_request))
        btn_countdown_login.setEndTipText("")
        phoneNum = intent.getStringExtra("phoneNum")
        login_phone_num_message.setText(phoneNum)
        // Posted with a 200 ms delay so the cursor moves to the end and focus is requested after
        // the text set just above has been applied.
        login_phone_num_message.postDelayed({ placeCursorAtEnd() }, 200)

    }

    private fun placeCursorAtEnd() {
        if (login_phone_num_message.text.toString().isNotEmpty()) {
            login_phone_num_message
                .setSelection(login_phone_num_message.getText().toString().length)
        }
        login_phone_num_message.requestFocus()
    }

    /**
     * 初始化键盘
     */
    private fun initSafeKeyboard() {
        mSafeKeyboard = SafeKeyboard(
            this,
            keyboardPlace,
            R.layout.layout_keyboard_containor,
            R.id.safeKeyboardLetter,
            rootView,
            scrollLayout
        )

        // Both fields share this keyboard instance; onPause hides it and onDestroy releases it.
        mSafeKeyboard.bindEditTexts(login_phone_num_message, codeEditor)
    }

    override fun initListeners() {

        btn_countdown_login.setOnCountDownTimeListener(object :CountDownTimerButton.OnCountDownTimeListener{
            override fun onFinish() {
                countDownMillis = 0L
            }

            override fun onCountDownTime(l: Long) {
                countDownMillis = l
            }

        })


        login_phone_num_message.textChanged(this) {
            // While a countdown runs, phone edits leave the send button as it is; for example,
            // with 30000 ms left typing changes nothing, and after onFinish resets the value to 0
            // the next non-empty edit enables the button.
            if (countDownMillis == 0L) {
                btn_countdown_login.isEnabled = !TextUtils.isEmpty(it)
            }

            if (!TextUtils.isEmpty(it)) {
                // Spaces are stripped, so "138 0013 8000" becomes the 11-character "13800138000",
                // which passes the length check in updateSureButton.
                phoneNum = it.toString().trim().replace(" ","")
                phoneClear.visibility = View.VISIBLE
            } else {
                phoneNum = ""
                phoneClear.visibility = View.INVISIBLE
            }
            updateSureButton()
        }

        // The clear icon shows only while this field has focus and a number is stored.
        login_phone_num_message.setOnFocusChangeListener { _, hasFocus ->
            if (!TextUtils.isEmpty(phoneNum) && hasFocus) {
                phoneClear.visibility = View.VISIBLE
            } else {
                phoneClear.visibility = View.INVISIBLE
            }
        }
        codeEditor.setOnFocusChangeListener { _, hasFocus ->
            if(hasFocus){
                phoneClear.visibility = View.INVISIBLE
            }
        }
        phoneClear.clickWithTrigger(owner = this) {
            phoneClear.visibility = View.INVISIBLE
            login_phone_num_message.setText("")
        }
        codeEditor.textChanged(this) {
            updateSureButton()
        }

        btn_countdown_login.clickWithTrigger(owner = this) {
            sendVerifyCode()
        }
        btn_sure.clickWithTrigger(owner = this) {
            // The field text is sent with spaces removed, and the next screen is started with
            // requestCode so that onActivityResult can close this one.
            presenter.verifyResetCode(this, login_phone_num_message.text.toString().trim().replace(" ",""), codeEditor.text.toString(), verifyType) {
                ModifyPwdActivity.start(this, it?.aqm.toString(), phoneNum.toString(), requestCode)
            }
        }
    }

    fun updateSureButton() {
        // Enabled only when the number is longer than 10 characters and a code is present; for
        // example, a 10-digit number keeps the button disabled.
        btn_sure.isEnabled = TextUtils.isEmpty(phoneNum).not() && phoneNum.toString().length > 10 && codeEditor.text.toString().isEmpty().not()
    }

    /**
     * 发送验证码
     */
    private fun sendVerifyCode() {
        // Characters at or below the space character are trimmed before the mobile-number check.
        val content = login_phone_num_message.getPhoneText().trim { it <= ' ' }
        if (!ValidateUtils.isMobileNumber(content)) {
            ToastUtils.showToast(R.string.login_input_correct_mobile)
            return
        }
        // The code field is cleared and the countdown started only in the success callback, so a
        // failed request starts no countdown.
        presenter.sendResetCode(this, content, verifyType,"C") {
            ToastUtils.showToast("短信发送成功")
            codeEditor.setText("")
            btn_countdown_login.startCountDown()
        }
    }

    override fun onPause() {
        if (mSafeKeyboard.isShow()) {
            mSafeKeyboard.hideKeyboard()
        }
        super.onPause()
    }

    override fun onStop() {
        // The countdown is released each time the screen stops.
        btn_countdown_login.releaseCountDown()
        super.onStop()
    }

    override fun onDestroy() {
        mSafeKeyboard.release()
        super.onDestroy()
    }

    override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(reqCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Only the result of the ModifyPwdActivity launch, made with requestCode 1000, closes
            // this screen.
            if (reqCode == requestCode) {
                finish()
            }
        }
    }
}
