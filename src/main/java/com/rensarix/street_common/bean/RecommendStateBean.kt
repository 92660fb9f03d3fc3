/*
 * Holds recommendation state strings; isOpened treats only an exact "Y" in kg as on, so null,
 * lowercase or any other value reads as off.
 */
package com.rensarix.street_common.bean

import java.io.Serializable

/**
 *  推荐状态信息
 */
data class RecommendStateBean(
    var tjfw: String?, // 推荐范围
    val tjjg: String?, // 推荐结果
    var kg: String? // 开关
) : Serializable{

    fun isOpened(): Boolean {
        return "Y" == kg
    }

    companion object{
        private const val serialVersionUID: Long = -1006
    }
}
