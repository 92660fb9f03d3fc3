/*
 * Changes the password through UserModel and, on success, sets the stored user's szmmbs to "1"
 * before notifying the caller. Errors go to the default ErrorConsumer and never reach callBack.
 */
package com.rensarix.street_user.presenter

import android.content.Context
import com.quaravel.libs.common.rx.LifecycleTransformer
import com.rensarix.lib_net.adapter.NetBase
import com.rensarix.lib_net.error.BaseCallback
import com.rensarix.lib_net.error.ErrorConsumer
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.room.UserRepository
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_user.api.UserModel

class ModifyPwdPresenter : BasePresenter() {

    fun modifyPassword(context: Context, aqm: String, sjh: String, uid: String, pass: String, callBack: () -> Unit) {
        UserModel.modifyPassword(aqm, sjh, uid, pass)
                .compose(LifecycleTransformer.bindTo(context))
                .`as`(bindAutoDispose())
                .subscribe(object : BaseCallback<NetBase>() {
                    override fun onSuccess(t: NetBase?) {
                        // With no stored user the local update is skipped, but callBack still runs
                        // because the request itself succeeded.
                        var userInfo = UserSession.getUserInfo()
                        if (userInfo != null) {
                            userInfo.szmmbs = "1"
                            UserRepository.getInstance().updateUser(userInfo)
                        }
                        callBack()
                    }
                }, ErrorConsumer())
    }
}
