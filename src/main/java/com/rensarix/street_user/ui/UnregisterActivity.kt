/*
 * An account-deletion screen that shows the bound phone number in masked form and asks for
 * confirmation before calling the presenter. The presenter's result, a success flag and a failure
 * text, is passed straight to UnregisterResultActivity, which decides what to show. The
 * companion's start is the entry point and needs only a Context.
 */
package com.rensarix.street_user.ui

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.widget.TextView
import com.quaravel.libs.common.click.clicks
import com.quaravel.libs.common.utils.StringUtils
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.street_common.base.BaseActivity
import com.rensarix.street_user.R
import com.rensarix.street_user.presenter.UnregisterPresenter

class UnregisterActivity : BaseActivity<UnregisterPresenter>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, UnregisterActivity::class.java))
        }
    }

    override fun initView() {
        super.initView()
        mPresenter = UnregisterPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_unregister
    }

    override fun initData() {
        setTitleRes(R.string.mine_unregister)
        
        // The null-safe call leaves bdsjh null when no user info is stored; how that value is
        // handled is left to maskString.
        val bdsjh = com.rensarix.street_common.room.UserSession.instance.getUserInfo()?.bdsjh
        val bdsjh1 = StringUtils.maskString(bdsjh, 3, 2) // 手机号脱敏
        val warningText = "将${bdsjh1}所绑定的账号注销"
        findViewById<TextView>(R.id.warningText).text = warningText
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<TextView>(R.id.tv_unregister).clicks(this) {
            exitActivity()
        }
    }

    private fun exitActivity() {
        // Both touching outside and the back key are disabled, so the account is deleted only
        // after an explicit tap on the positive button.
        SmartDialog.with(this)
            .setTitle("确认注销该账号吗？")
            .setTitleTextTypeface(Typeface.DEFAULT_BOLD)
            .setCancelable(false)
            .setNegative { it.dismiss() }
            .setCancelableOnTouchOutside(false)
            .setPositive(R.string.lanzhi_mine_unregister_confirm) {
                it.dismiss()
                // This screen stays open underneath; on success the result screen finishes it
                // along with every other activity.
                mPresenter.unregister(this) { success, failText ->
                    UnregisterResultActivity.start(this, success, failText)
                }
            }.show()
    }
}
