/*
 * Serializable event of time, name, payload and stack, plus name constants; resume and pause share
 * "page", so the name alone can't tell them apart.
 */
package com.rensarix.analytics

import java.io.Serializable

data class HyxEventBean(
    val eventTime: String,
    val eventName: String,
    val extraInfo: Any?,
    val callStackInfo: String?,
) : Serializable {

    companion object {
        private const val serialVersionUID: Long = -166647665282L

        const val NAME_RESUME_ACTIVITY = "page"
        const val NAME_PAUSE_ACTIVITY = "page"
        const val NAME_NET = "net"
        const val NAME_CRASH = "crash"
        const val NAME_ANALYSE = "analyse"
    }
}
