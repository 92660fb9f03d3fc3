/*
 * Renders text as a QR code bitmap with the ZXing QRCodeWriter and can draw a logo bitmap over its
 * centre. Both generators encode the text into a BitMatrix, copy it row by row into an int array
 * of opaque black and white pixels, and load that array into an ARGB_4444 bitmap.
 * createQrCodeWithLogo then hands the result to overlayBitmap when a logo is supplied. Null or
 * empty text returns null without encoding.
 */
package com.quaravel.libs.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeUtils {
    /**
     * 生成普通二维码
     * @param text 二维码内容
     */
    public static Bitmap createQrCode(String text, int width, int height) {
        Bitmap bitmap = null;
        try {
            if (text == null || "".equals(text) || text.length() < 1) {
                return null;
            }

            // 生成二维码矩阵信息
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // 设置字符编码
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, "1"); // 边框距离

            QRCodeWriter writer = new QRCodeWriter();
            // 参数顺序分别为：编码内容，编码类型，生成图片宽度，生成图片高度，设置参数
            BitMatrix encode = writer.encode(text, BarcodeFormat.QR_CODE, width, height, hints);

            // One int per pixel in row-major order: pixel (x = j, y = i) sits at i * width + j, so
            // a 300×300 code needs 90,000 ints.
            int[] pixels = new int[width * height];
            // 开始利用二维码数据创建Bitmap图片，分别设为黑（0xFF000000）白（0xFFFFFFFF）两色
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    // BitMatrix.get takes x first and y second, which is why the column j comes
                    // before the row i.
                    if (encode.get(j, i)) {
                        pixels[i * width + j] = 0xFF000000;
                    } else {
                        pixels[i * width + j] = 0xFFFFFFFF;
                    }
                }
            }

            // Only WriterException is caught below, so any other exception from encoding or bitmap
            // creation reaches the caller.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 生成有logo的二维码
     */
    public static Bitmap createQrCodeWithLogo(String text, Bitmap mBitmap, int qr_width){
        try {
            if (text == null || "".equals(text) || text.length() < 1) {
                return null;
            }

            // 生成二维码矩阵信息
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            // 设置字符编码
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 设置二维码容错率为M
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            hints.put(EncodeHintType.MARGIN, 1); // 边框距离

            QRCodeWriter writer = new QRCodeWriter();
            // 参数顺序分别为：编码内容，编码类型，生成图片宽度，生成图片高度，设置参数
            BitMatrix encode = writer.encode(text, BarcodeFormat.QR_CODE, qr_width, qr_width, hints);

            // The code is square, so qr_width serves as both dimensions.
            int width = qr_width;
            int height = qr_width;

            int[] pixels = new int[width * height];
            // 开始利用二维码数据创建Bitmap图片，分别设为黑（0xFF000000）白（0xFFFFFFFF）两色
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (encode.get(j, i)) {
                        pixels[i * width + j] = 0xFF000000;
                    } else {
                        pixels[i * width + j] = 0xFFFFFFFF;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(qr_width, qr_width, Bitmap.Config.ARGB_4444);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            //产生有logo的二维码
            if(mBitmap != null ){
                // The logo hides the centre modules, and decoding then depends on the level M
                // error correction (about 15% recovery) set in the hints.
                return overlayBitmap(bitmap, mBitmap);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike createQrCode, this method catches every exception and turns it into a null
        // result.
        return null;
    }

    private static Bitmap overlayBitmap(Bitmap bitmap, Bitmap overlay) {
        // A null or zero-sized base gives null, while a null or zero-sized overlay returns the
        // base unchanged.
        if(bitmap == null){
            return null;
        }

        if(overlay == null){
            return bitmap;
        }

        int w1 = bitmap.getWidth();
        int h1 = bitmap.getHeight();
        int w2 = overlay.getWidth();
        int h2 = overlay.getHeight();

        if(w1 == 0 || h1 == 0){
            return null;
        }

        if(w2 == 0 || h2 == 0){
            return bitmap;
        }

        // A new bitmap the size of the base receives both layers, so neither input bitmap is drawn
        // into.
        Bitmap newbitmap = Bitmap.createBitmap(w1, h1, Bitmap.Config.ARGB_4444);

        try {
            Canvas canvas = new Canvas(newbitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);

            // Centres the overlay: a 400-pixel code with an 80-pixel logo draws it at (400 - 80) /
            // 2 = 160 on each axis, and an overlay larger than the base gets negative offsets and
            // is clipped.
            canvas.drawBitmap(overlay, (w1 - w2) / 2, (h1 - h2) / 2, null);

            return newbitmap;

        } catch (Exception e) {
            e.getStackTrace();
        }

        // Reached only when drawing throws.
        return null;
    }
}
