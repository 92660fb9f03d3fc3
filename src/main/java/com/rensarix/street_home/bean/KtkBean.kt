/*
 * Serializable data class of eight nullable strings; generated equals, hashCode and copy cover
 * every field.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class KtkBean(
    val ktklx: String?,
    val qme: String?,
    val ljjzje: String?,
    val ljjjrje: String?,
    val tjnrdm: String?,
    val tjtz: String?,
    val sxsj: String?,
    val cjsj: String?,
) : Serializable {
    companion object {
        private val serialVersionUID: Long = -9659695
    }
}
