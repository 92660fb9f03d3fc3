package com.quaravel.libs.common.utils

/** Channel checks, see ViewUtils. */
object ChannelUtils {
    @JvmStatic
    fun isProductChannel(): Boolean = ViewUtils.isProductChannel()
}
