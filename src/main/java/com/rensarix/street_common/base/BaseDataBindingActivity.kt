/*
 * Base activity that inflates a data-binding layout and then, in onCreate, runs a fixed chain of
 * hooks: view setup, state view, data, observers and listeners, ending with the first loadData. It
 * registers with the event bus on create and unregisters on destroy. ClientException events are
 * handled on the UI thread and then cancelled. It also chooses a status bar style, reports the
 * time between resume and pause to analytics when the stored first-use flag is false, keeps one
 * pending permission callback for the next permission result, and caches found views by id.
 */
package com.rensarix.street_common.base

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.events.EventBusUtils
import com.quaravel.libs.common.exception.ClientException
import com.quaravel.libs.common.route.ActivityStack
import com.quaravel.libs.common.utils.MmkvUtils
import com.rensarix.analytics.HyxAnalytics
import com.rensarix.lib_widget.view.HtStateView
import com.rensarix.street_common.R
import com.rensarix.street_common.misc.PermissionChecker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * DataBinding 基类
 */
abstract class BaseDataBindingActivity<VB : ViewDataBinding> : AppCompatActivity(), PageHeader {

    override val activity: Activity get() = this

    /**
     * Lazy, so it is looked up on first access; that access must come after setContentView in
     * onCreate.
     */
    override val titleView: TextView by lazy { findViewById<TextView>(R.id.toolbar_title) }

    protected lateinit var lifecycleOwner: LifecycleOwner

    protected lateinit var bindingView: VB

    fun getBinding(): VB = bindingView

    /**
     * Stays null when the layout has no ViewGroup with id stateViewParent, so callers must
     * null-check it.
     */
    protected var stateView: HtStateView? = null
        private set

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    private var resumeTimeMillis: Long = 0L

    protected abstract val layoutId: Int

    protected open fun initWidgets() {}

    protected open fun initObservers() {}

    protected open fun loadData() {}

    protected lateinit var immersionBar: ImmersionBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleOwner = this
        // Must run before the steps below, because initToolbar, titleView and the init hooks look
        // up views in this layout.
        bindingView = DataBindingUtil.setContentView(activity, layoutId)
        initToolbar()
        EventBusUtils.register2(this)

        // The transparent bar wins over the colored immersion bar; if neither is chosen,
        // immersionBar is never assigned and reading it throws.
        when {
            isTransparentBar() -> initTransparentBar()
            this.isImmersionBarEnabled() -> {
                initImmersionBar(this.getStatusBarColor())
            }
        }

        initView()
        initStateView()
        initWidgets()
        initData()
        initObservers()
        initListener()
        // The first load; the state view's retry runs it again.
        loadData()
    }

    protected open fun getStatusBarColor(): Int {
        return R.color.white
    }

    open fun initView() {}

    open fun initData() {}

    open fun initStateView() {
        (findViewById<View>(R.id.stateViewParent) as? ViewGroup)?.let { viewGroup ->
            stateView = HtStateView.inject(viewGroup)
            stateView?.setLoadingResource(R.layout.widget_base_loading)
            stateView?.setRetryResource(R.layout.widget_net_error)
            // Retry repeats the same loadData call that ends onCreate.
            stateView?.setOnRetryClickListener { loadData() }
        }
    }

    open fun initListener() {}

    open fun isImmersionBarEnabled(): Boolean = true

    open fun isTransparentBar(): Boolean = false

    override fun onResume() {
        super.onResume()
        // Start of the visible interval that onPause measures.
        resumeTimeMillis = System.currentTimeMillis()
    }

    override fun onPause() {
        // The default of true means nothing is reported until the flag has been stored as false.
        if (!MmkvUtils.getDefault().decodeBool("isFirstUseApp", true)) {
            val onPauseTime = System.currentTimeMillis()
            // For example, resumed at 10000 and paused at 12500 gives 2500 ms.
            val currentDuration = onPauseTime - resumeTimeMillis
            val previous = ActivityStack.getInstance().previousActivity
            val currentName = localClassName
            val previousName = previous?.localClassName ?: ""
            HyxAnalytics.onPause(currentName, previousName, resumeTimeMillis, currentDuration)
        }
        super.onPause()
    }

    /**
     * 初始化沉浸式
     */
    protected open fun initImmersionBar(statusBarColor: Int) {
        immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarColor(statusBarColor).fitsSystemWindows(false).keyboardEnable(true).statusBarDarkFont(true, 0.2f).init()
    }

    /**
     * 初始化透明状态栏
     */
    protected open fun initTransparentBar() {
        immersionBar = ImmersionBar.with(this)
        immersionBar.fitsSystemWindows(false).statusBarDarkFont(true, 0.2f).init()
    }

    override fun onDestroy() {
        EventBusUtils.unregister2(this)
        super.onDestroy()
    }

    /**
     * EventBus only allows cancelEventDelivery from a POSTING subscriber, which runs on the
     * poster's thread, so the handler is moved to the UI thread instead of changing the mode.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessage(event: ClientException) {
        runOnUiThread {
            event.handle()
        }
        EventBus.getDefault().cancelEventDelivery(event)
    }

    // 权限处理
    private var permissionCallback: ((Boolean, Boolean) -> Unit)? = null

    /**
     * If every permission is already held, the callback runs at once with (true, false). Otherwise
     * it is stored and a request is made with code 1. Only one callback is held, so a second
     * request before the result replaces the first.
     */
    open fun requestPermissions(permissions: Array<String>, back: (success: Boolean, isDeny: Boolean) -> Unit) {
        if (PermissionChecker.hasAllPermissions(this, *permissions)) {
            back.invoke(true, false)
        } else {
            ActivityCompat.requestPermissions(this, permissions, 1)
            permissionCallback = back
        }
    }

    open fun requestLocationPermissions(back: (success: Boolean, isDeny: Boolean) -> Unit) {
        requestPermissions(
            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
            back
        )
    }

    /**
     * The request code is not checked. isDeny is true when no rationale should be shown for the
     * requested permissions.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionCallback?.let { callback ->
            if (PermissionChecker.allGranted(*grantResults)) {
                callback.invoke(true, false)
            } else {
                callback.invoke(false, !PermissionChecker.shouldShowRationale(this, *permissions))
            }
        }
    }

    /**
     * Only non-null lookups are cached, so an id with no view is searched again on every call.
     */
    open fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) viewCache[id] = view
        }
        return view
    }
}
