/*
 * Room access for saving notification dialog records.
 */
package com.rensarix.zhidao_core.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.rensarix.zhidao_core.bean.ZhiDaoNotificationDialogBean

@Dao
interface NotificationDao {
    /**
     * An existing row with a conflicting key is replaced by this one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(notification: ZhiDaoNotificationDialogBean)
}
