package com.rensarix.street_home.bean

/**
 * 用户类型
 */
data class UserTypeBean(
    val yqyhsf: String?,
    val yqyhdj: String?
) {
    // 身份为 "U" 时视为新客户
    val isNewCustom: Boolean
        get() = "U" == yqyhsf
}
