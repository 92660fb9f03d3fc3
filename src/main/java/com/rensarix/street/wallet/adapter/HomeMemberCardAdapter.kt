/*
 * Renders member cards in a list, combining card text, a distance computed from the card's
 * coordinates and an optionally supplied user location, the formatted balance and discount, and
 * one of three visual styles. setLocation only stores the location, so rows already on screen keep
 * their old distance until the adapter rebinds them. Four child views are registered for child
 * clicks, and the styling branch decides whether tvUse responds. Every branch restyles the shared
 * views because holders are reused across cards.
 */
package com.rensarix.street.wallet.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rensarix.street.wallet.MoneyParser
import com.rensarix.street.wallet.R
import com.rensarix.street.wallet.bean.LocationBean
import com.rensarix.street.wallet.bean.MemberCardBean
import com.rensarix.street.wallet.util.DecimalTrimmer
import com.rensarix.street.wallet.util.DistanceUtil
import java.text.DecimalFormat

class HomeMemberCardAdapter : BaseQuickAdapter<MemberCardBean, BaseViewHolder>
    (R.layout.item_wallet_member_card, null) {

    /**
     * User position used for distance; while it is null, tvDistance is invisible on every row.
     */
    private var location: LocationBean? = null

    /**
     * Registers these views so an item child click listener set on the adapter receives taps on
     * them.
     */
    init {
        addChildClickViewIds(R.id.tvUseRecord)
        addChildClickViewIds(R.id.tvUse)
        addChildClickViewIds(R.id.tvDistance)
        addChildClickViewIds(R.id.tvStoreName)
    }

    override fun convert(holder: BaseViewHolder, item: MemberCardBean) {
        bindCard(holder, item)
    }

    /**
     * Does not refresh the list; notify the adapter afterwards for visible rows to show the new
     * distance.
     */
    fun setLocation(location: LocationBean?) {
        this.location = location
    }

    protected fun bindCard(holder: BaseViewHolder, item: MemberCardBean) {
        // Null store and card names are bound as empty text so names from a recycled row are
        // cleared.
        holder.setText(R.id.tvStoreName, item.dpmc ?: "")
        holder.setText(R.id.tvCardName, item.kmc ?: "")
        val storeLon = item.jd
        val storeLat = item.wd
        val userLon = location?.jd
        val userLat = location?.wd
        // Any missing coordinate, on the card or in the user location, hides the distance;
        // setVisible keeps the view's space rather than removing it.
        if (storeLon.isNullOrEmpty() || storeLat.isNullOrEmpty() || userLon.isNullOrEmpty() || userLat.isNullOrEmpty()) {
            holder.setVisible(R.id.tvDistance, false)
        } else {
            holder.setVisible(R.id.tvDistance, true)
            val jd1 = MoneyParser.parse(storeLon)
            val wd1 = MoneyParser.parse(storeLat)
            val jd2 = MoneyParser.parse(userLon)
            val wd2 = MoneyParser.parse(userLat)
            // The store's jd and wd go first, then the user's; the numeric result is turned back
            // into text for the shared distance formatter.
            val distance = DistanceUtil.instance.calcDistance(jd1, wd1, jd2, wd2)
            holder.setText(R.id.tvDistance, DistanceUtil.instance.formatDistance(distance.toString()))
        }
        // Always two decimals, so a parsed balance of 12.5 shows as 12.50 and zero as 0.00.
        val df = DecimalFormat("0.00")
        holder.setText(R.id.tvAmount, df.format(MoneyParser.parse(item.kyye)))
        // kzkl is multiplied by ten before trimming, so a parsed 0.85 becomes 8.5 and is shown
        // beside tvZhe.
        holder.setText(R.id.tvPayDisAmount, DecimalTrimmer.instance.trimTrailingZeros((MoneyParser.parse(item.kzkl) * 10).toString()))
        holder.setText(R.id.tvDeadline, "有效期 : ${item.getCardYxq()}")
        val tvUse: TextView = holder.getView(R.id.tvUse)
        // Pay discount cards show llPayDiscount and take a valid or invalid style; other cards
        // show llFullGiftCard with a single style and never show ivInvalid.
        if (item.isPayDiscount()) {
            holder.setGone(R.id.llFullGiftCard, true)
            holder.setGone(R.id.llPayDiscount, false)
            if (item.isValid()) {//支付折扣卡+有效
                holder.setGone(R.id.ivInvalid, true)
                holder.setBackgroundResource(R.id.flCardBg, R.drawable.ic_wallet_card_bg_pay_discount)
                val storeDrawable = holder.getView<TextView>(R.id.tvStoreName)
                storeDrawable.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wallet_member_pay_discount, 0, 0, 0)
                holder.setTextColor(R.id.tvStoreName, Color.parseColor("#F5CDB4"))
                val locDrawable = holder.getView<TextView>(R.id.tvDistance)
                locDrawable.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wallet_nav_location_payd, 0)
                holder.setTextColor(R.id.tvDistance, Color.parseColor("#E7DFDA"))
                holder.setTextColor(R.id.tvCardName, Color.parseColor("#F5CDB4"))
                holder.setBackgroundResource(R.id.tvUseRecord, R.drawable.ic_wallet_card_use_record_payd)
                holder.setTextColor(R.id.tvUseRecord, Color.parseColor("#FFCD9B"))
                // The valid and full gift branches restore clickability because a reused holder
                // may come from an invalid card.
                tvUse.isClickable = true
                tvUse.setBackgroundResource(R.drawable.ic_wallet_card_use_to)
                tvUse.setTextColor(Color.parseColor("#171619"))
                holder.setTextColor(R.id.tvPayDisAmount, Color.parseColor("#FFE2B7"))
                holder.setTextColor(R.id.tvZhe, Color.parseColor("#FFE2B7"))
                holder.setTextColor(R.id.tvDeadline, Color.parseColor("#F5CDB4"))
            } else {//支付折扣卡+无效
                holder.setGone(R.id.ivInvalid, false)
                holder.setBackgroundResource(R.id.flCardBg, R.drawable.ic_wallet_card_bg_invalid)
                val storeDrawable = holder.getView<TextView>(R.id.tvStoreName)
                storeDrawable.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wallet_member_pay_discount_invalid, 0, 0, 0)
                holder.setTextColor(R.id.tvStoreName, Color.parseColor("#7F7471"))
                val locDrawable = holder.getView<TextView>(R.id.tvDistance)
                locDrawable.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wallet_nav_location_payd_invalid, 0)
                holder.setTextColor(R.id.tvDistance, Color.parseColor("#9B8F88"))
                holder.setTextColor(R.id.tvCardName, Color.parseColor("#7F7471"))
                holder.setBackgroundResource(R.id.tvUseRecord, R.drawable.ic_wallet_card_use_record_payd)
                holder.setTextColor(R.id.tvUseRecord, Color.parseColor("#BDA386"))
                // Turning clickability off keeps taps on tvUse from reaching the child click
                // listener for invalid cards.
                tvUse.isClickable = false
                tvUse.setBackgroundResource(R.drawable.ic_wallet_card_use_to_invalid)
                tvUse.setTextColor(Color.parseColor("#3D3132"))
                holder.setTextColor(R.id.tvPayDisAmount, Color.parseColor("#7F7471"))
                holder.setTextColor(R.id.tvZhe, Color.parseColor("#7F7471"))
                holder.setTextColor(R.id.tvDeadline, Color.parseColor("#3D3132"))
            }
        } else { //全额赠送卡
            holder.setGone(R.id.llFullGiftCard, false)
            holder.setGone(R.id.llPayDiscount, true)
            holder.setGone(R.id.ivInvalid, true)
            holder.setBackgroundResource(R.id.flCardBg, R.drawable.ic_wallet_card_bg)
            val storeDrawable = holder.getView<TextView>(R.id.tvStoreName)
            storeDrawable.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wallet_member_vip, 0, 0, 0)
            holder.setTextColor(R.id.tvStoreName, Color.parseColor("#FFF4D199"))
            val locDrawable = holder.getView<TextView>(R.id.tvDistance)
            locDrawable.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wallet_nav_location, 0)
            holder.setTextColor(R.id.tvDistance, Color.parseColor("#FFCCCCCD"))
            holder.setTextColor(R.id.tvCardName, Color.parseColor("#8F7E62"))
            holder.setBackgroundResource(R.id.tvUseRecord, R.drawable.ic_wallet_card_use_record)
            holder.setTextColor(R.id.tvUseRecord, Color.parseColor("#F4D199"))
            tvUse.isClickable = true
            tvUse.setBackgroundResource(R.drawable.ic_wallet_card_use_to)
            tvUse.setTextColor(Color.parseColor("#171619"))
        }
    }
}
