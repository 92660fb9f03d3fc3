/*
 * getCacheDir must run before addToAlbum, because it records the application context that
 * addToAlbum needs. Until then, addToAlbum silently does nothing. The returned camera directory is
 * not created here.
 */
package com.rensarix.mediapicker.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File

/**
 * 拍摄文件的缓存目录；addToAlbum 通知媒体库收录文件
 */
object CacheDirHelper {
    private var appContext: Context? = null

    fun getCacheDir(context: Context): String {
        appContext = context.applicationContext
        val root = context.externalCacheDir ?: context.cacheDir
        return File(root, "camera").absolutePath
    }

    fun addToAlbum(path: String) {
        val context = appContext ?: return
        @Suppress("DEPRECATION")
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(path))))
    }
}
