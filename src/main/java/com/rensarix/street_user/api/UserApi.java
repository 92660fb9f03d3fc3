/*
 * Declares the user module's HTTP endpoints for Retrofit. Each method posts a form-encoded body
 * built from a string map to a fixed path, and the reply is parsed as a CommonResp wrapping a
 * typed payload. Most methods return an RxJava Observable, so the request runs only when something
 * subscribes. updatePushAccount, getRecommendState and updateRecommendState return a Retrofit Call
 * instead, which the caller must execute or enqueue itself. Every path begins with a slash, so
 * Retrofit resolves it against the host of the configured base URL and drops any path that URL
 * carries.
 */
package com.rensarix.street_user.api;

import com.quaravel.lib_bean.bean.NullInfo;
import com.quaravel.lib_bean.bean.user.LoginInitInfo;
import com.quaravel.lib_bean.bean.user.LoginUserInfo;
import com.quaravel.libs.common.bean.CommonResp;
import com.rensarix.lib_net.adapter.NetBase;
import com.rensarix.street_common.bean.AliInfo;
import com.rensarix.street_common.bean.RecommendStateBean;
import com.rensarix.street_user.bean.AliUserInfo;
import com.rensarix.street_user.bean.AuthInfo;
import com.rensarix.street_user.bean.CodeVerifyInfo;
import com.rensarix.street_user.bean.UnregisterInfo;
import com.rensarix.street_user.bean.UserHeadInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * A Retrofit instance builds the implementation from these annotations at runtime. Every entry of
 * the map becomes one form field, so callers decide which keys each endpoint receives. Retrofit
 * rejects a FieldMap holding a null key or value by throwing instead of sending.
 */
public interface UserApi {
    // 微信授权
    @FormUrlEncoded
    @POST("/lzjsvr-app-user/user/registerWechat")
    Observable<CommonResp<AuthInfo>> registerWechat(@FieldMap Map<String, String> map);
    // 阿里授权
    @FormUrlEncoded
    @POST("/lzjsvr-app-user/user/registerAli")
    Observable<CommonResp<AuthInfo>> registerAli(@FieldMap Map<String, String> map);

    // 登录
    @FormUrlEncoded
    @POST("/lzjsvr-app-user/user/login")
    Observable<CommonResp<LoginUserInfo>> login(@FieldMap Map<String, String> map);

    // 登录初始化
    @FormUrlEncoded
    @POST("/lzjsvr-app-user/user/loginInit")
    Observable<CommonResp<LoginInitInfo>> loginInit(@FieldMap Map<String, String> map);

    /**
     * signProtocol follows the same form-map pattern under the numbered msvr-lz paths, like
     * unregister and the recommend-state calls. Its payload type is NullInfo, the same as loginOut
     * and updateRecommendState.
     */
    @FormUrlEncoded
    @POST("/msvr-lz/0201220427000002")
    Observable<CommonResp<NullInfo>> signProtocol(@FieldMap Map<String, String> map);

    // 登出
    @FormUrlEncoded
    @POST("/lzjsvr-app-user/user/loginOut")
    Observable<CommonResp<NullInfo>> loginOut(@FieldMap Map<String, String> map);

    // 更新推送账号
    @FormUrlEncoded
    @POST("/lzjsvr-app-user/user/updPushAccount")
    Call<CommonResp<NullInfo>> updatePushAccount(@FieldMap Map<String, String> map);

    // 获取支付宝信息
    @FormUrlEncoded
    @POST("/lzjsvr-app-user/user/aliinfo")
    Observable<CommonResp<AliInfo>> getAliInfo(@FieldMap Map<String, String> map);
    // 获取支付宝用户信息
    @FormUrlEncoded
    @POST("/lzjsvr-app-user/user/aliUserInfo")
    Observable<CommonResp<AliUserInfo>> getAliUserInfo(@FieldMap Map<String, String> map);

    // 修改头像
    @FormUrlEncoded
    @POST("/lzjsvr-app-user/user/updHeadPic")
    Observable<CommonResp<UserHeadInfo>> updateHeadPic(@FieldMap Map<String, String> map);

    // 获取短信验证码
    @FormUrlEncoded
    @POST("/pjsvr-app-base/MobileService/requestValidCode")
    Observable<CommonResp<NetBase>> requestValidCode(@FieldMap Map<String, String> map);
    // 验证短信验证码
    @FormUrlEncoded
    @POST("/pjsvr-app-base/MobileService/checkValidCode")
    Observable<CommonResp<CodeVerifyInfo>> checkValidCode(@FieldMap Map<String, String> map);
    // 校验图片验证码
    @FormUrlEncoded
    @POST("/pjsvr-app-base/verify/checkPicCode")
    Observable<CommonResp<CodeVerifyInfo>> checkPicCode(@FieldMap Map<String, String> map);

    // 修改密码
    @FormUrlEncoded
    @POST("/lzjsvr-app-user/user/updPassword")
    Observable<CommonResp<NetBase>> updatePassword(@FieldMap Map<String, String> map);
    // 校验密码
    @FormUrlEncoded
    @POST("/lzjsvr-app-user/user/checkPassword")
    Observable<CommonResp<CodeVerifyInfo>> checkPassword(@FieldMap Map<String, String> map);

    // 绑定手机号
    @FormUrlEncoded
    @POST("/lzjsvr-app-user/user/bindMobile")
    Observable<CommonResp<LoginUserInfo>> bindMobile(@FieldMap Map<String, String> map);

    // 注销
    @FormUrlEncoded
    @POST("/msvr-lz/0602210821000001")
    Observable<CommonResp<UnregisterInfo>> unregister(@FieldMap Map<String, String> map);

    // 查询推荐状态
    @FormUrlEncoded
    @POST("/msvr-lz/0210220819000005")
    Call<CommonResp<RecommendStateBean>> getRecommendState(@FieldMap Map<String, String> map);

    // 更新推荐状态
    @FormUrlEncoded
    @POST("/msvr-lz/0210220819000004")
    Call<CommonResp<NullInfo>> updateRecommendState(@FieldMap Map<String, String> map);
}
