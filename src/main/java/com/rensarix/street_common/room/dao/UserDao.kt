/*
 * Room access to the user table: insert replaces a row on a key conflict, update rewrites a row by
 * its key, deleteAll empties the table, and findUser returns at most one row or null.
 */
package com.rensarix.street_common.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.quaravel.lib_bean.bean.user.LoginUserInfo

/**
 * 登录用户表 user
 */
@Dao
interface UserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(user: LoginUserInfo?)

    @Update
    fun update(user: LoginUserInfo?)

    @Query("DELETE FROM user")
    fun deleteAll()

    @Query("SELECT * FROM user LIMIT 1")
    fun findUser(): LoginUserInfo?
}
