/*
 * Room entity for dialog notifications, keyed by the string id, which defaults to empty. jssj is
 * the only numeric column, a Long defaulting to 0; every other column is a nullable string,
 * including yxj. Serializable lets an instance travel in an Intent or Bundle.
 */
package com.rensarix.zhidao_core.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * 知道号推送的弹窗通知
 */
@Entity(tableName = "zhiDaoNotificationDialog")
data class ZhiDaoNotificationDialogBean(
    @PrimaryKey @ColumnInfo(name = "id") var id: String = "",
    @ColumnInfo(name = "jsZdhId") var jsZdhId: String? = null,
    @ColumnInfo(name = "jssj") var jssj: Long = 0L,
    @ColumnInfo(name = "yxj") var yxj: String? = null,
    @ColumnInfo(name = "tcmbId") var tcmbId: String? = null,
    @ColumnInfo(name = "bt") var bt: String? = null,
    @ColumnInfo(name = "nr") var nr: String? = null,
    @ColumnInfo(name = "jhms") var jhms: String? = null,
    @ColumnInfo(name = "lj") var lj: String? = null,
    @ColumnInfo(name = "fjan") var fjan: String? = null,
    @ColumnInfo(name = "mblj") var mblj: String? = null,
    @ColumnInfo(name = "zswz") var zswz: String? = null,
    @ColumnInfo(name = "jgid") var jgid: String? = null,
    @ColumnInfo(name = "xxid") var xxid: String? = null,
    @ColumnInfo(name = "bjt") var bjt: String? = null
) : Serializable {
    /**
     * Changing this value stops instances serialized under the old value from being read back.
     */
    companion object {
        private const val serialVersionUID: Long = -4417L
    }
}
