/*
 * Binds one member-card entry in the horizontal list built by MemberStoreAdapter. Each entry shows
 * the formatted kyye balance and the kmc name, and its trailing spacer is hidden only on the last
 * entry.
 */
package com.rensarix.street_home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.utils.NumberUtils
import com.rensarix.street_common.bean.MemberCardInfo
import com.rensarix.street_home.R

class StoreDetailsMemberCardAdapter :BaseQuickAdapter<MemberCardInfo, BaseViewHolder>(R.layout.item_store_details_member_card) {
    override fun convert(holder: BaseViewHolder, item: MemberCardInfo) {
        bindItem(holder, item)
    }

    protected fun bindItem(holder: BaseViewHolder, item: MemberCardInfo) {
        // the last card has no trailing spacer
        if ((holder.layoutPosition == data.size - 0x1)) {
            holder.setGone(R.id.space, true)
        } else {
            holder.setGone(R.id.space, false)
        }
        holder.setText(R.id.tv_balance, "" + NumberUtils.formatAmount(item.kyye))
        holder.setText(R.id.tv_discount, item.kmc)
    }
}
