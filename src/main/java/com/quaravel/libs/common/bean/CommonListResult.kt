/*
 * Serializable list payload nested as the result of a list response, carrying two nullable item
 * lists plus a string and an Int.
 */
package com.quaravel.libs.common.bean

import java.io.Serializable

data class CommonListResult<T>(val cxsj: String?,
                               val zys: Int,
                               val dataList: List<T>?,
                               val datalist: List<T>?) : Serializable {

    companion object {
        private const val serialVersionUID = -4718261L
    }
}
