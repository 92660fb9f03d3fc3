/*
 * Binds a store row showing one image, the dpmc name and the syrflmc tag.
 */
package com.rensarix.street_home.ui.fragment

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.glide.ImageLoader
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.ShoppingStoreBean

/**
 * 商铺图标绑定器
 * 负责绑定商铺列表的数据到视图
 */
object StoreIconBinder : (BaseViewHolder, ShoppingStoreBean) -> Unit {

    override operator fun invoke(holder: BaseViewHolder, item: ShoppingStoreBean) {
        // 设置商铺图标
        ImageLoader.load(if (item.picList.isNullOrEmpty()) item.txUrl else item.picList?.get(0)?.zpUrl, holder.getView<ImageView>(R.id.storeIcon), R.drawable.default_shopping_store)

        // 设置商铺名称
        holder.setText(R.id.nameText, item.dpmc)

        // 设置商铺标签
        holder.setText(R.id.tipText, item.syrflmc)
    }
}
