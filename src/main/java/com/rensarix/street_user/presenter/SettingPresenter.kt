/*
 * Sends the settings-screen requests: fetchSettings issues UserModel.logout, and checkVersion asks
 * CommonApiClient for version info. Both are auto-disposed, but fetchSettings binds to the context
 * while checkVersion binds to lifecycleOwner.
 */
package com.rensarix.street_user.presenter

import android.content.Context
import com.quaravel.lib_bean.bean.NullInfo
import com.quaravel.lib_bean.bean.VersionInfo
import com.quaravel.libs.common.rx.LifecycleTransformer
import com.rensarix.lib_net.error.BaseCallback
import com.rensarix.lib_net.error.ErrorConsumer
import com.rensarix.street_common.api.commons.CommonApiClient
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_user.api.UserModel

class SettingPresenter : BasePresenter() {

    class SettingsLoadCallback(private val callback: () -> Unit) : BaseCallback<NullInfo>() {
        override fun onSuccess(response: NullInfo?) {
            callback()
        }
    }

    /**
     * This calls back on failure too, so the caller continues either way. It returns false instead
     * of deferring to the base ErrorConsumer.
     */
    class SettingsErrorCallback(private val callback: () -> Unit) : ErrorConsumer() {
        override fun shouldReport(throwable: Throwable): Boolean {
            callback()
            return false
        }
    }

    fun fetchSettings(context: Context, callback: () -> Unit) {
        UserModel.logout()
            .compose(LifecycleTransformer.bind(context))
            .`as`(bindAutoDispose())
            .subscribe(SettingsLoadCallback(callback), SettingsErrorCallback(callback))
    }

    /**
     * It hands inFlag back unchanged with the response, so the caller can tell which check a
     * result belongs to.
     */
    class VersionCheckCallback(private val callBack: (Int, VersionInfo) -> Unit, private val inFlag: Int) : BaseCallback<VersionInfo>() {
        override fun onSuccess(response: VersionInfo) {
            callBack(inFlag, response)
        }
    }

    /**
     * 检查版本更新
     */
    fun checkVersion(inFlag: Int, callBack: (Int, VersionInfo) -> Unit) {
        // Errors go to a plain ErrorConsumer, so the callback runs only on success.
        CommonApiClient.requestVersionCheck(
        )
            .compose(LifecycleTransformer.create(lifecycleOwner))
            .`as`(bindAutoDispose())
            .subscribe(VersionCheckCallback(callBack, inFlag), ErrorConsumer())
    }
}
