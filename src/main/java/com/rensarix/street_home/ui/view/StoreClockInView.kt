/*
 * A FrameLayout that inflates four clock-in type icons and a count label, and drives a reply tip
 * shown in an external container. Tapping an icon runs onTypeSelected, which notifies
 * mClickCallback, highlights the chosen icon, fills the tip text and image, opens a ReplyDialog,
 * shows the tip animation 500 ms later, and sends the clock-in through ClockInRepository. Callers
 * must assign flTipsContainer, lifecycleScope and dpid first: without a container the tip never
 * shows, and without a scope no request is sent. Dismissing the dialog resets the icons and hides
 * the container.
 */
package com.rensarix.street_home.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import com.rensarix.street_home.R
import com.rensarix.street_home.repository.ClockInRepository
import com.rensarix.street_home.ui.dialog.ReplyDialog
import com.quaravel.libs.common.ext.click
import com.quaravel.libs.common.ext.safeParseInt
import kotlinx.coroutines.launch

class StoreClockInView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var clockCountView: TextView? = null
    private var clockType1View: ImageView? = null
    private var clockType2View: ImageView? = null
    private var clockType3View: ImageView? = null
    private var clockType4View: ImageView? = null
    /**
     * Local copy of the shown count; setClockCount sets it, and each successful clock-in adds one
     * without reading the server value again.
     */
    private var clockCount: Int = 0
    private var tipsLayout: View? = null
    private var tipsText: TextView? = null
    private var tipsImage: ImageView? = null
    private var replyAnimation: Animation? = null

    /**
     * Type codes passed to the callback, the repository and ReplyDialog; the second icon sends
     * TYPE_NONE.
     */
    companion object {
        val TYPE_1 = "1"
        val TYPE_NONE = ""
        val TYPE_3 = "3"
        val TYPE_4 = "4"
    }

    /**
     * Sent with every clock-in request; it stays empty unless the caller sets it.
     */
    var dpid: String = ""

    /**
     * Setting the container also looks up the tip layout, text and image inside it, so those stay
     * null if the container is null or lacks those ids.
     */
    var flTipsContainer: View? = null
        set(flTipsLayout) {
            this.tipsLayout = flTipsLayout?.findViewById(R.id.llTipsView)
            this.tipsText = flTipsLayout?.findViewById(R.id.tvTipsView)
            this.tipsImage = flTipsLayout?.findViewById(R.id.ivTipsRepImage)
            field = flTipsLayout
        }

    /**
     * Later successful clock-ins count up from the value parsed here.
     */
    fun setClockCount(str: String?) {
        clockCount = safeParseInt(str)
        clockCountView?.text = clockCount.toString()
    }

    var mClickCallback: ((String) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_store_detail_clock_in, this)

        clockCountView = findViewById(R.id.tvClockCount)
        clockType1View = findViewById(R.id.ivClockType1)
        clockType2View = findViewById(R.id.ivClockType2)
        clockType3View = findViewById(R.id.ivClockType3)
        clockType4View = findViewById(R.id.ivClockType4)

        clockType1View?.click { onTypeSelected(TYPE_1) }
        clockType2View?.click { onTypeSelected(TYPE_NONE) }
        clockType3View?.click { onTypeSelected(TYPE_3) }
        clockType4View?.click { onTypeSelected(TYPE_4) }
    }

    var lifecycleScope: LifecycleCoroutineScope? = null

    /**
     * Stops a running tip animation once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        replyAnimation?.cancel()
    }

    /**
     * The callback fires before the request, so it reports the tap, not the result.
     */
    fun onTypeSelected(type: String) {
        // 触发外部点击打卡回调
        mClickCallback?.invoke(type)
        setSelected(type)
        setReplyInfo(type)

        showReplyDialog(type)

        // The count changes only when the result is non-null and reports success, for example 7
        // becomes 8.
        lifecycleScope?.launch {
            val result = ClockInRepository.clockIn(dpid, type)
            if (result?.isSuccess() == true) {
                clockCount++
                clockCountView?.text = clockCount.toString()
            }
        }
    }

    fun showReplyDialog(type: String) {
        // 弹出回复弹窗，延迟 500ms 后展示提示动画
        val dialog = ReplyDialog(context, type)
        dialog.setOnDismissListener {
            // 弹窗消失后，隐藏提示
            hideTips()
        }
        dialog.show()
        // After 500 ms this runs hideTipsRunnable, which shows and animates the tip; it is posted
        // on the container, so nothing runs if that is null.
        flTipsContainer?.postDelayed(hideTipsRunnable, 500)
    }

    private val hideTipsRunnable = Runnable {
        showTipsWithAnimation(context)
    }

    /**
     * The container is made visible both before the animation and again when it starts; a
     * repeatCount of 0 plays it once.
     */
    private fun showTipsWithAnimation(context: Context) {
        flTipsContainer?.visibility = View.VISIBLE
        replyAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_store_reply)
        replyAnimation?.repeatCount = 0
        replyAnimation?.setAnimationListener(object : android.view.animation.Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                flTipsContainer?.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
        })
        tipsLayout?.startAnimation(replyAnimation)
    }

    private fun setSelected(type: String) {
        val sel = com.rensarix.street_home.R.drawable.shape_clock_type_sel
        val unsel = com.rensarix.street_home.R.drawable.shape_clock_type_unsel
        val t1 = if (type == TYPE_1) sel else unsel
        val t2 = if (type == TYPE_NONE) sel else unsel
        val t3 = if (type == TYPE_3) sel else unsel
        val t4 = if (type == TYPE_4) sel else unsel
        clockType1View?.setBackgroundResource(t1)
        clockType2View?.setBackgroundResource(t2)
        clockType3View?.setBackgroundResource(t3)
        clockType4View?.setBackgroundResource(t4)
    }

    /**
     * TYPE_1 has no icon here, so 0 clears the tip image's background.
     */
    private fun setReplyInfo(type: String) {
        tipsText?.text = getReplyText(type)
        val icon = when (type) {
            TYPE_NONE -> R.drawable.ic_clock_repl_type_2
            TYPE_3 -> R.drawable.ic_clock_repl_type_3
            TYPE_4 -> R.drawable.ic_clock_repl_type_4
            else -> 0
        }
        tipsImage?.setBackgroundResource(icon)
    }

    private fun getReplyText(type: String): String {
        when(type) {
            TYPE_1 -> return "商家：再给个机会吧铁汁"
            TYPE_NONE -> return "商家：我再努力下"
            TYPE_3 -> return "商家：谢谢你～因为有你～嗷嗷嗷…"
            TYPE_4 -> return "商家：听说爱说实话的颜值都超高，耶"
            else -> return ""
        }
    }

    /**
     * Runs from the dialog's dismiss listener; it resets the icon backgrounds, then removes the
     * container from layout with GONE.
     */
    private fun hideTips() {
        setSelected("")
        flTipsContainer?.visibility = View.GONE
    }
}
