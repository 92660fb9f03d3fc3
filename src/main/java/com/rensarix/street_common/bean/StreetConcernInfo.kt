/*
 * Holds one followed shop's data for serialization, with Room annotations making id the key
 * column; getCouponCount parses yhqsl into a number.
 */
package com.rensarix.street_common.bean

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey
import com.rensarix.street_common.room.UserSession
import java.io.Serializable

/**
 *@description 我关注的店铺信息
 */
data class StreetConcernInfo(
    val mdid: String?,
    val mdmc: String?,
    val mdxcy: String?,
    val mdtxurl: String?,
    val sccksj: String?,
    val jl: String?,
    @ColumnInfo(name = "yhqsl")
    var yhqsl: String?,
    val datalist: MutableList<StreetBannerInfo>?,
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "userId")
    var id: String = UserSession.instance.uid // 用户Id
) : Serializable {
    companion object {
        /**
         * Changing this value breaks deserializing instances written with the old one.
         */
        private const val serialVersionUID = -396425717L
    }

    /**
     * 店铺中的优惠券数量
     */
    fun getCouponCount(): Int {
        try {
            // Null gives 0, "12" gives 12, and "abc" throws, is caught and ends at 0.
            return yhqsl?.toInt() ?: 0
        } catch (e: NumberFormatException) {
        }
        return 0
    }
}
