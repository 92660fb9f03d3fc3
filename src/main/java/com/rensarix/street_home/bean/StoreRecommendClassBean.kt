/*
 * Serializable category id and name, with fixed ids that mark the two special pages.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class StoreRecommendClassBean(
    val flid: String?,
    val flmc: String?
) : Serializable {

    companion object {
        private const val serialVersionUID: Long = -2433L
        val ID_ALL = ""
        val ID_RENQI = "Special_1"
        val ID_HUIGOU = "Special_2"
    }

    /**
     * True only for ID_RENQI or ID_HUIGOU; a null flid gives false.
     */
    val isSpecialPage get() = ID_RENQI == flid || ID_HUIGOU == flid

    val isRenQi get() = ID_RENQI == flid

    val isHuiGou get() = ID_HUIGOU == flid
}
