/*
 * Sets left and right item offsets for a RecyclerView: 15 dp before the first item, 10 dp before
 * each later item, and 15 dp after the last item.
 */
package com.rensarix.street_home.ui.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rensarix.lib_widget.utils.DensityUtils

class StreetItemDecoration(private val fragment: ShoppingFragment) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // For a view without an adapter position, this returns NO_POSITION (-1), so that view gets
        // the 10 dp left offset.
        val position = parent.getChildAdapterPosition(view)

        // 设置左边距
        if (position == 0) {
            outRect.left = DensityUtils.dp2px(fragment.context, 15f)  // 第一个添加左边距
        } else {
            outRect.left = DensityUtils.dp2px(fragment.context, 10f)
        }

        // 设置右边距（最后一个item添加右边距）
        val adapter = parent.adapter
        // A single item is both first and last, so it gets 15 dp on both sides.
        if (adapter != null && position + 1 == adapter.itemCount) {
            outRect.right = DensityUtils.dp2px(fragment.context, 15f)  // 最后一个添加右边距
        }
    }
}
