/*
 * Turns linear acceleration sensor readings into shake events. Sensor events arrive on a dedicated
 * HandlerThread. At most every 100 ms the engine measures how far the reading moved since the last
 * sampled one, and it keeps magnitudes at or above the current level's threshold. Once more than
 * requiredShakeCount such samples gather, it posts onShake to the main thread and clears them.
 * setPaused lets the caller suppress detection, stop unregisters and drops undelivered posts, and
 * release also quits the thread.
 */
package com.rensarix.street_home.ui

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import kotlin.math.pow
import kotlin.math.sqrt

internal class ShakeEngine(context: Context) : SensorEventListener {

    /** 是否开始 */
    private var isRunning = false

    /** 是否暂停 */
    private var paused = false
    private val sensorManagerLazy = lazy {
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }
    private val sensorManager: SensorManager by sensorManagerLazy
    private var listener: ShakeListener? = null

    /**
     * Reference reading for the next comparison; it moves only when a sample is actually taken,
     * not on every event.
     */
    private var lastUpdateTime: Long = 0
    private var lastX = 0f
    private var lastY = 0f
    private var lastZ = 0f
    private var shakeLevel =
        ShakeLevel.LEVEL_MEDIUM

    /** 是否设置了初始值 */
    private var hasBaseline = false

    /** 震动样本 */
    private val shakeSamples = ArrayList<Float>()

    /** 震动阈值，超过次数则判定为摇晃  */
    private var requiredShakeCount = 3

    /**
     * 震动检测间隔（毫秒）
     */
    private var shakeIntervalMs: Long = 100

    /** 用于接收传感器回调的线程处理器  */
    private val sensorHandler: Handler

    /** 用于通知回调的主线程处理器  */
    private val mainHandler: Handler

    /**
     * The thread starts when the engine is constructed and lives until release quits its looper.
     */
    init {
        // 创建一个后台线程来处理传感器事件
        val handlerThread = HandlerThread("ShakeListenThread")
        handlerThread.start()
        sensorHandler = Handler(handlerThread.looper)
        mainHandler = Handler(Looper.getMainLooper())
    }

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    /**
     * 开始监听
     *
     * @param listener 震动监听器
     */
    fun start(listener: ShakeListener) {
        startListening(
            listener,
            ShakeLevel.LEVEL_MEDIUM
        )
    }

    /**
     * 开始监听
     *
     * @param listener 震动监听器
     * @param shakeLevel 震动监听等级
     */
    fun startListening(
        listener: ShakeListener,
        shakeLevel: ShakeLevel
    ) {
        // A second call while running is ignored, including its shake level and listener.
        if (isRunning) {
            return
        }
        this.shakeLevel = shakeLevel
        this.listener = listener

        // getDefaultSensor returns null when the device lacks a linear acceleration sensor, and
        // listening then does not start.
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION) ?: return
        // 注册传感器监听器
        sensorManager.registerListener(
            this, sensor,
            SensorManager.SENSOR_DELAY_GAME,
            sensorHandler  // 使用后台线程的Handler接收事件
        )
        isRunning = true
        // stop sets paused to true, so it is cleared here to let a restart detect again.
        paused = false
    }

    /**
     * 停止监听
     */
    fun stop() {
        paused = true
        if (isRunning) {
            sensorManager.unregisterListener(this)
            // Removes onShake posts that were queued but not yet delivered, so none fire after
            // stop.
            mainHandler.removeCallbacksAndMessages(null)
            listener = null
            isRunning = false
            // 重置状态
            hasBaseline = false
        }
    }

    /**
     * 停止监听并结束后台线程，之后不能再 start
     */
    fun release() {
        stop()
        sensorHandler.looper.quitSafely()
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null) {
            return
        }

        if (paused) {
            return
        }

        if (event.values == null || event.values.size != 3) {
            return
        }

        // The first event after start only sets the baseline; no delta is computed.
        if (!hasBaseline) {
            lastUpdateTime = System.currentTimeMillis()
            hasBaseline = true
            lastX = event.values[0]
            lastY = event.values[1]
            lastZ = event.values[2]
        } else {
            // 计算运动差值
            val currentTime = System.currentTimeMillis()
            // Events within 100 ms of the last sample are discarded, not accumulated.
            if (currentTime - lastUpdateTime >= shakeIntervalMs) {
                val deltaX = event.values[0] - lastX
                val deltaY = event.values[1] - lastY
                val deltaZ = event.values[2] - lastZ

                // Magnitude of the change, not of the acceleration itself; for example, deltas
                // (12, 16, 0) give sqrt(144+256) = 20.
                val gravity = sqrt(deltaX.pow(2) + deltaY.pow(2) + deltaZ.pow(2))
                lastUpdateTime = currentTime
                lastX = event.values[0]
                lastY = event.values[1]
                lastZ = event.values[2]
                recordShakeSample(gravity)
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    /**
     * 记录震动样本
     *
     * @param value 加速度
     */
    private fun recordShakeSample(value: Float) {
        // LEVEL_STILL falls to 0, so every sample qualifies; a value exactly equal to the
        // threshold passes, for example 20 at LEVEL_MEDIUM.
        val shakeSampleThreshold = when (shakeLevel) {
            ShakeLevel.LEVEL_LOW -> 10

            ShakeLevel.LEVEL_MEDIUM -> 20

            ShakeLevel.LEVEL_HIGH -> 40

            ShakeLevel.LEVEL_MAX -> 100

            else -> 0
        }

        //检验灵敏度
        if (value < shakeSampleThreshold) {
            return
        }

        shakeSamples.add(value)

        if (shakeSamples.size > requiredShakeCount) {
            // The listener is read when the runnable runs on the main thread, not when it is
            // posted.
            mainHandler.post(Runnable { listener?.onShake() })
            shakeSamples.clear()
        }
    }

    /**
     * 震动监听器
     */
    internal interface ShakeListener {
        /**
         * 震动触发
         */
        fun onShake()
    }

    internal enum class ShakeLevel {
        /**
         * 未移动
         */
        LEVEL_STILL,

        /**
         * 低等级
         */
        LEVEL_LOW,

        /**
         * 中等级
         */
        LEVEL_MEDIUM,

        /**
         * 高等级
         */
        LEVEL_HIGH,

        /**
         * 最大等级
         */
        LEVEL_MAX
    }
}
