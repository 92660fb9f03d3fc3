/*
 * Pairs a nullable code string with a nullable expire string in a Serializable data class.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class CouponCodeInfo(
    val code: String?,
    val expire: String?
): Serializable{
    companion object {
        private const val serialVersionUID = -14595754460244690L
    }
}
