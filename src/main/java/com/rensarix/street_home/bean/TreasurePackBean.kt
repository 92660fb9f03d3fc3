/*
 * Ten nullable string fields; only tpUrl is var, so it alone can change after construction,
 * altering equals and hashCode.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class TreasurePackBean(
    val dpid: String?,
    val hbmid: String?,
    val hbmmch: String?,
    val dz: String?,
    val jd: String?,
    val wd: String?,
    val rd: String?,
    val hbmlx: String?,
    var tpUrl: String?,
    val mtzid: String?
): Serializable {
    companion object {
        private const val serialVersionUID = -115L
    }
}
