/*
 * Drives a shake-triggered overlay animation on top of an attached root view. start registers this
 * object with the engine; each shake from the engine inflates the overlay into the root, plays a
 * Lottie animation, then snapshots the overlay into a bitmap and runs the slide-out card before
 * removing the overlay and restoring the root's visibility. attach must be called before start or
 * startShakeAnim, otherwise both log an error and return. isAnimating blocks re-entry, and the
 * engine stays paused from the Lottie start until the slide-out ends, so shakes during a cycle are
 * ignored. The callback is told at each phase.
 */
package com.rensarix.street_home.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.quaravel.libs.common.logging.LogUtil
import com.rensarix.street_home.R
import com.rensarix.street_home.ui.view.SlideOutView

internal class ShakeAnimController(private val context: Context) :
    ShakeEngine.ShakeListener {

    private val TAG = "ShakeManager"

    /**
     * The lazy delegate is kept as its own field so release can check isInitialized and avoid
     * building an engine, and its background thread, only to release it.
     */
    private val shakeEngineLazy = lazy {
        ShakeEngine(context)
    }
    private val shakeEngine: ShakeEngine by shakeEngineLazy

    /** 执行动画时的回调  */
    var callback: ShakeAnimCallback? = null
        private set

    /** 执行摇一摇动画时的视图容器视图  */
    private var rootView: ViewGroup? = null

    /** 执行摇一摇动画View  */
    private var shakeView: View? = null

    /** 闪动View  */
    private var flashView: View? = null

    /** 骨骼图View  */
    private var lottieView: LottieAnimationView? = null

    /** 卡片View  */
    private var slideOutView: SlideOutView? = null

    /** 是否在震动动画中  */
    private var isAnimating = false

    /** 原始可见性  */
    private var originalVisibility = View.GONE

    /**
     * 设置震动监听  
     */
    fun setShakeListener(callback: ShakeAnimCallback?) {
        this.callback = callback
    }

    /**
     * 依附视图  
     *
     * @param root 需要展示动画的整体底层视图
     */
    fun attach(root: ViewGroup) {
        this.rootView = root
    }

    /**
     * 开启震动监听  
     */
    fun start() {
        if (rootView == null) {
            LogUtil.error(TAG, "method attach(rootView) is not called!")
            return
        }

        LogUtil.debug(TAG, "start.")
        shakeEngine.start(this)
    }

    /**
     * 结束震动监听，并恢复状态  
     */
    fun stop() {
        LogUtil.debug(TAG, "stop.")
        shakeEngine.stop()
        // Views are only restored when a cycle is in progress; otherwise the overlay is not
        // attached and the root's visibility was never changed.
        if (isAnimating) {
            restoreViews()
        }
        isAnimating = false
    }

    /**
     * 宿主销毁时结束引擎的后台线程（引擎未创建则不创建）
     */
    fun release() {
        if (shakeEngineLazy.isInitialized()) shakeEngine.release()
    }

    override fun onShake() {
        // Shakes that arrive while a cycle is running are dropped rather than queued.
        if (isAnimating) {
            LogUtil.debug(TAG, "onShake, animating return!")
            return
        }
        startShakeAnim()
    }

    /**
     * 执行摇一摇视图初始化  
     */
    private fun inflateShakeView() {
        // Inflation happens once, and later cycles reuse the same views; the overlay is inflated
        // with a null parent, so it only joins the hierarchy through addView.
        if (shakeView == null) {
            shakeView =
                LayoutInflater.from(context).inflate(R.layout.view_shake_anim_layout, null)
            flashView = shakeView?.findViewById(R.id.flShakeAnim)
            lottieView = shakeView?.findViewById<View>(R.id.lottieImageVIew) as LottieAnimationView
            slideOutView = shakeView?.findViewById(R.id.slideOutView)
        }
    }

    /**
     * 开始动画  
     */
    fun startShakeAnim() {
        LogUtil.debug(TAG, "startShakeAnim")

        if (rootView == null) {
            LogUtil.error(TAG, "method attach(rootView) is not called!")
            return
        }

        inflateShakeView()

        // Detaching first keeps addView from throwing if the overlay still has a parent from an
        // earlier cycle.
        rootView?.removeView(shakeView)

        // 记录原始可见性
        originalVisibility = rootView?.visibility ?: View.GONE
        // 确保根视图可见
        if (rootView?.visibility != View.VISIBLE) {
            rootView?.visibility = View.VISIBLE
        }
        // 添加到指定视图（显示在最上层）
        rootView?.addView(shakeView)
        flashView?.visibility = View.VISIBLE
        slideOutView?.visibility = View.INVISIBLE

        lottieView?.run {
            // Each call adds a new listener, so old ones are cleared first; otherwise every
            // earlier cycle's listener would fire again.
            cancelAnimation()
            removeAllAnimatorListeners()
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    this@ShakeAnimController.isAnimating = true
                    // While paused, the engine discards sensor events until the slide-out end
                    // unpauses it.
                    shakeEngine.setPaused(true)
                    callback?.onShake()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    showSlideOut()
                }
            })
            playAnimation()
        }
    }

    /**
     * 显示卡片滑出动画
     */
    private fun showSlideOut() {
        shakeView?.run {
            // The snapshot is made once and cached on slideOutView, so later cycles reuse the
            // first bitmap; it needs the overlay to be laid out, because createBitmap throws for a
            // zero width or height.
            if (slideOutView?.mBitmap == null) {
                // 创建与视图大小相同的 Bitmap
                val bitmap = Bitmap.createBitmap(
                    this.width, this.height,
                    Bitmap.Config.RGB_565
                )
                // 创建画布并绘制视图
                val canvas = Canvas(bitmap)
                // The flash view is still visible here, so it appears in the snapshot; it is
                // hidden only when the slide-out starts.
                shakeView?.draw(canvas)
                slideOutView?.mBitmap = bitmap
            }
            slideOutView?.visibility = View.VISIBLE
            slideOutView?.startAnimation(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    flashView?.visibility = View.INVISIBLE
                    isAnimating = true
                    callback?.onSlideStart()
                }

                override fun onAnimationEnd(animation: Animator) {
                    isAnimating = false
                    // Detection resumes only after the full cycle, just before the views are
                    // restored.
                    shakeEngine.setPaused(false)
                    restoreViews()
                    callback?.onSlideEnd()
                }
            }, 500L)
        }
    }

    /**
     * 结束动画，删除view,并恢复可见性
     */
    private fun restoreViews() {
        // The card is reset and Lottie is cancelled before the overlay is detached, and the root
        // gets back the visibility recorded in startShakeAnim.
        slideOutView?.reset()
        lottieView?.cancelAnimation()
        shakeView?.run { this@ShakeAnimController.rootView?.removeView(shakeView) }
        rootView?.visibility = originalVisibility
    }

    /**
     * 摇一摇动画开启回调  
     */
    internal interface ShakeAnimCallback {
        /**
         * 摇一摇动画开始  
         */
        fun onShake()

        /**
         * 卡片开始滑出  
         */
        fun onSlideStart()

        /**
         * 结束  
         */
        fun onSlideEnd()
    }
}
