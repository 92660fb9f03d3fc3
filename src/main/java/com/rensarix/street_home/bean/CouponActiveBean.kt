/*
 * Immutable data class holding seven nullable strings.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class CouponActiveBean(
    val zt: String?,
    val hxsmZpurl: String?,
    val hxTzlj: String?,
    val sysmZpurl: String?,
    val sysmTzlj: String?,
    val appId: String?,
    val xcxUserName: String?
):Serializable{
    companion object {
        /**
         * Fixed, so deserialization checks this constant instead of a hash computed from the class
         * shape.
         */
        private const val serialVersionUID = -23L
    }
}
