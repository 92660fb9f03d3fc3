/*
 * Renders a string as a QR code bitmap of the requested size, one pixel per matrix cell.
 */
package com.quaravel.libs.common.utils

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import java.util.Hashtable

object QrCodeEncoder {
    /**
     * 生成二维码
     * @param contents String
     * @param w Int
     * @param h Int
     * @return Bitmap?
     */
    fun encode(contents: String, w: Int, h: Int): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // Empty contents skip encoding and return null.
            if (contents.isNotEmpty()) {
                val hints = Hashtable<EncodeHintType, Any>()
                hints[EncodeHintType.CHARACTER_SET] = "utf-8"
                // A one-module quiet zone keeps the code close to the bitmap edges.
                hints[EncodeHintType.MARGIN] = "1"
                val qrCodeWriter = QRCodeWriter()
                val byteMatrix = qrCodeWriter.encode(contents, BarcodeFormat.QR_CODE, w, h, hints)
                // Row-major layout: with w = 200, the cell at x = 5, y = 2 goes to index 2 * 200 +
                // 5 = 405.
                val pixels = IntArray(w * h)
                for (y in 0 until h) {
                    for (x in 0 until w) {
                        if (byteMatrix[x, y]) {
                            // Set cells become opaque black (0xFF000000 as an Int); all other
                            // cells become opaque white.
                            pixels[y * w + x] = -0x1000000
                        } else {
                            pixels[y * w + x] = -0x1
                        }
                    }
                }
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
            }
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        return bitmap
    }
}
