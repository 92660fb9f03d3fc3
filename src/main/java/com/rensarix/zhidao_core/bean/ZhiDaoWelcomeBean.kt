/*
 * Room row for the zhiDaoWelcome table that can also be passed around as Serializable. It can
 * check whether its xjrq end date has passed. The id key is not generated, so callers supply it or
 * get 0. isUnValid reads only xjrq and the clock.
 */
package com.rensarix.zhidao_core.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Entity(tableName = "zhiDaoWelcome")
data class ZhiDaoWelcomeBean(
    @PrimaryKey(autoGenerate = false) @ColumnInfo(name = "id") val id:Int = 0,
    @ColumnInfo(name = "tpid") val tpid:String,
    @ColumnInfo(name = "uid") var uid:String,
    @ColumnInfo(name = "jgid") var jgid:String?,
    @ColumnInfo(name = "xxid") var xxid:String?,
    @ColumnInfo(name = "tpUrl") var tpUrl:String?,
    @ColumnInfo(name = "yxj") var yxj:String?,
    @ColumnInfo(name = "fbrq") val fbrq:String?,
    @ColumnInfo(name = "xjrq") var xjrq:String?,
    @ColumnInfo(name = "localPath") var localPath:String?,
    @ColumnInfo(name = "zssc") var zssc:String?,
    @ColumnInfo(name = "tzlj") var tzlj:String?
) : Serializable {
    companion object{
        private const val serialVersionUID: Long = -9369L
    }

    //已失效：下架日期不晚于当前时间（日期缺失或无法解析时视为已失效）
    fun isUnValid(): Boolean {
        val endDate = try {
            when(xjrq?:""){
                "" -> Date()
                else -> {
                    val d = xjrq?:""
                    // A 19-character value is parsed as date plus time. A 10-character value is
                    // taken as a date and given 23:59:59, so the entry stays valid through that
                    // whole day.
                    when (d.length) {
                        19 -> SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).parse(d)
                        10 -> SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).parse("$d 23:59:59")
                        else -> Date()
                    }
                }
            }
        } catch (e:Exception){
            Date()
        }
        // Equality counts as expired, which is why every Date() fallback above makes this return
        // true.
        return endDate.time <= System.currentTimeMillis()
    }
}
