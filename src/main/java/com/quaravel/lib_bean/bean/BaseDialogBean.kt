package com.quaravel.lib_bean.bean

import android.app.Dialog

/**
 * 弹窗队列中的一项：priorityType 小的先显示，相同时先加入的先显示
 */
data class BaseDialogBean(
    @JvmField val id: String,
    @JvmField val priorityType: Int,
    @JvmField val bindPage: String,
    @JvmField val time: Long,
    @JvmField val dialog: Dialog
)
