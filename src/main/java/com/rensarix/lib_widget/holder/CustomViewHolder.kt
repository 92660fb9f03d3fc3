/*
 * Adds chainable helpers that swap the start or end compound drawable of a TextView in the holder,
 * reading back and keeping the other three.
 */
package com.rensarix.lib_widget.holder

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * BRVAH 的 ViewHolder，加上给 TextView 设置左/右图标（0 表示去掉），其他方向的图标保持不变
 */
class CustomViewHolder(view: View) : BaseViewHolder(view) {

    fun setDrawableStart(@IdRes viewId: Int, @DrawableRes drawableRes: Int): CustomViewHolder {
        val textView = getView<TextView>(viewId)
        // compoundDrawablesRelative is ordered start, top, end, bottom, so indices 1 and 3 keep
        // the top and bottom icons.
        val d = textView.compoundDrawablesRelative
        // The WithIntrinsicBounds setter sizes each drawable to its own intrinsic width and
        // height.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(load(textView, drawableRes), d[1], d[2], d[3])
        return this
    }

    fun setDrawableEnd(@IdRes viewId: Int, @DrawableRes drawableRes: Int): CustomViewHolder {
        val textView = getView<TextView>(viewId)
        val d = textView.compoundDrawablesRelative
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], load(textView, drawableRes), d[3])
        return this
    }

    /**
     * Resource id 0 gives null, which clears that side.
     */
    private fun load(textView: TextView, @DrawableRes res: Int): Drawable? =
        if (res == 0) null else ContextCompat.getDrawable(textView.context, res)
}
