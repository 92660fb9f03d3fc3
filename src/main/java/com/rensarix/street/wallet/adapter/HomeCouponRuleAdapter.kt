/*
 * Shows a list of coupon rule strings, one per row, in tv_rule.
 */
package com.rensarix.street.wallet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rensarix.street.wallet.R

class HomeCouponRuleAdapter(list: MutableList<String>?) : BaseQuickAdapter<String, BaseViewHolder>
    (R.layout.item_wallet_coupon_rule, list) {

    override fun convert(holder: BaseViewHolder, item: String) {
        bindRule(holder, item)
    }

    protected fun bindRule(holder: BaseViewHolder, item: String) {
        // Line breaks are removed, so a rule split over two lines is joined without a space.
        val rule = item.replace("\n", "")
        holder.setText(R.id.tv_rule, rule)
    }
}
