/*
 * Password rule check that counts character classes.
 */
package com.quaravel.libs.common.utils

object PasswordUtils {

    /**
     * 密码需包含字母、数字、特殊符号中任意两种
     */
    @JvmStatic
    fun isValidPassword(password: String?): Boolean {
        if (password.isNullOrEmpty()) return false
        // Each class found adds one: "abc123" has letters and digits and passes, "abcdef" has one
        // class and fails.
        var kinds = 0
        if (password.any { it.isLetter() }) kinds++
        if (password.any { it.isDigit() }) kinds++
        if (password.any { !it.isLetterOrDigit() }) kinds++
        return kinds >= 2
    }
}
