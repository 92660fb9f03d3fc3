/*
 * Wraps PushManager2 in a singleton. init registers a ZhiDaoCallback with three true flags and
 * then sets the user from UserSession.uid. The callback turns push events into EventBus posts: a
 * placeholder event for message changes, code 515 for stage changes and code 408 carrying the
 * dialog bean. status, getWelcome, reset and getMainStage pass straight through to PushManager2.
 */
package com.rensarix.octopus_zhidao

import android.content.Context
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_common.room.UserSession
import com.rensarix.zhidao_core.PushManager2
import com.rensarix.zhidao_core.bean.ZhiDaoMainStageBean
import com.rensarix.zhidao_core.bean.ZhiDaoNotificationDialogBean
import com.rensarix.zhidao_core.bean.ZhiDaoWelcomeBean
import com.quaravel.libs.common.events.EventMessage
import com.quaravel.libs.common.utils.RouterUtils
import com.quaravel.push.PushDataProvider
import org.greenrobot.eventbus.EventBus

object ZhiDaoManager {
    /**
     * instance and getInstance both return the object itself, so Java callers can reach it the
     * same way.
     */
    @JvmField
    val instance: ZhiDaoManager = this

    @JvmStatic
    fun getInstance(): ZhiDaoManager = this

    fun init(context: Context) {
        PushManager2.init(
            context,
            ZhiDaoCallback(context),
            true,
            true,
            true
        )
        // The user is set with the current session uid and an empty second argument.
        PushManager2.setUser(UserSession.uid, "")
    }

    /**
     * One object serves as both the push listener and the data provider given to PushManager2.
     */
    class ZhiDaoCallback(private val context: Context) : PushManager2.PushListener, PushDataProvider {
        override fun getExtras(): Map<String, String> {
            return BaseReq().toMap()
        }

        /**
         * The link lj is handed to the router as a jump, and the result is always 0.
         */
        override fun getResourceId(context: Context, lj: String): Int {
            RouterUtils.handleJumpLink(context, lj)
            return 0
        }

        override fun onMessagesChanged() {
            // Subscribers to ZhidaoPlaceholder are what react to message changes.
            EventBus.getDefault().post(ZhidaoPlaceholder())
        }

        override fun onStagesChanged() {
            // Stage changes are signalled as event code 515 with an empty payload.
            EventBus.getDefault().post(EventMessage(515, ""))
        }

        override fun showDialog(bean: ZhiDaoNotificationDialogBean) {
            EventBus.getDefault().post(
                com.quaravel.libs.common.events.EventMessage(
                    408,
                    bean
                )
            )
        }

        /**
         * Notices are received and ignored.
         */
        override fun showNotice(
            jgid: String,
            xxid: String,
            type: String,
            code: String,
            lx: String
        ) {
        }
    }

    /**
     * Read from PushManager2 on every access, not cached.
     */
    val status: Int
        get() = PushManager2.getStatus()

    fun getWelcome(): ZhiDaoWelcomeBean? {
        return PushManager2.getWelcome()
    }

    fun reset() {
        PushManager2.reset()
    }

    fun getMainStage(type: String): ZhiDaoMainStageBean? {
        return PushManager2.getMainStage(type)
    }
}
