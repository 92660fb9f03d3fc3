/*
 * Java-callable error logger that passes tag and message to LogUtil.error.
 */
package com.quaravel.libs.common.log

import com.quaravel.libs.common.logging.LogUtil

object AppLogger {
    @JvmStatic
    fun e(tag: String, msg: String) = LogUtil.error(tag, msg)
}
