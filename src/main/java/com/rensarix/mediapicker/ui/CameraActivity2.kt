/*
 * Runs a full-screen CameraX CameraView that takes photos on tap and records video on long press,
 * as allowed by MediaSelection's capture mode. Permissions are requested in onCreate. The camera
 * is bound to the lifecycle only after every permission is granted. Save callbacks run on
 * cameraExecutor, so UI changes are posted with runOnUiThread. A photo either goes to the clip
 * screen or is put first in MediaRepository's list and opened in preview. A video of at least 3000
 * ms is returned right away through returnResult. The result extras are outputFilePath and
 * isVideo.
 */
package com.rensarix.mediapicker.ui

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.view.CameraView
import androidx.camera.view.video.OnVideoSavedCallback
import androidx.camera.view.video.OutputFileOptions
import androidx.camera.view.video.OutputFileResults
import androidx.core.app.ActivityCompat
import com.rensarix.mediapicker.R
import com.rensarix.mediapicker.listener.CaptureListener
import com.rensarix.mediapicker.utils.CacheDirHelper
import com.rensarix.mediapicker.utils.MediaRepository
import com.rensarix.mediapicker.utils.StatusBarHelper
import com.rensarix.mediapicker.entity.MediaEntity
import com.rensarix.mediapicker.entity.MediaSelection
import com.rensarix.mediapicker.view.CaptureButton
import kotlinx.android.synthetic.main.activity_camera2.*
import java.io.File
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * @desc 拍照和录像界面
 */
class CameraActivity2 : AppCompatActivity() {

    /**
     * Written by the save callbacks and read afterwards by onCaptureFinished, openImageClip and
     * returnResult.
     */
    private var outputFilePath: String ? = null
    private var flashOn = false        // 闪光灯是否开启
    private var isPhotoMode = false    // 是否为拍照模式
    /**
     * onRecordEnd sets this in milliseconds before it stops recording. onVideoSaved then compares
     * it with 3000.
     */
    private var recordDuration = 0L       // 录制时长
    private var permissionDialog: Dialog ?= null

    private lateinit var cameraExecutor: ExecutorService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera2)
        StatusBarHelper.setStatusBarDarkMode(this, false)
        setupViews()
        bindListeners()
    }

    private fun setupViews() {
        // 隐藏状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // 请求权限
        ActivityCompat.requestPermissions(this, arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
        ), 1)
        // The image and video save callbacks run on this single thread. onDestroy shuts it down.
        cameraExecutor = Executors.newSingleThreadExecutor()

        // 设置拍摄模式
        when (MediaSelection.getCaptureMode()) {
            2 -> {
                mCaptureButton.setButtonFeatures(CaptureButton.BUTTON_STATE_ONLY_RECORDER)
                tvCameraTips.text = "按住摄像"
            }
            3 -> {
                mCaptureButton.setButtonFeatures(CaptureButton.BUTTON_STATE_BOTH)
                tvCameraTips.text = "轻触拍照，按住摄像"
            }
            else -> {
                mCaptureButton.setButtonFeatures(CaptureButton.BUTTON_STATE_ONLY_CAPTURE)
                tvCameraTips.text = "轻触拍照"
            }
        }
    }

    private fun bindListeners() {
        // 关闭相机
        closeCamera.setOnClickListener { finish() }

        // 切换前/后置摄像头
        switchCamera.setOnClickListener {
            // After a switch the light state goes back to off. The flash button is hidden while
            // the front lens is in use.
            mCameraView.toggleCamera()
            flashOn = false
            updateFlashIcon()
            flashBtn.visibility = if (mCameraView.cameraLensFacing == CameraSelector.LENS_FACING_FRONT) View.GONE else View.VISIBLE
        }

        // 开启/关闭闪光灯
        flashBtn.setOnClickListener {
            flashOn = !flashOn
            // 切换图标
            updateFlashIcon()
            Toast.makeText(this, if (flashOn) "闪光灯已开启" else "闪光灯已关闭", Toast.LENGTH_SHORT).show()
            // enableTorch keeps the light on continuously; it does not fire a flash at capture
            // time.
            mCameraView.enableTorch(flashOn)
        }

        // 自定义拍照/录像按钮监听
        mCaptureButton.setCaptureListener(object : CaptureListener {
            override fun onClick() {
                isPhotoMode = true
                capturePhoto()
            }

            override fun onLongPress() {
                isPhotoMode = false
                startVideoRecording()
            }

            override fun onRecordEnd(duration: Long) {
                recordDuration = duration
                // A 2500 ms recording shows the toast instead of the overlay. Recording still
                // stops, and onVideoSaved later declines to return that file.
                if (recordDuration >= 3000) {
                    layoutProgressBar.visibility = View.VISIBLE
                } else {
                    this@CameraActivity2.runOnUiThread {
                        Toast.makeText(this@CameraActivity2, "视频至少录制3秒", Toast.LENGTH_SHORT).show()
                    }
                }
                mCameraView.stopRecording()
            }

            override fun onZoom(zoom: Float) {

            }
        })
    }

    private fun updateFlashIcon() {
        flashBtn.setImageResource(if (flashOn)  R.mipmap.media_camera_flashlight_on else R.mipmap.media_camera_flashlight_off)
    }

    private fun capturePhoto() {
        // Changes mode only when needed, because a long press switches the view to VIDEO mode.
        if (mCameraView.captureMode != CameraView.CaptureMode.IMAGE) {
            mCameraView.captureMode = CameraView.CaptureMode.IMAGE
        }
        layoutProgressBar.visibility = View.VISIBLE
        isPhotoMode = true
        val cacheDir = CacheDirHelper.getCacheDir(this)
        // A random UUID name keeps each capture from overwriting an earlier one. The directory and
        // an empty file are created before the camera writes.
        val file = File(cacheDir, UUID.randomUUID().toString() + ".jpg")
        if (!File(cacheDir).exists()) {
            File(cacheDir).mkdirs()
        }
        if (!file.exists()) {
            file.createNewFile()
        }
        val metadata = ImageCapture.Metadata().apply {
            // Front-camera photos are saved mirrored horizontally.
            isReversedHorizontal = mCameraView.cameraLensFacing == CameraSelector.LENS_FACING_FRONT
        }
        val outputOptions = ImageCapture.OutputFileOptions.Builder(file).setMetadata(metadata).build()
        mCameraView?.takePicture(outputOptions, cameraExecutor, object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                // This runs on cameraExecutor, not the main thread. onCaptureFinished posts its
                // own UI change.
                outputFilePath = file.absolutePath
                // 拍照结束
                onCaptureFinished()
            }

            override fun onError(exception: ImageCaptureException) {
                // On failure the overlay is hidden. No result is set and the activity stays open.
                Log.e("SignCameraActivity", "Photo capture failed: ${exception.message}", exception)
                this@CameraActivity2.runOnUiThread {
                    layoutProgressBar.visibility = View.GONE
                }
            }
        })
    }

    private fun startVideoRecording() {
        if (mCameraView.captureMode != CameraView.CaptureMode.VIDEO) {
            mCameraView.captureMode = CameraView.CaptureMode.VIDEO
        }
        isPhotoMode = false

        val cacheDir = CacheDirHelper.getCacheDir(this)
        val file = File(cacheDir, UUID.randomUUID().toString() + ".mp4")

        if (!File(cacheDir).exists()) {
            File(cacheDir).mkdirs()
        }
        if (!file.exists()) {
            file.createNewFile()
        }
        val outputOptions = OutputFileOptions.builder(file).build()
        mCameraView?.startRecording(outputOptions, cameraExecutor, object : OnVideoSavedCallback {
            override fun onVideoSaved(outputFileResults: OutputFileResults) {
                // Relies on onRecordEnd having stored the duration before it called stopRecording.
                if (recordDuration >= 3000) {
                    outputFilePath = file.absolutePath
                    onCaptureFinished()
                } else {
                    // 视频不足3秒
                    CacheDirHelper.addToAlbum(file.absolutePath)
                }
            }

            // Recording errors are logged and the progress overlay is hidden. No result is set and
            // the activity stays open.
            override fun onError(videoCaptureError: Int, message: String, cause: Throwable?) {
                Log.i("SignCameraActivity", message)
                this@CameraActivity2.runOnUiThread {
                    layoutProgressBar.visibility = View.GONE
                }
            }
        })
    }

    /**
     * The hide is posted to the UI thread because this is called from the executor thread. The
     * photo branch sends the new file to clipping when anything is already selected; otherwise it
     * goes to preview. The video branch finishes with isVideo true.
     */
    private fun onCaptureFinished() {
        this@CameraActivity2.runOnUiThread {
            layoutProgressBar.visibility = View.GONE
        }
        if (isPhotoMode) {
            // Either the selection count or the size of the selected-items list is enough to
            // choose clipping.
            if (MediaSelection.getSelectedCount() > 0 || MediaSelection.getSelectedItems().size > 0) {
                // 打开剪裁页
               openImageClip(outputFilePath)
            } else {
                // 插入到首条并打开预览
                val list = MediaRepository.getMediaList()
                // outputFilePath is non-null here because onImageSaved set it just before this
                // call.
                list.add(0, MediaEntity(outputFilePath!!, outputFilePath!!, Uri.fromFile(File(outputFilePath!!)), 0, "image/jpg"))
                MediaPreviewActivity.start(this, true, 0, 2)
            }
        } else {
            returnResult(true)
        }
    }

    /**
     * The same file is passed as the source URI and as IMAGE_SAVE_PATH. Request code 1 matches the
     * check in onActivityResult.
     */
    private fun openImageClip(path: String?) {
        val uri = Uri.fromFile(File(path!!))
        val intent = Intent(this, IMGClipActivity::class.java)
        intent.putExtra("IMAGE_URI", uri)
        intent.putExtra("IMAGE_SAVE_PATH", path)
        startActivityForResult(intent, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with request code 1 or 2 finishes. Data in the returned intent is
        // ignored, and the existing outputFilePath is sent back as a photo.
        if (resultCode == RESULT_OK && (requestCode == 1 || requestCode == 2)) {
            returnResult(false)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // If any result is not granted, the dialog is shown. An empty grantResults array leaves
        // the flag true, so the code falls through to the camera check below.
        var allPermissionGranted = true
        grantResults.forEach {
            if (it != PackageManager.PERMISSION_GRANTED) {
                allPermissionGranted = false
            }
        }
        if (!allPermissionGranted) {
            showPermissionDialog()
        } else {
            // Checks camera permission again before binding, so binding never runs without it.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return
            }
            mCameraView.bindToLifecycle(this)
        }
    }

    private fun showPermissionDialog() {
        // The dialog is built once and reused on later denials. Confirm only dismisses it, so the
        // activity stays open with no camera bound.
        if (permissionDialog == null) {
            permissionDialog = Dialog(this)
            val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_media_permission, null)
            permissionDialog?.setContentView(dialogView)
            dialogView.findViewById<TextView>(R.id.confirmText).setOnClickListener {
                permissionDialog?.dismiss()
            }
        }
        permissionDialog?.show()
    }

    private fun returnResult(isVideo: Boolean) {
        // The activity's launching intent is reused as the result intent, with both extras added.
        intent.putExtra("outputFilePath", outputFilePath)
        intent.putExtra("isVideo", isVideo)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onDestroy() {
        // shutdown() lets tasks already queued run to completion but accepts no new ones.
        cameraExecutor.shutdown()
        super.onDestroy()
    }

    companion object {
    }
}
