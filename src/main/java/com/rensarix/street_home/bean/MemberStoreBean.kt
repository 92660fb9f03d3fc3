/*
 * Serializable value for one member store and its coupons; couponlist is a var, so the list can be
 * replaced after creation.
 */
package com.rensarix.street_home.bean

import com.rensarix.street_common.bean.CouponInfo
import java.io.Serializable

data class MemberStoreBean(
    val dpid: String?,
    val dpmc:String?,
    val dptx:String?,
    val zjgdsj:String?,
    var couponlist:List<CouponInfo>?) : Serializable {

    companion object {
        private const val serialVersionUID = -13L
    }
}
