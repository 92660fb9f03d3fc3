/*
 * A long press starts recording and stores its start time. The next up or cancel touch ends it and
 * reports the elapsed milliseconds. onTouchEvent always passes the event on, so the platform's own
 * click and long-click detection keeps working.
 */
package com.rensarix.mediapicker.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.rensarix.mediapicker.listener.CaptureListener

/**
 * 拍照/录像按钮：轻触拍照，按住录像，松开结束录像
 */
class CaptureButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    companion object {
        const val BUTTON_STATE_ONLY_CAPTURE = 257   // 只能拍照
        const val BUTTON_STATE_ONLY_RECORDER = 258  // 只能录像
        const val BUTTON_STATE_BOTH = 259           // 两者都可以
    }

    private var buttonFeatures = BUTTON_STATE_BOTH
    private var captureListener: CaptureListener? = null
    private var recordStart = 0L
    private var recording = false

    init {
        setOnClickListener {
            // Taps are ignored only in record-only mode.
            if (buttonFeatures != BUTTON_STATE_ONLY_RECORDER) captureListener?.onClick()
        }
        setOnLongClickListener {
            // Returning false in capture-only mode leaves the long press unhandled, so no
            // recording starts.
            if (buttonFeatures == BUTTON_STATE_ONLY_CAPTURE) return@setOnLongClickListener false
            recording = true
            // uptimeMillis is monotonic, so wall-clock changes do not affect the reported
            // duration.
            recordStart = SystemClock.uptimeMillis()
            captureListener?.onLongPress()
            true
        }
    }

    fun setButtonFeatures(state: Int) {
        buttonFeatures = state
    }

    fun setCaptureListener(listener: CaptureListener) {
        captureListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only a press that started recording ends one here. For example, a press at 1000 released
        // at 3500 reports 2500.
        if (recording && (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL)) {
            recording = false
            captureListener?.onRecordEnd(SystemClock.uptimeMillis() - recordStart)
        }
        return super.onTouchEvent(event)
    }
}
