/*
 * Serializable data class of six nullable strings; the last one drives discount checks.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class LookCouponBean(
    val qbt: String?,
    val qje: String?,
    val sxq: String?,
    val unsxq: String?,
    val yqzdje: String?,
    val qlx: String?//D为折扣劵
) : Serializable {
    /**
     * Case-sensitive exact match; null yields false.
     */
    fun isDiscount():Boolean{
        return (qlx=="D")
    }
    companion object {
        private val serialVersionUID: Long = -111111
    }
}
