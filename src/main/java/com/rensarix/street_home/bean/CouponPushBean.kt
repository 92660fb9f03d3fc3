/*
 * Ten nullable string properties in an immutable Serializable data class; the generated equals,
 * hashCode and copy cover all ten.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class CouponPushBean(
    val dpId: String?,
    val qbt: String?,
    val dpmc: String?,
    val dpjd: String?,
    val dpwd: String?,
    val qlx: String?,
    val ffje: String?,
    val qsxq: String?, //券适用星期
    val qunsxq: String?, //券不适用星期
    val yqzdje: String?
):Serializable{
    companion object {
        private const val serialVersionUID = -28301L
    }
}
