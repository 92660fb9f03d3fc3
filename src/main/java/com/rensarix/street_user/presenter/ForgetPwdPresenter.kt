/*
 * Sends a password-reset SMS code and checks it, each request bound to the context's lifecycle and
 * the presenter's auto-dispose scope. Both methods pass their arguments to UserModel unchanged and
 * call back only on success. Failures go to a default ErrorConsumer.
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

class ForgetPwdPresenter : BasePresenter() {

    /**
     * The callback carries no data; it only signals that the code request succeeded.
     */
    fun sendResetCode(context: Context, mobile: String, bt: String, type: String, callBack: () -> Unit) {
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
     * The CodeVerifyInfo may be null and is handed over as received.
     */
    fun verifyResetCode(context: Context, mobile: String, validCode: String, bt: String, callBack: (CodeVerifyInfo?) -> Unit) {
        UserModel.verifyCode(mobile, validCode, bt)
                .compose(LifecycleTransformer.bindTo(context))
                .`as`(bindAutoDispose())
                .subscribe(object : BaseCallback<CodeVerifyInfo>() {
                    override fun onSuccess(t: CodeVerifyInfo?) {
                        callBack(t)
                    }
                }, ErrorConsumer())
    }
}
