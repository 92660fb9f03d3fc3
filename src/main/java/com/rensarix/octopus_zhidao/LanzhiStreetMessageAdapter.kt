/*
 * Binds the rows of a multi-type message list, picking the views to fill by the item's view type.
 * Every row gets a relative time from fbsj. Type 2 also gets a title and an expandable body. Every
 * type except 5 gets a nested image grid, types 2 and 4 get a sender line, and type 5 gets a tip
 * text. Tapping a grid cell calls previewMedia, which gathers the item's non-empty file paths and
 * opens the full-screen image viewer at the matching index.
 */
package com.rensarix.octopus_zhidao

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.lib_bean.bean.lanzhi.LanzhiStreetMediaInfo
import com.quaravel.lib_bean.bean.lanzhi.LanzhiStreetMessageInfo
import com.quaravel.libs.common.helper.NumberParser
import com.quaravel.libs.common.utils.CollectionUtils
import com.quaravel.libs.common.utils.DateUtils
import com.rensarix.street_common.ui.ExpandTextView
import com.rensarix.street_common.ui.ViewBigImageActivity

class LanzhiStreetMessageAdapter :
    BaseMultiItemQuickAdapter<LanzhiStreetMessageInfo, BaseViewHolder>() {

    override fun convert(holder: BaseViewHolder, data: LanzhiStreetMessageInfo) {
        bindMessageItem(holder, data)
    }

    protected fun bindMessageItem(holder: BaseViewHolder, item: LanzhiStreetMessageInfo) {
        val messageTimeText = holder.getView<TextView>(R.id.messageTimeText)
        messageTimeText.text = DateUtils.formatRelativeTime(NumberParser.parseLong(item.fbsj));

        // Only type 2 has a title and body here; other types skip this block.
        when (holder.itemViewType) {
            2 -> {
                val messageTitle = holder.getView<TextView>(R.id.messageTitle)
                val messageContent = holder.getView<ExpandTextView>(R.id.expandText)
                // Both branches set visibility because recycled holders would otherwise keep the
                // previous item's shown or hidden state.
                if (!TextUtils.isEmpty(item.bt)) {
                    messageTitle.text = item.bt
                    messageTitle.visibility = View.VISIBLE
                } else {
                    messageTitle.visibility = View.GONE
                }
                if (!TextUtils.isEmpty(item.nr)) {
                    // The elvis is needed because nr is a property that cannot be smart-cast after
                    // the isEmpty check, even though it is non-empty here.
                    messageContent.setCurrentText(item.nr ?: "")
                    messageContent.visibility = View.VISIBLE
                } else {
                    messageContent.visibility = View.GONE
                }
            }

        }

        // Type 5 is skipped, so its layout is never asked for mediaRecyclerView.
        if (holder.itemViewType != 5) {
            val mediaRecyclerView = holder.getView<RecyclerView>(R.id.mediaRecyclerView)
            if (CollectionUtils.size(item.wjxxList) > 0) {
                // The grid is shown only when the first file has mediaType 4. Other first types
                // hide it.
                if (item.wjxxList?.get(0)?.mediaType == LanzhiStreetMediaInfo.IMAGE_TYPE) {
                    mediaRecyclerView.visibility = View.VISIBLE
                    //展示图片
                    val mediaAdapter = LanzhiStreetMessageMediaAdapter(context, item.wjxxList)
                    // Columns are min(count, 3): one image gives 1 column, two give 2, and five
                    // give 3 columns over 2 rows.
                    mediaRecyclerView.layoutManager = GridLayoutManager(
                        context,
                        Math.min(CollectionUtils.size(item.wjxxList), 3)
                    )
                    mediaRecyclerView.adapter = mediaAdapter
                    // The position the listener receives is within the grid, not within the outer
                    // list.
                    mediaAdapter.setOnItemChildClickListener { adapter, view, position ->
                        //预览图片
                        previewMedia(item, this@LanzhiStreetMessageAdapter, adapter, view, position)
                    }
                } else {
                    mediaRecyclerView.visibility = View.GONE
                }
            } else {
                mediaRecyclerView.visibility = View.GONE
            }
        }

        when (holder.itemViewType) {
            2, 4 -> {
                val messageFromText = holder.getView<TextView>(R.id.messageFromText)
                if (!TextUtils.isEmpty(item.xm)) {
                    messageFromText.text = item.xm
                } else {
                    // An empty xm falls back to this fixed sender label.
                    messageFromText.text = "街道助手"
                }
            }

            5 -> {
                val messageTip = holder.getView<TextView>(R.id.messageTip)
                messageTip.text = item.notifyMsg
            }
        }

    }

    /**
     * Builds the viewer list from wjxxList, dropping entries with a null or empty filePath, and
     * counts the kept entries before the clicked position. For paths [a, "", c] and a tap at
     * position 2, imgList is [a, c] and startIndex is 1.
     */
    private fun previewMedia(
        item: LanzhiStreetMessageInfo,
        adapter: LanzhiStreetMessageAdapter,
        baseAdapter: BaseQuickAdapter<*, *>,
        view: View, position: Int
    ) {
        this.let {
            val imgList = ArrayList<String>()
            var startIndex = 0
            item.let {
                for ((i, fileUrl) in it.wjxxList.withIndex()) {
                    val filePath = fileUrl.filePath
                    if (!filePath.isNullOrEmpty()) {
                        if (i < position) startIndex++
                        imgList.add(filePath)
                    }
                }
            }
            // The clicked grid position, counted among kept entries, becomes the starting index in
            // the viewer.
            ViewBigImageActivity.start(adapter.context, startIndex, imgList)
        }
    }

}
