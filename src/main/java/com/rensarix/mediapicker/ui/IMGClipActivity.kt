/*
 * After a pick, the picked Uri and the chosen save path are written into the saved state. A
 * recreated screen then shows the same image without opening the picker again. Confirm only closes
 * the screen when there is no decoded bitmap or no save path.
 */
package com.rensarix.mediapicker.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.rensarix.mediapicker.R
import com.rensarix.mediapicker.core.MediaPickerHelper
import java.io.File
import java.io.FileOutputStream

/**
 * 图片剪裁：按 CLIP_RATIO（宽/高，默认 1 即正方形）居中剪裁 IMAGE_URI，保存到 IMAGE_SAVE_PATH 后返回 RESULT_OK，
 * 结果的 data 是保存后的文件。没有 IMAGE_URI 时（MediaPickerHelper.setCrop）先打开相册（PICK_CAMERA 时可选拍照）挑一张。
 */
class IMGClipActivity : AppCompatActivity() {

    companion object {
        const val CLIP_RATIO = "CLIP_RATIO"
        const val PICK_CAMERA = "PICK_CAMERA"
    }

    /**
     * Holds the full-size decoded image that is shown and later cropped. It is null when decoding
     * failed or nothing has been picked yet.
     */
    private var source: Bitmap? = null
    private var savePath: String? = null
    private var pickedUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_img_clip)
        // After recreation, the saved picked_uri is used when IMAGE_URI is absent, so the picked
        // image is shown again.
        val uri = intent.getParcelableExtra<Uri>("IMAGE_URI") ?: savedInstanceState?.getParcelable<Uri>("picked_uri")
        savePath = intent.getStringExtra("IMAGE_SAVE_PATH") ?: savedInstanceState?.getString("save_path")
        pickedUri = savedInstanceState?.getParcelable<Uri>("picked_uri")
        if (uri != null) {
            show(uri)
        } else if (savedInstanceState == null) {
            // This runs only on first creation. A recreated screen without any Uri does not launch
            // a second picker.
            startActivityForResult(MediaPickerHelper.pickIntent(this, intent.getBooleanExtra(PICK_CAMERA, false)), 1)
        }
        findViewById<TextView>(R.id.clipCancel).setOnClickListener { finish() }
        findViewById<TextView>(R.id.clipConfirm).setOnClickListener {
            val bitmap = source
            val path = savePath
            if (bitmap == null || path.isNullOrEmpty()) {
                finish()
                return@setOnClickListener
            }
            // A missing or non-positive ratio falls back to 1.
            val ratio = intent.getFloatExtra(CLIP_RATIO, 1f).takeIf { it > 0f } ?: 1f
            var width = bitmap.width
            // The crop starts from the full width and derives the height. If that is too tall, it
            // uses the full height and derives the width. For a 1000x800 image, ratio 1 gives
            // height 1000, which is too tall, so the crop becomes 800x800. Ratio 2 gives 1000x500.
            var height = (width / ratio).toInt()
            if (height > bitmap.height) {
                height = bitmap.height
                width = (height * ratio).toInt()
            }
            // Clamping keeps each side between 1 pixel and the source size, since truncation or an
            // extreme ratio can otherwise give 0.
            width = width.coerceIn(1, bitmap.width)
            height = height.coerceIn(1, bitmap.height)
            // The offsets centre the crop. For 1000x800 cut to 800x800, the left edge is at 100
            // and the top at 0.
            val clipped = Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
            // Writes JPEG at quality 90, overwriting any file already at the save path.
            FileOutputStream(File(path)).use { clipped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            setResult(RESULT_OK, Intent().setData(Uri.fromFile(File(path))))
            finish()
        }
    }

    private fun show(uri: Uri) {
        source = contentResolver.openInputStream(uri)?.use { input -> BitmapFactory.decodeStream(input) }
        findViewById<ImageView>(R.id.clipImage).setImageBitmap(source)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the first result is used. A cancelled or empty pick closes the screen with no
        // result.
        val picked = if (resultCode == RESULT_OK) MediaPickerHelper.getResult(data).firstOrNull() else null
        if (picked == null) {
            finish()
            return
        }
        val dir = File(cacheDir, "media_picker").apply { mkdirs() }
        savePath = File(dir, "clip_" + System.currentTimeMillis() + ".jpg").absolutePath
        // getResult already produced a local file path, so a file Uri to it is shown and kept for
        // saved state.
        pickedUri = Uri.fromFile(File(picked.path))
        show(pickedUri!!)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("picked_uri", pickedUri)
        outState.putString("save_path", savePath)
    }
}
