/*
 * Callers fill MediaRepository first. The screen looks up its entry by index when it is created,
 * and an index out of range closes it at once. Confirm returns RESULT_OK without data, so the
 * caller reads the choice from MediaSelection.
 */
package com.rensarix.mediapicker.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.rensarix.mediapicker.R
import com.rensarix.mediapicker.entity.MediaSelection
import com.rensarix.mediapicker.utils.MediaRepository

/**
 * 媒体预览：显示 MediaRepository 中第 index 条，确定后选中该条并返回 RESULT_OK
 */
class MediaPreviewActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_FROM_CAMERA = "fromCamera"
        private const val EXTRA_INDEX = "index"

        /**
         * The index refers to MediaRepository's current list, so that list must not change before
         * the screen opens.
         */
        fun start(activity: Activity, fromCamera: Boolean, index: Int, requestCode: Int) {
            val intent = Intent(activity, MediaPreviewActivity::class.java)
            intent.putExtra(EXTRA_FROM_CAMERA, fromCamera)
            intent.putExtra(EXTRA_INDEX, index)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_media_preview)
        val index = intent.getIntExtra(EXTRA_INDEX, 0)
        val item = MediaRepository.getMediaList().getOrNull(index)
        if (item == null) {
            finish()
            return
        }
        Glide.with(this).load(item.path).into(findViewById<ImageView>(R.id.previewImage))
        findViewById<TextView>(R.id.previewBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.previewConfirm).setOnClickListener {
            // contains uses data-class equality over all fields, so an equal entry is not added a
            // second time.
            if (!MediaSelection.getSelectedItems().contains(item)) {
                MediaSelection.getSelectedItems().add(item)
            }
            setResult(RESULT_OK)
            finish()
        }
    }
}
