/*
 * Listens on EventBus for push events and third-party authorisation results. Push events are
 * dispatched by type to notification display, link opening or tag setup. An AuthResult or
 * WXUserInfo sends HomeModel.login on an IO thread, unless the stored LoginInitInfo already marks
 * that provider as authorised. LoginSuccessCallback then updates the stored user and posts event
 * 405 with the passed code. When txbs is "0", it also starts an avatar chain: Glide download,
 * FileUploader upload, UserModel.updateHeadPic, and finally event 406. The error consumers here
 * all return false from shouldReport, and some of them show a toast instead.
 */
package com.rensarix.street.login

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quaravel.lib_bean.bean.user.LoginInitInfo
import com.quaravel.lib_bean.bean.user.LoginUserInfo
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.events.EventBusUtils
import com.quaravel.libs.common.events.EventMessage
import com.quaravel.libs.common.exception.ClientException
import com.quaravel.libs.common.route.ActivityStack
import com.quaravel.libs.common.utils.Base64Util
import com.quaravel.libs.common.utils.MmkvUtils
import com.quaravel.libs.common.utils.RouterUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.push.PushHelper
import com.quaravel.push.jpush.JPushMsgDataEvent
import com.rensarix.login.bean.AuthResult
import com.rensarix.login.bean.WXUserInfo
import com.rensarix.lib_net.error.BaseCallback
import com.rensarix.lib_net.error.ErrorConsumer
import com.rensarix.street_common.api.commons.FileUploader
import com.rensarix.street_common.bean.FileUploadInfo
import com.rensarix.street_common.base.app.BaseApplication
import com.rensarix.street_common.room.UserRepository
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_home.api.HomeModel
import com.rensarix.street_user.api.UserModel
import com.rensarix.street_user.bean.AliUserInfo
import com.rensarix.street_user.bean.UserHeadInfo
import com.rensarix.zhidao_core.link.JumpLinkBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream

object LoginEventHandler {

    fun register() {
        // The @Subscribe methods below receive events only after this registration, which
        // StreetApplication performs during onCreate.
        EventBusUtils.register2(LoginEventHandler)
    }

    /**
     * 处理推送消息事件
     *
     * @param event 推送消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJPushEvent(event: JPushMsgDataEvent) {
        // url stays empty unless the opened notification's extras parse as JSON. The open branch
        // then just brings the top activity forward, with no link and no sticky event.
        var url = ""
        // Event types not listed here are ignored.
        when (event.type) {
            "NotifyMessageArrived" -> {
                PushNotificationHelper.showNotification(
                    BaseApplication.getAppContext(),
                    event.notificationMessage
                )
            }

            "NotifyMessageOpened" -> {
                try {
                    val jsonObject = JSONObject(event.notificationMessage.notificationExtras)
                    url = Base64Util.decode(jsonObject.optString(""))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // With no previous valid activity, the app is started at WelcomeActivity through
                // the router and any decoded url is not used.
                val topActivity: Activity? =
                    ActivityStack.getInstance().previousValidActivity
                if (topActivity == null) {
                    RouterUtils.navigate("/app/WelcomeActivity")
                } else {
                    //url地址 走跳转逻辑
                    if (!TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith(""))) {
                        // A usable url is opened directly as a jump link only when the user is
                        // logged in, and the method returns. Otherwise control falls through to
                        // relaunching the top activity.
                        if (BaseApplication.isLoggedIn()) {
                            val linkBeanJson: String = JumpLinkBuilder.build(url, "")
                            RouterUtils.handleJumpLink(
                                BaseApplication.getAppContext(),
                                linkBeanJson
                            )
                            return
                        }
                    }
                    // Starting from the application context requires FLAG_ACTIVITY_NEW_TASK.
                    // SINGLE_TOP reuses the activity if it is already at the top of its task
                    // instead of stacking a copy.
                    val intent = Intent(
                        BaseApplication.getAppContext(),
                        topActivity.javaClass
                    )
                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    BaseApplication.getAppContext()?.startActivity(intent)
                    if (!TextUtils.isEmpty(url)) {
                        // Posted sticky with code 700, so a subscriber that registers after the
                        // activity starts still receives the url.
                        EventBus.getDefault()
                            .postSticky(
                                EventMessage<Any?>(
                                    700,
                                    url
                                )
                            )
                    }
                }
            }

            "NotifyMessageConnect" -> {
                setPushTags()
            }

            "MyShanxunArrived" -> {
                PushNotificationHelper.showNotification(
                    BaseApplication.getAppContext(),
                    event.notificationMessage
                )
            }


        }
    }

    private fun setPushTags() {
        // Builds a one-element tag array for PushHelper.setTags, which runs each time the push
        // connection event arrives.
        val tags = mutableListOf<String>().apply {
            add("")
        }.toTypedArray()
        PushHelper.setTags(BaseApplication.getAppContext(), *tags)
    }

    /**
     * 处理支付宝授权结果事件
     *
     * @param authResult 支付宝授权结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlipayAuthResult(authResult: AuthResult) {
        // A missing LoginInitInfo makes the !! throw NullPointerException. If zfbsqbz is "1", no
        // login is sent. Otherwise the AuthResult goes to loginWithThirdParty with isAlipay true.
        val startupInfo = UserRepository.getInstance().getLoginInitInfo()!!
        //判断是否已经授权
        if (TextUtils.equals(startupInfo.zfbsqbz, "1")) return
        if (MmkvUtils.getDefault().decodeBool("is_third_login", true)) {
            loginWithThirdParty(null, authResult, "", true)
        } else {
            loginWithThirdParty(null, authResult, "", true)
        }
    }

    /**
     * 处理微信授权结果事件
     *
     * @param wxUserInfo 微信用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxAuthResult(wxUserInfo: WXUserInfo) {
        // Same guard for the WXUserInfo path: the !! throws if LoginInitInfo is missing, and a
        // wxsqbz of "1" stops before any login request.
        val startupInfo = UserRepository.getInstance().getLoginInitInfo()!!
        //判断是否已经授权
        if (TextUtils.equals(startupInfo.wxsqbz, "1")) return
        if (MmkvUtils.getDefault().decodeBool("is_third_login", true)) {
            loginWithThirdParty(wxUserInfo, null, "", false)
        } else {
            loginWithThirdParty(wxUserInfo, null, "", false)
        }
    }

    /**
     * 第三方登录核心逻辑
     *
     * @param wxUserInfo 微信用户信息
     * @param authResult 支付宝授权结果
     * @param code       随登录请求及登录成功事件传递的参数
     * @param isAlipay   是否为支付宝登录
     */
    private fun loginWithThirdParty(
        wxUserInfo: WXUserInfo?,
        authResult: AuthResult?,
        code: String,
        isAlipay: Boolean
    ) {
        // Only the selected provider's fields are filled, and the rest are sent as empty strings.
        // For example, with isAlipay true, nickname comes from memo and userId from the result,
        // while unionid and openid stay empty.
        var unionid = ""
        var openid = ""
        var nickname = ""
        var userId = ""

        if (isAlipay) {
            if (authResult != null) {
                nickname = authResult.memo
                userId = authResult.userId
            }
        } else {
            if (wxUserInfo != null) {
                unionid = wxUserInfo.unionid
                openid = wxUserInfo.openid
                nickname = wxUserInfo.nickname
            }
        }

        // The request runs on the IO scheduler and results are observed on the main thread. This
        // lets the callbacks show toasts and post events. The code is passed both to the request
        // and to LoginSuccessCallback as extra.
        HomeModel
            .login(unionid, openid, nickname, userId, code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                LoginSuccessCallback(isAlipay, authResult, wxUserInfo, code),
                LoginErrorCallback()
            )
    }

    /**
     * Fetches AliUserInfo for the auth code. AliUserInfoCallback passes its avatar and nickname to
     * loadAvatar, and failures go to IgnoreErrorCallback.
     */
    fun loginWithAlipayCode(authCode: String) {
        UserModel.getAliUserInfo(authCode).subscribe(
            AliUserInfoCallback(),
            IgnoreErrorCallback()
        )
    }

    /**
     * 加载头像
     *
     * @param avatarUrl 头像URL
     * @param nickName  昵称
     */
    fun loadAvatar(avatarUrl: String?, nickName: String?) {
        // Both values are required. A null or empty URL or nickname ends here without any
        // download.
        if (avatarUrl.isNullOrEmpty() || nickName.isNullOrEmpty()) return
        // downloadOnly fetches the image into a file instead of decoding it. submit starts the
        // request without a view target, and AvatarUploadListener receives the file.
        Glide.with(BaseApplication.getAppContext()!!)
            .downloadOnly()
            .load(avatarUrl)
            .listener(AvatarUploadListener(nickName))
            .submit()
    }

    /**
     * 忽略错误的回调
     */
    class IgnoreErrorCallback : ErrorConsumer() {
        override fun shouldReport(e: Throwable): Boolean {
            return false
        }
    }

    /**
     * 头像上传监听器
     */
    class AvatarUploadListener(private val nickName: String) : RequestListener<File> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?, target: Target<File>?,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false leaves Glide's normal failure handling in place, and no upload
            // happens.
            return false
        }

        override fun onResourceReady(
            resource: File?,
            model: Any?,
            target: Target<File>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            if (resource != null) {
                // The new name is the current millisecond time plus an extension taken from the
                // file header. For example, a JPEG fetched when the clock reads 123456 becomes
                // 123456.jpg, a PNG with or without alpha becomes 123456.png, and other types get
                // no extension.
                var fileName = System.currentTimeMillis().toString()
                // 判断图片类型
                val imageType: ImageHeaderParser.ImageType =
                    DefaultImageHeaderParser().getType(FileInputStream(resource))
                when (imageType) {
                    ImageHeaderParser.ImageType.JPEG -> fileName += ".jpg"
                    ImageHeaderParser.ImageType.PNG, ImageHeaderParser.ImageType.PNG_A -> fileName += ".png"
                    else -> {}
                }
                // The downloaded file is renamed within its own directory, and that new path is
                // uploaded. The upload response is then passed to bindHeadImage through flatMap.
                val newFile = File(resource.parent, fileName)
                resource.renameTo(newFile)
                FileUploader.uploadFile(newFile)
                    .flatMap { resp ->
                        bindHeadImage(
                            nickName,
                            resp
                        )
                    }
                    .subscribe(
                        UserHeadCallback(),
                        UserHeadErrorCallback()
                    )
            }
            // Returning false lets Glide still deliver the resource to its target as usual.
            return false
        }

        /**
         * 头像上传错误的回调
         */
        class UserHeadErrorCallback : ErrorConsumer() {
            override fun shouldReport(e: Throwable): Boolean {
                return false
            }
        }

        /**
         * 绑定头像图片
         *
         * @param nickName 昵称
         * @param resp     文件上传响应
         * @return 用户头像信息响应
         */
        private fun bindHeadImage(
            nickName: String,
            resp: CommonResp<*>
        ): Observable<CommonResp<UserHeadInfo>> {
            // The head image is bound only when the upload state is "0" and a result is present.
            // Otherwise Observable.empty() completes without emitting and no updateHeadPic request
            // is made.
            return if ((resp.state == "0") && (resp.result != null)) {
                val fileResp = resp.result as FileUploadInfo?
                val fjid = fileResp?.fjid ?: ""
                UserModel.updateHeadPic(fjid, nickName)
            } else
                Observable.empty()
        }

        /**
         * 用户头像请求成功的回调
         */
        class UserHeadCallback : BaseCallback<UserHeadInfo?>() {
            /**
             * Copies txurl and nc into the stored LoginInitInfo when one exists, saves it, and
             * posts non-sticky event 406 with no payload.
             */
            override fun onSuccess(t: UserHeadInfo?) {
                val startupInfo: LoginInitInfo? =
                    UserSession.getLoginInitInfo()
                if (startupInfo != null) startupInfo.txurl = t?.txurl
                if (startupInfo != null) startupInfo.nc = t?.nc
                UserRepository.getInstance().saveLoginInitInfo(startupInfo)
                val mMessage: EventMessage<Void?> = EventMessage<Void?>(
                    406, null
                )
                EventBus.getDefault().post(mMessage)
            }
        }
    }

    /**
     * 登录成功的回调
     */
    class LoginSuccessCallback(
        private val isAlipay: Boolean,
        private val result: AuthResult?,
        private val wxUserInfo: WXUserInfo?,
        private val extra: String
    ) : BaseCallback<LoginUserInfo?>() {
        /**
         * Marks the provider authorised first. It then copies uid, pjid and hytcbs from the
         * response into the session user and saves it. If there is no session user, updateUser
         * receives null.
         */
        override fun onSuccess(info: LoginUserInfo?) {
            //更新认证登录状态
            UserRepository.getInstance().markAuthorized(isAlipay)

            val userInfo: LoginUserInfo? = UserSession.getUserInfo()
            if (userInfo != null) userInfo.uid = info?.uid
            if (userInfo != null) userInfo.pjid = info?.pjid
            if (userInfo != null) userInfo.hytcbs = info?.hytcbs
            UserRepository.getInstance().updateUser(userInfo)
            if (isAlipay) {
                ToastUtils.show("支付宝授权成功")
                val startupInfo: LoginInitInfo? =
                    UserSession.getLoginInitInfo()
                // The AuthResult path has no avatar URL, so a txbs of "0" first exchanges the auth
                // code for AliUserInfo, which then calls loadAvatar. The WXUserInfo path passes
                // headimgurl straight to loadAvatar.
                if (startupInfo?.txbs == "0" && result != null) {
                    val authCode = result.authCode
                    LoginEventHandler.loginWithAlipayCode(authCode)
                }
            } else {
                ToastUtils.show("微信授权成功")
                val startupInfo: LoginInitInfo? =
                    UserSession.getLoginInitInfo()
                if (startupInfo?.txbs == "0" && wxUserInfo != null) {
                    LoginEventHandler.loadAvatar(wxUserInfo.headimgurl, wxUserInfo.nickname)
                }
            }

            // Event 405 carries the code given to loginWithThirdParty. It is posted right after
            // any avatar chain has been started, not after that chain completes.
            val mMessage: EventMessage<String?> = EventMessage<String?>(
                405, extra
            )
            EventBus.getDefault().post(mMessage)
        }
    }

    /**
     * 登录错误的回调
     */
    class LoginErrorCallback : ErrorConsumer() {
        /**
         * A ClientException produces a toast only when its message contains that phrase, and stays
         * silent otherwise. Every other error calls ToastUtils.show with a fixed string. Either
         * way, shouldReport returns false.
         */
        override fun shouldReport(e: Throwable): Boolean {
            if (e is ClientException) {
                if (e.message != null && e.message!!.contains("已被其他账号绑定")) {
                    ToastUtils.show(e.message)
                }
            } else {
                ToastUtils.show("")
            }
            return false
        }
    }

    /**
     * 支付宝用户信息请求成功的回调
     */
    class AliUserInfoCallback : BaseCallback<AliUserInfo?>() {
        override fun onSuccess(info: AliUserInfo?) {
            // A null AliUserInfo is ignored, so no avatar is loaded.
            if (info != null) {
                LoginEventHandler.loadAvatar(info.avatar, info.nickName)
            }
        }
    }
}
