/*
 * Serializable holder for a street entry and its MerchantBean list, with display helpers.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class StoreAroundBean(
    val cxsj: String?,
    val zys: String?,
    val lzjid: String?,
    val lzjmc: String?,
    val lzjjl: String?,
    val lzjdsl: String?,
    val dataList: MutableList<MerchantBean>?
): Serializable {
    companion object{
        private const val serialVersionUID = -5948082L
    }
    fun getNumText():String{
        // Null lzjdsl or lzjjl prints as 0.
        return "${lzjdsl ?: "0"}家人气旺店，距离${lzjjl ?: "0"}米"
    }

    fun showStreet(): Boolean {
        // Empty values count as absent, same as null.
        return lzjid.isNullOrEmpty().not() && dataList.isNullOrEmpty().not()
    }
}
