/*
 * Card that switches between a collapsed width of 75 dp and an expanded width of screen width
 * minus 200 dp, inflating view_shopping_expand through data binding. The constructor reads title,
 * tip, icon and initial state from attributes and, when expanded, writes the expanded layout
 * directly. setExpanded instead animates width, icon margins, title margin and size and two alphas
 * over 500 ms. mIsExpanded and animator are the shared state, and the constructor's expanded
 * values equal the animation's end values, so both paths leave the same layout.
 */
package com.rensarix.street_home.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import com.rensarix.lib_widget.utils.DensityUtils
import com.rensarix.street_home.R
import com.rensarix.street_home.binding.SelectorTipBaseBinding

class ShoppingExpandView : RelativeLayout {

    // binder
    val bindingView: SelectorTipBaseBinding

    // 是否展开
    val expanded: Boolean
        get() = this.mIsExpanded

    // 当前是否展开
    private var mIsExpanded: Boolean = false

    // 收起宽度
    private val collapsedWidth: Int

    // 展开宽度
    private val expandedWidth: Int

    /**
     * Only this constructor exists, so the view can be built from XML or with an explicit
     * AttributeSet.
     */
    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        val inflater = LayoutInflater.from(context)
        bindingView = DataBindingUtil.inflate(inflater, R.layout.view_shopping_expand, this, true)
        collapsedWidth = DensityUtils.dp2px(context, 75f)
        // Example: a 1080 px screen at density 3 gives 1080 − 600 = 480 px expanded width, against
        // 225 px collapsed.
        expandedWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 200f)
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.ShoppingExpandView)
        bindingView.titleText.text = typedArray.getString(R.styleable.ShoppingExpandView_shoppingTitle)
        bindingView.tipText.text = typedArray.getString(R.styleable.ShoppingExpandView_shoppingTip)
        // A missing shoppingIcon gives resource id 0, which leaves the icon empty.
        bindingView.iconView.setImageResource(
            typedArray.getResourceId(
                R.styleable.ShoppingExpandView_shoppingIcon,
                0
            )
        )
        mIsExpanded = typedArray.getBoolean(
            R.styleable.ShoppingExpandView_shoppingExpand,
            false
        )
        // Recycled only after every attribute has been read; the array must not be used
        // afterwards.
        typedArray.recycle()
        // A collapsed start keeps the margins and sizes from the inflated layout; only an expanded
        // start rewrites them.
        if (mIsExpanded) {
            // 需要展开
            bindingView.whiteBackground.visibility = View.GONE
            bindingView.selectorView.visibility = View.VISIBLE
            // 处理布局参数
            val params1 = bindingView.root.layoutParams
            params1.width = expandedWidth
            bindingView.root.layoutParams = params1
            val params2 = bindingView.iconView.layoutParams as MarginLayoutParams
            params2.topMargin = DensityUtils.dp2px(context, 28f)
            params2.marginStart = DensityUtils.dp2px(context, 105f)
            bindingView.iconView.layoutParams = params2
            val params3 = bindingView.titleText.layoutParams as MarginLayoutParams
            params3.topMargin = DensityUtils.dp2px(context, 14f)
            bindingView.titleText.layoutParams = params3
            // 标题大小需要缩放
            bindingView.titleText.textSize = 17f
            // 收起部分消失
            bindingView.titleBackground.alpha = 0f
            // 过渡态文本显示
            bindingView.tipText.alpha = 1f
        }
    }

    /**
     * 动画
     */
    private var animator: ValueAnimator? = null

    fun setExpanded(expanded: Boolean) {
        // Repeated calls with the current state return here, so they never restart a running
        // animation.
        if (mIsExpanded == expanded) {
            // 未改变
            return
        }
        // Set before animating so expanded reports the target state at once, even mid-animation.
        mIsExpanded = expanded
        // 取消未结束的动画
        animator?.cancel()
        // Visibility swaps immediately at the start; only sizes, margins and alphas are animated.
        if (expanded) {
            // 切换到展开
            bindingView.whiteBackground.visibility = View.GONE
            bindingView.selectorView.visibility = View.VISIBLE
        } else {
            // 切换到收起
            bindingView.whiteBackground.visibility = View.VISIBLE
            bindingView.selectorView.visibility = View.GONE
        }
        // The animated fraction runs from 0 to 1 and each branch maps it onto its start and end
        // values; a cancelled animation leaves its last values in place until this one's first
        // frame overwrites them.
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(500)
        animator?.interpolator = AccelerateDecelerateInterpolator()
        animator?.addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as Float
            if (expanded) {
                // 展开
                // 1. 宽度从 收起宽度 ~ 展开宽度
                val params1 = bindingView.root.layoutParams
                // Example: 225 px collapsed, 480 px expanded and value 0.5 give (255 ×
                // 0.5).toInt() + 225 = 352 px.
                params1.width = (expandedWidth - collapsedWidth).times(value)
                    .toInt() + collapsedWidth
                // Reassigning layoutParams is what requests a new layout; changing the fields
                // alone would not.
                bindingView.root.layoutParams = params1
                // 2. 图标位置
                val params2 = bindingView.iconView.layoutParams as MarginLayoutParams
                // 2.1 上边距 10 ~ 28
                params2.topMargin = DensityUtils.dp2px(context, 10 + 18 * value)
                // 2.2 左边距 12.5 ~ 105
                params2.marginStart = DensityUtils.dp2px(context, 12.5f + 92.5f * value)
                bindingView.iconView.layoutParams = params2
                // 3. Title
                val params3 = bindingView.titleText.layoutParams as MarginLayoutParams
                // 3.1 上边距 65 ~ 14
                params3.topMargin = DensityUtils.dp2px(context, 14 + 51 * (1 - value))
                // Title top margin moves from 65 dp to 14 dp; the textSize set next is in sp.
                bindingView.titleText.layoutParams = params3
                // 4. Title 大小 14 ~ 17
                bindingView.titleText.textSize = 14 + 3 * value
                // 5. 收起部分透明度 1~0
                bindingView.titleBackground.alpha = 1 - value
                // 6. 过渡文本透明度 0~1
                bindingView.tipText.alpha = value
            } else {
                // 收起
                // 1. 宽度从 展开宽度 ~ 收起宽度
                val params1 = bindingView.root.layoutParams
                // Same formula run backwards: value 0 gives the expanded width, value 1 the
                // collapsed width.
                params1.width = (expandedWidth - collapsedWidth)
                    .times(1 - value).toInt() + collapsedWidth
                bindingView.root.layoutParams = params1
                // 2. 图标位置
                val params2 = bindingView.iconView.layoutParams as MarginLayoutParams
                // 2.1 上边距 28 ~ 10
                params2.topMargin = DensityUtils.dp2px(context, 10 + 18 * (1 - value))
                // 2.2 左边距 105 ~ 12.5
                params2.marginStart = DensityUtils.dp2px(context, 12.5f + 92.5f * (1 - value))
                bindingView.iconView.layoutParams = params2
                // 3. Title
                val params3 = bindingView.titleText.layoutParams as MarginLayoutParams
                // 3.1 上边距 14 ~ 65
                params3.topMargin = DensityUtils.dp2px(context, 14 + 51 * value)
                bindingView.titleText.layoutParams = params3
                // 4. Title 大小 17 ~ 14
                bindingView.titleText.textSize = 14 + 3 * (1 - value)
                // 5. 收起部分透明度 0~1
                bindingView.titleBackground.alpha = value
                // 6. 过渡文本透明度 1~0
                bindingView.tipText.alpha = 1 - value
            }
        }
        animator?.start()
    }

}
