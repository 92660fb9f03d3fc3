/*
 * Serializable pair of yhnc and dpmc, both nullable and fixed at construction.
 */
package com.rensarix.street_common.bean

import java.io.Serializable

/**
 * 会员卡信息浮层
 */
class MemberDialogInfo(val yhnc: String?,
                       val dpmc: String?) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -17
    }
}
