/*
 * Runs the splash screen and decides whether the app continues to MainActivity or LoginActivity.
 * On first use it shows the privacy dialog; otherwise it starts a user-info sync and marks a login
 * result as pending. onPostInit shows either the one-time guide with a confirm button or a cached
 * welcome image with a countdown. Navigation happens only through exitActivity, which needs both
 * hasTimerExpired and a cleared isLoginResultPending. Timer completion, the skip, confirm and jump
 * clicks, or the lack of a cached image set the first flag; the login observer clears the second
 * and sets shouldCloseAfterTimer, so whichever finishes last triggers navigation.
 */
package com.rensarix.street.welcome.activity

import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.jiguang.api.utils.JCollectionAuth
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.huawei.hms.push.HmsMessaging
import com.quaravel.lib_bean.bean.user.LoginUserInfo
import com.quaravel.libs.common.click.ClickBinder
import com.quaravel.libs.common.helper.NumberParser
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.utils.MmkvUtils
import com.quaravel.libs.common.utils.AppUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.quaravel.push.PushHelper
import com.rensarix.analysis.AnalysisInitializer
import com.rensarix.analytics.HyxAnalytics
import com.rensarix.commonui.AppNameHolder
import com.rensarix.octopus_zhidao.ZhiDaoManager
import com.rensarix.street.R
import com.rensarix.street.dialog.PrivacyGuideDialog
import com.rensarix.street.main.MainActivity
import com.rensarix.street.welcome.login.WelcomeViewModel
import com.rensarix.street_common.analysis.NetAnalyticsHook
import com.rensarix.street_common.base.BaseActivity
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.base.app.BaseApplication
import com.rensarix.street_user.ui.LoginActivity
import com.rensarix.zhidao_core.bean.ZhiDaoWelcomeBean
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import java.io.File
import java.util.concurrent.TimeUnit

class WelcomeActivity : BaseActivity<BasePresenter?>() {
    private lateinit var viewModel: WelcomeViewModel
    /**
     * One half of the exitActivity gate: it becomes true when the countdown completes, on the
     * skip, confirm or jump clicks, or at once when no cached welcome image is shown.
     */
    private var hasTimerExpired = false
    /**
     * Chooses the target in exitActivity, where true goes to MainActivity and false to
     * LoginActivity; only the login observer sets it, and it is true only after a successful login
     * for a user whose sjbdbs is "1".
     */
    private var shouldCloseAfterTimer = false
    /**
     * True while a requested login result has not arrived yet; exitActivity waits for it.
     */
    private var isLoginResultPending = false
    /**
     * Cached welcome data from ZhiDaoManager, read again by the jump click for its tzlj value.
     */
    private var welcomeInfo: ZhiDaoWelcomeBean? = null
    private var timerDisposable: Disposable? = null
    /**
     * Time of the latest onResume in milliseconds; onStop uses it to log how long the screen was
     * visible.
     */
    private var resumeTimestamp: Long = 0
    private var mTrackingId: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_welcome
    }

    override fun isFullScreenEnabled(): Boolean {
        return true
    }

    /**
     * 以 FLAG_ACTIVITY_BROUGHT_TO_FRONT 启动时直接关闭
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A set BROUGHT_TO_FRONT bit finishes before the network listener and the first-use flow
        // below are started.
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish()
            return
        }
        setFullScreenUi()
        NetAnalyticsHook().registerNetListener()
        checkFirstUseFlow()
    }

    override fun initData() {
        viewModel = ViewModelProvider(this).get<WelcomeViewModel>(WelcomeViewModel::class.java)
        AppNameHolder.setAppName(AppUtils.getApplicationName(this, packageName))
    }

    override fun onPostInit() {
        // The guide key defaults to false, so the guide image and confirm button appear until the
        // confirm click stores true; the timer flag stays false, so only that click can open the
        // gate.
        if (!MmkvUtils.mmkv().decodeBool(GUIDE_SHOW_KEY)) {
            findViewById<ImageView>(R.id.welcomeImage)
                .setImageResource(R.drawable.welcom_recommend_guide_yd)
            findViewById<ImageView>(R.id.confirmBtn).setVisibility(View.VISIBLE)
            hasTimerExpired = false
            showBottomLayout(false)
        } else if (!MmkvUtils.mmkv().decodeBool("isFirstUseApp", true)) {
            showBottomLayout(true)
            welcomeInfo = ZhiDaoManager.getWelcome()
            // The default of 4 ticks makes the skip label show 3, 2 and 1 before completion.
            var countdown = 4L
            var hasValidCache = false
            val bean = welcomeInfo
            if (bean != null && !bean.localPath.isNullOrEmpty()) {
                // The cached file must still exist; if it is gone, the entry is dropped via
                // ZhiDaoManager.reset and the bundled image is shown without a timer.
                if (File(bean.localPath).exists()) {
                    // Both Glide caches are bypassed, so the file at localPath is decoded from
                    // disk each time.
                    Glide.with(this).load("file://" + bean.localPath).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                        .placeholder(R.drawable.welcom_recommend_guide)
                        .into(findViewById<ImageView>(R.id.welcomeImage))
                    findViewById<TextView>(R.id.skip).setVisibility(View.VISIBLE)
                    if (!bean.zssc.isNullOrEmpty()) {
                        // One extra tick is added because the last tick shows no number: zssc "5"
                        // gives 6 ticks showing 5 down to 1, while a parsed value of 0 or less
                        // gives 1 or less and falls back to 4.
                        countdown = NumberParser.parseLong(bean.zssc) + 1
                        if (countdown <= 1) {
                            countdown = 4
                        }
                    }
                    // A non-empty tzlj shows the jump layout and starts its animations; the
                    // jumpImage click later stores this value.
                    if (!bean.tzlj.isNullOrEmpty()) {
                        findViewById<RelativeLayout>(R.id.jump_layout).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(R.id.jumpImage).setVisibility(View.VISIBLE)
                        val flyingAnim =
                            AnimationUtils.loadAnimation(this, R.anim.my_anim)
                        val fadeInAnim =
                            AnimationUtils.loadAnimation(this, R.anim.my_anim2)
                        val pulseAnim =
                            AnimationUtils.loadAnimation(this, R.anim.my_anim)
                        findViewById<ImageView>(R.id.jumpImage).startAnimation(flyingAnim)
                        findViewById<TextView>(R.id.img_q).startAnimation(pulseAnim)
                        findViewById<TextView>(R.id.img_s).startAnimation(fadeInAnim)
                    }
                    hasValidCache = true
                } else {
                    ZhiDaoManager.reset()
                    findViewById<ImageView>(R.id.welcomeImage)
                        .setImageResource(R.drawable.welcom_recommend_guide)
                }
            } else {
                // A bean with an empty localPath is still reset; a null bean needs no reset.
                if (bean != null) {
                    ZhiDaoManager.reset()
                }
                findViewById<ImageView>(R.id.welcomeImage)
                    .setImageResource(R.drawable.welcom_recommend_guide)
            }
            if (hasValidCache) {
                findViewById<TextView>(R.id.skip).setVisibility(View.VISIBLE)
                val total = countdown
                // intervalRange emits the values 0 to total-1, the first at once and then one per
                // second, and then completes; with total 4, remaining runs 3, 2, 1, 0, and the
                // label updates only for the first three.
                timerDisposable =
                    Observable.intervalRange(0L, total, 0L, 1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(
                            Consumer<Long> { tick ->
                                val remaining = total - 1 - tick
                                if (remaining > 0) {
                                    findViewById<TextView>(R.id.skip).setText(remaining.toString() + " 跳过")
                                }
                            })
                        .doOnComplete(
                            io.reactivex.functions.Action {
                                // Completion opens the timer half of the gate; navigation still
                                // waits if a login result is pending.
                                hasTimerExpired = true
                                exitActivity()
                            }).subscribe()
            } else {
                findViewById<TextView>(R.id.skip).setVisibility(View.GONE)
                // With no cached image there is nothing to wait for, so the gate depends only on
                // the login result.
                hasTimerExpired = true
            }
        }
    }

    fun showBottomLayout(show: Boolean) {
        if (show) {
            findViewById<RelativeLayout>(R.id.bottom_layout).setVisibility(View.VISIBLE)
            val display = this.getWindowManager().getDefaultDisplay()
            val params =
                findViewById<RelativeLayout>(R.id.bottom_layout).getLayoutParams()
            // Integer division of height by width: 2340 / 1080 gives 2 and a 130 dp bar, while
            // 1920 / 1080 gives 1 and a 110 dp bar.
            if (display.getHeight() / display.getWidth() >= 2) {
                params.height =
                    ScreenUtils.dp2px(this, 130f)
            } else {
                params.height =
                    ScreenUtils.dp2px(this, 110f)
            }
            findViewById<RelativeLayout>(R.id.bottom_layout).setLayoutParams(params)
        } else {
            findViewById<RelativeLayout>(R.id.bottom_layout).setVisibility(View.GONE)
        }
    }

    override fun initListeners() {
        // Every branch clears isLoginResultPending and calls exitActivity, so a result always
        // reaches the gate; only sjbdbs "1" triggers a login, whose success flag picks the target.
        viewModel.getLoginUserInfo().observe(this, Observer { userInfo: LoginUserInfo? ->
            if (userInfo != null) {
                if (TextUtils.equals(userInfo.sjbdbs, "1")) {
                    viewModel.login(this, userInfo.uid) { success: Boolean ->
                        shouldCloseAfterTimer = success
                        isLoginResultPending = false
                        exitActivity()
                    }
                } else {
                    shouldCloseAfterTimer = false
                    isLoginResultPending = false
                    exitActivity()
                }
            } else {
                shouldCloseAfterTimer = false
                isLoginResultPending = false
                exitActivity()
            }
        })

        // Disposing the timer first keeps its completion from calling exitActivity a second time.
        ClickBinder.bindClick(findViewById<TextView>(R.id.skip), this) {
            timerDisposable?.dispose()
            timerDisposable = null
            hasTimerExpired = true
            exitActivity()
        }

        findViewById<ImageView>(R.id.confirmBtn).unlockClick {
            // Storing the guide key makes later launches take the welcome-image branch of
            // onPostInit.
            MmkvUtils.mmkv().encode(GUIDE_SHOW_KEY, true)
            hasTimerExpired = true
            exitActivity()
        }
        findViewById<ImageView>(R.id.jumpImage).unlockClick {
            // The tzlj value is cached before leaving, or an empty string when there is no welcome
            // data.
            com.rensarix.street_common.PermissionPrefs.setCachedValue(
                welcomeInfo?.tzlj ?: ""
            )
            timerDisposable?.dispose()
            timerDisposable = null
            hasTimerExpired = true
            exitActivity()
        }
    }

    /**
     * 跳转后关闭Activity
     */
    fun exitActivity() {
        // The observer records its result and calls in here. If the timer is still running,
        // nothing happens until it ends, and the stored choice is used then. If the gate is
        // already open, the current value of shouldCloseAfterTimer decides once a requested
        // login result has arrived.
        if (hasTimerExpired && !isLoginResultPending) {
            if (shouldCloseAfterTimer) {
                HyxAnalytics.onEvent("WelcomeActivity timer exception main")
                navigateToMain()
            } else {
                HyxAnalytics.onEvent("WelcomeActivity timer exception login")
                navigateToLogin()
            }
            // finish runs only after navigation has started, so a closed gate leaves the activity
            // open.
            finish()
        }
    }

    /**
     * viewModel is lateinit and must already be set by initData before this runs. On first use,
     * only the privacy dialog is shown and no login result is awaited.
     */
    private fun checkFirstUseFlow() {
        if (MmkvUtils.mmkv().decodeBool("isFirstUseApp", true)) {
            showPrivacyDialog()
        } else {
            // This is set before the sync so that exitActivity holds off until the observer
            // reports.
            isLoginResultPending = true
            viewModel.syncUserInfo()
        }
    }

    private fun navigateToLogin() {
        LoginActivity.start(this)
    }

    private fun navigateToMain() {
        com.rensarix.street_common.analysis.AnalysisLogger.logEvent(
            "001", "0001", "t=B"
        )
        com.rensarix.street_common.analysis.AnalysisLogger.uploadPendingLogs()
        startActivity(Intent(this, MainActivity::class.java))
    }

    private fun showPrivacyDialog() {
        PrivacyGuideDialog(this, object : PrivacyGuideDialog.PrivacyGuideListener {
            override fun onAgree(dialog: PrivacyGuideDialog) {
                dialog.dismiss()
                // Clearing isFirstUseApp makes the next launch skip the dialog and start the user
                // sync; onAgree itself neither syncs nor navigates.
                MmkvUtils.mmkv().encode("isFirstUseApp", false)
                JCollectionAuth.setAuth(this@WelcomeActivity, true)
                PushHelper.init(
                    this@WelcomeActivity,
                    BaseApplication.getPushKey()
                )
                AnalysisInitializer.init(
                    applicationContext,
                    UploadPartsCallback()
                )
                // HMS automatic init is enabled only when AppUtils.isAppInstalled returns true for
                // this activity.
                if (AppUtils.isAppInstalled(this@WelcomeActivity)) {
                    HmsMessaging.getInstance(this@WelcomeActivity).setAutoInitEnabled(true)
                }
            }

            override fun onExit(dialog: PrivacyGuideDialog) {
                dialog.dismiss()
                // Declining ends the whole process, not just this activity.
                Process.killProcess(Process.myPid())
            }
        }).show()
    }

    private fun setFullScreenUi() {
        val decorView = getWindow().getDecorView()
        // The sticky immersive flags hide the status and navigation bars and let the layout extend
        // behind them.
        decorView.setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
        )
    }

    override fun onResume() {
        super.onResume()
        resumeTimestamp = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        // Logged only after the privacy dialog was accepted; t is the number of milliseconds since
        // the last onResume.
        if (!MmkvUtils.mmkv().decodeBool("isFirstUseApp", true)) {
            com.rensarix.street_common.analysis.AnalysisLogger.logEvent(
                "001", "0002", "t=" + (System.currentTimeMillis() - resumeTimestamp) + ";f=LJ;tpid=" + mTrackingId
            )
        }
    }

    override fun onDestroy() {
        // Disposing here stops a pending completion from calling exitActivity and finish on a
        // destroyed activity.
        if (timerDisposable != null) {
            timerDisposable!!.dispose()
            timerDisposable = null
        }
        super.onDestroy()
    }

    companion object {
        /**
         * MMKV key that records that the guide's confirm button was pressed.
         */
        private const val GUIDE_SHOW_KEY: String = "guideShowSignV1"
    }
}
