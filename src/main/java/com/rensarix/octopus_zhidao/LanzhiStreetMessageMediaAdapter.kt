/*
 * Backs the image grid inside one message row. Every cell is a square whose side is a third of the
 * screen width less 60dp. Paths containing "http" load directly, and other paths load with a gray
 * placeholder. Registering layoutParent as a click view lets the parent adapter's child-click
 * listener receive taps on cells.
 */
package com.rensarix.octopus_zhidao

import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.lib_bean.bean.lanzhi.LanzhiStreetMediaInfo
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.utils.ScreenUtils

class LanzhiStreetMessageMediaAdapter(mContext: Context, data: MutableList<LanzhiStreetMediaInfo>?) :
    BaseQuickAdapter<LanzhiStreetMediaInfo, BaseViewHolder>(
        R.layout.item_send_zhidao_message_image2,
        data
    ) {

    /**
     * One LayoutParams instance is shared by every cell this adapter binds.
     */
    private val itemLayoutParams: RelativeLayout.LayoutParams

    init {
        // For example, a 1080px screen at density 3 gives (1080 − 180) / 3 = 300px per side.
        val itemWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(mContext, 60f)) / 3
        itemLayoutParams = RelativeLayout.LayoutParams(itemWidth, itemWidth)
        // Without this registration, setOnItemChildClickListener in the message adapter would get
        // no taps from layoutParent.
        addChildClickViewIds(R.id.layoutParent)
    }

    override fun convert(holder: BaseViewHolder, data: LanzhiStreetMediaInfo) {
        bindMedia(holder, data)
    }

    protected fun bindMedia(holder: BaseViewHolder, item: LanzhiStreetMediaInfo) {
        val ivMedia = holder.getView<ImageView>(R.id.iv_media)
        ivMedia.layoutParams = itemLayoutParams

        // The check matches "http" anywhere in the path, not only as a prefix.
        if (item.filePath.contains("http")) {
            ImageLoader.loadImage(item.filePath, ivMedia)
        } else {
            ImageLoader.loadImageWithPlaceholder(
                item.filePath,
                ivMedia,
                R.drawable.common_shape_gray_round4,
                R.drawable.common_shape_gray_round4
            )
        }
    }
}
