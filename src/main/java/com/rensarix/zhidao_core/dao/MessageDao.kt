/*
 * Room DAO over zhiDaoMessage. Every query method is scoped to one uid, inserts replace rows
 * sharing an xxid, and update matches on the xxid primary key.
 */
package com.rensarix.zhidao_core.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.rensarix.zhidao_core.bean.ZhiDaoMessageBean

@Dao
interface MessageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(message: ZhiDaoMessageBean)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(messages: List<ZhiDaoMessageBean>)

    @Query("SELECT * FROM zhiDaoMessage WHERE uid = :uid")
    fun findByUid(uid: String): List<ZhiDaoMessageBean>

    @Query("SELECT * FROM zhiDaoMessage WHERE uid = :uid AND zdfzmc = :zdfzmc")
    fun findByTitle(uid: String, zdfzmc: String): List<ZhiDaoMessageBean>

    @Query("SELECT COUNT(*) FROM zhiDaoMessage WHERE uid = :uid")
    fun count(uid: String): Int

    @Query("SELECT COUNT(*) FROM zhiDaoMessage WHERE uid = :uid AND hasRead = 0")
    fun unreadCount(uid: String): Int

    /**
     * In SQL, NULL != 'Y' is not true, so the IS NULL test is what keeps messages without zdsx in
     * the list. Ordering is newest-first only as far as xxsj sorts as text.
     */
    @Query("SELECT * FROM zhiDaoMessage WHERE uid = :uid AND (zdsx IS NULL OR zdsx != 'Y') ORDER BY xxsj DESC")
    fun findListMessages(uid: String): List<ZhiDaoMessageBean>

    /**
     * Returns exactly the rows the list query leaves out, in no set order.
     */
    @Query("SELECT * FROM zhiDaoMessage WHERE uid = :uid AND zdsx = 'Y'")
    fun findGroupMessages(uid: String): List<ZhiDaoMessageBean>

    @Update
    fun update(message: ZhiDaoMessageBean)

    @Query("DELETE FROM zhiDaoMessage WHERE uid = :uid AND zdfzmc = :zdfzmc")
    fun deleteByTitle(uid: String, zdfzmc: String)

    @Query("SELECT xxid FROM zhiDaoMessage WHERE uid = :uid AND hasRead = 0")
    fun findUnreadIds(uid: String): List<String>

    /**
     * Afterwards unreadCount returns 0 and findUnreadIds returns an empty list for that uid.
     */
    @Query("UPDATE zhiDaoMessage SET hasRead = 1 WHERE uid = :uid")
    fun markAllRead(uid: String)
}
