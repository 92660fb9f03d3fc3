/*
 * Process-wide selection state. getSelectedItems returns the live list, so callers add to it
 * directly. MediaPickerHelper.mediaType sets the capture mode.
 */
package com.rensarix.mediapicker.entity

/**
 * 选择会话状态：拍摄模式（1 拍照 2 录像 3 拍照+录像）与已选中的媒体
 */
object MediaSelection {
    private var mode = 1
    private val selected = mutableListOf<MediaEntity>()

    fun getCaptureMode(): Int = mode

    fun setCaptureMode(captureMode: Int) {
        mode = captureMode
    }

    fun getSelectedCount(): Int = selected.size

    fun getSelectedItems(): MutableList<MediaEntity> = selected
}
