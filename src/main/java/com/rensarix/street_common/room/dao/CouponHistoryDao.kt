/*
 * Room DAO for the couponHistory table, keyed by the id column; callers pass the uid as that id.
 */
package com.rensarix.street_common.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rensarix.street_common.bean.CouponHistoryInfo

/**
 * 核销记录表 couponHistory，每个 uid 一行
 */
@Dao
interface CouponHistoryDao {

    /**
     * A row with the same id is replaced whole, so insert also serves as an update.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(history: CouponHistoryInfo?)

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM couponHistory WHERE id = :uid")
    fun findById(uid: String): CouponHistoryInfo?

    @Query("DELETE FROM couponHistory WHERE id = :uid")
    fun deleteById(uid: String)
}
