/*
 * Room DAO for toFreeMessage rows. insertFreeMessage overwrites any row with the same xxid, and
 * deleteFreeMessage removes by xxid, doing nothing when no row matches.
 */
package com.rensarix.zhidao_core.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rensarix.zhidao_core.bean.ToFreeMessageZhiDaoBean

@Dao
interface HaoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFreeMessage(message: ToFreeMessageZhiDaoBean)

    @Query("DELETE FROM toFreeMessage WHERE xxid = :xxid")
    fun deleteFreeMessage(xxid: Int)
}
