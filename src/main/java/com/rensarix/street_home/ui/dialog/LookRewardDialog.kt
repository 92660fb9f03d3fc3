/*
 * Shows a full-screen reward popup inside a DialogFragment: a list of coupons, an empty state, or
 * a message state. Callers pass data through setData and a button callback through
 * setOnConfirmListener, and these mostly just store fields; updateView copies those fields onto
 * the views. onResume sizes the window, attaches the adapter, wires both buttons, calls updateView
 * and then sets the shown flag, while onPause clears the flag and stops the button animation.
 * setData redraws only while the flag is set, so data given before the dialog resumes is drawn by
 * onResume instead.
 */
package com.rensarix.street_home.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.LookCouponBean
import com.rensarix.street_home.binding.DialogHomeLookRewardBinding

class LookRewardDialog : DialogFragment() {

    private lateinit var bindingView: DialogHomeLookRewardBinding
    private var rewards: List<LookCouponBean>? = null
    private var message: String? = null
    private var onConfirm: (() -> Unit)? = null
    private var streetMode = false
    private var luckyDraw = false
    /**
     * True from the end of onResume until onPause. setData reads it to decide whether to redraw at
     * once, and isShown exposes it.
     */
    private var show = false
    /**
     * Built once, on first access. Each row splits the coupon amount across two text views and
     * also fills a limit line and a validity range.
     */
    private val adapter by lazy {
        KotlinAdapter.Builder<LookCouponBean>(R.layout.item_home_look_reward)
            .onItemBind { helper, item ->
                val tvAmount1 = helper.getView<TextView>(R.id.amountLeft)
                val tvAmount2 = helper.getView<TextView>(R.id.amountRight)
                // Discount coupons show the value large on the left with a small suffix. Cash
                // coupons swap the text sizes and put a currency sign on the left and the value on
                // the right.
                if (item.isDiscount()) {//折扣优惠券
                    tvAmount1.setTextSize(21f)
                    tvAmount2.setTextSize(14f)
                    tvAmount1.text = item.qje
                    tvAmount2.text = "折"
                    helper.setText(R.id.limitText, item.qbt)
                } else {//优惠券
                    tvAmount1.setTextSize(14f)
                    tvAmount2.setTextSize(21f)
                    tvAmount1.text = "¥"
                    tvAmount2.text = item.qje
                    // In street mode the limit line uses qbt, as discount coupons do; otherwise it
                    // is a minimum-spend text built from yqzdje.
                    if (streetMode) {
                        helper.setText(R.id.limitText, item.qbt)
                    } else {
                        helper.setText(R.id.limitText, "满" + item.yqzdje + "元可用")
                    }
                }
                // Both dates are parsed with the slash pattern, reformatted to
                // DateUtils.DATE_FORMAT and joined by a tilde.
                helper.setText(
                    R.id.timeText,
                    "${
                        DateUtils.reformatDate(
                            item.sxq,
                            "yyyy/MM/dd HH:mm:ss",
                            DateUtils.DATE_FORMAT
                        )
                    }～${
                        DateUtils.reformatDate(
                            item.unsxq,
                            "yyyy/MM/dd HH:mm:ss",
                            DateUtils.DATE_FORMAT
                        )
                    }"
                )
            }.build()

    }
    /**
     * Loaded lazily from context, so the first use must come after the fragment is attached. It is
     * started on the bottom button only in the reward-list state.
     */
    private val animation by lazy {
        AnimationUtils.loadAnimation(
            context,
            R.anim.my_anim
        )
    }
    val isShown: Boolean
        get() = show

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the BottomDialog style with no title bar; onResume later stretches the window to
        // fill the screen.
        val dialog: Dialog = Dialog(activity!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindingView = DialogHomeLookRewardBinding.inflate(LayoutInflater.from(context))
        return bindingView.root
    }

    override fun onResume() {
        super.onResume()
        // Makes the window fill the screen, centred. If the dialog or its window is null, params
        // stays null and nothing is applied.
        val params: WindowManager.LayoutParams? = dialog?.window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        params?.gravity = Gravity.CENTER
        dialog?.window?.attributes = params

        bindingView.recyclerView.adapter = adapter
        // With no message the button only closes the dialog. With a message it runs the confirm
        // callback, which may be null, and the dialog stays open.
        bindingView.bottomBtn.unlockClick {
            if (message == null) {
                dismiss()
            } else {
                onConfirm?.invoke()
            }

        }
        bindingView.closeImage.unlockClick {
            dismiss()
        }
        updateView()
        show = true
    }

    override fun onPause() {
        // Clearing the flag here means later setData calls only store values until the next
        // onResume.
        show = false
        bindingView.bottomBtn.clearAnimation()
        super.onPause()
    }

    /**
     * Every argument has a default, so a call with no arguments resets the dialog to the empty
     * state.
     */
    fun setData(
        data: List<LookCouponBean>? = null,
        message: String? = null,
        streetMode: Boolean = false,
        luckyDraw: Boolean = false
    ) {
        rewards = data
        this.message = message
        this.streetMode = streetMode
        this.luckyDraw = luckyDraw
        if (show) {
            updateView()
        }
    }

    fun setOnConfirmListener(listener: (() -> Unit)?) {
        onConfirm = listener
    }

    /**
     * Picks one of three states. A non-null message gives the message state; otherwise null or
     * empty rewards give the empty state, and anything else gives the list. Street mode also swaps
     * the header images and sets the icon's top margin to 0 instead of 10dp.
     */
    private fun updateView() {
        bindingView.topView.setImageResource(if (streetMode) R.drawable.bg_home_look_street_reward_top else R.drawable.bg_home_look_reward_top)
        bindingView.topIcon.setImageResource(if (streetMode) R.drawable.ic_home_look_street_award_icon else R.drawable.ic_home_look_reward_icon)
        bindingView.topIcon.layoutParams =
            (bindingView.topIcon.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = if (streetMode) 0 else ScreenUtils.dp2px(context, 10f)
            }
        val topLayoutParams =
            bindingView.topText.layoutParams as ViewGroup.MarginLayoutParams
        // The heading margins differ by state: 70dp on top for the empty and message states, 40dp
        // for the list, and 40dp below only in the message state.
        if (message == null) {
            if (rewards.isNullOrEmpty()) {
                topLayoutParams.topMargin = ScreenUtils.dp2px(context, 70f)
                topLayoutParams.bottomMargin = 0
                bindingView.topText.text = "啊哦～暂未获得奖励"
                bindingView.recyclerView.visibility = View.GONE
                bindingView.emptyText.visibility = View.VISIBLE
                bindingView.emptyText.text =
                    if (streetMode) "先去其他街逛逛吧～" else "先去其他店铺逛逛吧～"
                bindingView.bottomBtn.text = "我知道了"
                bindingView.bottomBtn.clearAnimation()
            } else {
                topLayoutParams.topMargin = ScreenUtils.dp2px(context, 40f)
                topLayoutParams.bottomMargin = 0
                // luckyDraw takes priority over streetMode when choosing the heading.
                bindingView.topText.text = if (luckyDraw) {
                    "获得幸运奖励"
                } else if (streetMode) {
                    "恭喜抽中奖励"
                } else {
                    "恭喜获得奖励"
                }
                bindingView.recyclerView.visibility = View.VISIBLE
                val recyclerLayoutParams = bindingView.recyclerView.layoutParams
                // Three or more coupons cap the list at 170dp, so it scrolls; one or two coupons
                // let it wrap its content. For example, 3 rewards give a height of 170dp.
                if (rewards!!.size > 2) {
                    recyclerLayoutParams.height = ScreenUtils.dp2px(context, 170f)
                } else {
                    recyclerLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                bindingView.recyclerView.layoutParams = recyclerLayoutParams
                bindingView.emptyText.visibility = View.GONE
                bindingView.bottomBtn.text = "开心收下"
                // toMutableList passes the adapter a new list rather than the caller's list.
                adapter.setNewInstance(rewards?.toMutableList())
                bindingView.bottomBtn.startAnimation(animation)
            }
        } else {
            // A message means the rewards could not be shown; the button offers a retry
            topLayoutParams.topMargin = ScreenUtils.dp2px(context, 70f)
            topLayoutParams.bottomMargin = ScreenUtils.dp2px(context, 40f)
            bindingView.topText.text = message
            bindingView.recyclerView.visibility = View.GONE
            bindingView.emptyText.visibility = View.GONE
            bindingView.bottomBtn.text = "刷新试试"
            bindingView.bottomBtn.clearAnimation()
        }
        // Applied after every branch so that the margin changes made above take effect.
        bindingView.topText.layoutParams = topLayoutParams

    }
}
