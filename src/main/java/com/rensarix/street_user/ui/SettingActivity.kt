/*
 * A settings screen that shows the installed version, links to the privacy and protocol pages,
 * checks for an update and logs the user out. The presenter created in initView is used by
 * checkVersion and exitActivity, so it must exist before either runs. onPostInit runs a silent
 * check with type 1, and tapping the update row runs one with type 2, which also toasts when
 * nothing newer is found. Logout goes through a confirmation dialog, then the presenter's
 * fetchSettings call, and only in its callback restarts the app and finishes this screen.
 */
package com.rensarix.street_user.ui

import android.content.Intent
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.quaravel.libs.common.click.clicks
import com.quaravel.libs.common.ljctemp.UserModuleProvider
import com.quaravel.libs.common.utils.AppUtils
import com.quaravel.libs.common.utils.FileUtils
import com.quaravel.libs.common.utils.NumberUtils
import com.quaravel.libs.common.utils.RouterUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.street_common.base.BaseActivity
import com.rensarix.street_common.ui.UpdateDialog
import com.rensarix.street_user.R
import com.rensarix.street_user.presenter.SettingPresenter

class SettingActivity : BaseActivity<SettingPresenter>() {

    companion object {}

    override fun getLayoutId() = R.layout.activity_setting

    override fun initView() {
        mPresenter = SettingPresenter()
    }

    override fun initData() {
        setTitleRes(0)
    }

    override fun initListeners() {
        findViewById<RelativeLayout>(R.id.layoutPrivacy).clicks(this) {
            startActivity(Intent(this, PrivacyManagerActivity::class.java))
        }
        findViewById<RelativeLayout>(R.id.layoutProtocol).clicks(this) {
            RouterUtils.openProtocolPage()
        }
        findViewById<RelativeLayout>(R.id.updateLayout).clicks(this) {
            checkVersion(2)
        }
        findViewById<TextView>(R.id.logoutText).clicks(this) {
            exitActivity()
        }
    }

    override fun onPostInit() {
        // The label is built from the version name, while the update comparison below uses the
        // numeric version code.
        findViewById<TextView>(R.id.versionText).text = "当前版本V${AppUtils.getVersionName(this)}"
        checkVersion(1)
    }

    /**
     * The callback's level decides whether a "no update" toast appears: level 2 toasts and level 1
     * stays quiet, so the automatic check on open only toggles the red dot.
     */
    private fun checkVersion(type: Int) {
        mPresenter.checkVersion(type) { level, data ->
            if (!TextUtils.isEmpty(data.bbm) && !TextUtils.equals("002", data.BBSJMS)) {
                val localVersion = AppUtils.getVersionCode(this)
                // For example, bbm "15" against a local code of 12 shows the dot and the dialog,
                // while bbm "12" takes the else branch.
                if (NumberUtils.parseIntSafe(data.bbm) > localVersion) {
                    findViewById<ImageView>(R.id.redPoint).visibility = View.VISIBLE
                    // The last argument is true only when BBSJMS equals "003".
                    UpdateDialog(this, this, data, TextUtils.equals("003", data.BBSJMS)).show()
                } else {
                    findViewById<ImageView>(R.id.redPoint).visibility = View.GONE
                    if (level == 2) ToastUtils.showToast(resources.getString(R.string.street_user_new_version))
                    // With no newer version available, APK files left in the download directory
                    // are deleted.
                    FileUtils.deleteApks(FileUtils.getDownloadDir(this))
                }
            } else {
                if (level == 2) ToastUtils.showToast(resources.getString(R.string.street_user_new_version))
                findViewById<ImageView>(R.id.redPoint).visibility = View.GONE
            }
        }
    }

    private fun exitActivity() {
        // The dialog cannot be dismissed with the back key, so the user must choose cancel or
        // logout.
        SmartDialog.with(this)
            .setTitle("提示")
            .setTitleTextTypeface(Typeface.DEFAULT_BOLD)
            .setMessage("是否退出当前账号？")
            .setMessageTextSize(15)
            .setCancelable(false)
            .setNegative(R.string.common_cancel) { it.dismiss() }
            .setPositive(R.string.street_user_logout) {
                it.dismiss()
                // exitToLogin runs only inside this callback, so the app is not restarted unless
                // the presenter calls it back.
                mPresenter.fetchSettings(this) {
                    exitToLogin()
                }
            }.show()
    }

    private fun exitToLogin() {
        // The restart comes from a UserModuleProvider looked up through ARouter, and finish then
        // closes this screen.
        ARouter.getInstance().navigation(UserModuleProvider::class.java).restartApp(this)
        finish()
    }
}
