/*
 * Every accessor in the companion reads through UserRepository on each call, so nothing is cached
 * here. String accessors fall back to an empty string when no user is stored or the field is null.
 * Object accessors return null in those cases. The properties mirror the get functions under
 * renamed JVM getters.
 */
package com.rensarix.street_common.room

import com.quaravel.lib_bean.bean.user.LoginInitInfo
import com.quaravel.lib_bean.bean.user.LoginUserInfo
import com.rensarix.street_common.bean.UserMoreInfo

/**
 * 当前登录用户的会话：uid、token、手机号、登录初始化信息。
 * 数据都由 UserRepository（数据库 + UserCache）读取，这里只做统一入口。
 * Kotlin 可写 UserSession.uid / UserSession.getUid() / UserSession.instance.uid，
 * Java 写 UserSession.instance.getUid() 或 UserSession.Companion.getUid()。
 */
class UserSession private constructor() {

    companion object {

        @JvmField
        val instance = this

        fun getInstance() = this

        /** 当前登录用户，未登录为 null */
        fun getUserInfo(): LoginUserInfo? = UserRepository.getInstance().getUser()

        /**
         * Renamed on the JVM because the default getter name would clash with getUserInfo().
         */
        @get:JvmName("userInfoValue")
        val userInfo: LoginUserInfo?
            get() = getUserInfo()

        /** 登录初始化信息 */
        fun getLoginInitInfo(): LoginInitInfo? = UserRepository.getInstance().getLoginInitInfo()

        @get:JvmName("loginInitInfoValue")
        val loginInitInfo: LoginInitInfo?
            get() = getLoginInitInfo()

        /** 登录时的定位信息（经纬度、城市）同在登录初始化信息中 */
        fun getLoginInfo(): LoginInitInfo? = getLoginInitInfo()

        fun getUserMoreInfo(): UserMoreInfo? = UserRepository.getInstance().getUserMoreInfo()

        @get:JvmName("userMoreInfoValue")
        val userMoreInfo: UserMoreInfo?
            get() = getUserMoreInfo()

        /**
         * A stored user with a null uid, or no stored user at all, gives "".
         */
        fun getUid(): String = getUserInfo()?.uid ?: ""

        /**
         * A plain uid property would compile to getUid(), which the function above already takes,
         * hence the renaming; the other renamed properties follow the same rule.
         */
        @get:JvmName("uidValue")
        val uid: String
            get() = getUid()

        fun getToken(): String = getUserInfo()?.tk ?: ""

        @get:JvmName("tokenValue")
        val token: String
            get() = getToken()

        /**
         * This and getUserToken return the same value as getToken.
         */
        fun getLoginToken(): String = getToken()

        fun getUserToken(): String = getToken()

        /** 绑定的手机号 */
        fun getBdsjh(): String = getUserInfo()?.bdsjh ?: ""

        @get:JvmName("bdsjhValue")
        val bdsjh: String
            get() = getBdsjh()

        /**
         * No function named getPhone exists, so this getter keeps its default JVM name.
         */
        val phone: String
            get() = getBdsjh()

        /** 钱包 id */
        fun getPjid(): String = getUserInfo()?.pjid ?: ""

        @get:JvmName("pjidValue")
        val pjid: String
            get() = getPjid()
    }
}
