/*
 * Binds each member-card list row in one of two layouts chosen by the constructor's mode. Mode 0
 * shows the ddsj time and two amounts, formatted from xfje and ddje. Mode 1 hides the tv_amount
 * view and shows the czsj time and the formatted czje amount.
 */
package com.rensarix.street_home.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.NumberUtils
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.MemberCardListInfo

/**
 * 会员卡信息
 */
class MemberCardListAdapter constructor(private val mode: Int) :
    BaseQuickAdapter<MemberCardListInfo, BaseViewHolder>(R.layout.item_member_card_list) {
    override fun convert(holder: BaseViewHolder, item: MemberCardListInfo) {
        bindCardInfo(holder, item)
    }

    protected fun bindCardInfo(holder: BaseViewHolder, item: MemberCardListInfo) {
        val time: TextView = holder.getView(R.id.tv_time)
        val amount: TextView = holder.getView(R.id.tv_money)
        val discount: TextView = holder.getView(R.id.tv_amount)
        // Any mode other than 0 or 1 changes no view, so a recycled row keeps whatever an earlier
        // bind set.
        when (mode) {
            0x0 -> {
                discount.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(item.ddsj)) {
                    time.visibility = View.VISIBLE
                    // The year check and the reformat both read the string as "yyyy/MM/dd
                    // HH:mm:ss". A time from an earlier year is shown exactly as received.
                    if (DateUtils.isThisYear(item.ddsj, "yyyy/MM/dd HH:mm:ss")) {
                        time.text = DateUtils.reformatDate(
                            item.ddsj,
                            "yyyy/MM/dd HH:mm:ss", ""
                        )
                    } else {
                        time.text = item.ddsj
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the time view's space, so the amounts stay
                    // in place when there is no time.
                    time.visibility = View.INVISIBLE
                }

                // Prefixing "" turns the formatAmount result into the String that the TextView
                // receives.
                amount.text = "" + NumberUtils.formatAmount(item.xfje)

                discount.text = "" + NumberUtils.formatAmount(item.ddje)
            }
            0x1 -> {
                // Mode 1 has no third amount, so tv_amount is removed from the layout instead of
                // left blank.
                discount.visibility = View.GONE
                if (!TextUtils.isEmpty(item.czsj)) {
                    time.visibility = View.VISIBLE
                    if (DateUtils.isThisYear(item.czsj, "yyyy/MM/dd HH:mm:ss")) {
                        time.text = DateUtils.reformatDate(
                            item.czsj,
                            "yyyy/MM/dd HH:mm:ss", ""
                        )
                    } else {
                        time.text = item.czsj
                    }

                } else {
                    time.visibility = View.INVISIBLE
                }
                amount.text = "" + NumberUtils.formatAmount(item.czje)
            }
        }
    }
}
