/*
 * Receives WeChat SDK callbacks and, after a successful login authorization, exchanges the
 * returned code for an access token and then fetches the user's profile with it. Results reach the
 * rest of the app through the default EventBus: a WXUserInfo object on success, or an EventMessage
 * with code 301 and a failure text otherwise. The two network steps run in order, each started
 * from the previous one's OkHttp callback. The activity finishes after share results,
 * cancellation, failures and the profile response. Both requests use the host from the system
 * property street.server when it is set, else the WeChat API host.
 */
package com.rensarix.street.wxapi;

import android.os.Bundle;
import android.util.Log;

import cn.jiguang.share.wechat.WeChatHandleActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quaravel.libs.common.events.EventMessage;
import com.rensarix.login.bean.AccessToken;
import com.rensarix.login.bean.WXUserInfo;
import com.rensarix.login.utils.HYXThirdLoginUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends WeChatHandleActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the launching intent to the SDK, which calls back onReq or onResp on this
        // activity.
        HYXThirdLoginUtil.api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("WXEntryActivity", "onResp:------>");
        Log.e("WXEntryActivity", "error_code:---->" + resp.errCode);
        Log.e("WXEntryActivity", "error_type:---->" + resp.getType());
        int type = resp.getType();
        // Only a type 1 response is cast to SendAuth.Resp to read the authorization code.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //授权成功
                if (type == 1) {
                    String code = ((SendAuth.Resp) resp).code;
                    requestAccessToken(code);
                } else if (type == 2) {//分享
                    finish();
                }
                break;
            // A user cancel finishes quietly, with no event posted.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                EventBus.getDefault().post(new EventMessage<>(301, "用户拒绝授权"));
                finish();
                finish();
                break;
            // Any other error code is reported as a generic authorization failure.
            default:
                EventBus.getDefault().post(new EventMessage<>(301, "授权失败"));
                finish();
                break;
        }
    }

    //第二步
    private void requestAccessToken(String code) {
        OkHttpClient client = new OkHttpClient();
        // The authorization code is sent as a GET query parameter together with the app id and
        // secret.
        String url = System.getProperty("street.server", "https://api.weixin.qq.com") + "/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code";
        final Request request = new Request.Builder().url(url).build();
        // OkHttp runs these callbacks on a background thread, not the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventBus.getDefault().post(new EventMessage<>(301, "授权失败"));
                finish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Any exception here, such as an unparsable body or a null token object, is
                    // caught and posted as a failure; otherwise the token and openid go on to the
                    // profile request.
                    String result = response.body().string();
                    Gson gson = new Gson();
                    AccessToken accessToken = gson.fromJson(result, AccessToken.class);
                    requestUserInfo(accessToken.getAccess_token(), accessToken.getOpenid());
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new EventMessage<>(301, "授权失败"));
                    finish();
                }
            }
        });
    }

    //第三步
    private void requestUserInfo(String accessToken, String openId) {
        OkHttpClient client = new OkHttpClient();
        // The profile request is a form POST carrying the token and openid.
        FormBody requestBody = new FormBody.Builder().add("access_token", accessToken).add("openid", openId).build();
        Request request = new Request.Builder().url(System.getProperty("street.server", "https://api.weixin.qq.com") + "/sns/userinfo").post(requestBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventBus.getDefault().post(new EventMessage<>(301, "授权失败"));
                finish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result = response.body().string();
                    Gson gson = new Gson();
                    WXUserInfo loginResult = gson.fromJson(result, WXUserInfo.class);
                    // Error replies still deserialize into WXUserInfo, so the raw JSON is checked
                    // for an errcode field to tell them apart.
                    if (gson.fromJson(result, JsonObject.class).has("errcode")) {
                        EventBus.getDefault().post(new EventMessage<>(301, "授权失败"));
                    } else {
                        EventBus.getDefault().post(loginResult);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new EventMessage<>(301, "授权失败"));
                }
                // Runs after success, an error reply or an exception alike, ending the flow.
                finish();
            }
        });
    }

}
