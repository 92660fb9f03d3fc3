/*
 * Shows a wallet summary card whose click handlers either open wallet screens or, when
 * WalletConfig.enabled is set, hand off to the location provider. refresh runs in one coroutine:
 * it signs the member and location fields, fetches the user, and stores it in WalletConfig.user.
 * It then uses user.toMap() for three more requests that fill the debit banner, the new-coupon
 * badge and the counts. lifeStage is the shared state: attach and detach set it, and
 * WalletViewLifecycle reads it as the state of the scope that refresh launches in. Attach
 * registers with EventBus and detach unregisters, so onMessage only receives events while the view
 * is on screen.
 */
package com.rensarix.street.wallet.view

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.google.gson.reflect.TypeToken
import com.rensarix.street.wallet.MoneyParser
import com.rensarix.street.wallet.R
import com.rensarix.street.wallet.WalletConfig
import com.rensarix.street.wallet.binding.ViewWalletLayoutBinding
import com.rensarix.street.wallet.bean.BaseBean
import com.rensarix.street.wallet.bean.RightTicketBean
import com.rensarix.street.wallet.bean.WalletSummaryInfo
import com.rensarix.street.wallet.bean.WalletTotalBean
import com.rensarix.street.wallet.coupon.BankDialog
import com.rensarix.street.wallet.network.WalletRequest
import com.rensarix.street.wallet.network.WalletResp
import com.rensarix.street.wallet.util.RsaSigner
import java.text.DecimalFormat
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class WalletView(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

    /**
     * Passing true for attachToParent makes the inflated layout the children of this LinearLayout.
     */
    private val binding: ViewWalletLayoutBinding = ViewWalletLayoutBinding.inflate(LayoutInflater.from(context),this,true)
    /**
     * WalletViewLifecycle.getCurrentState returns this value live, so it is the state that
     * lifecycle.coroutineScope sees.
     */
    var lifeStage: Lifecycle.State = Lifecycle.State.RESUMED

    private val lifecycle = WalletViewLifecycle(this)
    /**
     * Created on first use, which is either a debit-text click or bindTicket during refresh.
     */
    private val bankDialog: BankDialog by lazy {
        BankDialog(context)
    }

    init {
        binding.debitText.setOnClickListener { onBankDialogClick(it) }
        binding.viewCouponCount.setOnClickListener { onPurseClick(context, it) }
        binding.viewMemberCardCount.setOnClickListener { onMemberCardClick(context, it) }
        binding.viewRewardsCount.setOnClickListener { onCouponClick(context, it) }
    }

    private fun onBankDialogClick(view: View) {
        // Nothing happens until the dialog's ticket is non-null.
        if (bankDialog.ticket != null) {
            bankDialog.show()
        }
    }

    private fun onPurseClick(context: Context, view: View) {
        // Stopping the badge animation comes first, so it happens on both branches.
        binding.ivNewCoupon.clearAnimation()
        // When enabled, the click goes to locationProvider instead of opening an activity, and
        // nothing happens if the provider is null.
        if(WalletConfig.enabled){
            WalletConfig.locationProvider?.showMessage(context,"")
        }else{
                PurseActivity.start(context)
        }
    }

    private fun onMemberCardClick(context: Context, view: View) {
        if(WalletConfig.enabled){
            WalletConfig.locationProvider?.requestLocation(context)
        }else{
        HomeMemberCardActivity.start(context)
        }
    }

    private fun onCouponClick(context: Context, view: View) {
        if(WalletConfig.enabled){
            WalletConfig.locationProvider?.showMessage(context,"1")
        }else{
        PurseActivity.start(context, "")
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifeStage = Lifecycle.State.RESUMED
        // The subscriber is sticky, so registering here also delivers the last sticky WalletResp
        // to onMessage at once.
        EventBus.getDefault().register(this)
    }

     /**
      * Each call launches a separate coroutine, and overlapping calls are not merged.
      */
     fun refresh() {
         lifecycle.coroutineScope.launch {
             val params = mutableMapOf(
             "appid" to WalletConfig.memberId,
            "" to (WalletConfig.locationProvider?.getLocation()?.city ?: ""),
             "" to (WalletConfig.locationProvider?.getLocation()?.jd ?: ""),
            "" to "",
             "" to WalletConfig.mobile,
             "" to (WalletConfig.locationProvider?.getLocation()?.wd ?: "")
        )

         val needSign = StringBuilder().apply {
             append("appid=${WalletConfig.memberId}&")
            // city and jd are appended only when a location exists, so without one the signed text
            // skips them and their separators.
            if(WalletConfig.locationProvider?.getLocation()!=null){
                 append("${WalletConfig.locationProvider?.getLocation()?.city}&")
                 append("${WalletConfig.locationProvider?.getLocation()?.jd}&")
            }

             append("")
             append("${WalletConfig.mobile}")
             if(WalletConfig.locationProvider?.getLocation()!=null){
            append("${WalletConfig.locationProvider?.getLocation()?.wd}")
             }
         }
        val signature = RsaSigner.signRsa(needSign.toString())

        params["signature"] = signature

        val walletBaseBeanType = object : TypeToken<WalletResp<BaseBean>>(){}.type

        val walletBaseResp:WalletResp<BaseBean>? = WalletRequest.request("",params,walletBaseBeanType)
        // The user is stored even when it is null, and a null user ends refresh here, leaving
        // every view unchanged.
        WalletConfig.user = walletBaseResp?.result
         val user = WalletConfig.user ?: return@launch

        val walletTotalType = object : TypeToken<WalletResp<WalletTotalBean>>() {}.type
        val walletTotalResp:WalletResp<WalletTotalBean>? = WalletRequest.request("",user.toMap(),walletTotalType)
        // The banner is shown only when qydlqbs is exactly "1", and a missing response or field
        // hides it.
        if (walletTotalResp?.result?.qydlqbs != "1") {
            binding.debitLayout.visibility = View.GONE
        } else {
            binding.debitLayout.visibility = View.VISIBLE
            val string = SpannableString("您有一张20元优惠券待解锁")
            // Span indices 4 to 7 are end-exclusive, so characters 4, 5 and 6 ("20元") are colored.
            string.setSpan(
                ForegroundColorSpan(Color.parseColor("")),
                4,
                7,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.debitText.text = string

            // 关联张权益券
            val rightTicketType = object : TypeToken<WalletResp<RightTicketBean>>() {}.type
            val rightTicketResp:WalletResp<RightTicketBean>? = WalletRequest.request("",user.toMap(),rightTicketType)

            val rightTicketBean = rightTicketResp?.result
            // Only the first entry of dataList is bound, and a missing qydm or ffid is passed as
            // "".
            if (rightTicketBean?.dataList?.isNotEmpty() == true) {
                val one = rightTicketBean.dataList!![0]
                bankDialog.bindTicket(
                    rightTicketBean.yhwd, one.qydm ?: "",
                    one.ffid ?: ""
                )
            }
        }

        // A positive new-coupon count shows the badge, and the badge animation may then play at
        // most once a day.
        if (MoneyParser.parseInt(walletTotalResp?.result?.xzsl) > 0) {
            binding.ivNewCoupon.visibility = View.VISIBLE
            // 每日播放动画
            playAnimationOncePerDay()
        } else {
            binding.ivNewCoupon.visibility = View.GONE
        }

         val walletSummaryType = object : TypeToken<WalletResp<WalletSummaryInfo>>() {}.type
         val walletSummaryResp:WalletResp<WalletSummaryInfo>? = WalletRequest.request("",user.toMap(),walletSummaryType)
         // The field is shown as sent, and "0" appears when the response or field is missing.
         binding.tvCouponCount.text = walletSummaryResp?.result?.qsl ?: "0"
         // The amount is formatted with two decimals, e.g. 3.5 shows as "¥3.50".
         binding.tvRewardsCount.text = "¥" + DecimalFormat("0.00").format(MoneyParser.parseDouble(walletSummaryResp?.result?.xfjje))
         binding.tvMemberCardCount.text = walletSummaryResp?.result?.hyksl ?: "0"
         }
     }

    private fun playAnimationOncePerDay() {
        val currentTimeMillis = System.currentTimeMillis()
        val sharedPreferences = context.getSharedPreferences("wallet", Context.MODE_PRIVATE)
        // The window is a rolling 86,400,000 ms rather than a calendar day. For example, an
        // animation at 10:00 blocks another until 10:00 the next day, and the default of 0 lets
        // the first call through.
        if (currentTimeMillis - sharedPreferences.getLong(
                "lastAnim",
                0L
            ) < 24 * 60 * 60 * 1000L
        ) {
            return
        }
        // The timestamp is saved before the delayed start, so the day's slot is used even if the
        // animation never runs.
        val edit = sharedPreferences.edit()
        edit.putLong("lastAnim", currentTimeMillis)
        edit.apply()

        binding.ivNewCoupon.postDelayed({
            val anim = AnimationUtils.loadAnimation(context, R.anim.anim_new_coupon)
            binding.ivNewCoupon.startAnimation(anim);
        }, 300L)
    }

    @Subscribe(sticky = true)
    fun onMessage(resp: WalletResp<*>?) {
        // A null event and an unsuccessful one both show a short toast, while successful responses
        // are ignored.
        if (resp == null) {
            Toast.makeText(context,"",Toast.LENGTH_SHORT).show()
        } else if (!resp.isSuccess) {
            Toast.makeText(context, resp.message?.takeIf { it.isNotEmpty() } ?: "", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDetachedFromWindow() {
        // The state becomes DESTROYED before EventBus unregisters and before super runs.
        lifeStage = Lifecycle.State.DESTROYED
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }
}
