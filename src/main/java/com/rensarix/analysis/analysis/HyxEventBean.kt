/*
 * Serializable record of one analytics event: its time, name, optional user fields, payload and
 * call stack. Codes default to empty, and the token defaults to a new EventTokenGenerator value on
 * each construction.
 */
package com.rensarix.analysis.analysis

import java.io.Serializable

data class HyxEventBean(
    val eventTime: String,//事件发生时间
    val eventName: String,
    val eventMobile: String?,//手机号
    val eventUid: String?,
    val extraInfo: Any?,//携带业务数据
    val callStackInfo: String?,//调用栈信息
    val eventCode: String? = "",//埋点事件code
    val eventFatherCode: String? = "",//埋点父事件code
    val eventDpid: String? = "",
    val eventToken: String? = EventTokenGenerator.getToken()
): Serializable {
    companion object {
        const val NAME_PAGE_ACTIVITY = "page"
        const val NAME_CLICK = "click"
        const val NAME_NET = "net"
        const val NAME_CRASH = "crash"
        /**
         * A fixed UID keeps serialized instances compatible as long as the class's fields stay
         * compatible.
         */
        private const val serialVersionUID: Long = -166647665282
    }
}
