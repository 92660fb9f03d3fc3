/*
 * Feeds JPush notifications straight into the receiver after PushHelper.init and checks what the
 * message store keeps. A push with unusable extras stores nothing. A second delivery of the same
 * push adds no row and leaves the read state alone.
 */
package com.rensarix.zhidao_core

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.quaravel.push.PushHelper
import com.quaravel.push.jpush.JPushReceiverTest.Companion.push
import com.rensarix.zhidao_core.support.ZhiDaoStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushManager2Test {

    @Test
    fun malformedPushStoresNothingAndARepeatedOneIsStoredOnce() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        PushHelper.init(app)
        // Counts are read only after the main looper is idled, so work queued by a delivery has
        // run.
        val idle = { shadowOf(Looper.getMainLooper()).idle() }
        // The extras parse as JSON but e holds %%; the test expects no message from it.
        JPushMessageReceiver.deliver(app, NotificationMessage().apply { notificationId = 1; notificationExtras = "{\"a\":\"P3\",\"b\":\"12\",\"e\":\"%%\"}" })
        idle()
        assertEquals(0, ZhiDaoStore.messageCount())

        JPushMessageReceiver.deliver(app, push(2, "P4", "hyx://LocateCouponPage"))
        idle()
        // Marking all read first means a second stored copy would show as unread.
        ZhiDaoStore.markAllRead()
        // The same push again is dropped, so the message stays read.
        JPushMessageReceiver.deliver(app, push(2, "P4", "hyx://LocateCouponPage"))
        idle()
        assertEquals(1, ZhiDaoStore.messageCount())
        assertEquals(0, ZhiDaoStore.unreadCount())
    }
}
