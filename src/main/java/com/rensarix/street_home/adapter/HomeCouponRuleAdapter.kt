/*
 * Shows each coupon rule string in tv_rule with its newline characters removed; the list given to
 * the constructor goes straight to the base adapter and may be null.
 */
package com.rensarix.street_home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rensarix.street_home.R

/**
 * 优惠券使用规则适配器
 */
class HomeCouponRuleAdapter(list: MutableList<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_home_coupon_rule, list) {

    override fun convert(holder: BaseViewHolder, item: String) {
        bindCouponRule(holder, item)
    }

    protected fun bindCouponRule(holder: BaseViewHolder, item: String) {
        // Only "\n" is removed, so a rule split across lines joins into one run of text.
        val rule = item.replace("\n", "")
        holder.setText(R.id.tv_rule, rule)
    }
}
