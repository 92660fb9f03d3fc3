/*
 * Saves a remote image into the shared image collection. A new thread fetches the file through
 * Glide and copies it into a fresh MediaStore entry, then a toast on the UI thread reports the
 * outcome.
 */
package com.quaravel.libs.common.image

import android.app.Activity
import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.bumptech.glide.Glide
import com.quaravel.libs.common.utils.ToastUtils

/**
 * 保存网络图片到系统相册
 */
object ImageSaveUtils {

    /**
     * Downloads through Glide's cache on a worker thread, then inserts the file into MediaStore.
     * @param name the file name is taken from its last path segment
     */
    @JvmStatic
    fun saveImage(activity: Activity, url: String, name: String) {
        // The application context keeps the Glide request off the activity's lifecycle while the
        // thread runs.
        val context = activity.applicationContext
        Thread {
            val saved = try {
                // submit().get() blocks until the download finishes, which is why this runs on its
                // own thread.
                val file = Glide.with(context).asFile().load(url).submit().get()
                // Keeps the last path segment without its query: "img/cat.png?v=2" gives
                // "cat.png". An empty result falls back to the current milliseconds plus ".jpg".
                val fileName = name.substringAfterLast('/').substringBefore('?')
                    .ifEmpty { "${System.currentTimeMillis()}.jpg" }
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // RELATIVE_PATH is set only on Android 10 (Q) and later.
                        put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                    }
                }
                val resolver = context.contentResolver
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                // saved is true only when insert returns a URI, an output stream opens and the
                // copy completes. Any exception is printed and counts as failure.
                uri != null && resolver.openOutputStream(uri)?.use { out ->
                    file.inputStream().use { it.copyTo(out) }
                    true
                } == true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            activity.runOnUiThread { ToastUtils.showToast(if (saved) "图片已保存到相册" else "图片保存失败") }
        }.start()
    }
}
