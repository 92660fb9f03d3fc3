/*
 * Applies default settings to each WebView configured through this AgentWeb settings class. The
 * base setup runs first, then caching is switched off and the app's version code is appended to
 * the user agent. Binding to an AgentWeb instance is left empty.
 */
package com.quaravel.libs.common.ljctemp.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quaravel.libs.common.CommonApplication;
import com.quaravel.libs.common.utils.AppUtils;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;

public class CustomWebSettings extends AbsAgentWebSettings {
    //这里可以设置 webview 一个默认的属性
    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        // Base setup runs first, so the cache mode and user agent written below are the last
        // values set.
        super.toSetting(webView);
        getWebSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        appendUserAgentSuffix();
        return this;
    }

    public void appendUserAgentSuffix(){
        // The suffix is a slash, a fixed app tag, a slash and the version code, appended to the
        // current agent string, so each extra call appends it again.
        String ua = getWebSettings().getUserAgentString() + "/LanzhiStreet/" + AppUtils.getVersionCode(CommonApplication.getApp());
        getWebSettings().setUserAgentString(ua);
    }

    @Override
    protected void bindAgentWebSupport(AgentWeb agentWeb) {

    }
}
