/*
 * Immutable Serializable record of the id, wd and jd strings; as a data class it compares and
 * copies by those three values.
 */
package com.rensarix.street_common.bean

import java.io.Serializable

/**
 *  推荐页面传值
 */
data class RecommendPushBean(
    val id: String,
    val wd: String,
    val jd: String
) : Serializable {
    companion object{
        private const val serialVersionUID: Long = -1401206707
    }
}
