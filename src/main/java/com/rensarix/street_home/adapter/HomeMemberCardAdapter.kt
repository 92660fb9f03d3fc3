/*
 * Binds one member card per row from MemberCardBean, showing store name, card name, balance,
 * discount value and validity text. When both the card's and the user's coordinates are known, it
 * also shows a distance. convert hands each row to bindCard, which picks one of three looks:
 * pay-discount and valid, pay-discount and invalid, or any other card. The user's position is kept
 * as two strings set through setUserLongitude and setUserLatitude; the setters do not refresh the
 * list, so rows bound before those calls show no distance until they are bound again. Taps on four
 * child views reach the adapter's child-click listener.
 */
package com.rensarix.street_home.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaravel.libs.common.helper.NumberParser
import com.quaravel.libs.common.utils.NumberUtils
import com.quaravel.libs.common.utils.StringUtils
import com.rensarix.baidu_map.LocationHelper
import com.rensarix.lib_widget.holder.CustomViewHolder
import com.rensarix.street_common.bean.MemberCardBean
import com.rensarix.street_home.R
import com.rensarix.street_home.pay.FormatUtils

class HomeMemberCardAdapter :
    BaseQuickAdapter<MemberCardBean, CustomViewHolder>(R.layout.item_home_member_card) {

    /**
     * Empty until set; while either coordinate string is empty, every row bound hides its
     * distance.
     */
    private var userLongitude = ""
    private var userLatitude = ""

    /**
     * Registers the use-record, use, distance and store-name views so their taps are delivered to
     * the adapter's child-click listener with the row position.
     */
    init {
        addChildClickViewIds(R.id.tvUseRecord)
        addChildClickViewIds(R.id.tvUse)
        addChildClickViewIds(R.id.tvDistance)
        addChildClickViewIds(R.id.tvStoreName)
    }

    override fun convert(holder: CustomViewHolder, item: MemberCardBean) {
        bindCard(holder, item)
    }

    fun setUserLongitude(userLongitude: String) {
        this.userLongitude = userLongitude
    }

    fun setUserLatitude(userLatitude: String) {
        this.userLatitude = userLatitude
    }

    /**
     * Texts are set first for every card; the style branch below then changes only visibility,
     * backgrounds, icons, colors and the use button's clickability.
     */
    protected fun bindCard(holder: CustomViewHolder, item: MemberCardBean) {
        holder.setText(R.id.tvStoreName, item.dpmc ?: "")
        holder.setText(R.id.tvCardName, item.kmc ?: "")
        // Distance is shown only when item.wd and item.jd both parse to numbers above zero and
        // both user strings are non-empty; a card with wd "0", or a user with no stored position,
        // hides tvDistance.
        if (NumberParser.parseDouble(item.wd) > 0 && NumberParser.parseDouble(item.jd) > 0
            && !TextUtils.isEmpty(userLongitude)
            && !TextUtils.isEmpty(userLatitude)
        ) {
            holder.setVisible(R.id.tvDistance, true)
            // item.wd is passed beside userLatitude and item.jd beside userLongitude, the same
            // pairing HomeRecommendStoreAdapter uses; FormatUtils.formatDistance turns the raw
            // result into display text.
            val distance = LocationHelper.distanceBetween(
                NumberParser.parseDouble(item.wd),
                NumberParser.parseDouble(item.jd),
                NumberParser.parseDouble(userLatitude),
                NumberParser.parseDouble(
                    userLongitude
                )
            )
            holder.setText(R.id.tvDistance, FormatUtils.formatDistance(distance.toString()))
        } else {
            // Hiding here is needed because a recycled holder may still show a previous card's
            // distance.
            holder.setVisible(R.id.tvDistance, false)
        }

        holder.setText(R.id.tvAmount, NumberUtils.formatAmount(item.kyye))
        // kzkl is multiplied by ten as a decimal string, so a kzkl of "0.85" gives a value of 8.5
        // next to the tvZhe view.
        holder.setText(R.id.tvPayDisAmount, StringUtils.multiplyDecimal(item.kzkl, "10"))
        holder.setText(R.id.tvDeadline, "有效期 : ${item.getCardYxq()}")

        // Fetched once so whichever branch runs can set its clickability, background and text
        // color directly.
        val tvUse = holder.getView<TextView>(R.id.tvUse)

        // Pay-discount cards show the llPayDiscount block and hide llFullGiftCard; other cards do
        // the reverse.
        if (item.isPayDiscount()) {
            holder.setGone(R.id.llFullGiftCard, true)
            holder.setGone(R.id.llPayDiscount, false)
            // Valid and invalid pay-discount cards use the same views with different backgrounds,
            // icons and colors; only the invalid one shows ivInvalid.
            if (item.isValid()) {
                holder.setGone(R.id.ivInvalid, true)
                holder.setBackgroundResource(R.id.flCardBg, R.drawable.ic_member_card_bg_pay_discount)
                holder.setDrawableStart(R.id.tvStoreName, R.drawable.ic_home_member_pay_discount)
                holder.setTextColor(
                    R.id.tvStoreName,
                    Color.parseColor("#F5CDB4")
                )
                holder.setDrawableEnd(
                    R.id.tvDistance,
                    R.drawable.ic_nav_location_payd
                )
                holder.setTextColor(
                    R.id.tvDistance,
                    Color.parseColor("#E7DFDA")
                )
                holder.setTextColor(
                    R.id.tvCardName,
                    Color.parseColor("#F5CDB4")
                )
                holder.setBackgroundResource(
                    R.id.tvUseRecord,
                    R.drawable.ic_member_card_use_record_payd
                )
                holder.setTextColor(
                    R.id.tvUseRecord,
                    Color.parseColor("#FFCD9B")
                )
                // Clickable is set back to true because this holder may have shown an invalid card
                // before.
                tvUse.isClickable = true
                tvUse.setBackgroundResource(R.drawable.ic_member_card_use_to)
                tvUse.setTextColor(Color.parseColor("#171619"))

                holder.setTextColor(
                    R.id.tvPayDisAmount,
                    Color.parseColor("#FFE2B7")
                )
                holder.setTextColor(
                    R.id.tvZhe,
                    Color.parseColor("#FFE2B7")
                )

                holder.setTextColor(
                    R.id.tvDeadline,
                    Color.parseColor("#F5CDB4")
                )
            } else {
                holder.setGone(R.id.ivInvalid, false)
                holder.setBackgroundResource(R.id.flCardBg, R.drawable.ic_member_card_bg_invalid)
                holder.setDrawableStart(
                    R.id.tvStoreName,
                    R.drawable.ic_home_member_pay_discount_invalid
                )
                holder.setTextColor(
                    R.id.tvStoreName,
                    Color.parseColor("#7F7471")
                )
                holder.setDrawableEnd(
                    R.id.tvDistance,
                    R.drawable.ic_nav_location_payd_invalid
                )
                holder.setTextColor(
                    R.id.tvDistance,
                    Color.parseColor("#9B8F88")
                )
                holder.setTextColor(
                    R.id.tvCardName,
                    Color.parseColor("#7F7471")
                )
                holder.setBackgroundResource(
                    R.id.tvUseRecord,
                    R.drawable.ic_member_card_use_record_payd
                )
                holder.setTextColor(
                    R.id.tvUseRecord,
                    Color.parseColor("#BDA386")
                )
                // An invalid card's use button is made non-clickable and gets its own background
                // and darker text.
                tvUse.isClickable = false
                tvUse.setBackgroundResource(R.drawable.ic_member_card_use_to_invalid)
                tvUse.setTextColor(Color.parseColor("#3D3132"))

                holder.setTextColor(
                    R.id.tvPayDisAmount,
                    Color.parseColor("#7F7471")
                )
                holder.setTextColor(
                    R.id.tvZhe,
                    Color.parseColor("#7F7471")
                )

                holder.setTextColor(
                    R.id.tvDeadline,
                    Color.parseColor("#3D3132")
                )
            }
        } else {
            // ivInvalid is hidden explicitly because in this adapter only pay-discount cards can
            // show it, and the holder may have held one.
            holder.setGone(R.id.llFullGiftCard, false)
            holder.setGone(R.id.llPayDiscount, true)
            holder.setGone(R.id.ivInvalid, true)
            holder.setBackgroundResource(R.id.flCardBg, R.drawable.ic_member_card_bg)
            holder.setDrawableStart(R.id.tvStoreName, R.drawable.ic_home_member_vip)
            holder.setTextColor(
                R.id.tvStoreName,
                Color.parseColor("#FFF4D199")
            )
            holder.setDrawableEnd(R.id.tvDistance, R.drawable.ic_nav_location)
            holder.setTextColor(
                R.id.tvDistance,
                Color.parseColor("#FFCCCCCD")
            )
            holder.setTextColor(
                R.id.tvCardName,
                Color.parseColor("#8F7E62")
            )
            holder.setBackgroundResource(
                R.id.tvUseRecord,
                R.drawable.ic_member_card_use_record
            )
            holder.setTextColor(
                R.id.tvUseRecord,
                Color.parseColor("#F4D199")
            )
            // Restores clickability for these cards, since this holder may have been left
            // non-clickable by an invalid pay-discount card.
            tvUse.isClickable = true
            tvUse.setBackgroundResource(R.drawable.ic_member_card_use_to)
            tvUse.setTextColor(Color.parseColor("#171619"))
        }
    }
}
