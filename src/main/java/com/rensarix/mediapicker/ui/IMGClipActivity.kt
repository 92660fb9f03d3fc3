package com.rensarix.mediapicker.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.rensarix.mediapicker.R
import java.io.File
import java.io.FileOutputStream

/**
 * 图片剪裁：居中剪裁成正方形 IMAGE_URI，保存到 IMAGE_SAVE_PATH 后返回 RESULT_OK
 */
class IMGClipActivity : AppCompatActivity() {

    private var source: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_img_clip)
        val uri = intent.getParcelableExtra<Uri>("IMAGE_URI")
        val savePath = intent.getStringExtra("IMAGE_SAVE_PATH")
        source = uri?.let { contentResolver.openInputStream(it)?.use { input -> BitmapFactory.decodeStream(input) } }
        findViewById<ImageView>(R.id.clipImage).setImageBitmap(source)
        findViewById<TextView>(R.id.clipCancel).setOnClickListener { finish() }
        findViewById<TextView>(R.id.clipConfirm).setOnClickListener {
            val bitmap = source
            if (bitmap == null || savePath.isNullOrEmpty()) {
                finish()
                return@setOnClickListener
            }
            val side = minOf(bitmap.width, bitmap.height).coerceAtLeast(1)
            val clipped = Bitmap.createBitmap(bitmap, (bitmap.width - side) / 2, (bitmap.height - side) / 2, side, side)
            FileOutputStream(File(savePath)).use { clipped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            setResult(RESULT_OK)
            finish()
        }
    }
}
