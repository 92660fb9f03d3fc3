/*
 * Carries two flags that choose how a response error is shown. Both start false.
 */
package com.quaravel.libs.common.bean

import java.io.Serializable

/**
 * 响应中的错误信息块：决定错误的提示方式
 */
class ErrorBean : Serializable {
    /** 静默错误，不提示 */
    var isMute: Boolean = false

    /** 以弹窗代替 toast 提示 */
    var dialog: Boolean = false

    fun showDialog(): Boolean = dialog
}
