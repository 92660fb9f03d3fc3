/*
 * Shows and changes the content recommendation switch, its range and a local notification switch.
 * initData fetches the state into stateBean, redraws the switch and logs a page-show event.
 * Turning the switch on or picking a range goes through modifyRecommend. Turning it off asks for
 * confirmation, then calls closeRecommend. After a successful server response, both update
 * stateBean and the cached login info and redraw the switch without firing its listener. The
 * notification switch starts or stops RecommendService directly and only logs analytics.
 */
package com.rensarix.street_user.ui

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quaravel.libs.common.events.EventMessage
import com.quaravel.libs.common.helper.unlockClick
import com.rensarix.analytics.HyxAnalytics
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.street_common.base.BaseActivity
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.bean.RecommendStateBean
import com.rensarix.street_common.room.UserRepository
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_user.R
import com.rensarix.street_user.api.UserModel
import com.rensarix.street_user.service.RecommendService
import com.kyleduo.switchbutton.SwitchButton
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 个性化推荐管理
 */
class RecommendManagerActivity : BaseActivity<BasePresenter>() {

    /**
     * Null until queryRecommendState returns. While it is null, refreshSwitch does nothing, writes
     * to it are skipped and the range falls back to "0".
     */
    private var stateBean: RecommendStateBean? = null
    /**
     * Created on the first showChooseDialog call and reused afterwards.
     */
    private var chooseDialog: BottomSheetDialog? = null

    override fun getLayoutId(): Int = R.layout.activity_mine_recommend_manager

    override fun initView() {
        setTitleText("个性化推荐管理")
    }

    override fun initData() {
        // 拉取内容推荐开关状态
        lifecycleScope.launch {
            val state = UserModel.queryRecommendState()
            stateBean = state
            refreshSwitch()
            // Only sends the page-show analytics event; the activity stays open. It runs after the
            // fetch so "open" reflects the loaded state.
            exitActivity()
        }
    }

    fun exitActivity() {
        val property = JSONObject().apply {
            put("anayleType", "gxhzs_page_show")
            // "1" only when stateBean's kg equals "Y"; a null bean gives "0".
            put("open", if (stateBean?.kg == "Y") "1" else "0")
            // The label comes from the session's login info, not stateBean. For example "2" gives
            // "1km内", and a null or unknown value gives "智能推荐".
            put("scale", when (UserSession.instance.getLoginInitInfo()?.tjfw) {
                "1" -> "500m内"
                "2" -> "1km内"
                "3" -> "3km内"
                else -> "智能推荐"
            })

            // Reports the notification switch as it is at the moment of the call.
            put("constOpen", if (findViewById<SwitchButton>(R.id.notifySwitch).isChecked) "1" else "0")
        }
        HyxAnalytics.onEventAnaly(property)
    }

    override fun initListeners() {
        // 内容推荐 开关监听
        findViewById<SwitchButton>(R.id.switchBtn).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Keeps the current range when turning on, defaulting to "0", the smart option in
                // the chooser.
                modifyRecommend(this@RecommendManagerActivity.stateBean?.tjfw ?: "0")
                val property = JSONObject().apply {
                    put("anayleType", "gxhzs_switch_setting")
                    put("open", "1")
                }
                HyxAnalytics.onEventAnaly(property)
            } else {
                // 弹出提示框
                findViewById<SwitchButton>(R.id.switchBtn).setCheckedNoEvent(true)
                // The switch was just set back to on without an event. Cancelling leaves it on,
                // and only a confirmed, successful closeRecommend turns it off through
                // refreshSwitch.
                SmartDialog.with(this)
                    .setTitle("确认关闭个性化内容推荐？")
                    .setMessage("关闭后将无法为您智能推送附近优惠信息")
                    .setNegative { dialog -> dialog.dismiss() }
                    .setPositive("确认关闭") { dialog ->
                        closeRecommend()
                        dialog.dismiss()
                    }
                    .show()

                // Logged as soon as the dialog opens, even if the user then cancels.
                val property = JSONObject().apply {
                    put("anayleType", "gxhzs_switch_setting")
                    put("open", "0")
                }
                HyxAnalytics.onEventAnaly(property)
            }
        }
        // 在本地范围内的通知
        findViewById<SwitchButton>(R.id.notifySwitch).setOnCheckedChangeListener { _, isChecked ->
            val property = JSONObject().apply {
                put("anayleType", "cztzl_switch_setting")
                // Starting or stopping the service happens inside the JSON builder. No server call
                // or saved state is involved.
                if (isChecked) {
                    put("open", "1")
                    // 启动推送
                    RecommendService.launcher.start(this@RecommendManagerActivity)
                } else {
                    put("open", "0")
                    // 关闭推送
                    RecommendService.launcher.stop(this@RecommendManagerActivity)
                }
            }
            HyxAnalytics.onEventAnaly(property)
        }
        // 通知范围
        findViewById<LinearLayout>(R.id.aroundLayout).unlockClick {
            showChooseDialog()
        }
    }

    /**
     * 显示推荐范围选择框
     */
    private fun showChooseDialog() {
        // Click handlers are bound once, when the dialog is created. Each option dismisses the
        // dialog through modifyRecommend.
        if (chooseDialog == null) {
            chooseDialog = BottomSheetDialog(this)
            val rootView = LayoutInflater.from(this).inflate(R.layout.dialog_recommend_choose, null)
            chooseDialog?.setContentView(rootView)
            rootView.findViewById<TextView>(R.id.recommendSmart).unlockClick {
                // "0" is the smart option; "1" to "3" match the 500m, 1km and 3km labels in
                // exitActivity.
                modifyRecommend("0")
            }
            rootView.findViewById<TextView>(R.id.recommend500).unlockClick {
                modifyRecommend("1")
            }
            rootView.findViewById<TextView>(R.id.recommend1000).unlockClick {
                modifyRecommend("2")
            }
            rootView.findViewById<TextView>(R.id.recommend3000).unlockClick {
                modifyRecommend("3")
            }
        }
        chooseDialog?.show()
    }

    /**
     * 修改推荐范围
     */
    private fun modifyRecommend(state: String) {
        chooseDialog?.dismiss()
        lifecycleScope.launch {
            // State changes only when the response is non-null and successful. Otherwise
            // stateBean and the session keep their previous values, and the switch is reset from
            // stateBean.
            UserModel.setRecommendSwitch(true, state)?.takeIf { it.isSuccess() }?.also {
                // If stateBean is null, only the session copy below is updated.
                stateBean?.tjfw = state
                stateBean?.kg = "Y"
                UserSession.instance.getLoginInitInfo()?.also { loginInfo ->
                    loginInfo.kg = "Y"
                    loginInfo.tjfw = state
                    // Persists the modified login info so the session value survives beyond this
                    // screen.
                    UserRepository.getInstance().saveLoginInitInfo(loginInfo)
                }
                refreshSwitch()
                // Posts event 508 with true to EventBus subscribers after a successful switch-on
                // or range change.
                EventBus.getDefault().post(EventMessage(508, true))
            } ?: refreshSwitch()
        }
    }

    /**
     * 关闭推荐内容
     */
    private fun closeRecommend() {
        lifecycleScope.launch {
            // Sends the current range along with the off state, so stateBean keeps its range for a
            // later re-enable. On failure nothing is refreshed, and the switch stays on.
            UserModel.setRecommendSwitch(false, stateBean?.tjfw ?: "0")?.takeIf { it.isSuccess() }?.also {
                stateBean?.kg = "N"
                UserSession.instance.getLoginInitInfo()?.also { loginInfo->
                    loginInfo.kg = "N"
                    UserRepository.getInstance().saveLoginInitInfo(loginInfo)
                }
                refreshSwitch()
                // 关闭本地推送
                RecommendService.launcher.stop(this@RecommendManagerActivity)
                EventBus.getDefault().post(EventMessage(508, false))
            }
        }
    }

    /**
     * Uses the no-event setter so programmatic updates don't re-enter the switch listener and
     * trigger modifyRecommend or the dialog again.
     */
    private fun refreshSwitch() {
        // 刷新开关状态
        stateBean?.also { bean ->
            findViewById<SwitchButton>(R.id.switchBtn).setCheckedImmediatelyNoEvent(bean.kg == "Y")
        }
    }

}
