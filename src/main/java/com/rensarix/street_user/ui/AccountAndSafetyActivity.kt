/*
 * Shows the account and safety screen with three actions: password management through
 * ValidateCodeActivity, account cancellation through UnregisterActivity, and logout behind a
 * confirmation dialog. Each time the screen resumes, it refreshes the masked phone number and the
 * password status from UserSession. Logout closes the dialog and calls UserModel.logout, bound to
 * this activity through the common lifecycle helpers. It then sends the user to the login screen
 * through the ARouter UserModuleProvider, whether the request succeeds or fails.
 */
package com.rensarix.street_user.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.quaravel.lib_bean.bean.NullInfo
import com.quaravel.libs.common.ext.singleClick
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.ljctemp.UserModuleProvider
import com.quaravel.libs.common.rx.LifecycleTransformer
import com.quaravel.libs.common.utils.StringUtils
import com.quaravel.libs.common.utils.ViewUtils
import com.rensarix.lib_net.error.BaseCallback
import com.rensarix.lib_net.error.ErrorConsumer
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.street_common.base.BaseActivity
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_user.R
import com.rensarix.street_user.api.UserModel
import kotlinx.android.synthetic.main.activity_account_and_safety.*

@SuppressLint("CheckResult")
class AccountAndSafetyActivity : BaseActivity<BasePresenter>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_account_and_safety
    }
    
    override fun initData() {
        setTitleRes(R.string.account_safety)
    }

    override fun initListeners() {
        pwdLayout.unlockClick(this) {
            navigateToValidateCode(this) // 密码管理验证页面
        }

        unregisterLayout.unlockClick(this) {
            navigateToUnregister(this) // 注销
        }

        // singleClick passes back the clicked view, which is cast to TextView before it is handed
        // to showLogoutDialog.
        logoutText.singleClick {
            // 退出账号
            showLogoutDialog(it as TextView)
        }
    }

    private fun showLogoutDialog(view: TextView) {
        // Because the dialog is not cancelable, it closes only through its cancel or logout
        // button.
        SmartDialog.with(this)
            .setTitle("提示")
            .setTitleTextTypeface(Typeface.DEFAULT_BOLD)
            .setMessage("是否退出当前账号？")
            .setMessageTextSize(15)
            .setCancelable(false)
            .setNegative(R.string.common_cancel) {
                dismissDialog(it)
            }
            .setPositive(R.string.street_user_logout) {
                logout(this, it)
            }
            .show()
    }

    private fun dismissDialog(dialog: Dialog) {
        dialog.dismiss()
    }

    /**
     * 退出账户
     */
    private fun logout(activity: AccountAndSafetyActivity ,dialog: Dialog) {
        // The dialog closes before the request is sent, so it is gone whatever the request's
        // outcome.
        dialog.dismiss()
        // The compose and as steps tie the subscription to this activity, using the shared
        // LifecycleTransformer and ViewUtils helpers.
        UserModel.logout()
            .compose(LifecycleTransformer.create(activity))
            .`as`(ViewUtils.autoDisposeScope(activity))
            .subscribe(object : BaseCallback<NullInfo>() {
                override fun onSuccess(info: NullInfo) {
                    ARouter.getInstance().navigation(UserModuleProvider::class.java).navigateToLogin(activity)
                }
            }, object : ErrorConsumer() {
                // A failed logout takes the same route to the login screen as a successful one, so
                // the user never stays on this screen after confirming; false is what this
                // consumer returns from shouldReport.
                override fun shouldReport(e: Throwable): Boolean {
                    // 接口失败也回到登录页
                    ARouter.getInstance().navigation(UserModuleProvider::class.java).navigateToLogin(activity)
                    return false
                }
            })
    }

    /**
     * 跳转到设置密码前的验证页面
     */
    private fun navigateToValidateCode(activity: AccountAndSafetyActivity) {
        val intent = Intent(activity, ValidateCodeActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * 跳转到注销页面
     */
    private fun navigateToUnregister(activity: AccountAndSafetyActivity) {
        UnregisterActivity.start(activity)
    }


    // Values are read in onResume rather than initData, so returning from the password or
    // cancellation screens shows the current session data.
    override fun onResume() {
        super.onResume()

        tv_phone_num.text = StringUtils.maskString(UserSession.userInfo?.bdsjh,3,2)

        // equals on a nullable String gives false when userInfo or szmmbs is null, so the row then
        // reads as not set; only the exact value "1" shows the modify label.
        if (UserSession.userInfo?.szmmbs.equals("1")) {
            // 修改
            pwdLayout.setSubText("修改")
        } else {
            // 未设置
            pwdLayout.setSubText("未设置")
        }
    }





}
