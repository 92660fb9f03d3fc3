/*
 * Signs a user in with a WeChat or Alipay account, and can later pull the Alipay profile to set
 * the avatar and nickname. Both login entry points feed one Rx chain in doLogin. That chain runs
 * register, login, store the user, open MMKV, fetch login-init data and save it. A null result at
 * any step becomes a ClientException that stops the rest of the chain. fetchAliUserInfo leads to
 * loadAvatar, which downloads the image with Glide, names it by type, uploads it and stores the
 * new head picture.
 */
package com.rensarix.street_user.presenter

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quaravel.lib_bean.bean.user.LoginUserInfo
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.events.EventMessage
import com.quaravel.libs.common.exception.ClientException
import com.quaravel.libs.common.rx.LifecycleTransformer
import com.quaravel.libs.common.utils.MmkvUtils
import com.quaravel.push.PushHelper
import com.rensarix.login.bean.AuthResult
import com.rensarix.login.bean.WXUserInfo
import com.rensarix.lib_net.error.BaseCallback
import com.rensarix.lib_net.error.ErrorConsumer
import com.rensarix.street_common.api.commons.FileUploader
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.base.app.BaseApplication
import com.rensarix.street_common.bean.AliInfo
import com.rensarix.street_common.room.UserRepository
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_user.api.UserModel
import com.rensarix.street_user.bean.AliUserInfo
import com.rensarix.street_user.bean.AuthInfo
import com.rensarix.street_user.bean.UserHeadInfo
import com.rensarix.street_user.utils.UploadPushUtils
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.FileInputStream

class LoginPresenter : BasePresenter() {

    fun loginWithWechat(context: Context, info: WXUserInfo, callBack: () -> Unit) {
        doLogin(context, "wx", UserModel.registerWechat(info), callBack)
    }

    fun loginWithAli(context: Context, info: AuthResult, callBack: () -> Unit) {
        doLogin(context, "ali", UserModel.registerAli(info), callBack)
    }

    /**
     * type is "wx" or "ali" from the two callers and is passed on to UserModel.login.
     */
    private fun doLogin(
            context: Context,
            type: String,
            request: Observable<CommonResp<AuthInfo>>,
            callBack: () -> Unit
    ) {
        // Created for each call and filled across two steps: pjid from the registration result,
        // the other fields from the login result, before insertUser stores it.
        val info = LoginUserInfo()
        // Steps run strictly in order, so a failed registration or login means no user is written
        // and MMKV is not opened.
        request
                .compose(LifecycleTransformer.bindTo(context))
                .flatMap { resp ->
                    if (resp.result != null) {
                        Observable.just(resp.result)
                    } else {
                        Observable.error(ClientException(resp))
                    }
                }
                .flatMap { authInfo ->
                    info.pjid = authInfo.pjid
                    // The login call takes the whole AuthInfo, not just pjid.
                    UserModel.login(authInfo, type)
                }
                .flatMap { resp ->
                    if (resp.result != null) {
                        info.uid = resp.result!!.uid
                        info.tk = resp.result!!.tk
                        info.sjbdbs = resp.result!!.sjbdbs
                        info.szmmbs = resp.result!!.szmmbs
                        info.bdsjh = resp.result!!.bdsjh
                        // deleteUser is called before insertUser on each successful login.
                        UserRepository.getInstance().deleteUser()
                        UserRepository.getInstance().insertUser(info)
                        Observable.just(info)
                    } else {
                        Observable.error(ClientException(resp))
                    }
                }
                .flatMap { loginUser ->
                    MmkvUtils.open(loginUser.uid)
                    // MMKV is already open for this uid, so a failed login-init still leaves it
                    // opened even though the chain then errors.
                    UserModel.loginInit(loginUser.uid)
                }
                .flatMap { resp ->
                    if (resp.result != null) {
                        // The push account is updated only after the login-init info is saved, and
                        // the chain emits true only after both.
                        UserRepository.getInstance().clearLoginInitInfo()
                        UserRepository.getInstance().saveLoginInitInfo(resp.result)
                        UploadPushUtils.updateUserPushAccount(lifecycleOwner)
                        Observable.just(true)
                    } else {
                        Observable.error(ClientException(resp))
                    }
                }
                .`as`(bindAutoDispose())
                .subscribe({
                    // Written through getDefault() rather than the store opened with the uid, and
                    // only when every step succeeded.
                    MmkvUtils.getDefault().encode("is_third_login", true)
                    callBack()
                }, ErrorConsumer())
    }


    /**
     * Only the sign field is passed on; a null AliInfo gives callBack null.
     */
    fun fetchAliSign(context: Context, callBack: (String?) -> Unit) {
        UserModel.getAliInfo()
                .compose(LifecycleTransformer.bindTo(context))
                .`as`(bindAutoDispose())
                .subscribe(object : BaseCallback<AliInfo>() {
                    override fun onSuccess(t: AliInfo?) {
                        callBack(t?.sign)
                    }
                }, ErrorConsumer())
    }

    /**
     * This request is not bound to a context lifecycle or auto-dispose scope. Its error consumer
     * returns false from shouldReport for every throwable.
     */
    fun fetchAliUserInfo(authCode: String) {
        UserModel.getAliUserInfo(authCode).subscribe(
                object : BaseCallback<AliUserInfo>() {
                    override fun onSuccess(t: AliUserInfo?) {
                        // A null profile does nothing; loadAvatar also needs both avatar and
                        // nickname to be non-empty.
                        t?.let {
                            loadAvatar(it.avatar, it.nickName)
                        }
                    }
                },
                object : ErrorConsumer() {
                    override fun shouldReport(throwable: Throwable): Boolean {
                        return false
                    }
                }
        )
    }

    /**
     * Does nothing unless both arguments are non-empty. The download uses the application context,
     * and upload and head-picture update all run from Glide's listener.
     */
    fun loadAvatar(avatarUrl: String?, nickName: String?) {
        if (!avatarUrl.isNullOrEmpty() && !nickName.isNullOrEmpty()) {
            // The !! throws here if no application instance is available.
            val context: Context = BaseApplication.getApplication()!!
            Glide.with(context).downloadOnly()
                    .load(avatarUrl)
                    .listener(object : RequestListener<File> {
                        override fun onResourceReady(
                                file: File?, model: Any?, target: Target<File>?,
                                dataSource: DataSource?, isFirstResource: Boolean
                        ): Boolean {
                            // A null file skips the upload. Returning false in both listener
                            // methods leaves Glide to finish the request normally.
                            file?.let {
                                // The name is the current time in milliseconds with an extension
                                // from the header check, e.g. 123456 becomes 123456.jpg for a
                                // JPEG. Other types get no extension.
                                var fileName = System.currentTimeMillis().toString()
                                val imageType = com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser()
                                        .getType(FileInputStream(it))
                                // Give the downloaded file an extension matching its image type before uploading
                                when (imageType) {
                                    ImageHeaderParser.ImageType.JPEG -> {
                                        fileName += ".jpg"
                                    }
                                    ImageHeaderParser.ImageType.PNG, ImageHeaderParser.ImageType.PNG_A -> {
                                        fileName += ".png"
                                    }
                                    else -> {

                                    }
                                }
                                // newFile sits in the same directory as the file Glide downloaded.
                                val newFile = File(it.parent, fileName)
                                it.renameTo(newFile)
                                // The head picture is updated only when the upload returns state
                                // "0" with a result; otherwise the empty Observable emits nothing.
                                // A null fjid is sent as an empty string.
                                FileUploader.uploadFile(newFile).flatMap { resp ->
                                    if (resp.state == "0" && resp.result != null) {
                                        val fjid = resp.result!!.fjid ?: ""
                                        UserModel.updateHeadPic(fjid, nickName)
                                    } else {
                                        Observable.empty()
                                    }
                                }.subscribe(object : BaseCallback<UserHeadInfo>() {
                                    override fun onSuccess(t: UserHeadInfo?) {
                                        // Only txurl and nc are changed on the stored login-init
                                        // info before it is saved again and event 404 is posted.
                                        // With no stored info, saveLoginInitInfo receives null.
                                        var userInfo = UserSession.getLoginInitInfo()
                                        userInfo?.txurl = t?.txurl
                                        userInfo?.nc = t?.nc
                                        UserRepository.getInstance().saveLoginInitInfo(userInfo)
                                        EventBus.getDefault().post(EventMessage(404, null))
                                    }
                                }, object : ErrorConsumer() {
                                    override fun shouldReport(throwable: Throwable): Boolean {
                                        return false
                                    }
                                })
                            }
                            return false
                        }

                        // A failed download ends the flow with no upload.
                        override fun onLoadFailed(
                                e: GlideException?, model: Any?,
                                target: Target<File>?, isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }
                    })
                    .submit()
        }
    }

    /**
     * Separate from the login chain, which updates the push account through UploadPushUtils
     * instead.
     */
    fun pushRegister() {
        PushHelper.init(BaseApplication.getApplication())
    }
}
