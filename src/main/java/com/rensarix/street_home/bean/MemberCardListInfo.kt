/*
 * Read-only record of one member-card entry's top-up, order and spending amounts and times, all
 * kept as nullable strings.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

/**
 * 会员卡列表信息
 */
class MemberCardListInfo : Serializable {
    /**
     * 充值金额
     */

    var czje: String? = null
        /**
         * Private setter: code outside this class can only read this value.
         */
        private set
    /**
     * 充值时间
     */

    var czsj: String? = null
        private set
    /**
     * 订单金额
     */

    var ddje: String? = null
        private set
    /**
     * 订单时间
     */

    var ddsj: String? = null
        private set
    /**
     * 消费金额
     */
    var xfje: String? = null
        private set

    companion object {

        private const val serialVersionUID = -83L
    }
}
