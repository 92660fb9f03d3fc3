/*
 * Binds store recommendation rows: each item gets a promotion badge chosen by its kzsx code, a
 * store image loaded with Glide, and name, distance, category and a jybs-driven marker. Text and
 * view visibility are set again on every bind because RecyclerView reuses holders.
 */
package com.rensarix.street.wallet.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rensarix.street.wallet.R
import com.rensarix.street.wallet.bean.StoreRecommendBean
import com.rensarix.street.wallet.util.DecimalTrimmer
import com.rensarix.street.wallet.util.DistanceUtil

class DiscountRecommendAdapter : BaseQuickAdapter<StoreRecommendBean, BaseViewHolder>
    (R.layout.item_wallet_member_discount_recommend, null) {

    override fun convert(holder: BaseViewHolder, item: StoreRecommendBean) {
        bindDiscount(holder, item)
    }

    protected fun bindDiscount(holder: BaseViewHolder, item: StoreRecommendBean) {
        val spannable = SpannableStringBuilder()
        // Stays false, so both promotion branches re-show the badge views that a recycled holder
        // may have hidden in the fallback branch.
        var gone = false
        // kzsx "8" shows the zgzk discount text, "2" shows the trimmed zsje gift amount, and any
        // other value, including null, hides both badge views.
        if (item.kzsx == "8") {
            spannable.append("最高立享").append(item.zgzk).append("折")
            holder.setTextColor(R.id.amountText, Color.parseColor("#fffe7200"))
            holder.setTextColor(R.id.tv_type, Color.parseColor("#fffe7200"))
            holder.setText(R.id.tv_type, "折")
            holder.setBackgroundColor(R.id.amountText, Color.parseColor("#FFF4EB"))
            holder.setBackgroundColor(R.id.tv_type, Color.parseColor("#FEE4CE"))
            holder.setText(R.id.amountText, spannable)
            holder.setGone(R.id.amountText, gone)
            holder.setGone(R.id.tv_type, gone)
        } else if (item.kzsx == "2") {
            spannable.append("充值最高送").append(DecimalTrimmer.instance.trimTrailingZeros(item.zsje)).append("元")
            holder.setTextColor(R.id.amountText, Color.parseColor("#ff4092f0"))
            holder.setTextColor(R.id.tv_type, Color.parseColor("#ff4092f0"))
            holder.setText(R.id.tv_type, "赠")
            holder.setBackgroundColor(R.id.amountText, Color.parseColor("#F0F6FD"))
            holder.setBackgroundColor(R.id.tv_type, Color.parseColor("#DAEAFB"))
            holder.setText(R.id.amountText, spannable)
            holder.setGone(R.id.amountText, gone)
            holder.setGone(R.id.tv_type, gone)
        } else {
            holder.setGone(R.id.amountText, true)
            holder.setGone(R.id.tv_type, true)
        }
        // The placeholder drawable fills topBackground until the dptx image finishes loading.
        Glide.with(context).load(item.dptx).placeholder(R.drawable.icon_wallet_default_store).into(holder.getView<ImageView>(R.id.topBackground))
        holder.setText(R.id.nameText, item.dpmc)
        holder.setText(R.id.distanceText, DistanceUtil.instance.formatDistance(item.jl))
        // Distance and category text are still set when empty, but their views are then hidden.
        holder.setGone(R.id.distanceText, item.jl.isNullOrEmpty())
        holder.setText(R.id.classText, item.flmc)
        holder.setGone(R.id.classText, item.flmc.isNullOrEmpty())
        // The marker is visible only when jybs equals "1"; null, empty or any other value hides
        // it.
        holder.setGone(R.id.iv_jy, !(!(item.jybs.isNullOrEmpty()) && item.jybs == "1"))
    }
}
