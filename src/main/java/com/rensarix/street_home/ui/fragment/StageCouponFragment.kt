/*
 * Shows a coupon stage whose contents come from HomeModel.getRecommendInfo. fetchStageData
 * switches the views between a coupon state and an error state, and it stores the result in
 * recommendInfo. The click listener reads recommendInfo to choose between two flows. In the first,
 * it re-queries with getRecommendBean and opens the coupon dialog in unclaimed mode. In the
 * second, it opens the dialog in received mode. loadStageImage draws the background from
 * ZhiDaoManager's main stage bean, and only the placeholder drawable changes between the success
 * and failure paths.
 */
package com.rensarix.street_home.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.helper.NumberParser
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.utils.NumberUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.octopus_zhidao.ZhiDaoManager
import com.rensarix.street_common.base.BaseFragment
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.bean.RecommendInfo
import com.rensarix.street_home.R
import com.rensarix.street_home.api.HomeModel
import com.rensarix.street_home.binding.BaseCouponBinding
import com.rensarix.street_home.ui.dialog.GetCouponListDialog
import com.rensarix.zhidao_core.PushManager2
import kotlinx.coroutines.launch

class StageCouponFragment :
        BaseFragment<BasePresenter>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_stage_coupon
    }

    override fun useImmersionBar(): Boolean {
        return false
    }

    /**
     * Set only in initViews, so initListeners, fetchStageData and loadStageImage rely on initViews
     * having run first.
     */
    private lateinit var bindingView: BaseCouponBinding
    /**
     * Holds the last successful result; a failed fetch leaves the previous value in place.
     */
    private var recommendInfo: RecommendInfo? = null

    /**
     * One dialog instance is created lazily and reused by both click branches.
     */
    private val couponDialog by lazy {
        GetCouponListDialog()
    }

    /**
     * Loaded on first use, which only happens after a successful fetch with a positive amount, so
     * context must be attached by then.
     */
    private val couponAnimation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.my_anim)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
       bindingView= DataBindingUtil.bind<BaseCouponBinding>(rootView)!!
    }

    override fun initExtra() {
        fetchStageData()
        loadStageImage()
    }

    override fun initListeners() {
        bindingView.getImage.unlockClick {
            // This is the same test fetchStageData uses to enable the button, so the flow follows
            // the button's current look.
            if (NumberParser.parseDouble(recommendInfo?.totalAmount) > 0) {
                lifecycleScope.launch {
                    LoadingDialog.show(context)
                    val resp = HomeModel.getRecommendBean()
                    if (resp != null && resp.isSuccess()) {
                        val result = resp.result
                        if (result?.lqzt == "") { // 未领取
                            // Refreshes this stage before the dialog opens; the dialog callback
                            // also refreshes the parent, but only when the parent is a
                            // StageFragment.
                            fetchStageData()
                            couponDialog.setReceivedWithCallback(false) {
                                (parentFragment as? StageFragment)?.fetchStageData()
                            }
                            couponDialog.show(childFragmentManager, null)
                        } else {
                            ToastUtils.showToast("已获得该优惠，请勿重复领取")
                        }
                    } else {
                        ToastUtils.showToast("")
                    }
                    // Runs after either response branch, closing the loading dialog opened above.
                    LoadingDialog.close()
                }
            } else {
                // With no positive amount to claim, the dialog opens in received mode with no
                // refresh callback.
                couponDialog.setReceivedWithCallback(true)
                couponDialog.show(childFragmentManager, null)
            }
        }

        // The error text doubles as a retry button: it hides itself and refetches.
        bindingView.errorText.unlockClick {
            bindingView.errorText.visibility = View.GONE
            fetchStageData()
        }
    }

    /**
     * Passing "1" selects the error placeholder and returns early; any other value uses the coupon
     * placeholder. The image URL is the same in both cases.
     */
    fun loadStageImage(type: String = "") {
        PushManager2.reset()
        val bean = ZhiDaoManager.instance.getMainStage("")
        if (type == "1") {
            ImageLoader.load(
                bean?.tpUrl ?: "",
                bindingView.backgroundImage,
                R.drawable.bg_home_stage_error
            )
            return
        }
        ImageLoader.load(
            bean?.tpUrl ?: "",
            bindingView.backgroundImage,
            R.drawable.bg_home_stage_coupon
        )
    }


    /**
     * For example, totalAmount "0" parses to no more than zero. The else branch then shows
     * totalLqAmount, or "0" when it is null, greys out the button, stops its animation and shows
     * the tip.
     */
    private fun fetchStageData() {
        lifecycleScope.launch {
            val resp = HomeModel.getRecommendInfo()
            if (resp != null && resp.isSuccess()) {
                loadStageImage()
                bindingView.errorText.visibility = View.GONE
                bindingView.couponLayout.visibility = View.VISIBLE
                bindingView.getImage.visibility = View.VISIBLE
                recommendInfo = resp.result
                if (NumberParser.parseDouble(recommendInfo?.totalAmount) > 0) {
                    bindingView.amountText.text =
                        NumberUtils.trimTrailingZeros(recommendInfo?.totalAmount)
                    bindingView.getImage.setImageResource(R.drawable.ic_home_stage_coupon_button_enable)
                    bindingView.getImage.startAnimation(couponAnimation)
                    bindingView.getTipText.visibility = View.GONE
                } else {
                    bindingView.amountText.text =
                        NumberUtils.trimTrailingZeros(recommendInfo?.totalLqAmount ?: "0")
                    bindingView.getImage.setImageResource(R.drawable.ic_home_stage_coupon_button_disable)
                    bindingView.getImage.clearAnimation()
                    bindingView.getTipText.visibility = View.VISIBLE
                }
            } else {
                // On failure, the coupon views and tip are hidden, and only the error text stays
                // visible as a retry target.
                loadStageImage("1")
                bindingView.errorText.visibility = View.VISIBLE
                bindingView.couponLayout.visibility = View.GONE
                bindingView.getImage.visibility = View.GONE
                bindingView.getTipText.visibility = View.GONE
            }
        }
    }
}
