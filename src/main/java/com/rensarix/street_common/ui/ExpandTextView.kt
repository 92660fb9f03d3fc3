/*
 * A text view that caps itself at collapsedLines lines and lifts or restores that cap on each
 * click.
 */
package com.rensarix.street_common.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 可展开的文本：默认最多显示 3 行，点击在展开与收起之间切换
 */
class ExpandTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    private val collapsedLines = 3
    private var expanded = false

    init {
        maxLines = collapsedLines
        setOnClickListener {
            expanded = !expanded
            maxLines = if (expanded) Int.MAX_VALUE else collapsedLines
        }
    }

    /**
     * Replaces the text and forces the collapsed state, so new text never opens expanded because
     * of an earlier click.
     */
    fun setCurrentText(text: String) {
        expanded = false
        maxLines = collapsedLines
        setText(text)
    }
}
