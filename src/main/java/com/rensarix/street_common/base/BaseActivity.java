/*
 * Base for swipe-back activities that fixes the startup order. onCreate registers for EventBus,
 * styles the status bar and sets the layout from getLayoutId. It then runs initView, attaches the
 * presenter to the lifecycle, and calls the remaining init hooks in a set sequence. The class also
 * reports the time between resume and pause to analytics, finishes itself on a close event and
 * handles ClientException events. Runtime permission requests are wrapped in a callback of
 * (granted, shouldRetry).
 */
package com.rensarix.street_common.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.LifecycleOwner;

import com.gyf.immersionbar.ImmersionBar;
import com.quaravel.libs.common.click.ClickBinder;
import com.quaravel.libs.common.events.EventBusUtils;
import com.quaravel.libs.common.events.EventMessage;
import com.quaravel.libs.common.exception.ClientException;
import com.quaravel.libs.common.route.ActivityStack;
import com.quaravel.libs.common.utils.MmkvUtils;
import com.quaravel.libs.common.utils.ViewUtils;
import com.rensarix.analytics.HyxAnalytics;
import com.rensarix.lib_widget.view.HtStateView;
import com.rensarix.street_common.R;
import com.rensarix.street_common.misc.PermissionChecker;

import kotlin.jvm.functions.Function2;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<P extends BasePresenter> extends SwipeBackActivity {

    static {
        // Turns on AppCompat's loading of vector drawables from resources. It runs once, when the
        // class is loaded, before any subclass instance exists.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    protected ImmersionBar immersionBar;
    protected HtStateView stateView;
    protected TextView titleView;
    public P presenter;
    protected LifecycleOwner mLifecycleOwner;
    private View customView;
    /**
     * 上次onResume的时间戳
     */
    private long resumeTimestamp = 0;

    /**
     * 权限请求回调
     */
    private Function2<Boolean, Boolean, kotlin.Unit> permissionCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLifecycleOwner = this;
        EventBusUtils.register2(this);

        // Full screen takes priority over the immersion flag. With neither flag set, the status
        // bar is left untouched.
        if (isFullScreenEnabled()) {
            setTransparentStatusBar();
        } else if (isImmersionBarEnabled()) {
            setStatusBarColor(getStatusBarColor());
        }

        setContentView(getLayoutId());
        initView();
        // presenter is only non-null here if a subclass set it before or inside initView. A
        // presenter assigned later is never attached or added as a lifecycle observer.
        if (presenter != null) {
            presenter.attachView(mLifecycleOwner);
            getLifecycle().addObserver(presenter);
        }
        ClickBinder.bind(findViewById(R.id.aiv_back), this, this::exitActivity);
        // The state view, data, listeners and custom view are set up after the presenter is
        // attached, so initData can already use it.
        initStateView();
        initData();
        initListeners();
        initCustomView();
        onPostInit();
    }

    public P getMPresenter() {
        return presenter;
    }

    public void setMPresenter(P presenter) {
        this.presenter = presenter;
    }

    /**
     * 退出当前页面
     */
    private void exitActivity() {
        ViewUtils.hideKeyboard(this);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the start of the visible period; onPause subtracts it to get the duration sent to
        // analytics.
        resumeTimestamp = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        // Analytics is skipped while the stored isFirstUseApp flag is true, which is also its
        // value when never written. For example, resuming at 1000 ms and pausing at 4500 ms
        // reports 3500 ms. The report carries the previous activity's class name, or an empty
        // string when there is none.
        if (!MmkvUtils.INSTANCE.getDefault().decodeBool("isFirstUseApp", true)) {
            long duration = System.currentTimeMillis() - resumeTimestamp;
            Activity preActivity = ActivityStack.getInstance().getPreviousActivity();
            String preActivityStr = preActivity == null ? "" : preActivity.getLocalClassName();
            HyxAnalytics.onPause(getLocalClassName(), preActivityStr,  resumeTimestamp, duration);
        }
        // The keyboard is hidden on every pause, whatever the analytics flag says.
        ViewUtils.hideKeyboard(this);
        super.onPause();
    }

    /**
     * 注入 HtStateView
     */
    protected void initStateView() {
        // Only layouts containing a stateViewParent view get a state view. Otherwise stateView
        // stays null, and subclasses must check it before use.
        ViewGroup stateViewParent = (ViewGroup) findViewById(R.id.stateViewParent);
        if (stateViewParent == null) {
            return;
        }
        stateView = HtStateView.inject(stateViewParent);
        stateView.setLoadingResource(com.rensarix.street_common.R.layout.widget_base_loading);
        stateView.setRetryResource(R.layout.widget_net_error);
        // Retry clicks go to onStateRetry, which does nothing unless a subclass overrides it.
        stateView.setOnRetryClickListener(this::onStateRetry);
    }

    protected void initCustomView() {
        customView = createCustomView();
    }

    protected void onStateRetry() {
        // 由子类实现具体的重试逻辑
    }

    protected int getStatusBarColor() {
        return R.color.white;
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    protected boolean isFullScreenEnabled() {
        return false;
    }

    protected View createCustomView() {
        return null;
    }

    /**
     * Expects the layout to contain toolbar_title and img_back. An empty or null string keeps the
     * current title text, but the back button is still bound to onBackPressed.
     */
    protected void setTitleText(String str) {
        View backImageView = findViewById(com.rensarix.street_common.R.id.img_back);
        titleView = (TextView) findViewById(com.rensarix.street_common.R.id.toolbar_title);
        if (!TextUtils.isEmpty(str)) {
            titleView.setText(str);
        }
        ClickBinder.bind(backImageView, this, this::onBackPressed);
    }

    protected void setTitleRes(int res) {
        View backImageView = findViewById(com.rensarix.street_common.R.id.img_back);
        titleView = (TextView) findViewById(com.rensarix.street_common.R.id.toolbar_title);
        // Only a positive id is treated as a string resource; 0 leaves the title text unchanged.
        if (res > 0) {
            titleView.setText(res);
        }
        ClickBinder.bind(backImageView, this, this::onBackPressed);
    }

    /**
     * Unlike setTitleText, this tolerates a layout without toolbar_title and binds no back button.
     */
    public void setToolbarTitle(String title) {
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    protected void setStatusBarColor(int colorRes) {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(colorRes)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .statusBarDarkFont(true, 0.2f).init();
    }

    protected void setTransparentStatusBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(false).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register2 call made in onCreate.
        EventBusUtils.unregister2(this);
    }

    /**
     * EventBus only allows cancelEventDelivery from POSTING handlers, so the handler stays on the
     * poster's thread and moves the handling to the UI thread. Cancelling keeps later subscribers
     * from handling the same exception again.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessage(ClientException e) {
        runOnUiThread(e::handle);
        // 取消事件的传递
        EventBus.getDefault().cancelEventDelivery(e);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage<String> event) {
        // Code 1 finishes each receiving activity whose class differs from the top activity's
        // class, so only pages of the front page's class stay open.
        if (event.code == 1) {
            if (!ActivityStack.getInstance().getTopActivity().getClass().getName().equals(getClass().getName())) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 初始化视图。
     */
    public void initView() {
    }

    /**
     * 获取视图id。
     *
     * @return 返回视图资源id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化数据。
     */
    protected abstract void initData();

    /**
     * 初始化完成后的扩展钩子方法。
     */
    protected void onPostInit() {
    }

    /**
     * 初始化监听事件。
     */
    public void initListeners() {
    }

    // ==================== 权限请求相关方法 ====================

    /**
     * 请求权限
     *
     * @param permissions 权限数组
     * @param callback    回调函数(granted, shouldRetry)
     */
    public void checkPermissions(String[] permissions,
                                 Function2<Boolean, Boolean, kotlin.Unit> callback) {

        // When the permissions are already held, the callback runs at once with (true, false) and
        // no system dialog is shown.
        if (PermissionChecker.INSTANCE.hasAllPermissions(this, permissions)) {
            callback.invoke(true, false);
            return;
        }

        // Every request uses code 1. The callback is stored after the request call and replaces
        // any earlier pending one.
        ActivityCompat.requestPermissions(this, permissions, 1);
        this.permissionCallback = callback;
    }

    public void checkPermission(String permission,
                                Function2<Boolean, Boolean, kotlin.Unit> callback) {
        checkPermissions(new String[]{permission}, callback);
    }

    public void checkLocationPermissions(Function2<Boolean, Boolean, kotlin.Unit> callback) {
        checkPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, callback);
    }

    public void checkStoragePermissions(Function2<Boolean, Boolean, kotlin.Unit> callback) {
        checkPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked, so any permission result delivered to this activity
        // reaches the most recently stored callback.
        if (permissionCallback != null) {
            if (PermissionChecker.INSTANCE.allGranted(grantResults)) {
                permissionCallback.invoke(true, false);
            } else {
                boolean shouldRetry = !PermissionChecker.INSTANCE.shouldShowRationale(this, permissions);
                permissionCallback.invoke(false, shouldRetry);
            }
        }
    }
}
