/*
 * Binds a CouponPushBean into a PopTip's custom layout. The amount, unit, title and
 * usage-condition texts are chosen from bean.qlx. Tapping the check text opens
 * HomeStoreDetailActivity for the coupon's dpId.
 */
package com.rensarix.street_home.ui.fragment

import android.view.View
import android.widget.TextView
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.CouponPushBean
import com.rensarix.street_home.ui.activity.HomeStoreDetailActivity
import com.kongzue.dialogx.dialogs.PopTip
import com.kongzue.dialogx.interfaces.OnBindView

class CouponDialogBinder internal constructor(private val bean: CouponPushBean, private val fragment: StageFragment, layoutResId: Int) : OnBindView<PopTip>(layoutResId) {
    override fun onBind(dialog: PopTip?, v: View) {
        // 绑定控件
        val leftView = v.findViewById<TextView>(R.id.leftText)
        leftView.text = if (bean.qlx == "D") bean.ffje else "¥"
        leftView.textSize = if (bean.qlx == "D") 28f else 14f

        val rightView = v.findViewById<TextView>(R.id.rightText)
        rightView.text = if (bean.qlx == "D") "折" else bean.ffje
        // For qlx "D" the unit text is 14; otherwise the amount shrinks to 18 when ffje is longer
        // than four characters, so "12345" gives 18 while "50" or a null ffje gives 28.
        rightView.textSize = if (bean.qlx == "D") 14f else if (bean.ffje?.length ?: 0 > 4) 18f else 28f

        v.findViewById<TextView>(R.id.titleText).text = bean.qbt
        v.findViewById<TextView>(R.id.timeText).text = when (bean.qlx) {
            "D" -> "指定商品可用"
            "M" -> "无门槛使用"
            else -> "满${bean.yqzdje}元可用"
        }
        v.findViewById<TextView>(R.id.checkText).setOnClickListener { openStoreDetail(fragment, bean, it) }
    }

    private fun openStoreDetail(fragment: StageFragment, bean: CouponPushBean, it: View?) {
        // A null dpId is passed as an empty string, and the other two launch arguments are always
        // empty.
        HomeStoreDetailActivity.launch(fragment.requireContext(), bean.dpId?:"", "", "")
    }
}
