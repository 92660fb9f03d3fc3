/*
 * Shows the media list of a feedback form in a multi-type list, where each LanzhiStreetMediaInfo
 * gets its layout from its view type: type 1 uses the add-button layout and type 4 the image
 * layout. Only type 4 rows are bound, by loading the item's filePath into the content view, with
 * the same gray rounded drawable passed for both fallback arguments.
 */
package com.rensarix.lanzhi_mine.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.lib_bean.bean.lanzhi.LanzhiStreetMediaInfo
import com.quaravel.libs.common.glide.ImageLoader
import com.rensarix.street_common.R

/**
 * 意见反馈 图片Adapter
 */
class FeedBackMediaAdapter(list: MutableList<LanzhiStreetMediaInfo>?) :
    BaseMultiItemQuickAdapter<LanzhiStreetMediaInfo, BaseViewHolder>(list) {

    init {
        // 1：添加按钮，4：图片
        addItemType(1, R.layout.item_feedback_add)
        addItemType(4, R.layout.item_feedback_image)
        // Taps on the image and on the delete icon arrive as child clicks, so the host handles
        // them through the adapter's child-click listener.
        addChildClickViewIds(R.id.riv_content, R.id.iv_delete)
    }

    override fun convert(helper: BaseViewHolder, item: LanzhiStreetMediaInfo) {
        convertMedia(helper, item)
    }

    /**
     * 转换媒体资源
     */
    protected fun convertMedia(helper: BaseViewHolder, item: LanzhiStreetMediaInfo) {
        // Type 1 needs no binding because its layout is static, and any other type is ignored.
        when (helper.itemViewType) {
            1 -> {
            }
            4 -> ImageLoader.load(
                item.filePath, helper.getView<ImageView>(R.id.riv_content),
                R.drawable.common_shape_gray_round4, R.drawable.common_shape_gray_round4
            )
            else -> Unit
        }
    }

}
