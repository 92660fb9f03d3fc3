// Stand-in for JsBridge (com.github.lzyzsd.jsbridge, not served): a WebView whose page calls
// window.WebViewJavascriptBridge.callHandler(name, data, callback). The call reaches the native
// handler registered under that name; the handler's reply is passed back to the JS callback.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls travel through a Java interface object named _jsbridgeNative rather than JsBridge's
 * URL-scheme message queue, and there is no native-to-JS callHandler or default handler.
 */
public class BridgeWebView extends WebView {
    static final String BRIDGE_JS = "javascript:(function(){if(window.WebViewJavascriptBridge){return;}"
            + "var cbs={},uid=0;window.WebViewJavascriptBridge={"
            + "callHandler:function(n,d,cb){var id='cb_'+(uid++);if(cb){cbs[id]=cb;}"
            + "_jsbridgeNative.call(n,typeof d==='string'?d:JSON.stringify(d),id);},"
            + "_invoke:function(id,d){var cb=cbs[id];if(cb){delete cbs[id];cb(d);}}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeBridge(), "_jsbridgeNative");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /**
     * Runs the handler registered under handlerName; false when none is registered.
     */
    public boolean dispatch(String handlerName, String data, CallBackFunction function) {
        BridgeHandler handler = handlers.get(handlerName);
        // With no handler the JS callback is never answered; JsBridge proper hands the call to its
        // default handler.
        if (handler == null) {
            return false;
        }
        handler.handler(data, function);
        return true;
    }

    void injectBridge() {
        loadUrl(BRIDGE_JS);
    }

    private class NativeBridge {
        @JavascriptInterface
        public void call(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(() -> dispatch(handlerName, data, reply ->
                    loadUrl("javascript:WebViewJavascriptBridge._invoke(" + JSONObject.quote(callbackId)
                            + "," + JSONObject.quote(reply == null ? "" : reply) + ");")));
        }
    }
}
