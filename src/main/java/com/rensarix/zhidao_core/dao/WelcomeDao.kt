/*
 * Reads and writes two Room tables, zhiDaoWelcome and zhiDaoMainStageBean. Welcome rows are looked
 * up and deleted by tpid. Stage rows are listed by uid and deleted by tpid. Each call runs in its
 * own transaction.
 */
package com.rensarix.zhidao_core.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.rensarix.zhidao_core.bean.ZhiDaoMainStageBean
import com.rensarix.zhidao_core.bean.ZhiDaoWelcomeBean

/**
 * 欢迎图与主舞台图
 */
@Dao
interface WelcomeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWelcome(welcome: ZhiDaoWelcomeBean)

    @Query("SELECT * FROM zhiDaoWelcome")
    fun listWelcomes(): List<ZhiDaoWelcomeBean>

    /**
     * LIMIT 1 returns only the first match, or null when no row has this tpid.
     */
    @Query("SELECT * FROM zhiDaoWelcome WHERE tpid = :tpid LIMIT 1")
    fun findWelcome(tpid: String): ZhiDaoWelcomeBean?

    @Query("DELETE FROM zhiDaoWelcome WHERE tpid = :tpid")
    fun deleteWelcome(tpid: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMainStage(stage: ZhiDaoMainStageBean)

    /**
     * Matches the stored row by tpid; if no stage has that tpid, nothing changes and no error is
     * raised.
     */
    @Update
    fun updateMainStage(stage: ZhiDaoMainStageBean)

    @Query("DELETE FROM zhiDaoMainStageBean WHERE tpid = :tpid")
    fun deleteMainStage(tpid: String)

    /**
     * Returns an empty list when no stage has this uid.
     */
    @Query("SELECT * FROM zhiDaoMainStageBean WHERE uid = :uid")
    fun findMainStages(uid: String): List<ZhiDaoMainStageBean>
}
