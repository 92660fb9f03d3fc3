/*
 * Room entity for main-stage images, keyed by tpid, with an expiry check and a natural sort order.
 * Sorting a list puts smaller numeric yxj first and, among equal yxj, larger initTime first.
 */
package com.rensarix.zhidao_core.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 主舞台图片（首页各位置的背景图），由知道号推送下发
 */
@Entity(tableName = "zhiDaoMainStageBean")
data class ZhiDaoMainStageBean(
    @PrimaryKey @ColumnInfo(name = "tpid") var tpid: String = "",
    @ColumnInfo(name = "tpUrl") var tpUrl: String? = null,
    @ColumnInfo(name = "xjrq") var xjrq: String? = null,
    @ColumnInfo(name = "yxj") var yxj: String? = null,
    @ColumnInfo(name = "bjtwz") var bjtwz: String? = null,
    @ColumnInfo(name = "uid") var uid: String? = null,
    @ColumnInfo(name = "initTime") var initTime: String? = null
) : Serializable, Comparable<ZhiDaoMainStageBean> {
    companion object {
        private const val serialVersionUID: Long = -7132L
    }

    //已失效：下架日期不晚于当前时间（与欢迎页同一规则）
    val isUnValid: Boolean
        get() {
            val endDate = try {
                val d = xjrq ?: ""
                // A 10-character yyyy/MM/dd value is read as 23:59:59 that day, so the image stays
                // valid for the whole day.
                when (d.length) {
                    19 -> SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).parse(d)
                    10 -> SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).parse("$d 23:59:59")
                    else -> Date()
                }
            } catch (e: Exception) {
                // Any other length, a null xjrq or a parse failure yields the current time, which
                // is never later than now, so the image counts as expired.
                Date()
            }
            return endDate.time <= System.currentTimeMillis()
        }

    //排序：优先级数值小的在前，同优先级时后下发的在前
    override fun compareTo(other: ZhiDaoMainStageBean): Int {
        // A missing or non-numeric yxj becomes Int.MAX_VALUE and sorts last; for example "1" comes
        // before "3", and "3" comes before null.
        val p = (yxj?.toIntOrNull() ?: Int.MAX_VALUE).compareTo(other.yxj?.toIntOrNull() ?: Int.MAX_VALUE)
        if (p != 0) return p
        // The operands are swapped to get descending order. A missing initTime counts as 0 and
        // sorts after any positive time.
        return (other.initTime?.toLongOrNull() ?: 0L).compareTo(initTime?.toLongOrNull() ?: 0L)
    }
}
