/*
 * Shows one past expense credit: the ¥-prefixed amount from xfjje and a stamp chosen by zt.
 */
package com.rensarix.street_home.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.utils.NumberUtils
import com.rensarix.street_common.bean.CouponInfo
import com.rensarix.street_home.R

class HomeExpenseAdapter :
    BaseQuickAdapter<CouponInfo, BaseViewHolder>(R.layout.item_home_expense_history) {

    override fun convert(holder: BaseViewHolder, item: CouponInfo) {
        bindExpense(holder, item)
    }

    /**
     * info is nullable; the stamp is the used image only when zt equals "1", and any other value,
     * a null zt or a null item gives the disable image.
     */
    protected fun bindExpense(holder: BaseViewHolder, info: CouponInfo?) {
        holder.setText(
            R.id.tv_expense,
            "¥" + NumberUtils.trimTrailingZeros(info?.xfjje)
        )
        holder.setImageResource(
            R.id.disableStamp,
            if (TextUtils.equals(info?.zt,"1")) R.drawable.home_icon_coupon_used else R.drawable.home_icon_coupon_disable
        )
    }

}
