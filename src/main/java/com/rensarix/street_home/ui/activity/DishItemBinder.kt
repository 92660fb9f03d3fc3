/*
 * Binds one dish row in a list. The first three adapter positions get a visible rank badge and
 * every other row hides it. The row's image and name are then loaded from the dish.
 */
package com.rensarix.street_home.ui.activity

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.glide.ImageLoader
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.StoreDishBean

/**
 * 菜品展示项绑定器
 *
 * 将 [StoreDishBean] 绑定到 [BaseViewHolder]，设置菜品图标和名称。
 */
object DishItemBinder : (BaseViewHolder, StoreDishBean) -> Unit {

    /** 执行绑定逻辑 */
    override fun invoke(helper: BaseViewHolder, item: StoreDishBean) {
        bindDishItem(helper, item)
    }

    /** 内部实现：根据位置设置角标，加载图片和名称 */
    private fun bindDishItem(helper: BaseViewHolder, item: StoreDishBean) {
        // 设置角标
        when (helper.adapterPosition) {
            0 -> {
                helper.setGone(R.id.labelText, false)
                helper.setText(R.id.labelText, "TOP1")
            }

            1 -> {
                helper.setGone(R.id.labelText, false)
                helper.setText(R.id.labelText, "TOP2")
            }

            2 -> {
                helper.setGone(R.id.labelText, false)
                helper.setText(R.id.labelText, "TOP3")
            }

            else -> {
                // Rows are recycled, so the badge has to be hidden here explicitly. Otherwise a
                // reused top row would keep its TOP label.
                helper.setGone(R.id.labelText, true)
            }
        }
        // 加载菜品图片
        ImageLoader.load(item.tpUrl, helper.getView<ImageView>(R.id.iconView), 0)
        // 设置菜品名称
        helper.setText(R.id.nameText, item.cpmch)
    }
}
