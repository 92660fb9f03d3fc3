/*
 * Robolectric tests of WelcomeActivity's start paths: a first start that asks for privacy consent,
 * then shows the guide image and then login; a first start where consent is declined; and a later
 * start that shows a cached welcome image with a countdown. The tests and the activity share state
 * through the MMKV flags "isFirstUseApp" and "guideShowSignV1". The activity reads these flags to
 * choose its path and writes them as the user moves on. The countdown test swaps the RxJava
 * computation scheduler for a TestScheduler, and tearDown undoes that swap. Each click is followed
 * by idle() so that work posted to the main thread runs before the assertions.
 */
package com.rensarix.street.welcome

import android.os.Looper
import android.os.Process
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import cn.jpush.android.api.JPushInterface
import com.quaravel.libs.common.utils.MmkvUtils
import com.rensarix.analysis.AnalysisInitializer
import com.rensarix.octopus_zhidao.ZhiDaoManager
import com.rensarix.street.R
import com.rensarix.street.dialog.PrivacyGuideDialog
import com.rensarix.street.welcome.activity.UploadPartsCallback
import com.rensarix.street.welcome.activity.WelcomeActivity
import com.rensarix.street_user.ui.LoginActivity
import com.rensarix.zhidao_core.bean.ZhiDaoWelcomeBean
import com.rensarix.zhidao_core.support.ZhiDaoStore
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {

    /**
     * Runs every task queued on the main looper, so that clicks and results posted to the main
     * thread have taken effect before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Puts back the default RxJava scheduler handlers after each test; without this the
     * TestScheduler from the countdown test would stay installed, and timers in later tests would
     * only move when advanced by hand.
     */
    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun firstStartAsksConsentShowsGuideThenLogin() {
        // setup() takes the activity through create, start and resume; with no "isFirstUseApp"
        // flag stored, the consent dialog is already showing when it returns.
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as PrivacyGuideDialog
        assertTrue(dialog.isShowing)

        dialog.findViewById<View>(R.id.tv_agree).performClick()
        idle()
        assertFalse(dialog.isShowing)
        // The default of true passed here makes the check fail if agreeing stored nothing;
        // agreeing must write false.
        assertFalse(MmkvUtils.mmkv().decodeBool("isFirstUseApp", true))
        // A non-empty registration ID shows that push started after consent was given.
        assertTrue(JPushInterface.getRegistrationID(activity).isNotEmpty())
        assertTrue(AnalysisInitializer.provider() is UploadPartsCallback)
        val guide = activity.findViewById<ImageView>(R.id.welcomeImage)
        // createdFromResId tells which drawable the image view was set from; the guide appears
        // because "guideShowSignV1" is not yet stored.
        assertEquals(R.drawable.welcom_recommend_guide_yd, shadowOf(guide.drawable).createdFromResId)

        val confirm = activity.findViewById<View>(R.id.confirmBtn)
        assertEquals(View.VISIBLE, confirm.visibility)
        confirm.performClick()
        idle()
        assertTrue(MmkvUtils.mmkv().decodeBool("guideShowSignV1"))
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The confirm click stores the guide flag, starts login and finishes the welcome screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun decliningConsentEndsTheProcess() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as PrivacyGuideDialog

        dialog.findViewById<View>(R.id.tv_exit).performClick()
        idle()
        // ShadowProcess only records the kill, so the test JVM keeps running and can check what
        // happened.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        // The flag is left at its default, so a later start asks for consent again.
        assertTrue(MmkvUtils.mmkv().decodeBool("isFirstUseApp", true))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun laterStartShowsCachedWelcomeCountdownThatSkipCutsShort() {
        val timer = TestScheduler()
        // From here on, every computation-scheduler timer, the countdown included, moves only when
        // timer is advanced.
        RxJavaPlugins.setComputationSchedulerHandler { timer }
        // Both flags are preset so that this start skips the consent dialog and the guide.
        MmkvUtils.mmkv().encode("isFirstUseApp", false)
        MmkvUtils.mmkv().encode("guideShowSignV1", true)
        // Writes a small file at the path that the cached welcome entry below points to.
        val image = File(ApplicationProvider.getApplicationContext<android.app.Application>().filesDir, "welcome.png")
        image.writeBytes(byteArrayOf(1, 2, 3))
        // 86,400,000 ms is one day, so the entry's end date is tomorrow in yyyy/MM/dd form.
        val tomorrow = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(Date(System.currentTimeMillis() + 86_400_000L))
        ZhiDaoStore.saveWelcome(
            ZhiDaoWelcomeBean(1, "tp1", "", null, null, "", "1", null, tomorrow, image.path, "3", null)
        )
        ZhiDaoManager.reset()

        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // On this path no dialog of any kind has been shown.
        assertNull(ShadowDialog.getLatestDialog())
        val skip = activity.findViewById<TextView>(R.id.skip)
        assertEquals(View.VISIBLE, skip.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottom_layout).visibility)

        // Moves the virtual clock forward one second; the tick reaches the label only after
        // idle().
        timer.advanceTimeBy(1, TimeUnit.SECONDS)
        idle()
        assertEquals("2 跳过", skip.text.toString())
        // The countdown still has time left, so no screen has been started yet.
        assertNull(shadowOf(activity).nextStartedActivity)

        // Skip ends the countdown early and starts login at once.
        skip.performClick()
        idle()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
