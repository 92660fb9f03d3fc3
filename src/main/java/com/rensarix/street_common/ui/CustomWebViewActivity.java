/*
 * Shows an H5 page in a BridgeWebView run by AgentWeb, under a native title bar that the launch
 * extras, the page URL or the page itself can hide. Launch extras pick the theme in onCreate and
 * the title bar state in initData, then initWebView loads the URL that buildUrl assembles from the
 * extra, optional bundle parameters and fixed query parameters. Once loaded, the page calls native
 * code through named bridge handlers to navigate, close, re-login, query device or session info
 * and toggle the title bar. An image file chooser opened by the page is served by the media picker
 * under request code 300, and onActivityResult hands the picked file back through the stored
 * filePathCallback. A custom client reports each page's load time to analytics and replaces failed
 * loads with a local error page.
 */
package com.rensarix.street_common.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quaravel.libs.common.bean.Constant;
import com.quaravel.libs.common.events.EventMessage;
import com.quaravel.libs.common.ljctemp.JsBaseBean;
import com.quaravel.libs.common.ljctemp.UserModuleProvider;
import com.quaravel.libs.common.ljctemp.web.CustomWebSettings;
import com.quaravel.libs.common.logging.LogUtil;
import com.quaravel.libs.common.utils.DeviceUtils;
import com.quaravel.libs.common.utils.RouterUtils;
import com.quaravel.libs.common.utils.ScreenUtils;
import com.rensarix.analytics.HyxAnalytics;
import com.rensarix.lib_net.ssl.JsonUtils;
import com.rensarix.mediapicker.core.MediaPickerHelper;
import com.rensarix.mediapicker.entity.MediaEntity;
import com.rensarix.street_common.R;
import com.rensarix.street_common.base.BaseActivity;
import com.rensarix.street_common.base.BasePresenter;
import com.rensarix.street_common.base.BaseReq;
import com.rensarix.street_common.misc.NavigationLauncher;
import com.rensarix.street_common.room.UserSession;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.PermissionInterceptor;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 自定义WebView页面
 */
public class CustomWebViewActivity extends BaseActivity<BasePresenter> {
    protected BridgeWebView webView;
    private AgentWeb agentWeb;
    private LinearLayout webViewContainer;
    private View appBarLayout;
    /**
     * Holds the WebView chooser callback from onShowFileChooser until onActivityResult answers it;
     * null when no image pick is pending.
     */
    private ValueCallback<Uri[]> filePathCallback = null;

    public static void start(Context context, String url) {
        // Shows the title bar and uses the opaque theme.
        startWithTitleOption(context, url, true);
    }

    public static void startWithTitleOption(Context context, String url, boolean hasTitle) {
        startWithOptions(context, url, hasTitle, false);
    }

    /**
     * The extra keys written here, including the spelling "pageTrasparent", must match the ones
     * read in onCreate, initData and buildUrl, or the defaults apply instead.
     */
    public static void startWithOptions(Context context, String url, boolean hasTitle, boolean pageTransparent) {
        Intent intent = new Intent(context, CustomWebViewActivity.class);
        intent.putExtra("commonUrl", url);
        intent.putExtra("hasTitle", hasTitle);
        intent.putExtra("pageTrasparent", pageTransparent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_toolbar_webview;
    }

    @Override
    public void onBackPressed() {
        // Back walks the page's own history first, and only closes the activity once there is
        // nothing left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed through onBackPressed, so it follows the
        // history-first rule.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate because Android applies a theme only to views
        // inflated after setTheme is called.
        boolean pageTrasparent = getIntent().getBooleanExtra("pageTrasparent", false);
        if (pageTrasparent) {
            setTheme(R.style.translateTheme);
        } else {
            setTheme(R.style.CommonAppTheme);
        }
        super.onCreate(savedInstanceState);
        if (pageTrasparent) {
            // The null check covers the case where the web view has not been created yet; when it
            // exists, the view and its parent get a fully transparent background.
            if (webView != null) {
                webView.setBackgroundColor(0);
                if (webView.getParent() != null) {
                    ((ViewGroup) webView.getParent()).setBackgroundColor(0);
                }
            }
        }
    }

    @Override
    protected void initData() {
        // Title bar visibility must be set after appBarLayout and webViewContainer are found,
        // since setTitleBarHidden changes both; initWebView also runs after them because buildUrl
        // may hide appBarLayout.
        setTitleRes(0);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        webViewContainer = findViewById(R.id.layout_webview);
        boolean hasTitle = getIntent().getBooleanExtra("hasTitle", true);
        setTitleBarHidden(!hasTitle);
        initWebView();
    }

    @Override
    protected void onPostInit() {
        registerJsHandlers();
    }

    @Override
    protected void onPause() {
        // Forwards activity pause and resume to AgentWeb, so the page's own lifecycle follows the
        // activity.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.debug("CustomWebViewActivity", "requestCode:" + requestCode + " resultCode:" + resultCode);
        // 300 is the request code the chooser client passes to the media picker, so only that
        // result is handled here.
        if (requestCode == 300) {
            List<MediaEntity> mediaEntities = MediaPickerHelper.helper.getResult(data);
            String picturePath = "";
            // Only the first picked item is used, which matches the picker being limited to one
            // item.
            if(mediaEntities != null && mediaEntities.size() > 0){
                picturePath = mediaEntities.get(0).getPath();
            }
            if (!TextUtils.isEmpty(picturePath)) {   //有返回图片
                File file = new File(picturePath);
                Uri uri;
                // Before Android N a plain file URI is passed back; from N on, the file is shared
                // through a FileProvider whose authority is the package name plus ".fileProvider".
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    uri = Uri.fromFile(file);
                }else{
                    uri = FileProvider.getUriForFile(this, getPackageName()+ ".fileProvider", file);
                }
                if(filePathCallback != null) {
                    filePathCallback.onReceiveValue(new Uri[]{uri});
                }
            }else{                              //取消了相机
                // Answering with null on cancel lets the WebView finish its pending chooser
                // request; the callback is then cleared.
                if(filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = null;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();
    }

    protected void initWebView() {
        // The web view is created before the builder runs because createWebViewClient passes the
        // webView field to the client.
        webView = new BridgeWebView(this);
        String url = buildUrl();
        LogUtil.debug("CustomWebViewActivity", "URL=" + url);
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webViewContainer, createWebLayoutParams())
                .useDefaultIndicator(ContextCompat.getColor(this, R.color.colorAccent))
                .setWebChromeClient(chromeClient)
                .setPermissionInterceptor(permissionInterceptor)
                .setWebViewClient(createWebViewClient())
                .setWebView(webView)
                .setAgentWebWebSettings(new CustomWebSettings())
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.layout_error_data, -1)
                .createAgentWeb()
                .ready()
                .go(url);
    }

    /**
     * Fills the container in both directions; subclasses can override this to size the web view
     * differently.
     */
    protected ViewGroup.LayoutParams createWebLayoutParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    // Protected methods with default implementations (can be overridden by subclasses)
    protected boolean shouldAppendCommonParams() {
        return false;
    }

    protected BridgeWebViewClient createWebViewClient() {
        return new CustomWebClient(webView);
    }

    /**
     * Handlers are registered on the field created in initWebView, so this needs initWebView to
     * have run first.
     */
    private void registerJsHandlers() {
        // Each handler name is what the page calls through the bridge; data is the raw string the
        // page sends and function returns a reply.
        webView.registerHandler("getBaseInfoFromNative", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Replies with a default JsBaseBean serialized to JSON by Gson.
                JsBaseBean jsBaseBean = new JsBaseBean();
                Gson gson = new Gson();
                function.onCallBack(gson.toJson(jsBaseBean));
            }
        });
        webView.registerHandler("reload", this::reloadPage);
        webView.registerHandler("setFullScreen", this::setFullScreen);
        webView.registerHandler("closeWindow", this::closeWindow);
        webView.registerHandler("reLogin", this::reLogin);
        webView.registerHandler("gotoHome", CustomWebViewActivity::gotoHome);
        webView.registerHandler("becomeMemberSuccess", this::onBecomeMemberSuccess);
        webView.registerHandler("goToStore", this::goToStore);
        webView.registerHandler("getBaseInfo", CustomWebViewActivity::getBaseInfo);
        webView.registerHandler("onHideBackBtn", this::onHideBackBtn);
        webView.registerHandler("setNativeTitlebarVisible", this::setNativeTitlebarVisible);
        webView.registerHandler("setNativeBackBtnVisible", this::setNativeBackBtnVisible);
        webView.registerHandler("getStatusBarHeight", this::getStatusBarHeight);
        webView.registerHandler("openNewWeb", this::openNewWeb);
        webView.registerHandler("onCancellated", CustomWebViewActivity::postCancelEvent);
        webView.registerHandler("onJumpNativePage", this::jumpNativePage);
        webView.registerHandler("onStartNavi", this::startNavi);
    }
    private void reloadPage(String data, CallBackFunction function) {
        // Rebuilds the URL instead of reloading the current one, so buildUrl runs again, including
        // its title bar checks and appended parameters.
        agentWeb.getUrlLoader().loadUrl(buildUrl());
    }

    private void setFullScreen(String data, CallBackFunction function) {
        // Only the exact string "true" hides the title bar; any other value, including null, shows
        // it again.
        boolean isFullScreen = TextUtils.equals("true", data);
        setTitleBarHidden(isFullScreen);
    }

    private void closeWindow(String data, CallBackFunction function) {
        finish();
    }

    private void reLogin(String data, CallBackFunction function) {
        navigateToUserModule();
    }

    private static void gotoHome(String data, CallBackFunction function) {
        RouterUtils.navigate("/app/MainActivity");
    }

    private void onBecomeMemberSuccess(String data, CallBackFunction function) {
        Bundle bundle = new Bundle();
        try {
            JSONObject dataObj = new JSONObject(data);
            // optString gives "" for a missing key; the "dpmc" value is stored under "storeName",
            // and the other keys keep their names.
            bundle.putString("dpid", dataObj.optString("dpid"));
            bundle.putString("storeName", dataObj.optString("dpmc"));
            bundle.putString("pzqy", dataObj.optString("pzqy"));
            bundle.putString("qme", dataObj.optString("qme"));
            bundle.putString("yqzdje", dataObj.optString("yqzdje"));
            bundle.putString("qzbt", dataObj.optString("qzbt"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The activity closes after opening the store page, so back does not return here.
        RouterUtils.navigate("/home/HomeStoreDetailActivity", bundle);
        finish();
    }

    private void goToStore(String data, CallBackFunction function) {
        Bundle bundle = new Bundle();
        try {
            JSONObject dataObj = new JSONObject(data);
            bundle.putString("dpid", dataObj.optString("dpid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RouterUtils.navigate("/home/HomeStoreDetailActivity", bundle);
        finish();
    }

    private static void getBaseInfo(String data, CallBackFunction function) {
        BaseReq baseReq = new BaseReq();
        Gson gson = new Gson();
        // BaseReq is turned into a JSON tree so the extra "nc" property from the login session can
        // be added before the string is sent back.
        JsonObject jsonObject = gson.toJsonTree(baseReq).getAsJsonObject();
        jsonObject.addProperty("nc", UserSession.instance.getLoginInitInfo().nc);
        function.onCallBack(jsonObject.toString());
    }

    private void onHideBackBtn(String data, CallBackFunction function) {
        finish();
    }

    private void setNativeTitlebarVisible(String data, CallBackFunction function) {
        // "1" hides the title bar and any other value shows it; setNativeBackBtnVisible uses the
        // same rule and the same effect.
        boolean hidden = TextUtils.equals("1", data);
        setTitleBarHidden(hidden);
    }

    private void setNativeBackBtnVisible(String data, CallBackFunction function) {
        boolean hidden = TextUtils.equals("1", data);
        setTitleBarHidden(hidden);
    }

    private void getStatusBarHeight(String data, CallBackFunction function) {
        try {
            // The status bar height comes in pixels and is sent back in dp as a string, e.g. 72 px
            // on a density of 3 becomes "24".
            int statusBarHeight = com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(this);
            function.onCallBack(String.valueOf(ScreenUtils.px2dp(this, statusBarHeight)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openNewWeb(String data, CallBackFunction function) {
        // The page sends JSON such as {"url":"page","isClose":true}; that opens a new web activity
        // for "page" and then closes this one.
        Map<String, Object> params = JsonUtils.INSTANCE.fromJson(data, Map.class);
        boolean isClose = false;
        if (params != null && params.containsKey("isClose")) {
            isClose = (boolean) params.get("isClose");
        }
        // Without a "url" key an empty string is launched, and buildUrl then appends no default
        // parameters.
        String url = "";
        if (params != null && params.containsKey("url")) {
            url = (String) params.get("url");
        }
        CustomWebViewActivity.start(this, url);
        if (isClose) {
            finish();
        }
    }

    private static void postCancelEvent(String data, CallBackFunction function) {
        // Posts event code 403 with no payload on the default EventBus for any subscriber to
        // handle.
        EventBus.getDefault().post(new EventMessage<>(403, null));
    }

    private void jumpNativePage(String data, CallBackFunction function) {
        // The raw data string is passed as is to the router's jump-link handling.
        RouterUtils.handleJumpLink(this, data);
    }

    private void startNavi(String data, CallBackFunction function) {
        try {
            JSONObject dataObject = new JSONObject(data);
            // "jd" is passed as the longitude and "wd" as the latitude; note that navigate takes
            // latitude first. Invalid JSON is caught and no navigation starts.
            String longitudeStr = dataObject.optString("jd");
            String latitudeStr = dataObject.optString("wd");
            String address = dataObject.optString("dz");
            NavigationLauncher.navigate(this, latitudeStr, longitudeStr, address);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isFullScreenEnabled() {
        return true;
    }

    protected class CustomWebClient extends BridgeWebViewClient {
        /**
         * Stays 0 until the first onPageStarted; if a finish came first, the reported duration
         * would equal the current time.
         */
        private long pageStartTime = 0;
        public CustomWebClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            pageStartTime = System.currentTimeMillis();
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            // Any load error replaces the page with the bundled error page in the assets folder.
            agentWeb.getUrlLoader().loadUrl("file:///android_asset/netError/net_error.html");
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Every SSL error cancels the load; there is no path that proceeds.
            sslErrorHandler.cancel();
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // Duration is finish minus start, e.g. started at 1000 ms and finished at 1450 ms
            // reports 450 ms.
            long finishTime = System.currentTimeMillis();
            HyxAnalytics.onH5End(s, pageStartTime, finishTime - pageStartTime);
        }
    }

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if(fileChooserParams != null) {
                String[] acceptedTypes = fileChooserParams.getAcceptTypes();
                // The first accept type containing "image", in any case, opens the picker for a
                // single image, and returning true tells the WebView the request is handled here.
                for(String acceptType : acceptedTypes){
                    if(acceptType.toLowerCase().contains("image")){
                        MediaPickerHelper.helper.setSelectMode(1)
                                .setMaxCount(1)
                                .start(CustomWebViewActivity.this, 300);
                        CustomWebViewActivity.this.filePathCallback = filePathCallback;
                        return true;
                    }
                }
            }
            // With no image type, including an empty accept list, the request is answered with
            // null at once so the WebView is not left waiting.
            filePathCallback.onReceiveValue(null);
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page's own title becomes the native toolbar title.
            setToolbarTitle(title);
        }
    };

    private PermissionInterceptor permissionInterceptor = (url, permissions, action) -> logPermissionRequest(url, permissions, action);

    private static boolean logPermissionRequest(String url, String[] permissions, String action) {
        LogUtil.debug("CustomWebViewActivity", "网页权限请求：url:" + url + "  permission:" + Arrays.toString(permissions) + " action:" + action);
        // Only logs the request; returning false leaves it for AgentWeb's default permission
        // handling.
        return false;
    }

    private String appendCommonParams(String originalUrl) {
        try {
            Uri uri = Uri.parse(originalUrl);
            Uri.Builder builder = uri.buildUpon();
            // Adds three device and version parameters; if parsing fails, the URL is returned
            // unchanged.
            builder.appendQueryParameter("base_sblx", "A");
            builder.appendQueryParameter("base_sbcs", DeviceUtils.getBrand());
            builder.appendQueryParameter("base_version", Constant.VERSION_NAME);
            uri = builder.build();
            return uri.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originalUrl;
    }

    private String appendBundleParams(String originalUrl, Bundle params) {
        try {
            Uri uri = Uri.parse(originalUrl);
            Uri.Builder builder = uri.buildUpon();
            // Every bundle key becomes a query parameter read with getString, so keys are appended
            // in the bundle's key order.
            Set<String> keys = params.keySet();
            for (String key : keys) {
                String value = params.getString(key);
                builder.appendQueryParameter(key, value);
            }
            uri = builder.build();
            return uri.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originalUrl;
    }

    protected String buildUrl() {
        String originalUrl = getIntent().getStringExtra("commonUrl");

        // Parse URL parameters for title bar visibility
        try {
            // "statusbar=false" hides the whole title bar and counts as "titlebar=false";
            // otherwise "titlebar=false" alone hides only appBarLayout. A null URL throws here and
            // is only logged.
            Uri uri = Uri.parse(originalUrl);
            String statusbar = uri.getQueryParameter("statusbar");
            String titlebar = null;
            if ("false".equals(statusbar)) {
                setTitleBarHidden(true);
                titlebar = "false";
            } else {
                titlebar = uri.getQueryParameter("titlebar");
            }
            if ("false".equals(titlebar)) {
                appBarLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("CustomWebViewActivity", "e: " + e);
        }

        // Append common parameters if needed
        String targetUrl = shouldAppendCommonParams() ? appendCommonParams(originalUrl) : originalUrl;

        // Append bundle parameters if available
        Bundle bundle = getIntent().getBundleExtra("h5_bundle_extra");
        if (bundle != null && !bundle.isEmpty()) {
            targetUrl = appendBundleParams(targetUrl, bundle);
        }

        // Add default parameters
        if (!TextUtils.isEmpty(targetUrl)) {
            // For "path?a=1" the result is "path?a=1&dt=A&container=3&version=" plus the version
            // name; for "path" it starts with "?". A null or empty URL is returned without these
            // parameters.
            char flag = targetUrl.contains("?") ? '&' : '?';
            targetUrl += flag + "dt=A&container=3&version=" + Constant.VERSION_NAME;
        }
        LogUtil.error("CustomWebViewActivity", targetUrl);
        return targetUrl;
    }

    private void navigateToUserModule() {
        // The user module is looked up through ARouter and asked to start its re-login flow from
        // this activity.
        UserModuleProvider provider = ARouter.getInstance().navigation(UserModuleProvider.class);
        provider.reLogin(this);
    }

    public void setTitleBarHidden(boolean hidden) {
        // Hiding removes the bar, clears the container padding and makes the status bar
        // transparent, so the page draws up to the top edge.
        if (hidden) {
            appBarLayout.setVisibility(View.GONE);
            webViewContainer.setPadding(0, 0, 0, 0);
            setTransparentStatusBar();
        } else {
            appBarLayout.setVisibility(View.VISIBLE);
            // When shown, the top padding equals the status bar height so the content starts below
            // the status bar.
            webViewContainer.setPadding(0, com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(this), 0, 0);
        }
    }
}
