/*
 * Hosts a single web page in a bridge-enabled WebView managed by AgentWeb, with a native toolbar
 * above it and a fixed set of named handlers the page can call. onCreate must run initViews before
 * anything else: it stores the app bar and container, then builds AgentWeb, which reads the intent
 * URL and lays out the status bar from its query before loading it. setupWebView then registers
 * the handlers on the same view AgentWeb drives. Handlers that change layout, reload the page or
 * open another page all call back into the activity through the companion object. Lifecycle
 * callbacks forward to AgentWeb so the web view pauses, resumes and is torn down with the
 * activity.
 */
package com.rensarix.street.wallet.webView

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.rensarix.street.wallet.R
import com.rensarix.street.wallet.util.StatusBarUtil
import com.just.agentweb.AgentWeb
import com.just.agentweb.PermissionInterceptor

/**
 * 使用AgentWeb全权托管WebView
 * */
class CustomWebViewActivity : AppCompatActivity() {
    /**
     * Created in initAgentWeb and handed to AgentWeb with setWebView, so back navigation, handler
     * registration and AgentWeb all act on this one view.
     */
    private lateinit var bridgeWebView: BridgeWebView
    private lateinit var agentWeb: AgentWeb
    /**
     * Parent of the web view; setStatusBarVisible changes its top padding to match whether the
     * toolbar is shown.
     */
    private lateinit var webViewContainer: LinearLayout
    private lateinit var appBarView: View

    private val chromeClient = object : WebChromeClient() {
        // Mirrors each page title into the native toolbar text.
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            findViewById<TextView>(R.id.toolbar_title).text = title
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {}

        override fun onShowFileChooser(
            webView: WebView,
            fpcb: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            // Answers every file chooser request at once with null, so the page receives no files;
            // returning true tells WebView the request has been handled.
            fpcb.onReceiveValue(null)
            return true
        }
    }

    /**
     * Routes AgentWeb permission checks to shouldInterceptPermission, which returns false for
     * every request, so none is intercepted here.
     */
    private val permissionInterceptor =
        PermissionInterceptor { url, permissions, action ->
            shouldInterceptPermission(
                url,
                permissions,
                action
            )
        }


    override fun onBackPressed() {
        // Walks the page history first and closes the activity only when no earlier page remains.
        if (bridgeWebView.canGoBack()) bridgeWebView.goBack() else this.finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The hardware back key is consumed here so it follows the same history rule as
        // onBackPressed instead of closing the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_toolbar_webview)
        initViews()
        setupWebView()
        // The toolbar back icon closes the activity outright, without walking the page history.
        findViewById<ImageView>(R.id.img_back).setOnClickListener { onBackClicked(it) }
        val statusView: View = findViewById(R.id.statusView)
        val params: ViewGroup.LayoutParams = statusView.layoutParams
        // Makes the status bar placeholder view exactly as tall as the system status bar, so
        // toolbar content starts below it.
        params.height = StatusBarUtil.instance.getStatusBarHeight(this)
        statusView.layoutParams = params
    }

    private fun initViews() {
        // Both views must be assigned before initAgentWeb, because building AgentWeb uses the
        // container as its parent and applyUrlParams changes the app bar.
        appBarView = findViewById<View>(R.id.app_bar_layout) as AppBarLayout
        webViewContainer = findViewById(R.id.layout_webview)
        initAgentWeb()
    }

    private fun setupWebView() {
        registerJsHandlers()
    }

    override fun onPause() {
        // AgentWeb is paused before the activity's own onPause, and resumed before its onResume
        // below.
        agentWeb.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onResume() {
        agentWeb.webLifeCycle.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // AgentWeb is torn down after super.onDestroy, once the activity itself is finishing.
        agentWeb.webLifeCycle.onDestroy()
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun initAgentWeb() {
        bridgeWebView = BridgeWebView(this)
        // 先解析url参数，再创建AgentWeb
        val url = getIntentUrl()
        this.agentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                this.webViewContainer,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            .useDefaultIndicator(Color.parseColor("#1882FB"))
            .setWebChromeClient(chromeClient)
            .setPermissionInterceptor(permissionInterceptor)
            .setWebViewClient(createBridgeClient())
            .setWebView(bridgeWebView)
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .createAgentWeb()
            .ready()
            .go(url)
    }

    private fun shouldInterceptPermission(
        url: String?,
        permissions: Array<String>?,
        action: String?
    ): Boolean {
        // Always false, so AgentWeb keeps its default permission handling for every request.
        return false
    }


    private fun createBridgeClient(): BridgeWebViewClient {
        return BridgeClient(bridgeWebView)
    }

    /**
     * Each name is callable from the page's JavaScript; the handler gets the page's data string
     * and a callback, and only getStatusBarHeight answers through that callback.
     */
    private fun registerJsHandlers() {
        bridgeWebView.registerHandler("reload") { data, function -> handleReload(this, data, function) }
        bridgeWebView.registerHandler("closeWindow") { data, function ->
            handleCloseWindow(
                this,
                data,
                function
            )
        }
        bridgeWebView.registerHandler("onHideBackBtn") { data, function ->
            handleHideBackButton(
                this,
                data,
                function
            )
        }
        bridgeWebView.registerHandler("setNativeTitlebarVisible") { data, function ->
            handleTitlebarVisible(
                this,
                data,
                function
            )
        }
        bridgeWebView.registerHandler("setNativeBackBtnVisible") { data, function ->
            handleBackButtonVisible(
                this,
                data,
                function
            )
        }
        bridgeWebView.registerHandler("getStatusBarHeight") { data, function ->
            handleStatusBarHeight(
                this,
                data,
                function
            )
        }
        bridgeWebView.registerHandler("openNewWeb") { data, function -> handleOpenNewWeb(this, data, function) }
    }

    /**
     * 设置此WebView是否全屏
     *
     * @param visible 是否全屏显示 boolean
     */
    private fun setStatusBarVisible(visible: Boolean) {
        // True means full screen: the toolbar is hidden and the web content reaches the top edge;
        // false shows the toolbar and pads the content by the status bar height.
        val bar = ImmersionBar.with(this)
        if (visible) {
            appBarView.visibility = View.GONE
            webViewContainer.setPadding(0, 0, 0, 0)
            bar.keyboardEnable(false).statusBarDarkFont(true, 0.2f).init()
        } else {
            appBarView.visibility = View.VISIBLE
            webViewContainer.setPadding(
                0,
                ImmersionBar.getStatusBarHeight(this),
                0,
                0
            )
            bar.keyboardEnable(false)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .init()
        }
    }

    private fun getIntentUrl(): String {
        // A missing extra, including a null URL passed to launch, becomes an empty string.
        val url = intent.getStringExtra("url") ?: ""
        applyUrlParams(url)
        return url
    }

    private fun applyUrlParams(url: String) {
        try {
            val uri = Uri.parse(url)
            // Only the exact value "false" selects full screen; any other value or a missing flag
            // keeps the toolbar, e.g. "?statusbar=false" gives full screen while "?statusbar=0"
            // does not.
            val statusbar =
                if ("false" == uri.getQueryParameter("statusbar")) {
                    "false"
                } else {
                    uri.getQueryParameter("titlebar")
                    "true"
                }
            setStatusBarVisible("false" == statusbar)
            if ("false" == statusbar) {
                appBarView.visibility = View.GONE
            }
        } catch (e: Exception) {
            // A URL that fails to parse only logs the error; the layout keeps its default and the
            // page still loads.
            e.printStackTrace()
        }

    }

    private class BridgeClient(
        view: BridgeWebView?
    ) :
        BridgeWebViewClient(view) {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return super.shouldOverrideUrlLoading(view, url)
        }


        /**
         * On any certificate error the load is cancelled rather than continued.
         */
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError) {
            if (null != handler) {
                handler.cancel()
            }
        }

        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
        }
    }

    companion object {
        fun launch(context: Context, url: String?) {
            val intent = Intent(context, CustomWebViewActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }

        // 重载WebView
        private fun handleReload(
            activity: CustomWebViewActivity,
            data: String?,
            function: CallBackFunction
        ) {
            // Reloads the original intent URL, not the current page, and reapplies its statusbar
            // flag to the layout.
            activity.agentWeb.urlLoader.loadUrl(activity.getIntentUrl())
        }

        private fun handleCloseWindow(
            activity: CustomWebViewActivity,
            data: String?,
            function: CallBackFunction
        ) {
            activity.finish()
        }

        private fun handleHideBackButton(
            activity: CustomWebViewActivity,
            data: String?,
            function: CallBackFunction
        ) {
            activity.finish()
        }

        private fun handleTitlebarVisible(
            activity: CustomWebViewActivity,
            data: String?,
            function: CallBackFunction
        ) {
            // The page sends "1" for full screen; any other value, including null, shows the
            // toolbar.
            activity.setStatusBarVisible(TextUtils.equals("1", data))
        }

        private fun handleBackButtonVisible(
            activity: CustomWebViewActivity,
            data: String?,
            function: CallBackFunction?
        ) {
            // Shares the rule of setNativeTitlebarVisible, so both handlers drive the same
            // full-screen switch.
            activity.setStatusBarVisible(TextUtils.equals("1", data))
        }

        private fun handleStatusBarHeight(
            activity: CustomWebViewActivity,
            data: String?,
            function: CallBackFunction
        ) {
            try {
                val height: Int = StatusBarUtil.instance.getStatusBarHeight(activity)
                // Converts pixels to density-independent units for the page; for example 72 px at
                // density 3.0 is sent back as "24.0", since dividing by a Float gives a Float.
                function.onCallBack((height / activity.getResources().displayMetrics.density).toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun handleOpenNewWeb(
            activity: CustomWebViewActivity,
            data: String?,
            function: CallBackFunction
        ) {
            // 打开新的webView，指定url及是否关闭当前webView
            val map: Map<*, *>? = Gson().fromJson(data, MutableMap::class.java)
            // Null data makes Gson return null, so the current page stays open.
            val isClose: Boolean = if (null == map) {
                false
            } else {
                if (map.containsKey("isClose")) {
                    map["isClose"] as Boolean
                } else {
                    false
                }
            }
            // Without a url key the new page gets an empty URL, which getIntentUrl loads as is.
            val url: String? = if (null == map) {
                ""
            } else {
                if (map.containsKey("url")) {
                    map["url"] as String?
                } else {
                    ""
                }
            }
            launch(activity, url)
            // The new activity is started before the current one finishes, so the caller can swap
            // pages without a gap.
            if (isClose) {
                activity.finish()
            }
        }
    }
}
