/*
 * Serializable pair of a nullable cxsj string and a non-null jlje string.
 */
package com.rensarix.street_common.bean

import java.io.Serializable

/**
 *激活成功  转正成功  提醒
 */
data class  AwardRedPacketInfo(
        val cxsj: String?,
        val jlje: String
) : Serializable {
    companion object {
        private const val serialVersionUID = -7L
    }

}
