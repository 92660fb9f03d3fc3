/*
 * Serializable store picture whose title, description and change time default to empty strings.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class StoreImageBean(
    val tpurl:String?,
    val tpbt:String? = "",//标题
    val tpms:String? = "",//描述
    val bgsj:String? = "",//变更时间
):Serializable{
    companion object {
        private const val serialVersionUID = -12532L
    }
}
