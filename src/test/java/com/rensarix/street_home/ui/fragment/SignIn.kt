/*
 * Logs the seed account in over the network and stores the result locally, so the screens under
 * test see a signed-in user. The order is fixed: log in, replace the stored user, open MMKV under
 * the uid, then fetch and store the login-init data for that uid.
 */
package com.rensarix.street_home.ui.fragment

import com.quaravel.libs.common.utils.MmkvUtils
import com.quaravel.libs.common.utils.Md5Utils
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_common.room.UserRepository
import com.rensarix.street_user.api.UserApi
import com.rensarix.lib_net.ApiClient

/** Signs in as the seed's account through the app's own login calls, as PhoneNumLoginPresenter does. */
object SignIn {
    fun asSeedUser(phone: String = "13800000001", password: String = "Abc12345") {
        val api = ApiClient.getInstance().create(UserApi::class.java)
        val req = BaseReq().toMap().toMutableMap()
        req["sjh"] = phone
        // The password is sent MD5-encoded, and validCode stays empty because type is pass.
        req["pass"] = Md5Utils.md5Encode(password)
        req["validCode"] = ""
        req["type"] = "pass"
        // blockingFirst waits for the reply on the calling thread; a null result fails here.
        val user = api.login(req).blockingFirst().result!!
        // The old user is deleted before the insert, so switching accounts between tests leaves
        // only the new one stored.
        UserRepository.getInstance().deleteUser()
        UserRepository.getInstance().insertUser(user)
        MmkvUtils.open(user.uid)
        val init = BaseReq().toMap().toMutableMap().apply { put("uid", user.uid) }
        // The init info is cleared before saving, so nothing from an earlier account remains.
        UserRepository.getInstance().clearLoginInitInfo()
        UserRepository.getInstance().saveLoginInitInfo(api.loginInit(init).blockingFirst().result)
    }
}
