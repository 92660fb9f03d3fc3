/*
 * Binds one coupon row in a disabled look: a stamp, either a grayscale product image for qlx "C"
 * or an amount block, the coupon title, a usage threshold line and a validity range. The amount
 * style depends on isDiscount, and the threshold line checks isDiscount before isLimit.
 */
package com.rensarix.street_home.adapter

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.NumberUtils
import com.rensarix.street_common.bean.CouponInfo
import com.rensarix.street_home.R

/**
 * 优惠券列表适配器
 */
class HomeCouponAdapter : BaseQuickAdapter<CouponInfo, BaseViewHolder>(R.layout.item_home_coupon_detail) {

    override fun convert(holder: BaseViewHolder, item: CouponInfo) {
        bindCoupon(holder, item)
    }

    protected fun bindCoupon(holder: BaseViewHolder, item: CouponInfo) {
        // Every row gets a stamp: the used image when isUsed() is true, the disable image
        // otherwise.
        holder.setImageResource(
            R.id.disableStamp,
            if (item.isUsed()) R.drawable.home_icon_coupon_used else R.drawable.home_icon_coupon_disable
        )

        if (item.qlx == "C") {
            // 兑换券，隐藏金额，显示商品图片
            holder.setGone(R.id.iconImg, false)
            holder.setGone(R.id.amountLayout, true)
            if (!item.sptp.isNullOrEmpty()) {
                //设置服务器给的商品图片（灰色显示）
                val saturation = ColorMatrix()
                // Saturation 0 renders the loaded product image in grayscale.
                saturation.setSaturation(0f)
                holder.getView<ImageView>(R.id.iconImg).colorFilter = ColorMatrixColorFilter(saturation)
                ImageLoader.loadImage(
                    item.sptp,
                    holder.getView(R.id.iconImg),
                    R.drawable.ic_home_coupon_disable_error
                )
            } else {
                // Without sptp a fixed placeholder image is shown and nothing is loaded.
                holder.setImageResource(R.id.iconImg, R.drawable.ic_home_coupon_disable_no)
            }
        } else {
            // 优惠券、减免券
            if (item.isDiscount()) {
                // 折扣券
                holder.setGone(R.id.iconImg, true)
                holder.setGone(R.id.amountLayout, false)
                // Discount coupons put the large number on the left and a small 折 on the right;
                // fixed-amount coupons swap the sizes and put ¥ on the left.
                holder.getView<TextView>(R.id.couponLeft).textSize = 28f
                holder.getView<TextView>(R.id.couponRight).textSize = 14f
                holder.setText(R.id.couponRight, "折")
                holder.setText(R.id.couponLeft, NumberUtils.trimTrailingZeros(item.qme))
            } else {
                // 减免券
                holder.setGone(R.id.iconImg, true)
                holder.setGone(R.id.amountLayout, false)
                holder.getView<TextView>(R.id.couponLeft).textSize = 14f
                val qme = NumberUtils.trimTrailingZeros(item.qme)
                // The size comes from the trimmed amount's length: a 5-character amount such as
                // "10000" gets 18f, a 3-character "100" keeps 28f, and a null result counts as
                // length 0.
                holder.getView<TextView>(R.id.couponRight).textSize = if (qme?.length ?: 0 > 4) 18f else 28f
                holder.setText(R.id.couponLeft, "¥")
                holder.setText(R.id.couponRight, qme)
            }
        }
        holder.setText(R.id.couponName, item.qbt)
        // isDiscount is checked first, so a discount coupon shows 指定商品可用 even if isLimit would
        // also be true; only the remaining coupons can show the threshold built from yqzdje.
        if (item.isDiscount()) {
            // 折扣券
            holder.setGone(R.id.couponLimit, false)
            holder.setText(R.id.couponLimit, "指定商品可用")
        } else if (item.isLimit()) {
            // 有使用门槛
            holder.setGone(R.id.couponLimit, false)
            holder.setText(R.id.couponLimit, "满${NumberUtils.trimTrailingZeros(item.yqzdje)}元可用")
        } else {
            // 无使用门槛
            holder.setGone(R.id.couponLimit, true)
        }
        // sxq and usxq are both parsed as yyyy/MM/dd HH:mm:ss, rewritten in DateUtils.DATE_FORMAT
        // and joined by a hyphen into a start-end range.
        holder.setText(
            R.id.couponTime,
            DateUtils.reformatDate(
                item.sxq, "yyyy/MM/dd HH:mm:ss", DateUtils.DATE_FORMAT
            )
                    + "-" + DateUtils.reformatDate(
                item.usxq, "yyyy/MM/dd HH:mm:ss", DateUtils.DATE_FORMAT
            )
        )

    }

}
