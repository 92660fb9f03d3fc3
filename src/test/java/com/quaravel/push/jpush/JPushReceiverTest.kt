/*
 * Hands a JPush notification straight to the receiver and follows it through the app. The message
 * must be stored in ZhiDaoStore and posted to the tray with its title. A tap must open
 * WelcomeActivity when no app screen exists, and the linked store once MainActivity is up. Native
 * graphics mode and a fixed screen qualifier let Shot capture the final store screen. The
 * companion's push and tap helpers are also used by SignedOutPushLinkTest.
 */
package com.quaravel.push.jpush

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.util.Base64
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import cn.jpush.android.service.NotificationOpenActivity
import com.quaravel.push.PushHelper
import com.rensarix.street.main.MainActivity
import com.rensarix.street.testing.Backend
import com.rensarix.street.testing.Shot
import com.rensarix.street.welcome.activity.WelcomeActivity
import com.rensarix.street_home.binding.StoreDetailLayoutBinding
import com.rensarix.street_home.ui.activity.HomeStoreDetailActivity
import com.rensarix.street_home.ui.fragment.SignIn
import com.rensarix.street_user.ui.attachToThisApp
import com.rensarix.zhidao_core.support.ZhiDaoStore
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class JPushReceiverTest {

    @Test
    fun arrivedNotificationIsStoredShownAndOpensWelcomeOrTheStoreItLinks() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // All setup runs before the delivery, so the receiver finds a signed-in user and an
        // initialised push layer.
        attachToThisApp()
        Backend.start()
        SignIn.asSeedUser()
        PushHelper.init(app)

        JPushMessageReceiver.deliver(app, push(7, "P1", "hyx://lzstreet.com/HYXShopDetailPage?dpid=D101"))
        // Storage happens off the test thread, so the message count is polled.
        Backend.waitFor { ZhiDaoStore.messageCount() == 1 }
        // single() also asserts that exactly one notification is in the tray.
        assertEquals("新店开业", tray().allNotifications.single().extras.getString(Notification.EXTRA_TITLE))
        // No screen of the app open: it starts from its welcome screen.
        tap()
        assertEquals(WelcomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // Signed in with only the main screen open: the store opens.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The same notification is tapped again and is still the only one in the tray, so the
        // newly created MainActivity is the only difference from the first tap.
        tap()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(HomeStoreDetailActivity::class.java.name, intent.component!!.className)
        val store = Robolectric.buildActivity(HomeStoreDetailActivity::class.java, intent).setup().get()
        // The store screen uses data binding, so its binding is taken from the content view's
        // first child in order to read the title.
        val binding = DataBindingUtil.getBinding<StoreDetailLayoutBinding>(
            store.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        // The title fills in only after the store for dpid D101 is loaded from the backend, so it
        // is polled.
        Backend.waitFor { binding.storeTitle.text.isNotEmpty() }
        assertEquals("湖畔小厨", binding.storeTitle.text.toString())
        Shot.of(store.window.decorView, "push-tap-store")
    }

    companion object {
        /**
         * NO_WRAP keeps each encoded value on a single line inside the JSON string.
         */
        private fun b64(s: String) = Base64.encodeToString(s.toByteArray(), Base64.NO_WRAP)

        private fun tray() = shadowOf(ApplicationProvider.getApplicationContext<Application>()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        /** A person taps the notification in the tray: the system starts the SDK's screen that its content intent names, which hands it on and closes. */
        fun tap() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            // Sending the content intent only records a start of the SDK's
            // NotificationOpenActivity; the test builds that activity itself on the next lines.
            tray().allNotifications.single().contentIntent.send()
            val opened = shadowOf(app).nextStartedActivity
            assertEquals(NotificationOpenActivity::class.java.name, opened.component!!.className)
            val screen = Robolectric.buildActivity(NotificationOpenActivity::class.java, opened).setup().get()
            // The receiver's answer starts the next screen (routes go through ARouter's interceptors off the main thread).
            Backend.waitFor { screen.isFinishing && shadowOf(app).peekNextStartedActivity() != null }
        }

        /** A notification as JPush hands it on: the push envelope, and the link under the app's key. */
        fun push(id: Int, xxid: String, link: String) = NotificationMessage().apply {
            notificationId = id
            notificationTitle = "新店开业"
            notificationContent = "湖畔小厨开业八折"
            // The title and content are repeated as bt and nr in one JSON object, which is wrapped
            // in a one-element array and Base64-encoded into key e.
            val item = JSONObject().put("bt", notificationTitle).put("nr", notificationContent)
            // a carries xxid; the object is stored in string form, which is the form
            // notificationExtras holds.
            notificationExtras = JSONObject().put("a", xxid).put("b", "12").put("c", "2026-12-14 10:00:00")
                .put("e", b64("[$item]")).put("", b64(link)).toString()
        }
    }
}
