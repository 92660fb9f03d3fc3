/*
 * Wraps a single child view and lets it be dragged horizontally past its ends, then springs it
 * back to its resting position. Drag distance comes in two ways: direct touches, intercepted when
 * the child cannot scroll horizontally, and nested scrolls from a horizontally scrolling
 * descendant, whose leftover distance is summed in mTotalUnconsumed. Both feed updateScroll, which
 * scales the distance by mDragRate, clamps it to mMaxDraggableDistance and writes it to the
 * child's translationX. On release, or when a nested scroll stops, finishScroll animates
 * translationX back to zero. As a nested scrolling child it passes scroll distance on to an
 * ancestor through the child helper, and its typed overloads act only for touch-type scrolls.
 */
package com.rensarix.lib_widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.AbsListView
import android.widget.OverScroller
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.NestedScrollingChild3
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.NestedScrollingParent3
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat
import kotlin.math.abs

class HorizontalOverscrollLayout: ViewGroup, NestedScrollingChild3, NestedScrollingParent3 {

    /**
     * Share of finger or nested-scroll distance that becomes translation; init resets any value
     * outside 0..1 to 0.8.
     */
    var mDragRate:Float = 0.8f
    /**
     * Duration in milliseconds of the spring-back animation started by finishScroll.
     */
    var mAnimTime:Long = 500L
    private var mMinimumVelocity:Int = 0
    private var mMaximumVelocity:Int = 0
    private var mTouchSlop:Int = 0
    /**
     * Down position recorded in onInterceptTouchEvent; onTouchEvent measures from mTouchDownX, so
     * translation follows the total distance since the press rather than per-event deltas.
     */
    private var mTouchDownX:Float = 0.0f
    private var mTouchDownY:Float = 0.0f
    /**
     * True between an accepted horizontal nested scroll and its stop; while set, both touch
     * handlers bail out, so the two drag paths don't fight over translationX.
     */
    private var mIsNestedScrollInProgress:Boolean = false
    /**
     * Running sum of horizontal nested-scroll distance the child could not use, positive when the
     * content is pulled to the right; it is the raw value passed to updateScroll, so rate and
     * clamp apply on every update.
     */
    private var mTotalUnconsumed:Float = 0.0f
    private var mScroller:OverScroller? = null
    //最大可拉动的距离
    var mMaxDraggableDistance = -1

    private var mContentView:View? = null
    private var mValueAnimator:ValueAnimator? = null

    /**
     * Created on first use and shared by every spring-back animation.
     */
    private val mDecelerateInterpolator:DecelerateInterpolator by lazy {
        DecelerateInterpolator(2.0f)
    }

    private var mParentHelper:NestedScrollingParentHelper? = null
    private var mChildHelper:NestedScrollingChildHelper? = null

    /**
     * Scratch arrays reused on each nested scroll call, so no new array is made per call.
     */
    private val mParentScrollConsumed = IntArray(2)
    private val mParentOffsetInWindow = IntArray(2)
    /**
     * Serves as the consumed array for the older onNestedScroll overloads, which have none of
     * their own.
     */
    private val mNestedScrollingV3ConsumedCompat = IntArray(2)

    constructor(context: Context):super(context){
        init(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet?):super(context, attributeSet){
        init(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle:Int):super(context, attributeSet, defStyle){
        init(context, attributeSet)
    }

    /**
     * Reads the two styled attributes and falls back to 100dp and 0.8 when they are missing or out
     * of range. It then takes touch slop and fling limits from ViewConfiguration and creates the
     * nested-scrolling helpers.
     */
    private fun init(context: Context, attributeSet: AttributeSet?){
        val typeArray = context.obtainStyledAttributes(attributeSet, R.styleable.HorizontalOverscrollLayout)
        mMaxDraggableDistance = typeArray.getDimension(R.styleable.HorizontalOverscrollLayout_maxOverscrollDistance, -1f).toInt()
        mDragRate = typeArray.getFloat(R.styleable.HorizontalOverscrollLayout_overScrollRate, 0.8f)
        typeArray.recycle()
        // -1 is the "not set" default given to getDimension; any negative value becomes 100dp
        // converted to pixels for this display.
        if(mMaxDraggableDistance < 0){
            mMaxDraggableDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100.0f, resources.displayMetrics).toInt()
        }
        if(mDragRate > 1.0f || mDragRate < 0f){
            mDragRate = 0.8f
        }
        isFocusable = true
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        setWillNotDraw(false)
        mScroller = OverScroller(context)
        val viewConfig = ViewConfiguration.get(context)
        mTouchSlop = viewConfig.scaledTouchSlop
        mMinimumVelocity = viewConfig.scaledMinimumFlingVelocity
        mMaximumVelocity = viewConfig.scaledMaximumFlingVelocity
        mParentHelper = NestedScrollingParentHelper(this)
        mChildHelper = NestedScrollingChildHelper(this)
        // Goes through the overridden setter, which writes into the child helper, so the helper
        // must already exist at this point.
        isNestedScrollingEnabled = true
        ViewCompat.setAccessibilityDelegate(this, AccessibilityDelegateCompat())
    }

    /**
     * Requires exactly one child; zero or several throw. Until this runs mContentView is null, and
     * the touch, measure and layout code falls back or does nothing.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        if(childCount != 1){
            throw IllegalStateException("HorizontalOverscrollLayout can only have one child!")
        }
        mContentView = getChildAt(0)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return super.dispatchTouchEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        if(mContentView == null){
            return super.onInterceptTouchEvent(event)
        }
        // Past this check, only a mostly horizontal move beyond the touch slop is intercepted,
        // so the child still receives taps and vertical drags.
        if(!isEnabled || mIsNestedScrollInProgress || canChildScrollLeft() || canChildScrollRight()){
            //如果该布局禁用了，或者正处于滚动状态了，或者子内容可以水平滚动了，则取消事件分发
            return false
        }
        // A null event gives a null action and matches no branch, so the !! calls below only ever
        // see a real event.
        when(event?.actionMasked){
            MotionEvent.ACTION_DOWN -> {
                //记录按下时的X、Y值
                mTouchDownX = event!!.x
                mTouchDownY = event.y
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                //如果子内容不能滚动了，那么就可以拦截事件了
                val dx = abs(event!!.x - mTouchDownX)
                // Example: with a touch slop of 16, a move of 30 px across and 10 px down is
                // intercepted, while 30 across and 40 down is left to the child.
                return dx > mTouchSlop && dx > abs(event.y - mTouchDownY)
            }
            MotionEvent.ACTION_UP -> {
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val action = event?.actionMasked
        val isEnable = isEnabled
        if(!isEnable || mIsNestedScrollInProgress || canChildScrollLeft() || canChildScrollRight()){
            //如果该布局禁用了，或者正处于滚动状态了，或者子内容可以水平滚动了，则取消事件消费
            return false
        }
        when(action){
            MotionEvent.ACTION_DOWN -> {
            }
            MotionEvent.ACTION_MOVE -> {
                //如果子内容不能滚动了，那么就可以拦截事件了
                val x = event!!.x - mTouchDownX
                // Keeps ancestors from taking the gesture back once this layout is dragging.
                parent?.requestDisallowInterceptTouchEvent(true)
                updateScroll(x)
            }
            // Cancel and up both spring back, so an interrupted gesture does not leave the content
            // offset.
            MotionEvent.ACTION_CANCEL,MotionEvent.ACTION_UP -> {
                //到了抬起的时候，恢复到原始位置了
                finishScroll()
            }
        }
        // Claiming every event that reaches here, DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true
    }

    /**
     * Ignores disallow requests until the child exists.
     */
    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        if(mContentView == null){
            return
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
    }

    /**
     * Stops a pending spring-back when detached; the translation stays where the animation left
     * it.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if(mValueAnimator != null){
            mValueAnimator!!.cancel()
        }
    }

    /**
     * Gives the child the exact inner width and lets it choose its height, then sizes this layout
     * to wrap the child plus padding, replacing what super.onMeasure set.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val scrollView = mContentView
        if(scrollView != null){
            val childWidthSpec = MeasureSpec.makeMeasureSpec(measuredWidth - paddingStart - paddingEnd, MeasureSpec.EXACTLY)
            //高度几乎不受限制，由子内容自己决定
            val childHeightSpec = MeasureSpec.makeMeasureSpec(536870912, MeasureSpec.AT_MOST)
            scrollView.measure(childWidthSpec, childHeightSpec)
            setMeasuredDimension(scrollView.measuredWidth + paddingStart + paddingEnd,scrollView.measuredHeight + paddingTop + paddingBottom)
        }
    }

    /**
     * Fills the padded area; the translationX applied later does not change these bounds, so
     * overscroll moves the drawn content without a relayout.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val scrollView = mContentView
        if(scrollView != null){
            val childLeft = paddingStart
            val childTop = paddingTop
            scrollView.layout(childLeft, childTop, childLeft + measuredWidth - paddingStart - paddingEnd, childTop + measuredHeight - paddingTop - paddingBottom)
        }
    }

    /**
     * Only touch-type nested scrolls are considered; non-touch ones, such as flings after release,
     * are refused and never add overscroll.
     */
    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int,
        type: Int): Boolean {
        return if(type == ViewCompat.TYPE_TOUCH){
            //只有当触摸处于本控件上时才会转发该事件
            onStartNestedScroll(child, target, nestedScrollAxes)
        }else{
            false
        }
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        if(type == ViewCompat.TYPE_TOUCH){
            onNestedScrollAccepted(child, target, axes)
        }
    }

    /**
     * Accepts only a purely horizontal axis, starts its own nested scroll toward ancestors and
     * resets the running total. The flag set here blocks the touch handlers until
     * onStopNestedScroll.
     */
    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        if(axes == ViewCompat.SCROLL_AXIS_HORIZONTAL){
            mParentHelper?.onNestedScrollAccepted(child, target, axes)
            startNestedScroll(ViewCompat.SCROLL_AXIS_HORIZONTAL)
            mTotalUnconsumed = 0.0f
            mIsNestedScrollInProgress = true
        }
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        if(type == ViewCompat.TYPE_TOUCH){
            onStopNestedScroll(target)
        }
    }

    /**
     * Clears the flag and, if overscroll was built up, animates back and zeroes the total before
     * ending the nested scroll toward ancestors.
     */
    override fun onStopNestedScroll(child: View) {
        mParentHelper?.onStopNestedScroll(child)
        mIsNestedScrollInProgress = false
        if(mTotalUnconsumed != 0f){
            finishScroll()
            mTotalUnconsumed = 0.0f
        }
        stopNestedScroll()
    }

    /**
     * Offers the leftover to the ancestor first, then uses what the ancestor left. Example:
     * dxUnconsumed = -20 and the ancestor takes none, so realUnconsumed = -20; if the child cannot
     * scroll left, the total grows by 20, translationX becomes 16 at rate 0.8, and -20 is added to
     * consumed[0].
     */
    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int,
        dyUnconsumed: Int, type: Int, consumed: IntArray) {
        if(type == ViewCompat.TYPE_TOUCH && consumed.isNotEmpty()){
            //本控件的消费值
            val oldConsumed = consumed[0]
            //先交给父控件滚动
            dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, mParentOffsetInWindow, type, consumed)
            // What the ancestor took is the change in consumed[0] across the dispatch call.
            val realUnconsumed = dxUnconsumed - (consumed[0] - oldConsumed)
            // When nothing is left over, the distance falls back to dxUnconsumed plus the window
            // shift the ancestor reported in mParentOffsetInWindow.
            val distance = if (realUnconsumed == 0) {
                dxUnconsumed + mParentOffsetInWindow[0]
            } else {
                realUnconsumed
            }
            // A negative distance means scrolling toward the start; it becomes overscroll only
            // once the child has reached that edge.
            if(distance < 0 && !canChildScrollLeft()){
                mTotalUnconsumed += abs(distance)
                updateScroll(mTotalUnconsumed)
                //如果本控件不能往左移动了，那么将事件分发给父控控件消费或者将事件交由本控件消费
                consumed[0] += realUnconsumed
            }else if(distance > 0 && !canChildScrollRight()){
                mTotalUnconsumed -= abs(distance)
                updateScroll(mTotalUnconsumed)
                consumed[0] += realUnconsumed
            }
        }
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int,
        dyUnconsumed: Int, type: Int) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, mNestedScrollingV3ConsumedCompat)
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int,
        dyUnconsumed: Int) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, ViewCompat.TYPE_TOUCH, mNestedScrollingV3ConsumedCompat)
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        if(type == ViewCompat.TYPE_TOUCH){
            onNestedPreScroll(target, dx, dy, consumed)
        }
    }

    /**
     * Takes back existing overscroll before the child scrolls, when dx points against the current
     * offset. Example: total 30 and dx 10 give consumed[0] = 10 and a total of 20; total 30 and dx
     * 50 give consumed[0] = 30 and a total of 0, leaving 20 to pass on.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        //如果左侧或右侧已经拉出了越界距离，先回收这部分距离
        if(dx > 0 && mTotalUnconsumed > 0 || ((dx < 0) && mTotalUnconsumed < 0f)){
            if(abs(dx.toFloat()) > abs(mTotalUnconsumed)){
                consumed[0] = mTotalUnconsumed.toInt()
                mTotalUnconsumed = 0.0f
            }else{
                mTotalUnconsumed -= dx
                consumed[0] = dx
            }
            updateScroll(mTotalUnconsumed)
        }
        // Whatever remains is offered to the ancestor, and its share is added on top, so the child
        // scrolls only the rest.
        if(dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], mParentScrollConsumed, null, ViewCompat.TYPE_TOUCH)){
            //如果父控件消费了，那么加上父控件的消费值
            consumed[0] += mParentScrollConsumed[0]
            consumed[1] += mParentScrollConsumed[1]
        }
    }

    override fun startNestedScroll(axes: Int, type: Int): Boolean {
        if(type == ViewCompat.TYPE_TOUCH){
            startNestedScroll(axes)
        }
        return false
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return mChildHelper?.startNestedScroll(axes) ?: false
    }

    override fun stopNestedScroll(type: Int) {
        if(type == ViewCompat.TYPE_TOUCH){
            stopNestedScroll()
        }
    }

    override fun stopNestedScroll() {
        return mChildHelper?.stopNestedScroll() ?: Unit
    }

    override fun hasNestedScrollingParent(type: Int): Boolean {
        return if(type == ViewCompat.TYPE_TOUCH){
            hasNestedScrollingParent()
        }else{
            false
        }
    }

    override fun hasNestedScrollingParent(): Boolean {
        return mChildHelper?.hasNestedScrollingParent() ?: false
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?,
        type: Int,
        consumed: IntArray
    ) {
        if(type == ViewCompat.TYPE_TOUCH){
            mChildHelper?.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed)
        }
    }

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?):Boolean{
        return mChildHelper?.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow) ?: false
    }

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int,
        dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int): Boolean {
        return if(type == ViewCompat.TYPE_TOUCH){
            mChildHelper?.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type) ?: false
        }else{
            false
        }
    }

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?,
        type: Int): Boolean {
        return if(type == ViewCompat.TYPE_TOUCH){
            mChildHelper?.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type) ?: false
        }else{
            false
        }
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        mChildHelper?.isNestedScrollingEnabled = enabled
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return mChildHelper?.isNestedScrollingEnabled ?: false
    }

    /**
     * Starts from the current translationX, so a spring-back begins wherever the drag or an
     * earlier animation stopped; when translationX is already 0, no animator is made.
     */
    private fun finishScroll(){
        val scrollView = mContentView
        if(scrollView != null){
            //如果正在执行动画则取消
            if(mValueAnimator != null && mValueAnimator!!.isRunning){
                mValueAnimator?.cancel()
            }
            val tempScrollY = scrollView.translationX
            if(tempScrollY != 0f){
                // Each spring-back creates a new animator kept in mValueAnimator, so updateScroll
                // and onDetachedFromWindow can cancel it.
                mValueAnimator = ValueAnimator.ofFloat(tempScrollY, 0.0f)
                mValueAnimator?.duration = mAnimTime
                mValueAnimator?.addUpdateListener {
                    val translate:Float = it.animatedValue as Float
                    scrollView.translationX = translate
                }
                mValueAnimator?.interpolator = mDecelerateInterpolator
                mValueAnimator?.start()
            }
        }
    }

    /**
     * toOrigin also snaps translation to zero; updateScroll passes false because it writes the new
     * drag offset right afterwards.
     */
    private fun cancelAnimation(toOrigin:Boolean){
        //如果正在执行动画则取消
        if(mValueAnimator != null && mValueAnimator!!.isRunning){
            mValueAnimator?.cancel()
        }
        if(toOrigin){
            mContentView?.translationX = 0f
        }
    }

    private fun isBackAnimation():Boolean{
        return mValueAnimator != null && mValueAnimator!!.isRunning
    }

    /**
     * Example: with mMaxDraggableDistance at 200 px and rate 0.8, a distance of 300 becomes 240
     * and is clamped to 200, while -100 becomes -80. A running spring-back is stopped first so its
     * next frame cannot overwrite the new offset.
     */
    private fun updateScroll(distance:Float){
        if(isBackAnimation()){
            cancelAnimation(false)
        }
        var tempDistance = distance * mDragRate
        if(tempDistance > mMaxDraggableDistance){
            tempDistance = mMaxDraggableDistance.toFloat()
        }
        if(tempDistance < -mMaxDraggableDistance){
            tempDistance = -mMaxDraggableDistance.toFloat()
        }
        mContentView?.translationX = tempDistance
    }

    /**
     * Both edge checks report false for an AbsListView without asking it, so such a child always
     * gets overscroll. Other views are asked canScrollHorizontally with -1 (toward the start) or 1
     * (toward the end), and both checks report false while no child is set.
     */
    private fun canChildScrollLeft():Boolean{
        val target = mContentView
        if (target is AbsListView) {
            return false
        }
        return target?.canScrollHorizontally(-1) ?: false
    }

    private fun canChildScrollRight():Boolean{
        val target = mContentView
        if (target is AbsListView) {
            return false
        }
        return target?.canScrollHorizontally(1) ?: false
    }


    /**
     * The axes must equal horizontal exactly, so a descendant asking for horizontal and vertical
     * together is refused.
     */
    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean {
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_HORIZONTAL
    }
}
