/*
 * Binds one store recommendation row: a badge chosen by kzsx, the store image, name, distance,
 * business text and the iv_jy marker. convert hands off to bindDiscountRecommend, which sets every
 * view on each call so that a recycled row carries nothing over from the store it showed before.
 */
package com.rensarix.street_home.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.utils.NumberUtils
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.StoreRecommendBean
import com.rensarix.street_home.pay.FormatUtils

/**
 * 优惠推荐列表适配器
 */
class DiscountRecommendAdapter :
    BaseQuickAdapter<StoreRecommendBean, BaseViewHolder>(R.layout.item_member_discount_recommend) {

    override fun convert(holder: BaseViewHolder, item: StoreRecommendBean) {
        bindDiscountRecommend(holder, item)
    }

    protected fun bindDiscountRecommend(holder: BaseViewHolder, item: StoreRecommendBean) {
        val sb = SpannableStringBuilder()
        // Only kzsx "8" and "2" get a badge; any other value, including null, hides both badge
        // views. Each branch sets its own text, both colors, both backgrounds and visibility,
        // since the holder may still hold the other branch's styling.
        when {
            item.kzsx == "8" -> {
                // zgzk is appended as given, so a value of "8.5" reads 最高立享8.5折.
                sb.append("最高立享").append(item.zgzk).append("折")
                holder.setTextColor(R.id.amountText, Color.parseColor("#fffe7200"))
                holder.setTextColor(R.id.tv_type, Color.parseColor("#fffe7200"))
                holder.setText(R.id.tv_type, "折")
                holder.setBackgroundColor(R.id.amountText, Color.parseColor("#FFF4EB"))
                holder.setBackgroundColor(R.id.tv_type, Color.parseColor("#FEE4CE"))

                holder.setText(R.id.amountText, sb)
                holder.setGone(R.id.amountText, false)
                holder.setGone(R.id.tv_type, false)
            }
            item.kzsx == "2" -> {
                sb.append("充值最高送").append(NumberUtils.trimTrailingZeros(item.zsje)).append("元")
                holder.setTextColor(R.id.amountText, Color.parseColor("#ff4092f0"))
                holder.setTextColor(R.id.tv_type, Color.parseColor("#ff4092f0"))
                holder.setText(R.id.tv_type, "赠")
                holder.setBackgroundColor(R.id.amountText, Color.parseColor("#F0F6FD"))
                holder.setBackgroundColor(R.id.tv_type, Color.parseColor("#DAEAFB"))
                holder.setText(R.id.amountText, sb)
                holder.setGone(R.id.amountText, false)
                holder.setGone(R.id.tv_type, false)
            }
            else -> {
                holder.setGone(R.id.amountText, true)
                holder.setGone(R.id.tv_type, true)
            }
        }
        ImageLoader.loadImage(
            item.dptx,
            holder.getView(R.id.topBackground),
            R.drawable.icon_home_default_store
        )
        holder.setText(R.id.nameText, item.dpmc)
        // The " | " separator is appended only when jynrjs is non-empty, so it sits between
        // distance and class text only when the class text is also shown.
        holder.setText(
            R.id.distanceText,
            FormatUtils.formatDistance(item.jl) + if (item.jynrjs.isNullOrEmpty()) "" else " | "
        )
        // Distance is hidden whenever jl is null or empty, whatever formatDistance returned for
        // it.
        holder.setGone(R.id.distanceText, item.jl.isNullOrEmpty())

        holder.setText(R.id.classText, item.jynrjs)
        holder.setGone(R.id.classText, item.jynrjs.isNullOrEmpty())
        // The marker shows only when jybs equals "1"; null, empty or any other value hides it.
        holder.setGone(R.id.iv_jy, !(!item.jybs.isNullOrEmpty() && item.jybs == "1"))
    }

}
