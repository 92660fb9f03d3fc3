package com.rensarix.commonui.view

import android.content.Context
import android.util.AttributeSet

/**
 * 圆角图片，同 lib_widget 的 RoundAngleImageView
 */
class RoundAngleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.rensarix.lib_widget.view.RoundAngleImageView(context, attrs)
