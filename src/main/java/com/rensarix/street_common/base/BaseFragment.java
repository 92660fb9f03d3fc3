/*
 * Base fragment that creates its presenter in onAttach and keeps its inflated root view across
 * view recreation. onViewCreated runs the view setup hooks in a fixed order before styling the
 * status bar. Location permission requests go through an ActivityResult launcher registered in
 * onCreate. The result reaches the caller as a (granted, shouldRetry) callback. isResumed is true
 * only between onResume and onPause.
 */
package com.rensarix.street_common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.rensarix.lib_widget.view.HtStateView;
import com.rensarix.street_common.R;
import com.rensarix.street_common.misc.PermissionChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function2;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment {
    private static final String TAG = BaseFragment.class.getSimpleName();

    public View rootView;
    public P presenter;
    protected boolean isResumed;
    protected HtStateView stateView;
    /**
     * 状态栏管理
     */
    protected ImmersionBar immersionBar;
    private View customView;

    /**
     * 权限请求相关
     */
    private ActivityResultLauncher permissionLauncher;
    private Function2<Boolean, Boolean, kotlin.Unit> permissionCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is attached to the fragment's own lifecycle, not the view lifecycle, so it
        // lives from attach until the fragment is destroyed.
        initPresenter();
        if (presenter != null) {
            presenter.attachView(this);
            getLifecycle().addObserver(presenter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, because an ActivityResult launcher must be registered
        // while the fragment is being created, not later when it is launched.
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                this::onPermissionResult
        );
        super.onCreate(savedInstanceState);
    }

    /**
     * 权限结果回调
     */
    private void onPermissionResult(Map<String,Boolean> result) {
        // Every key must map to TRUE; a false or null entry counts as a denial. An empty result
        // map is reported as granted.
        boolean allGranted = true;
        List<String> permissionList = new ArrayList<>();
        for (String key:result.keySet()) {
            allGranted = allGranted && Boolean.TRUE.equals(result.get(key));
            permissionList.add(key);
        }
        // The keys are copied into an array only so they can be passed to shouldShowRationale.
        String[] permissions = new String[permissionList.size()];
        for (int i=0; i<permissionList.size(); i++) {
            permissions[i] = permissionList.get(i);
        }
        if (allGranted) {
            if (permissionCallback != null) permissionCallback.invoke(true, false);
        } else {
            if (permissionCallback != null) permissionCallback.invoke(false, !PermissionChecker.INSTANCE.shouldShowRationale(this, permissions));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once with no parent and then reused. A fragment that returns
        // from the back stack gets the same view, and onViewCreated runs all its hooks on it
        // again.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hooks run in this order: onPreInit, initViews, state view, listeners, custom view,
        // initExtra, then the status bar.
        onPreInit(savedInstanceState);
        initViews(view, savedInstanceState);
        setupStateView();
        initListeners();
        initCustomView();
        initExtra();
        if (!isImmersionDisabled()) {
            // Lazy immersion takes priority over the titled style. With both off, or with
            // immersion disabled, the status bar is left as it is.
            if (useLazyImmersion()) {
                setupImmersionBar();
            } else if (useImmersionBar()) {
                setupImmersionBarWithTitle();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public void onPause() {
        isResumed = false;
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The bar is destroyed only when one was built here and a style flag is still on.
        if (!isImmersionDisabled() && (useImmersionBar() || useLazyImmersion()) && immersionBar != null) {
            ImmersionBar.destroy(this);
        }
        super.onDestroyView();
    }

    /**
     * 注入 HtStateView
     */
    protected void setupStateView() {
        ViewGroup stateViewParent = (ViewGroup) rootView.findViewById(R.id.stateViewParent);
        // Without a stateViewParent view in the root, stateView stays null.
        if (stateViewParent == null) {
            return;
        }
        stateView = HtStateView.inject(stateViewParent);
        stateView.setLoadingResource(com.rensarix.street_common.R.layout.widget_base_loading);
        stateView.setRetryResource(R.layout.widget_net_error);
        stateView.setOnRetryClickListener(this::onRetryClick);
    }

    /**
     * 初始化自定义视图
     */
    protected void initCustomView(){
        customView = createCustomView();
    }

    /**
     * 设置沉浸式状态栏
     */
    protected void setupImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .init();
    }

    /**
     * 设置沉浸式状态栏（带标题栏）
     */
    protected void setupImmersionBarWithTitle() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.keyboardEnable(true)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * 检查位置权限
     */
    public void checkLocationPermission(Function2<Boolean, Boolean, kotlin.Unit> callback) {
        try {
            // If this runs before onCreate, permissionLauncher is still null. The resulting
            // exception is caught and the callback gets (false, false) at once.
            permissionLauncher.launch(new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION"});
            // The result arrives later through onPermissionResult, so storing the callback after
            // the launch still happens in time.
            permissionCallback = callback;
        } catch (Exception e) {
            if (callback != null) callback.invoke(false, false);
        }
    }

    /**
     * 检查是否拥有权限
     */
    public boolean hasPermissions() {
        return PermissionChecker.INSTANCE.hasAllPermissions(requireContext(), 
                new String[]{});
    }

    /**
     * 是否已有定位权限（checkLocationPermission 请求的两项）
     */
    public boolean hasLocationPermissionGranted() {
        return PermissionChecker.INSTANCE.hasAllPermissions(requireContext(),
                new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"});
    }

    /**
     * 获取布局资源 ID
     * @return 布局资源 ID
     */
    protected abstract int getLayoutId();

    /**
     * 预初始化，在 initViews 之前调用
     * @param savedInstanceState 保存的实例状态
     */
    protected void onPreInit(Bundle savedInstanceState) {}

    /**
     * 初始化视图
     * @param view 根视图
     * @param savedInstanceState 保存的实例状态
     */
    protected abstract void initViews(View view, Bundle savedInstanceState);

    /**
     * 点击状态页面重试按钮时，默认空实现，由子类覆写
     */
    protected void onRetryClick() {
        // 由子类实现具体的重试逻辑
    }

    /**
     * Subclasses assign presenter here. It is called from onAttach just before the presenter is
     * attached.
     */
    public void initPresenter() {

    }

    protected View createCustomView(){
        return null;
    }

    protected void initExtra() {

    }

    /**
     * 初始化监听事件
     */
    protected void initListeners() {
        // 由子类实现监听事件初始化
    }

    /**
     * 是否禁用沉浸式状态栏
     */
    protected boolean isImmersionDisabled() {
        return false;
    }

    /**
     * 是否使用延迟加载的沉浸式状态栏
     */
    protected boolean useLazyImmersion() {
        return false;
    }

    /**
     * 是否使用沉浸式状态栏
     */
    protected boolean useImmersionBar() {
        // Defaults to true, so the titled immersion style applies unless a subclass opts out or
        // turns on lazy immersion.
        return true;
    }

}
