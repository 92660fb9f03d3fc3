/*
 * Shows one store bill as a card, reading a StageBillBean that must be given through setBill
 * before the view is created. initViews binds the root view, fills the name, amount, tip and
 * payment-type views from the bill, and then loads a background image from the main stage's URL.
 * The check button opens the store detail screen for the bill's dpid.
 */
package com.rensarix.street_home.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.rensarix.street_common.base.BaseFragment
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_home.R
import com.rensarix.street_home.binding.BaseStoreItemBinding
import com.rensarix.street_home.bean.StageBillBean
import com.rensarix.street_home.ui.activity.HomeStoreDetailActivity
import com.rensarix.octopus_zhidao.ZhiDaoManager
import com.rensarix.zhidao_core.PushManager2
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.helper.NumberParser
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.utils.NumberUtils

class StageBillFragment : BaseFragment<BasePresenter>() {

    /**
     * Assigned in initViews; loadBackgroundImage and initListeners use it, so they must run after
     * binding.
     */
    private lateinit var bindingView: BaseStoreItemBinding

    /**
     * Stays null until setBill; when null, initViews fills no bill fields and the layout defaults
     * remain.
     */
    private var bill: StageBillBean? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_stage_bill
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // The non-null assertion throws unless the root view is a data-binding layout that
        // BaseStoreItemBinding can bind.
        bindingView = DataBindingUtil.bind<BaseStoreItemBinding>(rootView)!!
        bill?.let {
            bindingView.iconView.setUrl(it.txUrl, it.dpmc)
            bindingView.nameText.text = it.dpmc
            bindingView.amountText.text = "-${NumberUtils.formatAmount(it.ddje)}"

            //标签可见性和文字
            bindingView.tipText.visibility =
                if (NumberParser.parseDouble(it.dkje) > 0 || !it.czbs.isNullOrEmpty()) View.VISIBLE else View.GONE
            // The tip shows when dkje parses above zero or czbs is non-empty. When both hold, the
            // dkje amount wins. A non-empty czbs other than "1" leaves the tip visible with empty
            // text.
            bindingView.tipText.text = when {
                NumberParser.parseDouble(it.dkje) > 0 -> "" + NumberUtils.formatAmount(it.dkje)
                it.czbs == "1" -> "会员储值 商户确认中…"
                else -> ""
            }

            //支付方式和类型
            bindingView.typeImage.setImageResource(
                when (it.jylx) {
                    "" -> when (it.bczfddlx) {
                        "" -> R.drawable.ic_home_bill_zfb_hyk      //支付宝+会员卡支付
                        "" -> R.drawable.ic_home_bill_wx_hyk       //微信+会员卡支付
                        else -> R.drawable.ic_home_bill_hyk       //会员卡支付
                    }

                    "" -> R.drawable.ic_home_bill_wx
                    "" -> R.drawable.ic_home_bill_yl
                    "" -> R.drawable.ic_home_bill_zfb
                    else -> 0
                }
            )
            // Follows the same jylx and bczfddlx branching as the icon above, so the label and
            // image stay paired.
            bindingView.typeText.text = when (it.jylx) {
                "" -> when (it.bczfddlx) {
                    "" -> "支付宝+会员卡支付"
                    "" -> "微信+会员卡支付"
                    else -> ""
                }

                "" -> ""
                "" -> ""
                "" -> ""
                else -> ""
            }
        }
        // Runs even when bill is null, so the card always gets a background.
        loadBackgroundImage()
    }

    fun loadBackgroundImage() {
        PushManager2.reset()
        val leftStage = ZhiDaoManager.instance.getMainStage("")
        // A missing stage or tpUrl falls back to an empty URL, and the bg_home_stage_bill drawable
        // is passed as the fallback image.
        val bgUrl = leftStage?.tpUrl ?: ""
        ImageLoader.load(bgUrl, bindingView.backgroundImage, R.drawable.bg_home_stage_bill)
    }

    override fun initListeners() {
        bindingView.checkButton.unlockClick {
            // A null bill or dpid sends an empty store id.
            HomeStoreDetailActivity.launch(requireContext(), bill?.dpid ?: "", "", "")
        }
    }

    /**
     * Only stores the bean; initViews reads it once, so calling this after the view exists does
     * not refresh the card.
     */
    fun setBill(bean: StageBillBean) {
        bill = bean
    }

    override fun useImmersionBar(): Boolean {
        return false
    }
}
