package com.quaravel.push.jpush

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.quaravel.push.PushHelper
import com.rensarix.street.testing.Backend
import com.rensarix.street.welcome.activity.WelcomeActivity
import com.rensarix.street_home.ui.activity.HomeStoreDetailActivity
import com.rensarix.street_home.ui.fragment.SignIn
import com.rensarix.zhidao_core.support.ZhiDaoStore
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JPushReceiverTest {

    @Test
    fun arrivedNotificationIsStoredShownAndOpensWelcomeOrTheStoreItLinks() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val tray = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        Backend.start()
        SignIn.asSeedUser()
        PushHelper.init(app)

        JPushMessageReceiver.deliver(app, push(7, "P1", "hyx://lzstreet.com/HYXShopDetailPage?dpid=D101"))
        Backend.waitFor { ZhiDaoStore.messageCount() == 1 }
        val shown = tray.allNotifications.single()
        assertEquals("新店开业", shown.extras.getString(Notification.EXTRA_TITLE))
        // No activity alive: the app starts from its welcome screen.
        shown.contentIntent.send()
        Backend.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(WelcomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        repeat(2) { Robolectric.buildActivity(FragmentActivity::class.java).setup() }
        tray.allNotifications.single().contentIntent.send()
        Backend.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val store = shadowOf(app).nextStartedActivity
        assertEquals(HomeStoreDetailActivity::class.java.name, store.component!!.className)
        assertEquals("D101", store.getStringExtra("dpid"))
    }

    companion object {
        private fun b64(s: String) = Base64.encodeToString(s.toByteArray(), Base64.NO_WRAP)

        /** A notification as JPush hands it on: the push envelope, and the link under the app's key. */
        fun push(id: Int, xxid: String, link: String) = NotificationMessage().apply {
            notificationId = id
            notificationTitle = "新店开业"
            notificationContent = "湖畔小厨开业八折"
            val item = JSONObject().put("bt", notificationTitle).put("nr", notificationContent)
            notificationExtras = JSONObject().put("a", xxid).put("b", "12").put("c", "2026-12-14 10:00:00")
                .put("e", b64("[$item]")).put("", b64(link)).toString()
        }
    }
}
