/*
 * Wraps the WeChat and Alipay SDKs for third-party sign-in and for opening WeChat mini programs. A
 * single IWXAPI in the static api field is created and registered by init and released by destroy;
 * loginWx uses that field, so init must run before it. loginAlipay runs authorization on a new
 * thread and reports the outcome through the default EventBus instead of a return value. The three
 * mini-program launchers each build their own short-lived IWXAPI and differ only in which
 * mini-program id they open.
 */
package com.rensarix.login.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.quaravel.libs.common.events.EventMessage;
import com.quaravel.libs.common.logging.LogUtil;
import com.quaravel.libs.common.utils.ToastUtils;
import com.quaravel.libs.common.utils.ViewUtils;
import com.rensarix.login.bean.AuthResult;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HYXThirdLoginUtil {
    /**
     * Shared by init, loginWx and destroy; null before init and after destroy.
     */
    public static IWXAPI api;

    private final static String WX_APP_ID ="YOUR_WX_APP_ID";

    public static final String ALIPAY_PID = "YOUR_ALIPAY_PID";
    //alipay need
    public static final String ALIPAY_APP_ID = "YOUR_ALIPAY_APP_ID";

    public static final String RSA_PRIVATE = "";
    public static final String RSA2_PRIVATE = "YOUR_RSA2_PRIVATE_KEY";

    public static final String ALIPAY_TARGET_ID = "aaaa";

    public static void init(Context context) {
        // Repeated calls do nothing while an instance exists, so only the first call creates and
        // registers one.
        if (api == null){
            api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
            api.registerApp(WX_APP_ID);
        }
    }


    public static void loginWx() {
        // Requires init to have run: api is used here without a null check.
        if (!api.isWXAppInstalled()){
            ToastUtils.showToast("您尚未安装微信！");
            return;
        }

        // The fixed state value is sent unchanged with every login request.
        SendAuth.Req req = new SendAuth.Req();
        req.scope="snsapi_userinfo";
        req.state="none";
        api.sendReq(req);
    }

    public static void destroy(){
        if(api != null){
            // Clearing the field lets a later init create and register a fresh instance.
            api.detach();
            api = null;
        }
    }

    /**
     * authInfo is the complete auth info string handed to authV2. The outcome is posted on EventBus
     * as either an AuthResult or an EventMessage with code 301.
     */
    public static void loginAlipay(final Activity activity, String authInfo) {
        Map<String, String> map = AuthParams.build(
                ALIPAY_PID,
                ALIPAY_APP_ID,
                ALIPAY_TARGET_ID,
                true
        );
        String auth = AuthParams.toQueryString(map) + "&" + AuthParams.sign(map, RSA2_PRIVATE, true);
        LogUtil.debug("loginAlipay", "auth = " + auth);

        LogUtil.debug("loginAlipay", "sign = " + authInfo);

        // authV2 blocks until the user finishes, which is why it runs on the thread started below
        // rather than on the caller's thread.
        Runnable authRunnable = () -> {
            // 构造AuthTask 对象
            AuthTask authTask = new AuthTask(activity);
            // 调用授权接口，获取授权结果
            Map<String, String> result = authTask.authV2(authInfo, true);
            AuthResult authResult = new AuthResult(result, true);
            String resultStatus = authResult.getResultStatus();

            // resultStatus 为“9000”且 result_code 为“200”时视为授权成功
            if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                authResult.getAuthCode();
                System.out.println("authResult:" + authResult.toString());
                // This post happens on the worker thread, so subscribers that touch views need a
                // main-thread delivery mode.
                EventBus.getDefault().post(authResult);
            } else {
                // 其他状态值则为授权失败
                EventBus.getDefault().post(new EventMessage<>(301, "授权失败"));
            }
        };
        // 在后台线程中调用授权
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    public static void startMini(Context context, String path) {
        // A local instance shadows the static api, so these launchers work without init; it is not
        // registered here.
        IWXAPI api = WXAPIFactory.createWXAPI(context,WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast("您尚未安装微信！");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.path = path;// 拉起小程序页面的可带参路径
        if(!ViewUtils.isProductChannel()){
            req.miniprogramType = 1;// 非正式渠道时切换小程序类型
        }
        api.sendReq(req);
    }
    public static void startLZMini(Context context, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context,WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast("您尚未安装微信！");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // Same flow as startMini; only the fixed mini-program id differs.
        req.userName = "YOUR_LZ_MINI_PROGRAM_ID";
        req.path = path;// 拉起小程序页面的可带参路径
        if(!ViewUtils.isProductChannel()){
            req.miniprogramType = 1;// 非正式渠道时切换小程序类型
        }
        api.sendReq(req);
    }

    public static void startMiniWithId(Context context, String path, String userId) {
        IWXAPI api = WXAPIFactory.createWXAPI(context,WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast("您尚未安装微信！");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // The caller supplies the mini-program id directly, so this one method can open any mini
        // program.
        req.userName = userId;
        req.path = path;// 拉起小程序页面的可带参路径
        if(!ViewUtils.isProductChannel()){
            req.miniprogramType = 1;// 非正式渠道时切换小程序类型
        }
        api.sendReq(req);
    }
}
