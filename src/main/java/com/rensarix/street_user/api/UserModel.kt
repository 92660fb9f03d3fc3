/*
 * A singleton that builds the request maps for the user and login endpoints and sends them through
 * a lazily created UserApi. Each method starts from BaseReq().toMap(), copies it into a mutable
 * map, adds its own keys, and calls one UserApi method. The Rx methods return Observables set to
 * run on the IO scheduler and deliver on the main thread. The suspend methods await the response
 * through awaitResponse instead. signAgreements is the only method that subscribes by itself: it
 * fires two signProtocol requests tied to a Context lifecycle and ignores their success results.
 */
package com.rensarix.street_user.api

import android.content.Context

import com.quaravel.lib_bean.bean.NullInfo
import com.quaravel.lib_bean.bean.user.LoginInitInfo
import com.quaravel.lib_bean.bean.user.LoginUserInfo
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.coroutine.awaitResponse
import com.quaravel.libs.common.helper.LifecycleTransformer
import com.quaravel.libs.common.utils.Md5Utils
import com.rensarix.lib_net.ApiClient
import com.rensarix.lib_net.adapter.NetBase
import com.rensarix.lib_net.error.BaseCallback
import com.rensarix.lib_net.error.ErrorConsumer
import com.rensarix.login.bean.AuthResult
import com.rensarix.login.bean.WXUserInfo
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_common.bean.AliInfo
import com.rensarix.street_common.bean.RecommendStateBean
import com.rensarix.street_common.room.UserRepository
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_user.bean.AliUserInfo
import com.rensarix.street_user.bean.AuthInfo
import com.rensarix.street_user.bean.CodeVerifyInfo
import com.rensarix.street_user.bean.UnregisterInfo
import com.rensarix.street_user.bean.UserHeadInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * @Desc: 用户Model
 *
 */
object UserModel {
    /**
     * This returns the object itself, so UserModel.instance and UserModel refer to the same
     * singleton.
     */
    val instance: UserModel
        get() = this

    /**
     * Kotlin's default lazy is synchronized, so the API is created once on first use, and
     * concurrent first callers share that one instance.
     */
    private val userApiHolder by lazy {
        ApiClient.getInstance().create(UserApi::class.java)
    }

    private fun getUserApi(): UserApi {
        return userApiHolder
    }

    /**
     * 使用微信登录
     *
     * @param wxUserInfo 微信登录返回用户信息
     */
    fun registerWechat(wxUserInfo: WXUserInfo): Observable<CommonResp<AuthInfo>> {
        // toMutableMap makes a new map holding the base fields. Keys added after it overwrite any
        // base key of the same name.
        val baseReq = BaseReq().toMap().toMutableMap()
        baseReq["openid"] = wxUserInfo.openid
        baseReq["unionid"] = wxUserInfo.unionid
        baseReq["wxnc"] = wxUserInfo.nickname
        // The map holds only strings, so sex is converted to text.
        baseReq["yhxb"] = wxUserInfo.sex.toString()
        baseReq["ssgj"] = wxUserInfo.country
        baseReq["sssf"] = wxUserInfo.province
        baseReq["tx"] = wxUserInfo.headimgurl
        baseReq["sscs"] = wxUserInfo.city
        // subscribeOn puts the call on the IO scheduler, and observeOn delivers results on the
        // main thread, so subscribers may update UI. Every Rx method below follows the same
        // pattern.
        return getUserApi().registerWechat(baseReq).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 支付宝-用户登录
     */
    fun registerAli(result: AuthResult): Observable<CommonResp<AuthInfo>> {
        // The Alipay auth result's userId and authCode are sent as they are, and its memo goes
        // under key nc.
        val baseReq = BaseReq().toMap().toMutableMap()
        baseReq["aliuserid"] = result.userId
        baseReq["aliauthcode"] = result.authCode
        baseReq["nc"] = result.memo
        return getUserApi().registerAli(baseReq).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 微信授权登录/支付宝授权登录
     */
    fun login(authInfo: AuthInfo, type: String): Observable<CommonResp<LoginUserInfo>> {
        // It takes the AuthInfo returned by registerWechat or registerAli. It uses the same
        // UserApi.login endpoint as loginByPassword, but with different fields.
        val baseReq = BaseReq().toMap().toMutableMap()
        // A null uid or aqm is sent as an empty string rather than left out, because the map
        // values cannot be null.
        baseReq["uid"] = authInfo.uid ?: ""
        baseReq["aqm"] = authInfo.aqm ?: ""
        baseReq["type"] = type
        return getUserApi().login(baseReq).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    //签署协议 type：隐私权政策

    /**
     * 签署协议
     *
     * @param type 协议name
     * @param id   协议id
     */
    fun signProtocol(type: String, id: String): Observable<CommonResp<NullInfo>> {
        val baseReq = BaseReq().toMap().toMutableMap()
        baseReq["xyid"] = id
        // These two values are the same for every signing; only the protocol id and name change
        // between calls.
        baseReq["xybb"] = "100000"
        baseReq["qsfs"] = "C"
        baseReq["xymc"] = type
        return getUserApi().signProtocol(baseReq).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 签署协议
     * type 隐私权政策 和 用户协议
     */
    fun signAgreements(context: Context) {
        // The two requests run independently, with no order between them. Each one is bound to the
        // context's lifecycle, errors go to ErrorConsumer, and the method returns nothing, so the
        // caller cannot see the outcome.
        signProtocol(
            "隐私权政策", "062022072108430900000000000000000001"
        ).compose(LifecycleTransformer.bind(context, false)).subscribe(PrivacyPolicyObserver(), ErrorConsumer())
        signProtocol(
            "用户协议", "062022072108430900000000000000000002"
        ).compose(LifecycleTransformer.bind(context, false)).subscribe(UserAgreementObserver(), ErrorConsumer())
    }

    /**
     * 初始化登录数据
     */
    fun loginInit(uid: String): Observable<CommonResp<LoginInitInfo>> {
        // Only the uid is added to the base fields.
        val baseReq = BaseReq().toMap().toMutableMap()
        baseReq["uid"] = uid
        return getUserApi().loginInit(baseReq).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 登出
     */
    fun logout(): Observable<CommonResp<NullInfo>> {
        // Logout sends only the base fields, with no user-specific keys.
        val baseReq: Map<String, String> = BaseReq().toMap()
        return getUserApi().loginOut(baseReq).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 更新推送账号信息
     *
     * @param sBinderID  极光SBinderID
     * @param sAccountID 个推accountID
     * @param sDeviceType 手机系统类型
     */
    suspend fun reportSystemInfo(
        sBinderID: String,
        sAccountID: String,
        sDeviceType: String,
        cvn: String,
        cvc: String
    ): CommonResp<NullInfo>? {
        val baseReq = BaseReq().toMap().toMutableMap()
        baseReq["jgtsid"] = sBinderID
        baseReq["gttsid"] = sAccountID
        baseReq["sbxtlx"] = sDeviceType
        baseReq["sbxtid"] = cvn
        baseReq["sxid"] = cvc
        // It suspends until the response arrives and returns the nullable CommonResp directly
        // instead of an Observable.
        return getUserApi().updatePushAccount(baseReq).awaitResponse(false)
    }

    /**
     * 获取支付宝信息
     */
    fun getAliInfo(): Observable<CommonResp<AliInfo>> {
        // This request sends only the base fields.
        val baseReq: Map<String, String> = BaseReq().toMap()
        return getUserApi().getAliInfo(baseReq).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取支付宝用户信息
     */
    fun getAliUserInfo(authCode: String): Observable<CommonResp<AliUserInfo>> {
        val baseReq = BaseReq().toMap().toMutableMap()
        // The auth code is passed through without change.
        baseReq["authCode"] = authCode
        return getUserApi().getAliUserInfo(baseReq).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 更新头像
     *
     * @param fjid 图片文件ID
     * @param nc   昵称
     */
    fun updateHeadPic(fjid: String, nc: String): Observable<CommonResp<UserHeadInfo>> {
        val baseReq: MutableMap<String, String> = BaseReq().toMap().toMutableMap()
        // The file id and nickname are sent in the same request.
        baseReq["fjid"] = fjid
        baseReq["nc"] = nc
        return getUserApi().updateHeadPic(baseReq).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 密码验证码登录
     *
     * @param mobile    手机号
     * @param password  密码
     * @param validCode 验证码
     */
    fun loginByPassword(
        mobile: String,
        password: String,
        validCode: String,
        type: String
    ): Observable<CommonResp<LoginUserInfo>> {
        val baseReq = BaseReq().toMap().toMutableMap()
        baseReq["sjh"] = mobile
        // The password is hashed with Md5Utils before it goes into the map, so the raw text is
        // never added. modifyPassword and checkPassword do the same.
        baseReq["pass"] = Md5Utils.md5Encode(password)
        baseReq["validCode"] = validCode
        baseReq["type"] = type
        return getUserApi().login(baseReq).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 申请验证码
     *
     * @param phone    手机号
     * @param bt       业务状态
     * @param type     类型
     */
    fun requestValidCode(
        phone: String,
        bt: String,
        type: String
    ): Observable<CommonResp<NetBase>> {
        val baseReq = BaseReq().toMap().toMutableMap()
        // The phone is sent under both base_mobile and mobile, and base_mark is fixed to "u".
        // verifyCode builds the same pattern.
        baseReq["base_mobile"] = phone
        baseReq["base_mark"] = "u"
        baseReq["mobile"] = phone
        baseReq["bt"] = bt
        baseReq["type"] = type
        return getUserApi().requestValidCode(baseReq).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 校验短信验证码
     *
     * @param phone     手机号
     * @param validCode 验证码
     * @param bt        业务状态
     */
    fun verifyCode(
        phone: String, validCode: String, bt: String
    ): Observable<CommonResp<CodeVerifyInfo>> {
        val baseReq: MutableMap<String, String> = BaseReq().toMap().toMutableMap()
        baseReq["base_mobile"] = phone
        baseReq["base_mark"] = "u"
        baseReq["mobile"] = phone
        baseReq["validCode"] = validCode
        baseReq["bt"] = bt
        return getUserApi().checkValidCode(baseReq).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 图片验证码 校验
     *
     * @param key    验证码ID
     * @param result 验证码结果
     */
    fun checkPicCode(
        key: String, result: String
    ): Observable<CommonResp<CodeVerifyInfo>> {
        val baseReq: MutableMap<String, String> = BaseReq().toMap().toMutableMap()
        // Unlike the other code checks, no phone is sent; only base_mark, the captcha id and the
        // answer are added.
        baseReq["base_mark"] = "u"
        baseReq["yzmid"] = key
        baseReq["result"] = result
        return getUserApi().checkPicCode(baseReq).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 重置密码
     *
     * @param aqm      安全码
     * @param phone    手机号
     * @param uid      uid
     * @param password 密码
     */
    fun modifyPassword(
        aqm: String, phone: String, uid: String, password: String
    ): Observable<CommonResp<NetBase>> {
        val baseReq: MutableMap<String, String> = BaseReq().toMap().toMutableMap()
        // The phone is sent as both base_mobile and sjh, together with the security code from
        // earlier verification.
        baseReq["base_mobile"] = phone
        baseReq["aqm"] = aqm
        baseReq["sjh"] = phone
        baseReq["uid"] = uid
        baseReq["pass"] = Md5Utils.md5Encode(password)
        return getUserApi().updatePassword(baseReq).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 更换手机号 验证密码
     *
     * @param phone    手机号
     * @param uid      uid
     * @param password 密码
     */
    fun checkPassword(
        phone: String, uid: String, password: String
    ): Observable<CommonResp<CodeVerifyInfo>> {
        val baseReq: MutableMap<String, String> = BaseReq().toMap().toMutableMap()
        // The same fields are sent as in modifyPassword, minus aqm.
        baseReq["base_mobile"] = phone
        baseReq["sjh"] = phone
        baseReq["uid"] = uid
        baseReq["pass"] = Md5Utils.md5Encode(password)
        return getUserApi().checkPassword(baseReq).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 绑定手机号
     *
     * @param uid           uid
     * @param walletId      钱包ID
     * @param mobile          手机号
     * @param dldx          当前登录对象
     * @param unionid       微信的unionid
     * @param openid        微信的openid
     * @param aliuserid     支付宝的userid
     * @param appleauthcode 苹果的appleauthcode
     */
    fun bindMobile(
        uid: String,
        walletId: String,
        mobile: String,
        dldx: String,
        unionid: String,
        openid: String,
        aliuserid: String,
        appleauthcode: String
    ): Observable<CommonResp<LoginUserInfo>> {
        val baseReq = BaseReq().toMap().toMutableMap()
        // The nickname is read from the login init info stored in UserRepository, and it falls
        // back to an empty string when none is stored.
        baseReq["yhnc"] = UserRepository.getInstance().getLoginInitInfo()?.nc ?: ""
        baseReq["base_mobile"] = mobile
        baseReq["uid"] = uid
        baseReq["walletId"] = walletId
        baseReq["mobile"] = mobile
        baseReq["dldx"] = dldx
        baseReq["unionid"] = unionid
        baseReq["openid"] = openid
        baseReq["aliuserid"] = aliuserid
        baseReq["appleauthcode"] = appleauthcode
        return getUserApi().bindMobile(baseReq).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 注销账户
     */
    fun unregister(): Observable<CommonResp<UnregisterInfo>> {
        // Account deletion sends only the base fields.
        val baseReq: MutableMap<String, String> = BaseReq().toMap().toMutableMap()
        return getUserApi().unregister(baseReq).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 自动推荐设置-查询
     */
    suspend fun queryRecommendState(): RecommendStateBean? {
        val baseReq: Map<String, String> = BaseReq().toMap()
        // Only the result payload is returned. If awaitResponse yields null, so does this method.
        val result = getUserApi().getRecommendState(baseReq).awaitResponse()
        return result?.result
    }

    /**
     * 自动推荐设置-修改
     * @param switch 推荐功能开关状态
     * @param tjfw 推荐范围
     */
    suspend fun setRecommendSwitch(switch: Boolean, tjfw: String): CommonResp<NullInfo>? {
        val baseReq = BaseReq().toMap().toMutableMap()
        baseReq["tjfw"] = tjfw
        // tjjg comes from UserSession rather than from UserRepository as in bindMobile, and it is
        // empty when no login init info is present.
        baseReq["tjjg"] = UserSession.getLoginInitInfo()?.tjjg ?: ""
        // The boolean switch is sent as "Y" or "N".
        baseReq["kg"] = if (switch) "Y" else "N"
        return getUserApi().updateRecommendState(baseReq).awaitResponse()
    }

    /**
     * These observers have empty success handlers; failures are handled by the ErrorConsumer
     * passed next to them in signAgreements.
     */
    private class PrivacyPolicyObserver : BaseCallback<NullInfo>() {
        override fun onSuccess(t: NullInfo) {}
    }

    private class UserAgreementObserver : BaseCallback<NullInfo>() {
        override fun onSuccess(t: NullInfo) {}
    }
}
