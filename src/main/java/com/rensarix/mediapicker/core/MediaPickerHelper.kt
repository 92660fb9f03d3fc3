/*
 * Singleton picker configuration that chained setters fill before start launches either the system
 * content picker or the crop screen. start records the application context, which getResult and
 * toPath need later to look up MIME types and to copy content Uris into the cache. start also
 * resets the camera, crop and ratio settings, while maxCount and mediaType carry over to later
 * calls. getResult reads multiple picks from clipData, a single pick from data, or a camera file
 * from the outputFilePath extra. It caps them at maxCount and turns each into a MediaEntity with a
 * local file path. Because all of this state lives in one object, every caller shares the same
 * configuration.
 */
package com.rensarix.mediapicker.core

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.rensarix.mediapicker.entity.MediaEntity
import com.rensarix.mediapicker.entity.MediaSelection
import com.rensarix.mediapicker.ui.CameraActivity2
import com.rensarix.mediapicker.ui.IMGClipActivity
import java.io.File

/**
 * 媒体选择：用系统选择器挑图片，结果在 onActivityResult 里用 getResult 取出（内容 Uri 会复制到缓存目录，得到文件路径）。
 * showCamera 时相册旁可选拍照（CameraActivity2）；setCrop 时选中的图片先经 IMGClipActivity 按 setCropRatio 的比例剪裁再返回。
 * 这两项只对下一次 start 有效。
 */
object MediaPickerHelper {
    /**
     * Exposes the object itself as a static field so Java callers can write
     * MediaPickerHelper.helper.
     */
    @JvmField
    val helper: MediaPickerHelper = this

    private var selectMode = 1
    private var maxCount = 1
    private var mediaType = 1
    /**
     * Set only by start. Until start runs, toPath drops content Uris and getResult uses the
     * fallback MIME type.
     */
    private var appContext: Context? = null
    private var camera = false
    private var crop = false
    private var cropRatio = 1f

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
        // Also sets the shared capture mode in MediaSelection, so it follows the media type.
        MediaSelection.setCaptureMode(type)
        return this
    }

    fun showCamera(show: Boolean): MediaPickerHelper {
        camera = show
        return this
    }

    fun setCrop(crop: Boolean): MediaPickerHelper {
        this.crop = crop
        return this
    }

    /** 剪裁框的宽高比 */
    fun setCropRatio(ratio: Float): MediaPickerHelper {
        cropRatio = ratio
        return this
    }

    fun obtainResult(data: Intent?): List<MediaEntity> = getResult(data)

    fun start(activity: Activity, requestCode: Int) {
        appContext = activity.applicationContext
        // The crop screen receives only the ratio and the camera flag. It calls pickIntent itself,
        // which reads the current mediaType and maxCount.
        val intent = if (crop) {
            Intent(activity, IMGClipActivity::class.java)
                .putExtra(IMGClipActivity.CLIP_RATIO, cropRatio)
                .putExtra(IMGClipActivity.PICK_CAMERA, camera)
        } else {
            pickIntent(activity, camera)
        }
        // These are reset before launching, so a later start without setCrop or showCamera opens
        // the plain picker with ratio 1.
        camera = false
        crop = false
        cropRatio = 1f
        activity.startActivityForResult(intent, requestCode)
    }

    /** 相册；带拍照时是相册与 CameraActivity2 的选择器，相机的结果同样经 getResult 取出 */
    fun pickIntent(context: Context, withCamera: Boolean): Intent {
        val gallery = Intent(Intent.ACTION_GET_CONTENT)
            .setType(if (mediaType == 2) "video/*" else if (mediaType == 3) "*/*" else "image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1)
        if (!withCamera) return gallery
        // The camera activity is offered as an extra initial intent beside the apps that handle
        // the gallery intent.
        return Intent.createChooser(gallery, null)
            .putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(Intent(context, CameraActivity2::class.java)))
    }

    fun getResult(data: Intent?): List<MediaEntity> {
        if (data == null) return emptyList()
        val uris = mutableListOf<Uri>()
        val clip = data.clipData
        // Multi-select results arrive in clipData. Otherwise the single data Uri is used, and if
        // that is null, the outputFilePath extra is turned into a file Uri.
        if (clip != null) {
            for (i in 0 until clip.itemCount) clip.getItemAt(i).uri?.let { uris.add(it) }
        } else {
            (data.data ?: data.getStringExtra("outputFilePath")?.let { Uri.fromFile(File(it)) })?.let { uris.add(it) }
        }
        // take caps the list, and a maxCount of 0 or less counts as 1. For example, 5 picks with
        // maxCount 3 keep the first 3. Uris that cannot be copied are dropped, so the list can be
        // shorter.
        return uris.take(maxCount.coerceAtLeast(1)).mapNotNull { uri ->
            val path = toPath(uri) ?: return@mapNotNull null
            val mime = appContext?.contentResolver?.getType(uri) ?: if (data.getBooleanExtra("isVideo", false)) "video/mp4" else "image/*"
            // The same path fills both path and compressPath, and duration is 0.
            MediaEntity(path, path, uri, 0, mime)
        }
    }

    private fun toPath(uri: Uri): String? {
        // File Uris and Uris without a scheme already name a local file, so their path is returned
        // without copying.
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        val context = appContext ?: return null
        return try {
            val dir = File(context.cacheDir, "media_picker").apply { mkdirs() }
            // The name combines the current time with the hash of the last path segment, so
            // repeated picks get separate files.
            val file = File(dir, "pick_" + System.currentTimeMillis() + "_" + (uri.lastPathSegment?.hashCode() ?: 0))
            // A null stream from the resolver returns null, and any exception while copying also
            // yields null.
            context.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            } ?: return null
            file.absolutePath
        } catch (e: Exception) {
            null
        }
    }
}
