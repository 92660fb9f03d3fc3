/*
 * Collects a new password in two fields, checks it locally and sends it through ModifyPwdPresenter
 * along with the aqm code and phone number that start passed in. initData reads those extras and
 * sets up a SafeKeyboard bound to both fields. The keyboard is hidden in onPause and released in
 * onDestroy. The caller gets RESULT_OK after a successful change, and also on back press when the
 * request code is 1001 or 1002.
 */
package com.rensarix.street_user.ui

import android.app.Activity
import android.content.Intent
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.quaravel.libs.common.listener.ClickBinder
import com.quaravel.libs.common.utils.PasswordUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.lib_widget.utils.InputFilterUtil
import com.rensarix.ljckeyboard.SafeKeyboard
import com.rensarix.street_common.base.BaseActivity
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_user.R
import com.rensarix.street_user.presenter.ModifyPwdPresenter
import kotlinx.android.synthetic.main.activity_modify_pwd.*

class ModifyPwdActivity : BaseActivity<ModifyPwdPresenter>() {
    // Assigned in initSafeKeyboard, which runs from initData; onPause and onDestroy read it, so
    // they throw UninitializedPropertyAccessException if initData has not run first.
    private lateinit var mSafeKeyboard: SafeKeyboard

    companion object {
        /**
         * requestCode goes both into the extras, so onBackPressed can read it, and to
         * startActivityForResult, so the result is delivered back to context.
         */
        fun start(context: Activity, aqm:String, phoneNum:String,  requestCode: Int) {
            val intent = Intent(context, ModifyPwdActivity::class.java)
            intent.putExtra("aqm", aqm)
            intent.putExtra("phoneNum", phoneNum)
            intent.putExtra("requestCode", requestCode)
            context.startActivityForResult(intent, requestCode)
        }
    }

    private var aqmCode: String? = ""
    private var phoneNumber: String? = ""
    private var requestCode: Int? = -1

    override fun getLayoutId(): Int = R.layout.activity_modify_pwd

    override fun initView() {
        mPresenter = ModifyPwdPresenter()
    }

    override fun initData() {
        setTitleRes(R.string.mine_title_modify_pwd)
        aqmCode = intent.getStringExtra("aqm")
        phoneNumber = intent.getStringExtra("phoneNum")
        // Falls back to -1 when the extra is missing, which matches neither code checked in
        // onBackPressed.
        requestCode = intent.getIntExtra("requestCode", -1)
        initSafeKeyboard()
        // The limit of 20 here is the same upper bound that the length check in submitNewPassword
        // enforces.
        InputFilterUtil.filterSpaceAndChinese(newPwd, 20, true, true)
        InputFilterUtil.filterSpaceAndChinese(confirmPwd, 20, true, true)
        setSwipeBackEnable(false)
    }

    private fun initSafeKeyboard() {
        mSafeKeyboard = SafeKeyboard(this, findViewById(R.id.keyboardPlace), R.layout.layout_keyboard_containor, R.id.safeKeyboardLetter, findViewById<LinearLayout>(R.id.rootView), findViewById<NestedScrollView>(R.id.scrollLayout))
        // Both password fields share one keyboard instance, so the hide and release calls below
        // cover both.
        mSafeKeyboard.bindEditText(newPwd, confirmPwd)
    }

    override fun initListeners() {
        ClickBinder.bind(newPwd, this) { text: CharSequence ->
            if (text.isNotEmpty()) {
                updateConfirmButton()
            }
        }
        ClickBinder.bind(confirmPwd, this) { text: CharSequence ->
            if (text.isNotEmpty()) {
                updateConfirmButton()
            }
        }
        ClickBinder.bind(confirmBtn, this) {
            submitNewPassword()
        }
    }

    private fun updateConfirmButton() {
        confirmBtn.isEnabled = newPwd.text.toString().isNotEmpty() && confirmPwd.text.toString().isNotEmpty()
    }

    private fun submitNewPassword() {
        // The predicate it <= ' ' strips leading and trailing spaces and control characters, so "
        // abc12345 " becomes the 8-character "abc12345" and passes the length check.
        val newPassword = newPwd.text.toString().trim { it <= ' ' }
        val confirmPassword = confirmPwd.text.toString().trim { it <= ' ' }
        // The checks run in order: mismatch, then length, then the PasswordUtils rule; the first
        // failure shows its toast and returns, so only one message is shown per tap.
        if (newPassword != confirmPassword) {
            ToastUtils.showToast(R.string.new_password_and_ensure_password_not_same)
            return
        }
        if (newPassword.length < 8 || newPassword.length > 20) {
            ToastUtils.showToast(R.string.new_password_length_can_not_less_than_8)
            return
        }
        if (!PasswordUtils.isValidPassword(newPassword)) {
            ToastUtils.showToast("新密码需包含字母、数字、特殊符号任意两种")
            return
        }
        // The trailing lambda shows the success toast, reports RESULT_OK and closes the screen.
        mPresenter.modifyPassword(this, aqmCode.toString(), phoneNumber.toString(), UserSession.instance.uid, newPassword) {
            ToastUtils.showToast("设置成功")
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onBackPressed() {
        // Both listed codes report RESULT_OK even when the user leaves without changing the
        // password; any other code leaves the default result, which Android delivers as
        // RESULT_CANCELED.
        if (requestCode == 1001) {
            setResult(RESULT_OK)
        } else if (requestCode == 1002){
            setResult(RESULT_OK)
        }
        super.onBackPressed()
    }

    override fun onPause() {
        /**
         * 如果安全键盘弹出，原页面在onPause时，需要回收
         */
        if (mSafeKeyboard.isShowing()) {
            mSafeKeyboard.hide()
        }
        super.onPause()
    }

    override fun onDestroy() {
        mSafeKeyboard.release()
        super.onDestroy()
    }
}
