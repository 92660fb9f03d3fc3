/*
 * Serializable value for one store and its coupons; only yffbs is mutable, so the read flag can
 * change in place.
 */
package com.rensarix.street_home.bean

import com.rensarix.street_common.bean.CouponInfo
import java.io.Serializable

data class LookStoreBean(
    val dpid: String?,
    val sjid: String?,
    val ztid: String?,
    val qydm: String?,
    val xcid: String?,
    val txUrl: String?,
    val dpmc: String?,
    var yffbs: String?,//是否已浏览：1-已读
    val tpUrls: String?,
    val yhqList: List<CouponInfo>?
) : Serializable {

    /**
     * Only the exact string "1" counts as read; null or any other value does not.
     */
    fun hasLooked() = yffbs == "1"

    companion object {
        private const val serialVersionUID = -6072502L
    }
}
