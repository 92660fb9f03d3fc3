/*
 * Serializable store record whose display flags come from yxms character positions and the kzsx
 * code.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class StoreFindBean(
    val dptx: String?,
    val dpid: String?,
    val dpmc: String?,
    val jl: String?,
    val yxms: String?,
    val jynr: String?,
    val kzsx: String?,
    val zsje: String?,
    val zgzk: String?
): Serializable {

    fun isShowDd(): Boolean {
        return try {
            if (!yxms.isNullOrEmpty() && yxms.length > 2) {
                // Indexes 1 and 2 must both be '1': "0110" gives true, "0100" false.
                val flag = yxms.substring(1,3)
                flag == "11"
            } else
                false
        }catch (e:Exception){

            false
        }

    }

    fun isShowQ(): Boolean {
        return try {
            if (!yxms.isNullOrEmpty() && yxms.length > 3) {
                // Only index 3 matters: "0001" gives true.
                val flag = yxms.substring(3,4)
                flag == "1"
            } else
                false
        }catch (e:Exception){
            false
        }
    }

    fun isDiscount(): Boolean {
        // Exact match on "8"; null gives false.
        return kzsx == "8"
    }
}
