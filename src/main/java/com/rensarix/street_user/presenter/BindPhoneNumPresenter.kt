/*
 * Drives phone binding: it requests an SMS code, checks the code the user typed, then binds the
 * number to the account. Each request is tied to the context's lifecycle and the presenter's
 * auto-dispose scope. bindPhone chains the bind call into a login-init call and updates the stored
 * user, push account and MMKV in between. Its callback fires only after both calls succeed.
 */
package com.rensarix.street_user.presenter

import android.content.Context
import com.quaravel.lib_bean.bean.user.LoginInitInfo
import com.quaravel.libs.common.events.EventMessage
import com.quaravel.libs.common.exception.ClientException
import com.quaravel.libs.common.rx.LifecycleTransformer
import com.quaravel.libs.common.utils.MmkvUtils
import com.rensarix.lib_net.adapter.NetBase
import com.rensarix.lib_net.error.BaseCallback
import com.rensarix.lib_net.error.ErrorConsumer
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.room.UserRepository
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_user.api.UserModel
import com.rensarix.street_user.bean.CodeVerifyInfo
import com.rensarix.street_user.utils.UploadPushUtils
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus

class BindPhoneNumPresenter : BasePresenter() {
    
    /**
     * callBack runs only from onSuccess; a failed request goes to the default ErrorConsumer and
     * the caller hears nothing.
     */
    fun sendSmsCode(context: Context, mobile: String, bt: String, type: String, callBack: () -> Unit) {
        UserModel.requestValidCode(mobile, bt, type)
            .compose(LifecycleTransformer.bindTo(context))
            .`as`(bindAutoDispose())
            .subscribe(object : BaseCallback<NetBase>() {
                override fun onSuccess(t: NetBase?) {
                    callBack()
                }
            }, ErrorConsumer())
    }
    
    /**
     * The CodeVerifyInfo may be null and is passed on unchanged.
     */
    fun verifyCode(context: Context, mobile: String, validCode: String, bt: String, callBack: (CodeVerifyInfo?) -> Unit) {
        UserModel.verifyCode(mobile, validCode, bt)
            .compose(LifecycleTransformer.bindTo(context))
            .`as`(bindAutoDispose())
            .subscribe(object : BaseCallback<CodeVerifyInfo>() {
                override fun onSuccess(t: CodeVerifyInfo?) {
                    callBack(t)
                }
            }, ErrorConsumer())
    }
    
    fun bindPhone(context: Context, uid: String, walletId: String, mobile: String, dldx: String,
                  unionid: String, openid: String, aliuserid: String, appleauthcode: String, callBack: (Boolean) -> Unit) {
        // The user is patched and loginInit is requested only when state is "0" and result is
        // non-null. Any other response becomes a ClientException and goes straight to the error
        // consumer.
        UserModel.bindMobile(uid, walletId, mobile, dldx, unionid, openid, aliuserid, appleauthcode)
            .compose(LifecycleTransformer.bindTo(context))
            .flatMap { resp ->
                if (resp.state == "0" && resp.result != null) {
                    // Safe calls skip the field writes when no user is stored, but updateUser, the
                    // push update, MMKV and the event below still run.
                    var userInfo = UserSession.getUserInfo()
                    userInfo?.uid = resp.result!!.uid
                    userInfo?.sjbdbs = "1"
                    userInfo?.bdsjh = mobile
                    userInfo?.hytcbs = resp.result!!.hytcbs
                    UserRepository.getInstance().updateUser(userInfo)
                    UploadPushUtils.updateUserPushAccount(lifecycleOwner)
                    // MMKV is opened for the uid returned by the bind call, the same value just
                    // written into the stored user.
                    MmkvUtils.open(resp.result!!.uid)
                    // Sticky, so EventBus subscribers that register later still receive it.
                    EventBus.getDefault().postSticky(EventMessage(600, ""))
                    // The login-init result becomes the value the subscriber below receives.
                    UserModel.loginInit(UserSession.getUid())
                } else {
                    Observable.error(ClientException(resp))
                }
            }
            .`as`(bindAutoDispose())
            .subscribe(object : BaseCallback<LoginInitInfo>() {
                // A null LoginInitInfo leaves the stored info untouched, but callBack(true) still
                // runs.
                override fun onSuccess(t: LoginInitInfo?) {
                    if (t != null) {
                        UserRepository.getInstance().clearLoginInitInfo()
                        UserRepository.getInstance().saveLoginInitInfo(t)
                    }
                    callBack(true)
                }
            }, object : ErrorConsumer() {
                // Only a ClientException with that message triggers callBack(false). Every other
                // error, including other ClientExceptions, goes to the default check and the
                // callback is not called.
                override fun shouldReport(throwable: Throwable): Boolean {
                    // The number is already bound to another account: report it to the caller instead
                    if (throwable is ClientException) {
                        val msg = throwable.message
                        if (msg != null && msg.contains("该号码已被绑定")) {
                            callBack(false)
                            return false
                        }
                    }
                    return super.shouldReport(throwable)
                }
            })
    }
}
