/*
 * Room DAO for the userInit table. findLoginInit returns the first row of an unfiltered SELECT, or
 * null when the table is empty, so the table serves as a single-record store that deleteAll
 * clears.
 */
package com.rensarix.street_common.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.quaravel.lib_bean.bean.user.LoginInitInfo

/**
 * 登录初始化信息表 userInit
 */
@Dao
interface LoginInitDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(data: LoginInitInfo?)

    /**
     * On conflict, the whole row is replaced.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(data: LoginInitInfo?)

    /**
     * Removes the row whose primary key matches the given entity.
     */
    @Delete
    fun delete(data: LoginInitInfo?)

    @Query("DELETE FROM userInit")
    fun deleteAll()

    @Query("SELECT * FROM userInit")
    fun findLoginInit(): LoginInitInfo?
}
