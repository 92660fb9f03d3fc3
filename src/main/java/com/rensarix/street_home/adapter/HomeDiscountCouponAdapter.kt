/*
 * Binds one home-screen coupon card in one of three looks: expense credit when isExpense is true,
 * a discount coupon, or a fixed-amount coupon, each with its own background and amount layout. The
 * last row in the list also hides its trailing space.
 */
package com.rensarix.street_home.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.utils.NumberUtils
import com.rensarix.street_common.bean.CouponInfo
import com.rensarix.street_home.R
import java.text.DecimalFormat

/**
 * 优惠券列表适配器
 */
class HomeDiscountCouponAdapter : BaseQuickAdapter<CouponInfo, BaseViewHolder>(R.layout.item_home_discount_coupon) {

    override fun convert(holder: BaseViewHolder, item: CouponInfo) {
        bindDiscountCoupon(holder, item)
    }

    protected fun bindDiscountCoupon(holder: BaseViewHolder, item: CouponInfo) {
        // Comparing with data.size - 1 hides the space only for the final item, so no gap trails
        // the list.
        if (holder.layoutPosition == data.size - 1) {
            holder.setGone(R.id.space, true)
        } else {
            holder.setGone(R.id.space, false)
        }
        if (item.isExpense) {
            // 立减金
            holder.setBackgroundResource(R.id.couponMain, R.drawable.bg_discount_xfj)
            holder.getView<TextView>(R.id.couponLeft).textSize = 14f
            holder.getView<TextView>(R.id.couponRight).textSize = 28f
            holder.setText(R.id.couponLeft, "¥")
            holder.setText(R.id.couponRight, NumberUtils.trimTrailingZeros(item.xfjje))
            holder.setGone(R.id.couponLimit, false)
            holder.setText(R.id.couponLimit, "立减金")
        } else {
            // A disabled coupon that is not an expense credit returns here, leaving the row's
            // views as they were.
            if (item.isDisable) {
                return
            }
            if (item.isDiscount()) {
                holder.setBackgroundResource(R.id.couponMain, R.drawable.bg_discount_coupon2)
                holder.getView<TextView>(R.id.couponLeft).textSize = 28f
                holder.getView<TextView>(R.id.couponRight).textSize = 14f
                holder.setText(R.id.couponRight, "折")
                // "#.#" keeps at most one decimal and drops a zero fraction, so 8.86 shows as 8.9
                // and 8.0 as 8.
                val an = DecimalFormat("#.#")
                //保留一位小数 0.89 >> 0.9
                holder.setText(R.id.couponLeft, an.format(NumberUtils.parseDoubleSafe(item.qme)))
            } else {
                holder.setBackgroundResource(R.id.couponMain, R.drawable.bg_discount_coupon1)
                holder.getView<TextView>(R.id.couponLeft).textSize = 14f
                val qme = item.qme
                // The size uses the untrimmed qme: "50" (length 2) gets 28f, "1000" (length 4)
                // gets 18f, and null counts as length 0.
                holder.getView<TextView>(R.id.couponRight).textSize = if (qme?.length ?: 0 > 3) 18f else 28f
                holder.setText(R.id.couponLeft, "¥")
                holder.setText(R.id.couponRight, NumberUtils.trimTrailingZeros(item.qme))
            }
            // Expense credits always show the 立减金 label above; other coupons show the threshold
            // only when isLimit() is true.
            if (item.isLimit()) {
                holder.setGone(R.id.couponLimit, false)
                holder.setText(R.id.couponLimit, "满${NumberUtils.trimTrailingZeros(item.yqzdje)}元可用")
            } else {
                holder.setGone(R.id.couponLimit, true)
            }
        }
    }

}
