/*
 * Wraps UserModel's password check, SMS code sending and checking, and the image-code check, each
 * bound to the context's lifecycle and auto-disposed. Every method pairs a BaseCallback subclass
 * for success with either a matching ErrorConsumer subclass or a plain ErrorConsumer. That choice
 * decides whether the caller hears about failures.
 */
package com.rensarix.street_user.presenter

import android.content.Context
import com.quaravel.libs.common.rx.LifecycleTransformer
import com.rensarix.lib_net.adapter.NetBase
import com.rensarix.lib_net.error.BaseCallback
import com.rensarix.lib_net.error.ErrorConsumer
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_user.api.UserModel
import com.rensarix.street_user.bean.CodeVerifyInfo

class ValidateCodePresenter : BasePresenter() {

    /**
     * 校验登陆密码
     */
    fun checkVerifyCode(context: Context, sjh: String, uid: String, pass: String, callBack: (codeInfo: CodeVerifyInfo?) -> Unit) {
        // The caller gets the response on success and null on error. Because onSuccess also
        // accepts a nullable response, a null alone does not show which path ran.
        UserModel.checkPassword(sjh, uid, pass)
                .compose(LifecycleTransformer.bind(context))
                .`as`(bindAutoDispose())
                .subscribe(CodeVerifyCallback(callBack), CodeVerifyLoginErrorCallback(callBack))
    }


    class CodeVerifyCallback(private val callBack: (codeInfo: CodeVerifyInfo?) -> Unit) : BaseCallback<CodeVerifyInfo>() {
        override fun onSuccess(response: CodeVerifyInfo?) {
            callBack(response)
        }
    }
    /**
     * Passes null to the caller, then defers to the base ErrorConsumer for reporting.
     */
    class CodeVerifyLoginErrorCallback (private val callBack: (codeInfo: CodeVerifyInfo?) -> Unit): ErrorConsumer(){
        override fun shouldReport(throwable: Throwable): Boolean {
            callBack(null)
            return super.shouldReport(throwable)
        }
    }

    class SendCodeCallback(private val callBack: () -> Unit) : BaseCallback<NetBase>() {
        override fun onSuccess(response: NetBase?) {
            callBack()
        }
    }
    /**
     * 发送短信验证码
     */
    fun sendCode(context: Context, mobile: String, bt: String, type: String, callBack: () -> Unit) {
        // This is the same request as PhoneNumLoginPresenter.sendSmsCode, and the callback runs
        // only on success.
        UserModel.requestValidCode(mobile, bt, type)
                .compose(LifecycleTransformer.bind(context))
                .`as`(bindAutoDispose())
                .subscribe(SendCodeCallback(callBack), ErrorConsumer())
    }


    class CheckCodeCallback(private val callBack: (codeInfo: CodeVerifyInfo?) -> Unit) : BaseCallback<CodeVerifyInfo>() {
        override fun onSuccess(response: CodeVerifyInfo?) {
            callBack(response)
        }
    }

    /**
     * 校验短信验证码
     */
    fun checkValidCode(context: Context, mobile: String, validCode: String, bt: String, callBack: (codeInfo: CodeVerifyInfo?) -> Unit) {
        // Unlike checkVerifyCode, errors go to a plain ErrorConsumer, so the caller hears nothing
        // when the check fails.
        UserModel.verifyCode(mobile, validCode, bt)
                .compose(LifecycleTransformer.bind(context))
                .`as`(bindAutoDispose())
                .subscribe(CheckCodeCallback(callBack), ErrorConsumer())
    }

    /**
     * Success alone means the image code passed, and the response body is not read.
     */
    class ImageCodeVerifyCallback(private val callBack: (successful: Boolean) -> Unit) : BaseCallback<CodeVerifyInfo>() {
        override fun onSuccess(response: CodeVerifyInfo?) {
            callBack(true)
        }
    }
    /**
     * Reports false and then leaves reporting to the base ErrorConsumer, so the caller hears about
     * every outcome.
     */
    class ImageCodeVerifyErrorCallback (private val callBack: (successful: Boolean) -> Unit) : ErrorConsumer() {
        override fun shouldReport(throwable: Throwable): Boolean {
            callBack(false)
            return super.shouldReport(throwable)
        }
    }
    fun verifyImageCode(context: Context, yzmid: String, result: String, callBack: (successful: Boolean) -> Unit) {
        UserModel.checkPicCode(yzmid, result)
                .compose(LifecycleTransformer.bind(context))
                .`as`(bindAutoDispose())
                .subscribe(ImageCodeVerifyCallback(callBack), ImageCodeVerifyErrorCallback(callBack))
    }
}
