package com.rensarix.mediapicker.core

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.rensarix.mediapicker.entity.MediaEntity
import com.rensarix.mediapicker.entity.MediaSelection
import java.io.File

/**
 * 媒体选择：用系统选择器挑图片，结果在 onActivityResult 里用 getResult 取出（内容 Uri 会复制到缓存目录，得到文件路径）
 */
object MediaPickerHelper {
    @JvmField
    val helper: MediaPickerHelper = this

    private var selectMode = 1
    private var maxCount = 1
    private var mediaType = 1
    private var appContext: Context? = null

    fun setSelectMode(mode: Int): MediaPickerHelper {
        selectMode = mode
        return this
    }

    fun setMaxCount(count: Int): MediaPickerHelper {
        maxCount = count
        return this
    }

    fun create(mode: Int): MediaPickerHelper = setSelectMode(mode)

    fun maxCount(count: Int): MediaPickerHelper = setMaxCount(count)

    /** 1 图片 2 视频 3 全部 */
    fun mediaType(type: Int): MediaPickerHelper {
        mediaType = type
        MediaSelection.setCaptureMode(type)
        return this
    }

    fun showCamera(show: Boolean): MediaPickerHelper = this

    fun setCrop(crop: Boolean): MediaPickerHelper = this

    fun setCropRatio(ratio: Float): MediaPickerHelper = this

    fun obtainResult(data: Intent?): List<MediaEntity> = getResult(data)

    fun start(activity: Activity, requestCode: Int) {
        appContext = activity.applicationContext
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType(if (mediaType == 2) "video/*" else if (mediaType == 3) "*/*" else "image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1)
        activity.startActivityForResult(intent, requestCode)
    }

    fun getResult(data: Intent?): List<MediaEntity> {
        if (data == null) return emptyList()
        val uris = mutableListOf<Uri>()
        val clip = data.clipData
        if (clip != null) {
            for (i in 0 until clip.itemCount) clip.getItemAt(i).uri?.let { uris.add(it) }
        } else {
            data.data?.let { uris.add(it) }
        }
        return uris.take(maxCount.coerceAtLeast(1)).mapNotNull { uri ->
            val path = toPath(uri) ?: return@mapNotNull null
            val mime = appContext?.contentResolver?.getType(uri) ?: "image/*"
            MediaEntity(path, path, uri, 0, mime)
        }
    }

    private fun toPath(uri: Uri): String? {
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        val context = appContext ?: return null
        return try {
            val dir = File(context.cacheDir, "media_picker").apply { mkdirs() }
            val file = File(dir, "pick_" + System.currentTimeMillis() + "_" + (uri.lastPathSegment?.hashCode() ?: 0))
            context.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            } ?: return null
            file.absolutePath
        } catch (e: Exception) {
            null
        }
    }
}
