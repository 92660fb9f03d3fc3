/*
 * Mobile-number format check by regex; isMobileNumber and isPhone are aliases of isMobile.
 */
package com.quaravel.libs.common.utils

/**
 * 格式校验
 */
object ValidateUtils {

    /** 中国大陆手机号：1 开头，第二位 3-9，共 11 位数字 */
    private val MOBILE = Regex("^1[3-9]\\d{9}$")

    /**
     * Null gives false, and matches needs the whole string, so surrounding spaces or a leading +86
     * fail.
     */
    @JvmStatic
    fun isMobile(mobile: String?): Boolean = mobile != null && MOBILE.matches(mobile)

    @JvmStatic
    fun isMobileNumber(mobile: String?): Boolean = isMobile(mobile)

    @JvmStatic
    fun isPhone(mobile: String?): Boolean = isMobile(mobile)
}
