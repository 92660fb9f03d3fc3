/*
 * Exposes the ZhiDaoHaoDataBase DAOs through null-safe calls for messages, main stages, welcome
 * images, notification dialogs and free messages. Message calls are scoped by SessionConfig.uid,
 * read when each call is made, so they follow whichever user is current at that moment. Main-stage
 * lookups take an explicit uid. Welcome, notification and free-message calls take no uid at all.
 */
package com.rensarix.zhidao_core.support

import com.rensarix.zhidao_core.bean.ToFreeMessage
import com.rensarix.zhidao_core.bean.ZhiDaoMainStageBean
import com.rensarix.zhidao_core.bean.ZhiDaoMessageBean
import com.rensarix.zhidao_core.bean.ZhiDaoNotificationDialogBean
import com.rensarix.zhidao_core.bean.ZhiDaoWelcomeBean
import com.rensarix.zhidao_core.room.ZhiDaoHaoDataBase
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 知道号数据库的读写入口；数据库未初始化时读返回 null，写不做任何事
 */
object ZhiDaoStore {
    /**
     * A getter, not a stored value: the database is fetched on every access, so calls made before
     * it exists start working once it does.
     */
    private val db get() = ZhiDaoHaoDataBase.getDataBase()

    // 消息（按当前 uid）
    fun saveMessage(message: ZhiDaoMessageBean) {
        db?.getMessageDao()?.insert(message)
    }

    fun saveMessages(messages: List<ZhiDaoMessageBean>) {
        db?.getMessageDao()?.insertAll(messages)
    }

    fun listMessages(): List<ZhiDaoMessageBean>? = db?.getMessageDao()?.findByUid(SessionConfig.uid)

    /**
     * Falls back to 0 when there is no database.
     */
    fun messageCount(): Int = db?.getMessageDao()?.count(SessionConfig.uid) ?: 0

    fun unreadCount(): Int = db?.getMessageDao()?.unreadCount(SessionConfig.uid) ?: 0

    /** 消息列表：还未归入分组的消息（zdsx 不是 "Y"），新的在前 */
    fun queryMessages(): List<ZhiDaoMessageBean>? = db?.getMessageDao()?.findListMessages(SessionConfig.uid)

    /** 已归入分组的消息（zdsx 为 "Y"） */
    fun queryGroupMessages(): List<ZhiDaoMessageBean>? = db?.getMessageDao()?.findGroupMessages(SessionConfig.uid)

    fun updateMessage(message: ZhiDaoMessageBean) {
        db?.getMessageDao()?.update(message)
    }

    fun deleteGroup(zdfzmc: String) {
        db?.getMessageDao()?.deleteByTitle(SessionConfig.uid, zdfzmc)
    }

    /**
     * 全部标为已读，返回其中最大的未读消息 id；没有未读消息时返回 ""
     */
    fun markAllRead(): String {
        // Reads the unread ids before marking, because the same query would find none afterwards.
        val dao = db?.getMessageDao() ?: return ""
        val ids = dao.findUnreadIds(SessionConfig.uid)
        if (ids.isEmpty()) return ""
        dao.markAllRead(SessionConfig.uid)
        // Picks the largest id by numeric value, ranks non-numeric ids below every number and
        // breaks ties by string order; for example ["9", "10"] gives "10", where plain string
        // order would give "9".
        return ids.maxWithOrNull(compareBy<String>({ it.toLongOrNull() ?: Long.MIN_VALUE }, { it })) ?: ""
    }

    fun findMessagesByTitle(zdfzmc: String): List<ZhiDaoMessageBean>? =
        db?.getMessageDao()?.findByTitle(SessionConfig.uid, zdfzmc)

    /**
     * 消息时间 "yyyy/MM/dd HH:mm:ss"（或 "yyyy-MM-dd HH:mm:ss"）转毫秒，无法解析时为 0
     */
    fun parseTime(xxsj: String?): Long {
        if (xxsj.isNullOrEmpty()) return 0L
        return try {
            // Dashes become slashes, so both forms parse with one pattern; the result is read in
            // the default time zone, and a parse exception or a null result both give 0.
            SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).parse(xxsj.replace('-', '/'))?.time ?: 0L
        } catch (e: Exception) {
            0L
        }
    }

    // 主舞台
    fun findMainStages(uid: String): List<ZhiDaoMainStageBean>? = db?.getWelcomeDao()?.findMainStages(uid)

    fun saveMainStage(bean: ZhiDaoMainStageBean) {
        db?.getWelcomeDao()?.insertMainStage(bean)
    }

    fun updateMainStage(bean: ZhiDaoMainStageBean) {
        db?.getWelcomeDao()?.updateMainStage(bean)
    }

    fun deleteMainStage(tpid: String) {
        db?.getWelcomeDao()?.deleteMainStage(tpid)
    }

    // 欢迎图
    fun listWelcomes(): List<ZhiDaoWelcomeBean>? = db?.getWelcomeDao()?.listWelcomes()

    fun findWelcome(tpid: String): ZhiDaoWelcomeBean? = db?.getWelcomeDao()?.findWelcome(tpid)

    fun saveWelcome(welcome: ZhiDaoWelcomeBean) {
        db?.getWelcomeDao()?.insertWelcome(welcome)
    }

    fun deleteWelcome(tpid: String) {
        db?.getWelcomeDao()?.deleteWelcome(tpid)
    }

    // 弹窗
    fun saveNotification(bean: ZhiDaoNotificationDialogBean) {
        db?.getNotificationDao()?.insert(bean)
    }

    // 发给其他知道号的推送
    fun saveFreeMessage(message: ToFreeMessage) {
        db?.getHaoDao()?.insertFreeMessage(message)
    }

    /**
     * 推送已由当前知道号接收：之前暂存的同 id 推送不再需要
     */
    fun markReceived(worker: Int) {
        // Passes worker as the key to deleteFreeMessage.
        db?.getHaoDao()?.deleteFreeMessage(worker)
    }
}
