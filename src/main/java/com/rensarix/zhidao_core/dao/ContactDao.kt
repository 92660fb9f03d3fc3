/*
 * Room DAO with no methods; ContactDao_Impl only keeps the database reference.
 */
package com.rensarix.zhidao_core.dao

import androidx.room.Dao

@Dao
interface ContactDao
