/*
 * Room DAO for the storePoster table, read, replaced, updated and deleted by its id column.
 */
package com.rensarix.street_common.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.rensarix.street_common.bean.StorePosterInfo

/**
 * 店铺海报表 storePoster
 */
@Dao
interface StorePosterDao {

    /**
     * Replaces any row with the same id, so it can either add or overwrite.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(info: StorePosterInfo?)

    /**
     * Without a conflict strategy Room uses ABORT, and a poster with no matching id changes
     * nothing.
     */
    @Update
    fun update(info: StorePosterInfo?)

    @Query("SELECT * FROM storePoster WHERE id = :id")
    fun findById(id: String): StorePosterInfo?

    @Query("DELETE FROM storePoster WHERE id = :id")
    fun deleteById(id: String)
}
