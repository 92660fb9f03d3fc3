/*
 * Binds a street row: a title chosen by row position, the jmc name and the fmtUrl image.
 */
package com.rensarix.street_home.ui.fragment

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.glide.ImageLoader
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.StreetBean

/**
 * 街道项绑定器
 * 负责绑定街道列表的数据到视图
 */
object StreetItemBinder : (BaseViewHolder, StreetBean) -> Unit {

    override operator fun invoke(holder: BaseViewHolder, item: StreetBean) {
        // 设置街道标题
        holder.setText(R.id.titleText, when (holder.adapterPosition) {
            0 -> "宝藏好街"
            1 -> "精选好街"
            else -> "必逛好街"
        })

        // 设置街道名称
        holder.setText(R.id.nameText, item.jmc)

        // 加载街道图片
        ImageLoader.load(item.fmtUrl, holder.getView<ImageView>(R.id.streetImage), R.drawable.bg_street_detail_top)
    }
}
