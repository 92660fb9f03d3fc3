/*
 * Holds user type codes, and a null yqyhsf never counts as new.
 */
package com.rensarix.street.wallet.bean

data class UserTypeBean(val yqyhsf: String?,val yqyhdj: String?) {

    /**
     * 是否是新用户
     */
    fun isNewCustom(): Boolean = "U" == yqyhsf
}
