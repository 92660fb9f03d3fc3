/*
 * Binds a store row with its icon view, name and up to three photos, filling the photo slots from
 * picList in list order.
 */
package com.rensarix.street_home.ui.fragment

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.glide.ImageLoader
import com.rensarix.street_common.ui.StoreIconView
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.ShoppingStoreBean

/**
 * 商铺项绑定器
 * 负责绑定商铺列表的数据到视图
 */
object StoreItemBinder : (BaseViewHolder, ShoppingStoreBean) -> Unit {

    override operator fun invoke(holder: BaseViewHolder, item: ShoppingStoreBean) {
        // 设置商铺图标
        holder.getView<StoreIconView>(R.id.storeIcon).setUrl(item.txUrl, item.dpmc)

        // 设置商铺名称
        holder.setText(R.id.storeName, item.dpmc)

        // 设置商铺图片
        if (item.picList.isNullOrEmpty()) {
            holder.setImageDrawable(R.id.storeImage1, null)
            holder.setImageDrawable(R.id.storeImage2, null)
            holder.setImageDrawable(R.id.storeImage3, null)
        } else if (item.picList?.size == 1) {
            ImageLoader.load(item.picList?.get(0)?.zpUrl, holder.getView<ImageView>(R.id.storeImage1), 0)
            holder.setImageDrawable(R.id.storeImage2, null)
            holder.setImageDrawable(R.id.storeImage3, null)
        } else if (item.picList?.size == 2) {
            ImageLoader.load(item.picList?.get(0)?.zpUrl, holder.getView<ImageView>(R.id.storeImage1), 0)
            ImageLoader.load(item.picList?.get(1)?.zpUrl, holder.getView<ImageView>(R.id.storeImage2), 0)
            holder.setImageDrawable(R.id.storeImage3, null)
        } else {
            // Three or more photos fill all slots, and any photo after the third is not shown;
            // five photos show entries 0, 1 and 2.
            ImageLoader.load(item.picList?.get(0)?.zpUrl, holder.getView<ImageView>(R.id.storeImage1), 0)
            ImageLoader.load(item.picList?.get(1)?.zpUrl, holder.getView<ImageView>(R.id.storeImage2), 0)
            ImageLoader.load(item.picList?.get(2)?.zpUrl, holder.getView<ImageView>(R.id.storeImage3), 0)
        }
    }
}
