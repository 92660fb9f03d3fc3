/*
 * Binds one store class chip and styles it as selected when its flid equals selectedClassId,
 * otherwise as unselected.
 */
package com.rensarix.street_home.adapter

import android.graphics.Color
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.StoreRecommendClassBean

/**
 * 优惠推荐 商家分类
 */
class FindStoreRecommendClassAdapter :
    BaseQuickAdapter<StoreRecommendClassBean, BaseViewHolder>(R.layout.item_member_find_store_class) {
    /**
     * Plain field with no custom setter: changing it restyles nothing until rows are bound again,
     * for example after a notify call on this adapter.
     */
    var selectedClassId: String = ""

    override fun convert(holder: BaseViewHolder, item: StoreRecommendClassBean) {
        bindStoreClass(holder, item)
    }

    protected fun bindStoreClass(holder: BaseViewHolder, item: StoreRecommendClassBean) {

        holder.setText(R.id.nameText, item.flmc)
        // Both branches set the text color and background, so a recycled chip never keeps the
        // selected look of another class.
        if (item.flid == selectedClassId) {
            holder.setTextColor(R.id.nameText, Color.parseColor("#ff1882fb"))
            holder.getView<LinearLayout>(R.id.ll_parent)
                .setBackgroundResource(R.drawable.bg_store_class_selected)
        } else {
            holder.setTextColor(R.id.nameText, Color.parseColor("#ff46505f"))
            holder.getView<LinearLayout>(R.id.ll_parent)
                .setBackgroundResource(R.drawable.bg_store_class_unselect)
        }
    }

}
