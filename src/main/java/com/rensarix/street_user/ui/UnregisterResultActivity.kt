/*
 * Shows the outcome of an unregister attempt, reading it from the extras written by start. On
 * success it finishes every other activity, and both the confirm button and the back key restart
 * the app. On failure it switches the text and icon, shows the reason when one was given, and lets
 * back behave normally.
 */
package com.rensarix.street_user.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.quaravel.libs.common.click.clicks
import com.quaravel.libs.common.ljctemp.UserModuleProvider
import com.quaravel.libs.common.route.ActivityStack
import com.rensarix.street_common.base.BaseActivity
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_user.R

class UnregisterResultActivity : BaseActivity<BasePresenter>() {

    companion object {
        /**
         * The same keys are used by start to write the extras and by the lazy properties to read
         * them.
         */
        val SUCCESS_KEY = "success"
        val FAIL_TEXT_KEY = "failText"

        fun start(context: Context, success: Boolean, failText: String) {
            val intent = Intent(context, UnregisterResultActivity::class.java)
            intent.putExtra(SUCCESS_KEY, success)
            intent.putExtra(FAIL_TEXT_KEY, failText)
            context.startActivity(intent)
        }
    }

    /**
     * A missing extra reads as false, so an intent without the flag is shown as a failure.
     */
    private val mSuccess: Boolean by lazy { intent.getBooleanExtra(SUCCESS_KEY, false) }
    /**
     * A null extra becomes an empty string, which hides the reason line further down.
     */
    private val mFailText: String by lazy { intent.getStringExtra(FAIL_TEXT_KEY) ?: "" }

    override fun getLayoutId(): Int {
        return R.layout.activity_unregister_result
    }

    override fun initData() {
        setTitleRes(R.string.mine_unregister)
        // With the toolbar buttons hidden, the confirm button and the back key are the only ways
        // out, and both go through onBackPressed.
        findViewById<View>(R.id.img_back).visibility = View.GONE
        findViewById<View>(R.id.layout_right).visibility = View.GONE
        if (mSuccess) {
            // This leaves this screen as the only one open, so after a successful deletion no
            // earlier screen can be returned to.
            ActivityStack.getInstance().finishAllExcept(this)
        } else {
            findViewById<TextView>(R.id.resultText).text = "账号注销失败"
            findViewById<TextView>(R.id.resultText).setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_unregister_result_fail,
                0,
                0
            )
            findViewById<TextView>(R.id.failReason).text = "失败原因:$mFailText"
            // For example, an empty mFailText hides the label even though its text was already set
            // to the bare prefix.
            findViewById<TextView>(R.id.failReason).visibility = if (mFailText.isEmpty()) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.confirmBtn).text = "返回"
        }
    }

    override fun initListeners() {
        findViewById<TextView>(R.id.confirmBtn).clicks(this) {
            onBackPressed()
        }
    }

    /**
     * On success the activities beneath have already been finished, so a restart replaces the
     * default back behavior.
     */
    override fun onBackPressed() {
        if (mSuccess) {
            // 注销成功，重启应用
            ARouter.getInstance().navigation(UserModuleProvider::class.java).restartApp(this)
        } else {
            super.onBackPressed()
        }
    }
}
