/*
 * Handles phone-number login and its code checks by subscribing callback objects to UserModel
 * requests that are bound to the context's lifecycle. Login chains three steps: the password
 * login, opening MmkvUtils for the returned uid, and the login-init request. Each result with
 * state "0" is stored in UserRepository. Any other state becomes a ClientException that ends in
 * LoginErrorCallback.
 */
package com.rensarix.street_user.presenter

import android.content.Context
import com.quaravel.lib_bean.bean.user.LoginInitInfo
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.events.EventMessage
import com.quaravel.libs.common.exception.ClientException
import com.quaravel.libs.common.rx.LifecycleTransformer
import com.quaravel.libs.common.utils.MmkvUtils
import com.rensarix.lib_net.adapter.NetBase
import com.rensarix.lib_net.error.BaseCallback
import com.rensarix.lib_net.error.ErrorConsumer
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.room.UserRepository
import com.rensarix.street_user.api.UserModel
import com.rensarix.street_user.bean.CodeVerifyInfo
import com.rensarix.street_user.utils.UploadPushUtils
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus

class PhoneNumLoginPresenter : BasePresenter() {

    /**
     * Reports true without reading the CodeVerifyInfo, because reaching onSuccess is what counts
     * as a pass.
     */
    class CodeVerifySuccessCallback (private val callBack: (successful: Boolean) -> Unit) : BaseCallback<CodeVerifyInfo>() {
        override fun onSuccess(response: CodeVerifyInfo?) {
            callBack(true)
        }
    }
    /**
     * Reports false to the caller, then leaves the reporting to the base ErrorConsumer.
     */
    class CodeVerifyErrorCallback (private val callBack: (successful: Boolean) -> Unit) : ErrorConsumer() {
        override fun shouldReport(throwable: Throwable): Boolean {
            callBack(false)
            return super.shouldReport(throwable)
        }
    }
    fun verifyImageCode(context: Context, yzmid: String, result: String, callBack: (successful: Boolean) -> Unit) {
        UserModel.checkPicCode(yzmid, result)
                .compose(LifecycleTransformer.bind(context))
                .`as`(bindAutoDispose())
                .subscribe(CodeVerifySuccessCallback(callBack), CodeVerifyErrorCallback(callBack))
    }
    class SendCodeCallback(private val callBack: () -> Unit) : BaseCallback<NetBase>() {
        override fun onSuccess(response: NetBase?) {
            callBack()
        }
    }
    /**
     * 发送短信验证码
     */
    fun sendSmsCode(context: Context, mobile: String, bt: String, type: String, callBack: () -> Unit) {
        // Only success calls back, since a failed request goes to a plain ErrorConsumer and the
        // caller is not told.
        UserModel.requestValidCode(mobile, bt, type)
                .compose(LifecycleTransformer.bind(context))
                .`as`(bindAutoDispose())
                .subscribe(SendCodeCallback(callBack), ErrorConsumer())
    }


    /**
     * Turns any error in the login chain into (null, 0) for the caller before the base reporting
     * runs.
     */
    class LoginErrorCallback (private val callBack: (loginInitInfo: LoginInitInfo?, cwcs: Int) -> Unit): ErrorConsumer(){
        override fun shouldReport(throwable: Throwable): Boolean {
            callBack(null, 0)
            return super.shouldReport(throwable)
        }
    }

    fun login(context: Context, sjh: String, pass: String, validCode: String, type: String, callBack: (loginInitInfo: LoginInitInfo?, cwcs: Int) -> Unit) {
        UserModel.loginByPassword(sjh, pass, validCode, type)
                .compose(LifecycleTransformer.bind(context))
                .flatMap {
                    // 验证返回是否正常
                    return@flatMap if ("0" == it.state) {
                        // 业务成功
                        UserRepository.getInstance().deleteUser()
                        // The delete comes before the insert, so the stored user is replaced by
                        // this login's result.
                        UserRepository.getInstance().insertUser(it.result)
                        Observable.just(it.result)
                    } else {
                        // A missing result or cwcs counts as 0, and for example a cwcs of 3 is
                        // passed to the caller at once as (null, 3). Both branches fail with the
                        // same ClientException, so the error still reaches LoginErrorCallback.
                        val cwcs = it.result?.cwcs?.toInt()?:0
                        if(cwcs>0){
                            callBack(null, cwcs)
                            Observable.error(ClientException(it))
                        }else{
                            Observable.error(ClientException(it))
                        }

                    }
                }
                .flatMap {
                    MmkvUtils.open(it.uid)
                    // The uid from the stored login result drives both the MmkvUtils open and this
                    // init request.
                    UserModel.loginInit(it.uid)
                }
                .flatMap {
                    if ("0" == it.state) {
                        // 业务成功
                        UserRepository.getInstance().clearLoginInitInfo()
                        // The old info is cleared before the new result is saved, and the push
                        // account update only runs after a successful init.
                        UserRepository.getInstance().saveLoginInitInfo(it.result)
                        //更新推送要账号
                        UploadPushUtils.updateUserPushAccount(lifecycleOwner)
                        Observable.just(it.result)
                    } else {
                        Observable.error(ClientException(it))
                    }
                }
                .`as`(bindAutoDispose())
                .subscribe({
                    // This runs only after both requests return state "0". It stores false under
                    // "is_third_login", posts event 5003 with no payload, and then gives the
                    // caller the init info with 0.
                    MmkvUtils.getDefault().encode("is_third_login", false)
                    EventBus.getDefault().post(EventMessage<Any>(5003, null))
                    callBack(it, 0)
                }, LoginErrorCallback(callBack))
    }
}
