/*
 * Builds a QR bitmap of the given text and size by forwarding to the common library's logo-aware
 * generator.
 */
package com.rensarix.street.wallet.util

import android.graphics.Bitmap
import com.quaravel.libs.common.utils.QrCodeUtils

/**
 * 生成带 logo 的二维码图片。
 */
object QrCodeBuilder {

    fun createQrCode(text: String, logo: Bitmap?, size: Int): Bitmap? {
        return QrCodeUtils.createQrCodeWithLogo(text, logo, size)
    }
}
