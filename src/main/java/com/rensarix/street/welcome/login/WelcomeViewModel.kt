/*
 * Keeps the signed-in user's info for observers and runs the login-init request. syncUserInfo
 * copies the user from the session store into LiveData and, when there is one, opens that user's
 * MMKV store keyed by uid. login stores a successful init result in the repository and reports
 * true, or turns a null result into an error that LoginErrorCallback reports as false.
 */
package com.rensarix.street.welcome.login

import android.content.Context

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.quaravel.lib_bean.bean.user.LoginUserInfo
import com.quaravel.libs.common.exception.ClientException
import com.quaravel.libs.common.utils.MmkvUtils
import com.quaravel.libs.common.utils.ViewUtils
import com.rensarix.lib_net.error.ErrorConsumer
import com.rensarix.street_common.room.UserRepository
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_home.bean.WelcomeBean
import com.rensarix.street_user.api.UserModel

import io.reactivex.Observable

class WelcomeViewModel : ViewModel() {
    private val welcomeData: MutableLiveData<WelcomeBean> = MutableLiveData()

    private var userInfo = MutableLiveData<LoginUserInfo>()

    fun getLoginUserInfo(): MutableLiveData<LoginUserInfo> {
        return userInfo
    }

    fun syncUserInfo() {
        // Null when no user is in the session; the MMKV store is then left unopened.
        userInfo.value = UserSession.getUserInfo()
        if (null != userInfo.value) {
            val mUid = userInfo.value!!.uid
            MmkvUtils.open(mUid)
        }
    }

    fun login(context: Context, uid: String, callBack: (Boolean) -> Unit) {
        UserModel.loginInit(uid).flatMap {
            if (it.result != null) {
                // The old init info is cleared before the new result is saved, so only the latest
                // one is kept.
                UserRepository.getInstance().clearLoginInitInfo()
                UserRepository.getInstance().saveLoginInitInfo(it.result)
                Observable.just(true)
            } else {
                Observable.error<Boolean>(ClientException(it))
            }
        }.`as`(ViewUtils.autoDisposeScope(context as LifecycleOwner))
            .subscribe({
                callBack(true)
            }, LoginErrorCallback(callBack))
    }

    private class LoginErrorCallback(private val callBack: (Boolean) -> Unit) :
        ErrorConsumer() {
        override fun shouldReport(e: Throwable): Boolean {
            // Every failure, including a null result, reaches the caller as false, and returning
            // false keeps ErrorConsumer from reporting it further.
            callBack(false)
            return false
        }
    }
}
