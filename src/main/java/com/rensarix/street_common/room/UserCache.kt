/*
 * Holds the signed-in user's data in memory behind one lazily created shared instance, so
 * UserRepository can skip repeated database reads. The login user and login init info live in
 * companion fields shared by the whole class, while userMoreInfo belongs to the instance that
 * getInstance hands out.
 */
package com.rensarix.street_common.room

import com.quaravel.lib_bean.bean.user.LoginInitInfo
import com.quaravel.lib_bean.bean.user.LoginUserInfo
import com.rensarix.street_common.bean.UserMoreInfo

class UserCache {

    /**
     * Unlike the two login fields, this value is kept per instance, so it is shared only because
     * callers reach it through getInstance.
     */
    private var userMoreInfo: UserMoreInfo? = null

    companion object{

        @Volatile
        private var instance: UserCache? = null
        @Volatile
        private var loginUserInfo: LoginUserInfo? = null
        @Volatile
        private var loginInitInfo: LoginInitInfo? = null

        private fun setInstance(instance: UserCache?) {
            Companion.instance = instance
        }

        @JvmStatic
        fun getInstance(): UserCache? {
            if (instance == null) {
                synchronized(UserCache::class.java) {
                    if (instance == null) {
                        setInstance(UserCache())
                    }
                }
            }
            return instance

        }
    }

    fun getUserMoreInfo(): UserMoreInfo? {
        return userMoreInfo
    }

    fun setUserMoreInfo(userMoreInfo: UserMoreInfo?) {
        this.userMoreInfo = userMoreInfo
    }

    fun getLoginUserInfo(): LoginUserInfo? {
        return loginUserInfo
    }

    fun setLoginUserInfo(loginUserInfo: LoginUserInfo?) {
        Companion.loginUserInfo = loginUserInfo
    }

    fun getLoginInitInfo(): LoginInitInfo? {
        return loginInitInfo
    }

    fun setLoginInitInfo(loginInitInfo: LoginInitInfo?) {
        Companion.loginInitInfo = loginInitInfo
    }
}
