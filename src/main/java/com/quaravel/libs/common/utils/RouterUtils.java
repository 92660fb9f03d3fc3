/*
 * Wraps ARouter navigation by path: buildPostcard creates a Postcard, and the other methods add
 * extras or flags and then launch it. Web pages go through a single web-view route that takes a
 * URL and a title flag, and the fixed pages are built by appending file paths to the WebUrls base
 * URLs. handleJumpLink takes a link and chooses between the web-view route and an app route
 * derived from the URI through RouteMapper, passing query parameters on as Bundle strings.
 */
package com.quaravel.libs.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quaravel.libs.common.route.RouteMapper;
import com.quaravel.libs.common.route.WebUrls;

import java.util.Set;

public class RouterUtils {
    public static void navigate(String path) {
        buildPostcard(path).navigation();
    }
    public static void navigate(String path, Bundle bundle) {
        // The Bundle's entries become extras for the target, alongside the path.
        buildPostcard(path).with(bundle).navigation();
    }

    public static Postcard buildPostcard(String path) {
        return ARouter.getInstance().build(path);
    }


    public static void navigateToMain(){
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing MainActivity in the
        // task, so returning to main drops the screens opened after it.
        RouterUtils.buildPostcard("/app/MainActivity")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
    }
    public static void openWebPage(String commonUrl){
        // Default entry for web pages: the web view opens with the title flag set.
        openWebView(commonUrl, true);
    }

    public static void openWebView(String commonUrl, boolean hasTitle) {
        // The extras are looked up by the keys "commonUrl" and "hasTitle", so the receiving side
        // must read the same names.
        buildPostcard("/business_common/CustomWebViewActivity")
                .withString("commonUrl", commonUrl)
                .withBoolean("hasTitle", hasTitle)
                .navigation();
    }
    public static void openPrivacyPage(){
        openWebPage(getStreetBaseUrl() + "privacy.html");
    }
    public static void openProtocolPage(){
        openWebPage(getStreetBaseUrl() + "protocol.html");
    }


    public static void openPrivacyAbstract(){
        openWebPage(getStreetBaseUrl() + "privacy_abs.html");
    }

    private static String getStreetBaseUrl() {
        // The trailing slash lets callers append a bare file name such as "privacy.html".
        return WebUrls.cdnBase+"/pjsvr-app-web/assets/html/street/";
    }
    public static String getActiveCouponUrl(){
        // Unlike the street pages, this URL is built on apiBase and is returned rather than
        // opened.
        return WebUrls.apiBase+"/bbsvr-app-web/assets/html/crm/active_coupon.html";
    }

    public static void openCollectionList(){
        openWebView(WebUrls.cdnBase + "/pjsvr-app-web/assets/html/street/street_collection_list.html",true);
    }

    public static void openAppPermission(){
        openWebView(WebUrls.cdnBase + "/pjsvr-app-web/assets/html/street/street_app_permission.html",true);
    }

    public static void openThirdSdkList(){
        openWebView(WebUrls.cdnBase + "/pjsvr-app-web/assets/html/street/street_third_sdk.html",true);
    }

    public static void openUseDesc(){
        // The statusbar=false query goes to the page itself, and the web view opens with hasTitle
        // set to false.
        openWebView(WebUrls.cdnBase + "/pjsvr-app-web/assets/html/discounts/use_desc.html?statusbar=false",false);
    }
    public static void openConfiguredPage(){
        // The URL is read from WebUrls.instance at call time rather than built from a fixed path.
        openWebView(WebUrls.instance.getFreeDiscountUrl(),false);
    }

    public static void handleJumpLink(Context context, String commonUrl) {
        // A null or empty link only shows a toast and goes nowhere.
        if (TextUtils.isEmpty(commonUrl)){
            ToastUtils.showToast("跳转链接为空");
            return;
        }
        try {
            if (commonUrl.startsWith("http://") || commonUrl.startsWith("https://")) {
                // Web links open the web-view route with only the URL; hasTitle is not set here,
                // so the receiving side's default applies.
                RouterUtils.buildPostcard("/business_common/CustomWebViewActivity")
                        .withString("commonUrl", commonUrl)
                        .navigation();
            } else if (commonUrl.startsWith("")){
                // 非网页链接按路由跳转，查询参数放入 Bundle
                Uri uri = Uri.parse(commonUrl);
                Bundle bundle = new Bundle();
                Set<String> parameterNames = uri.getQueryParameterNames();
                for (String key : parameterNames){
                    bundle.putString(key,uri.getQueryParameter(key));
                }
                RouterUtils.navigate(RouteMapper.toRoutePath(uri.getScheme() + "://" +
                        uri.getHost() + uri.getPath()),bundle);
            } else {
                ToastUtils.showToast("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while parsing or routing sends the user to the forced-update route
            // instead.
            RouterUtils.navigate("/business_common/ForcedUpdateActivity");
        }
    }
}
