/*
 * Room entity for zhiDaoMessage, keyed by the string xxid, so MessageDao's REPLACE inserts
 * overwrite a row with the same xxid. MessageDao filters by uid, zdfzmc, hasRead and zdsx. Rows
 * whose zdsx is "Y" form the group query and all others the list query, which is ordered by xxsj
 * as text. The first eleven constructor parameters have no defaults and must be passed; the
 * remaining columns default to null or false.
 */
package com.rensarix.zhidao_core.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * 知道号消息
 */
@Entity(tableName = "zhiDaoMessage")
data class ZhiDaoMessageBean(
    @PrimaryKey @ColumnInfo(name = "xxid") var xxid: String,
    @ColumnInfo(name = "uid") var uid: String?,
    @ColumnInfo(name = "jsZdhId") var jsZdhId: String?,
    @ColumnInfo(name = "type") var type: String?,
    @ColumnInfo(name = "bt") var bt: String?,
    @ColumnInfo(name = "nr") var nr: String?,
    @ColumnInfo(name = "lj") var lj: String?,
    @ColumnInfo(name = "tplj") var tplj: String?,
    @ColumnInfo(name = "xxsj") var xxsj: String?,
    @ColumnInfo(name = "zdsx") var zdsx: String?,
    @ColumnInfo(name = "zdfzmc") var zdfzmc: String?,
    @ColumnInfo(name = "zdfztx") var zdfztx: String? = null,
    @ColumnInfo(name = "hasRead") var hasRead: Boolean = false,
    @ColumnInfo(name = "extra") var extra: String? = null,
    @ColumnInfo(name = "zsys") var zsys: String? = null,
    @ColumnInfo(name = "jhms") var jhms: String? = null,
    @ColumnInfo(name = "jhid") var jhid: String? = null,
    @ColumnInfo(name = "jhcs") var jhcs: String? = null,
    @ColumnInfo(name = "jhz") var jhz: String? = null,
    @ColumnInfo(name = "jhlj") var jhlj: String? = null,
    @ColumnInfo(name = "disable") var disable: Boolean = false,
    @ColumnInfo(name = "fjan") var fjan: String? = null,
    @ColumnInfo(name = "qbt") var qbt: String? = null,
    @ColumnInfo(name = "sxq") var sxq: String? = null,
    @ColumnInfo(name = "unsxq") var unsxq: String? = null,
    @ColumnInfo(name = "qje") var qje: String? = null,
    @ColumnInfo(name = "sytj") var sytj: String? = null,
    @ColumnInfo(name = "ffid") var ffid: String? = null,
    @ColumnInfo(name = "dpid") var dpid: String? = null
) : Serializable {
    // Room stores Boolean columns such as hasRead and disable as 0 or 1, which is what the DAO's
    // hasRead = 0 and SET hasRead = 1 rely on.
    companion object {
        private const val serialVersionUID: Long = -3301L
    }
}
