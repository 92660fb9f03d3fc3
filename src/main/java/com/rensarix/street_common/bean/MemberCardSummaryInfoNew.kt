/*
 * Holds three read-only nullable string fields of card summary data and serializes them under a
 * fixed serialVersionUID.
 */
package com.rensarix.street_common.bean

import java.io.Serializable

/**
 * 会员卡总数
 */
class MemberCardSummaryInfoNew : Serializable{

    val qsl: String? = null
    val xfjje: String? = null	// 累计充值消费总金额
    val hyksl: String? = null


    companion object {
        private const val serialVersionUID: Long = -30709
    }
}
