/*
 * Room entity for the zhiDaoHao table, keyed by zdhId, which defaults to an empty string. The
 * other three columns are nullable strings. Being Serializable lets instances be passed in extras.
 */
package com.rensarix.zhidao_core.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * 知道号账号
 */
@Entity(tableName = "zhiDaoHao")
data class ZhiDaoHaoBean(
    @PrimaryKey @ColumnInfo(name = "zdhId") var zdhId: String = "",
    @ColumnInfo(name = "jsZdhId") var jsZdhId: String? = null,
    @ColumnInfo(name = "jgid") var jgid: String? = null,
    @ColumnInfo(name = "xxid") var xxid: String? = null
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -1187L
    }
}
