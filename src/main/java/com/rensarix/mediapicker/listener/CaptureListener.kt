package com.rensarix.mediapicker.listener

/**
 * 拍照/录像按钮回调
 */
interface CaptureListener {
    /** 轻触：拍照 */
    fun onClick()

    /** 长按：开始录像 */
    fun onLongPress()

    /** 松开：结束录像，duration 为录制时长(ms) */
    fun onRecordEnd(duration: Long)

    fun onZoom(zoom: Float)
}
