/*
 * Requests account unregistration and turns the UnregisterInfo reply into a yes/no flag and a tip
 * text for the caller. Failed requests go to a plain ErrorConsumer and never call back.
 */
package com.rensarix.street_user.presenter

import android.content.Context
import com.quaravel.libs.common.rx.LifecycleTransformer
import com.rensarix.lib_net.error.BaseCallback
import com.rensarix.lib_net.error.ErrorConsumer
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_user.api.UserModel
import com.rensarix.street_user.bean.UnregisterInfo

class UnregisterPresenter : BasePresenter() {
    class UnregisterCallback(private val callBack: (canUnregister: Boolean, tipInfo: String) -> Unit) : BaseCallback<UnregisterInfo>() {
        override fun onSuccess(response: UnregisterInfo?) {
            // A null response or any jg other than "0" gives false, and a null tsxx gives an empty
            // tip.
            val canUnregister = response?.jg == "0"
            val tipInfo = response?.tsxx?:""
            callBack(canUnregister, tipInfo)
        }
    }

    fun unregister(context: Context, callBack: (canUnregister: Boolean, tipInfo: String) -> Unit) {
        UserModel.unregister()
                .compose(LifecycleTransformer.bind(context))
                .`as`(bindAutoDispose())
                .subscribe(UnregisterCallback(callBack), ErrorConsumer())
    }
}
