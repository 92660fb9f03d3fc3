/*
 * Vertical list view: RecyclerView's constructor can set a layout manager from the XML
 * layoutManager attribute, and only when it did not does init fall back to a LinearLayoutManager.
 */
package com.rensarix.commonui.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 知道号消息列表（纵向列表，未设置 LayoutManager 时使用 LinearLayoutManager）
 */
class SwipeRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    init {
        if (layoutManager == null) layoutManager = LinearLayoutManager(context)
    }
}
