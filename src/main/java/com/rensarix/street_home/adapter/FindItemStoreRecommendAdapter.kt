/*
 * Binds one found-store card with the same kzsx badge rules as the discount recommendation list,
 * plus gift and ticket tags, a bottom tag row and a divider whose visibility depends on what else
 * is shown. bindFindStoreRecommend sets every view on each call, so a recycled row doesn't keep a
 * previous store's badge or tags.
 */
package com.rensarix.street_home.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.utils.NumberUtils
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.StoreFindBean
import com.rensarix.street_home.pay.FormatUtils

/**
 * 优惠推荐列表适配器
 */
class FindItemStoreRecommendAdapter :
    BaseQuickAdapter<StoreFindBean, BaseViewHolder>(R.layout.item_find_store_recommend) {

    override fun convert(holder: BaseViewHolder, item: StoreFindBean) {
        bindFindStoreRecommend(holder, item)
    }

    protected fun bindFindStoreRecommend(holder: BaseViewHolder, item: StoreFindBean) {
        val sb = SpannableStringBuilder()
        // kzsx "8" shows a 折 badge built from zgzk, "2" shows a 赠 badge built from zsje, and any
        // other value hides both badge views.
        when {
            item.kzsx == "8" -> {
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
        // No separator is added after the distance here, and the text is hidden below when jl is
        // null or empty.
        holder.setText(
            R.id.distanceText,
            FormatUtils.formatDistance(item.jl)
        )
        holder.setGone(R.id.distanceText, item.jl.isNullOrEmpty())

        holder.setText(R.id.classText, item.jynr)
        holder.setGone(R.id.classText, item.jynr.isNullOrEmpty())
        // tv_gift follows isShowDd and tv_ticket follows isShowQ, each hidden when its check is
        // false.
        holder.setGone(R.id.tv_gift, !item.isShowDd())
        holder.setGone(R.id.tv_ticket, !item.isShowQ())
        // The bottom row is hidden only when both tags are hidden, so one tag is enough to keep it
        // visible.
        holder.setGone(R.id.ll_bottom, !item.isShowQ() && !item.isShowDd())
        // The divider shows when there is any tag or badge: kzsx "2" with no tags still shows it,
        // while kzsx "5" with neither tag hides it.
        holder.setGone(
            R.id.divider,
            !(item.isShowQ() || item.isShowDd() || item.kzsx == "8" || item.kzsx == "2")
        )
    }

}
