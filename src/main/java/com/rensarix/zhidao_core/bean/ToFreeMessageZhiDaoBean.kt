/*
 * Room entity for toFreeMessage, keyed by an Int xxid. HaoDao's insert replaces any row with the
 * same xxid, and its delete removes a row by xxid. All four constructor parameters are required.
 */
package com.rensarix.zhidao_core.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * 发给其他知道号的推送，原样暂存（tzlbs："0" 前台收到，"1" 后台收到）
 */
@Entity(tableName = "toFreeMessage")
data class ToFreeMessageZhiDaoBean(
    @PrimaryKey @ColumnInfo(name = "xxid") var xxid: Int,
    @ColumnInfo(name = "jsZdhId") var jsZdhId: String,
    @ColumnInfo(name = "xxnr") var xxnr: String,
    @ColumnInfo(name = "tzlbs") var tzlbs: String
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -2208L
    }
}

/** PushManager2 里的叫法，同一条记录 */
typealias ToFreeMessage = ToFreeMessageZhiDaoBean
