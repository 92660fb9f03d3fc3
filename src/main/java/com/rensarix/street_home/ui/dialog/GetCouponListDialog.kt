/*
 * Shows a full-screen dialog with the current user's coupons, fetched from a remote endpoint and
 * drawn in one of three layouts. Each onResume stretches the window, starts the rotating
 * background, fades the button in unless received is set, wires the clicks and reloads the data.
 * onPause stops both animations. loadCouponData shows a list for two or more coupons, one large
 * card for exactly one, and an error layout with a retry text otherwise. setReceivedWithCallback
 * must run before the dialog resumes for the button label to reflect it.
 */
package com.rensarix.street_home.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.StageGetCouponBean
import kotlinx.coroutines.launch

class GetCouponListDialog : DialogFragment() {
    /**
     * Read only in onResume, so changing it while the dialog is already resumed has no visible
     * effect until the next resume.
     */
    private var received = false
    /**
     * Invoked just before dismiss() by both the button and the close icon; when null, those clicks
     * only dismiss.
     */
    private var dismissCallback: (() -> Unit)? = null

    // 延迟加载动画资源
    private val fadeAnimation by lazy { AnimationUtils.loadAnimation(context, R.anim.my_anim) }
    /**
     * Both animations load lazily on first access in onResume, when the context is attached; the
     * linear interpolator keeps the spin at an even speed.
     */
    private val rotateAnimation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.rotate_anim).apply {
            interpolator = LinearInterpolator()
        }
    }

    // 使用lazy委托延迟初始化适配器
    private val couponAdapter by lazy {
        CouponAdapterCreator.createAdapter()
    }

    /**
     * activity!! throws if the fragment has no host activity when the dialog is built.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(activity!!, R.style.BottomDialog).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_home_get_coupon_list, container, false)
    }

    override fun onResume() {
        super.onResume()

        // Overrides the window size on every resume so the dialog fills the whole screen, centred.
        dialog?.window?.let { window ->
            window.attributes = window.attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                gravity = Gravity.CENTER
            }
        }

        // 设置背景动画
        requireView().findViewById<ImageView>(R.id.backgroundImage).startAnimation(rotateAnimation)

        // 设置领取按钮状态
        requireView().findViewById<TextView>(R.id.getText).apply {
            text = if (received) "已领取" else "开心收下"
            alpha = if (received) 0.4f else 1f

            // 只有在未领取状态下才启动动画
            if (!received) {
                startAnimation(fadeAnimation)
            }
        }

        // 初始化RecyclerView
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = couponAdapter

        // The button and the close icon behave the same way: run the stored callback, then
        // dismiss.
        requireView().findViewById<TextView>(R.id.getText).unlockClick {
            dismissCallback?.invoke()
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.closeImage).unlockClick {
            dismissCallback?.invoke()
            dismiss()
        }
        // Retry hides the error layout with INVISIBLE, so it keeps its space, then fetches again.
        requireView().findViewById<TextView>(R.id.errorText).unlockClick {
            requireView().findViewById<LinearLayout>(R.id.errorLayout).visibility = View.INVISIBLE
            loadCouponData()
        }

        // Because this runs in onResume, the coupons are fetched again each time the dialog
        // returns to the foreground.
        loadCouponData()
    }

    private fun loadCouponData() {
        lifecycleScope.launch {
            // The request is BaseReq's fields plus yhid set to the session's user id.
            val baseReq = BaseReq().toMap().toMutableMap()
            baseReq["yhid"] = UserSession.instance.getUid()
            val type = object : TypeToken<CommonListResp<StageGetCouponBean>>() {}.type
            // The response counts only when state is "0" and dataList has at least one item; a
            // null response, any other state or an empty list skips this block and ends in the
            // error state below.
            RemoteApi.request<CommonListResp<StageGetCouponBean>>(
                "/msvr-lz/0610230105000001", baseReq, type, { true }
            )?.takeIf { it.state == "0" && (it.result?.dataList?.size ?: 0) > 0 }?.let {
                requireView().findViewById<LinearLayout>(R.id.errorLayout).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.bottomLayout).visibility =
                    View.VISIBLE

                // 更新RecyclerView数据
                if ((it.result?.dataList?.size ?: 0) > 1) {
                    couponAdapter.setNewInstance(it.result?.dataList?.toMutableList())
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility =
                        View.VISIBLE

                    // The cast needs the RecyclerView's parent to be a LinearLayout; assigning the
                    // params back below applies the new height and weight.
                    val recyclerLayout =
                        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutParams as LinearLayout.LayoutParams

                    if (couponAdapter.itemCount > 2) {
                        recyclerLayout.height = ScreenUtils.dp2px(context, 180f)
                        recyclerLayout.weight = 0f
                    } else {
                        recyclerLayout.height = 0
                        recyclerLayout.weight = 1f
                    }
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutParams =
                        recyclerLayout

                    requireView().findViewById<LinearLayout>(R.id.couponLayout).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.couponLayout).visibility =
                        View.VISIBLE

                    // Exactly one coupon uses the large card. A discount puts qje large on the
                    // left with a 折 suffix. Otherwise a small ¥ sits on the left, the amount is
                    // large on the right, and the minimum spend goes in the limit text, e.g.
                    // yqzdje 100 shows 满100元可用.
                    it.result?.dataList?.get(0)?.also { data ->
                        if (data.isDiscount()) {
                            requireView().findViewById<TextView>(R.id.amountLeft).textSize = 44f
                            requireView().findViewById<TextView>(R.id.amountRight).textSize = 21f
                            requireView().findViewById<TextView>(R.id.amountLeft).text = data.qje
                            requireView().findViewById<TextView>(R.id.amountRight).text = "折"
                            requireView().findViewById<TextView>(R.id.limitText).text = "指定商品可用"
                        } else {
                            requireView().findViewById<TextView>(R.id.amountLeft).textSize = 21f
                            requireView().findViewById<TextView>(R.id.amountRight).textSize = 44f
                            requireView().findViewById<TextView>(R.id.amountLeft).text = "¥"
                            requireView().findViewById<TextView>(R.id.amountRight).text = data.qje
                            requireView().findViewById<TextView>(R.id.limitText).text =
                                "满${data.yqzdje}元可用"
                        }
                        requireView().findViewById<TextView>(R.id.nameText).text = data.qbt
                    }
                }
                // Leaves the coroutine so the error-state lines below run only for a rejected
                // response.
                return@launch
            }

            // Hides every coupon view and the bottom buttons, leaving only the error layout with
            // its retry text.
            requireView().findViewById<LinearLayout>(R.id.couponLayout).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.bottomLayout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.errorLayout).visibility = View.VISIBLE
        }
    }

    /**
     * Stops both animations started in onResume; onResume starts them again when the dialog comes
     * back.
     */
    override fun onPause() {
        super.onPause()
        // 清理动画
        requireView().findViewById<TextView>(R.id.getText).clearAnimation()
        requireView().findViewById<ImageView>(R.id.backgroundImage).clearAnimation()
    }

    /**
     * Call before the dialog is shown. The flag sets the button label and fade on the next resume,
     * and the callback fires on either dismissing click.
     */
    fun setReceivedWithCallback(isReceived: Boolean, onDismiss: (() -> Unit)? = null) {
        received = isReceived
        dismissCallback = onDismiss
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    object CouponAdapterCreator {
        /**
         * Binds each list row with the same discount or amount logic as the single card, but with
         * smaller text: 28/14 instead of 44/21 for discounts, and 14/18 for amounts.
         */
        fun createAdapter(): KotlinAdapter<StageGetCouponBean> {
            return KotlinAdapter.Builder<StageGetCouponBean>(
                R.layout.item_home_stage_coupon
            ).onItemBind { viewHolder: BaseViewHolder, item: StageGetCouponBean ->
                val amountLeftTv: TextView = viewHolder.getView(R.id.amountLeft)
                val amountRightTv: TextView = viewHolder.getView(R.id.amountRight)

                if (item.isDiscount()) {
                    amountLeftTv.textSize = 28f
                    amountRightTv.textSize = 14f
                    amountLeftTv.text = item.qje
                    amountRightTv.text = "折"
                    viewHolder.setText(R.id.limitText, "指定商品可用")
                } else {
                    amountLeftTv.textSize = 14f
                    amountRightTv.textSize = 18f
                    amountLeftTv.text = "¥"
                    amountRightTv.text = item.qje
                    viewHolder.setText(R.id.limitText, "满${item.yqzdje}元可用")
                }
                viewHolder.setText(R.id.nameText, item.qbt)
            }.getAdapter2()
        }
    }
}
