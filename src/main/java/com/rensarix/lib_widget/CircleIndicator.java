/*
 * Draws a row of filled dots with a rounded-rectangle marker for a paged view. Measuring sizes the
 * view from count, radius, spacing, stroke width and offset. Each layout, and each
 * notifyDataSetChanged, rebuilds the dot centres in mCirclePoints, which drawing and tap
 * hit-testing both read. The marker's x is set to the current dot when points are rebuilt. It is
 * then either interpolated between neighbouring dots in onPageScrolled, when follow-touch is on,
 * or jumped to a dot in onPageSelected, when it is off. A tap that stays within the touch slop
 * reports the dot nearest by x to the click listener.
 */
package com.rensarix.lib_widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.rensarix.lib_widget.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 指示器控件
 */
public class CircleIndicator extends View {
    private int mTotalCount; //总数量
    private int mCurrentIndex; //当前位置
    private int mRadius;//半径大小
    private int mCircleColor; //圆内颜色
    private int mStrokeWidth; //圆外宽度
    private int mCircleSpacing;//圆圈间隔

    private int mIndicatorWidth;       //指示器宽
    private int mIndicatorHeight;      //指示器高
    private int mIndicatorRadius;      //指示器圆角
    /**
     * Extra horizontal space: the whole amount is added to the measured wrap width, and half of it
     * shifts the first dot to the right.
     */
    private int mOffset;

    /**
     * Centre x of the marker; drawIndicator centres the rectangle on this value.
     */
    private float mIndicatorX; //指示器的 x值

    /**
     * Maps offsetPercent to movement progress in onPageScrolled; setStartInterpolator replaces
     * null with a linear one, so it is never null.
     */
    private Interpolator mStartInterpolator = new LinearInterpolator(); //开始速度插值器
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot centres in left-to-right order, rebuilt by prepareCirclePoints; empty while the count is
     * zero.
     */
    private List<PointF> mCirclePoints = new ArrayList<PointF>();

    private OnCircleClickListener mCircleClickListener;
    /**
     * When true the marker tracks scroll offsets; when false it only moves in onPageSelected.
     */
    private boolean mFollowTouch = true;
    /**
     * Only when true is ACTION_DOWN consumed, so that the matching ACTION_UP reaches this view;
     * setCircleClickListener turns it on.
     */
    private boolean mTouchable;
    private int mTouchSlop; // 认为是滑动的最小距离
    /**
     * Down coordinates, kept so ACTION_UP can tell a tap from a drag.
     */
    private float mDownX;
    private float mDownY;

    public interface OnCircleClickListener{
        void onClick(int position);
    }

    public CircleIndicator(Context context) {
        super(context);
        init(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The (int) casts drop any fraction of the converted pixel sizes, so values such as 3.5dp may
     * lose a little.
     */
    private void init(Context mContext) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(mContext);
        mTouchSlop = viewConfiguration.getScaledTouchSlop(); //获取认为时一系列滑动事件的最小距离（被认定为滑动）。

        mRadius = (int) DensityUtils.dip2px(mContext, 3.5);
        mCircleSpacing = (int) DensityUtils.dip2px(mContext, 7);
        mStrokeWidth = (int) DensityUtils.dip2px(mContext, 1);

        mIndicatorWidth = (int) DensityUtils.dip2px(mContext, 11);
        mIndicatorHeight = (int) DensityUtils.dip2px(mContext, 7);
        mIndicatorRadius = (int) DensityUtils.dip2px(mContext, 4);

        mOffset = (int) DensityUtils.dip2px(mContext, 10);

        mCircleColor = Color.parseColor("#80c9c9c9");
    }

    /**
     * Width and height are measured independently, from the specs and the current count, radius,
     * spacing, stroke and padding.
     */
    @Override //测量圆宽高
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * 测量宽
     */
    private int measureWidth(int widthMeasureSpec) {
        int width = 0;
        int wSpaceMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSpaceSize = MeasureSpec.getSize(widthMeasureSpec);

        if (wSpaceMode == MeasureSpec.EXACTLY){ //确切值，填写了宽度
            width = wSpaceSize;
        } else if(wSpaceMode == MeasureSpec.AT_MOST || wSpaceMode == MeasureSpec.UNSPECIFIED){
            // Example: 3 dots, radius 10, spacing 20, no padding gives 60 + 40 = 100, then +4 for
            // a stroke of 2, then +10 offset, so 114.
            width = mTotalCount * mRadius * 2 + (mTotalCount - 1) * mCircleSpacing + getPaddingLeft() + getPaddingRight();
            width += mStrokeWidth * 2;  //两边为了显示完整的边框，补上 mStrokeWidth * 2的宽度。
            // mOffset is added only when the width is computed here, not in EXACTLY mode.
            width += mOffset;
        }
        return width;
    }

    /**
     * 测量高
     */
    private int measureHeight(int heightMeasureSpec) {
        int height = 0;
        int hSpaceMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSpaceSize = MeasureSpec.getSize(heightMeasureSpec);

        if (hSpaceMode == MeasureSpec.EXACTLY){ // 确切值 填写了高度
            height = hSpaceSize;
        } else if(hSpaceMode == MeasureSpec.AT_MOST || hSpaceMode == MeasureSpec.UNSPECIFIED){
            // One diameter plus the stroke on both sides plus vertical padding; for example radius
            // 10 and stroke 2 give 24.
            height = mRadius * 2 + mStrokeWidth * 2 + getPaddingTop() + getPaddingBottom();
        }
        return height;
    }

    @Override //绘制圆
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(mCircleColor);

        // Dots are drawn first so that the marker, drawn afterwards, covers the current dot.
        drawCircles(canvas);
        drawIndicator(canvas);
    }

    /** 绘制灰色的小圆点 */
    private void drawCircles(Canvas canvas) {
        mPaint.setColor(mCircleColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(mStrokeWidth);
        int size = mCirclePoints.size();
        for(int i = 0; i <size ; i++){
            PointF pointF = mCirclePoints.get(i);
            canvas.drawCircle(pointF.x, pointF.y, mRadius, mPaint);
        }
    }

    /* 绘制指示器 */
    private void drawIndicator(Canvas canvas) {
        mPaint.setColor(Color.parseColor("#ff1882fb"));
        mPaint.setStyle(Paint.Style.FILL);
        // Nothing is drawn until points exist, i.e. before the first layout or while the count is
        // zero.
        if (mCirclePoints.size() > 0){
            RectF indicatorRect = new RectF();  //圆点指示器（方）
            // The rectangle is centred on mIndicatorX: x 50 and width 11 give left 44.5 and right
            // 55.5.
            indicatorRect.left = mIndicatorX - (float) mIndicatorWidth / 2;
            indicatorRect.right = mIndicatorX + (float) mIndicatorWidth / 2;
            // The top is placed at the dot's top edge (vertical centre minus radius, with +0.5
            // rounding), and the marker extends mIndicatorHeight downward from there.
            indicatorRect.top = (float) getHeight() / 2 + 0.5f - (float) mRadius;
            indicatorRect.bottom = indicatorRect.top + (float) mIndicatorHeight;
            canvas.drawRoundRect(indicatorRect, mIndicatorRadius, mIndicatorRadius, mPaint);
        }
    }

    /**
     * 准备当前指示器位置
     */
    private void  prepareCirclePoints(){
        // Cleared first because this runs on every layout and setter call; without it points would
        // pile up.
        mCirclePoints.clear();
        if (mTotalCount > 0){
            // For example, a height of 21 gives 10.5 + 0.5 = 11.
            int y = (int) (getHeight() / 2.0f + 0.5f);  //+0.5是为了四舍五入
            int spacing = mRadius * 2 + mCircleSpacing;
            int strokeOffset = (int) (mStrokeWidth / 2.0f + 0.5f);
            // For example, radius 10, stroke 2 (strokeOffset 1), no padding and offset 10 give
            // startX 16. With spacing 20 the step is 40, so the centres are 16, 56, 96.
            int startX = mRadius + strokeOffset + getPaddingLeft() + mOffset/2;
            for (int i = 0; i < mTotalCount; i++){
                PointF pointF = new PointF(startX, y);
                mCirclePoints.add(pointF);
                startX += spacing;
            }
            // Requires mCurrentIndex < mTotalCount; setCircleCount resets it to 0, but
            // onPageSelected stores whatever it is given.
            mIndicatorX = mCirclePoints.get(mCurrentIndex).x;
        }
    }

    public void onPageScrollStateChanged(int state){
        // empty
    }

    public void  onPageScrolled(int position, float offsetPercent, int offsetPixels){
        if (mFollowTouch){
            // Points are empty before the first layout, so early scroll callbacks are ignored.
            if (mCirclePoints.isEmpty()){
                return;
            }

            // 处理滑动事件，可跟随手指移动
            int currentPosition = Math.min(mCirclePoints.size() - 1, position);
            int nextPosition = Math.min(mCirclePoints.size() - 1, position + 1);

            PointF current = mCirclePoints.get(currentPosition);
            PointF next = mCirclePoints.get(nextPosition);
            float progress = mStartInterpolator.getInterpolation(offsetPercent);
            // With dots at 16 and 56 and a linear progress of 0.25, the marker sits at 16 + 40 *
            // 0.25 = 26.
            mIndicatorX = current.x + (next.x - current.x) * progress;
            invalidate();
        }
    }

    /**
     * Only a touchable ACTION_DOWN is consumed here; every other event, including ACTION_UP after
     * the listener runs, falls through to super.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                if(mTouchable){
                    mDownX = x;
                    mDownY = y;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mCircleClickListener != null){
                    // A tap counts only if both axes moved no more than the scaled touch slop
                    // since the down event.
                    if(Math.abs(x - mDownX) <= mTouchSlop && Math.abs(y - mDownY) <= mTouchSlop){
                        float longestDistance = Float.MAX_VALUE;
                        // The nearest dot is chosen by x distance alone, ignoring y; with no
                        // points the listener still receives 0.
                        int index = 0;

                        for (int i = 0; i < mCirclePoints.size(); i++){
                            float distance = Math.abs(mCirclePoints.get(i).x - x);
                            if (distance < longestDistance) {
                                longestDistance = distance;
                                index = i;
                            }
                        }
                        mCircleClickListener.onClick(index);
                    }
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 滑动时当前的位置
     */
    public void onPageSelected(int position){
        // The index is stored even when follow-touch is on, so the next rebuild of points places
        // the marker on it.
        mCurrentIndex = position;
        if (!mFollowTouch && mCirclePoints.size() > 0){
            mIndicatorX = mCirclePoints.get(mCurrentIndex).x;
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom){
        // Points depend on getHeight and padding, so they are recomputed on every layout pass.
        prepareCirclePoints();
    }

    /**
     * 刷新重绘
     */
    public void notifyDataSetChanged(){
        // Rebuilds the points from the current count and sizes, then redraws.
        prepareCirclePoints();
        invalidate();
    }

    public int getRadius(){return  mRadius;}
    public void setRadius(int mRadius){
        this.mRadius = mRadius;
        // Recomputes the centres and redraws, but does not request a new measure.
        prepareCirclePoints();
        invalidate();
    }

    public int getCircleColor(){return mCircleColor;}
    public void setCircleColor(int mCircleColor){
        this.mCircleColor = mCircleColor;
        invalidate();
    }

    public int getStrokeWidth(){return mStrokeWidth;}
    public void setStrokeWidth(int mStrokeWidth){
        this.mStrokeWidth = mStrokeWidth;
        // Only redraws; positions that depend on the stroke width are refreshed at the next layout
        // or notifyDataSetChanged.
        invalidate();
    }

    public int getCircleSpacing(){return mCircleSpacing;}
    public void setCircleSpacing(int mCircleSpacing){
        this.mCircleSpacing = mCircleSpacing;
        prepareCirclePoints();
        invalidate();
    }

    public Interpolator getStartInterpolator() {return mStartInterpolator;}
    public void setStartInterpolator(Interpolator mStartInterpolator) {
        this.mStartInterpolator = mStartInterpolator;
        if (this.mStartInterpolator == null) {
            this.mStartInterpolator = new LinearInterpolator();
        }
    }

    public int getCircleCount() {return mTotalCount;}
    public void setCircleCount(int mTotalCount) {
        this.mTotalCount = mTotalCount;
        // The index is reset to 0 so the lookup in prepareCirclePoints stays in range for the new
        // count.
        this.mCurrentIndex = 0;
        notifyDataSetChanged();

        setVisibility(GONE);
        // The final state is VISIBLE for more than one dot, otherwise INVISIBLE, which keeps its
        // space; the earlier GONE is always overwritten.
        if (this.mTotalCount > 1){
            setVisibility(VISIBLE);
        } else {
            setVisibility(INVISIBLE);
        }

    }

    public boolean isTouchable() {
        return mTouchable;
    }
    public void setTouchable(boolean touchable) {this.mTouchable = touchable; }

    public boolean isFollowTouch() {return mFollowTouch;}
    public void setFollowTouch(boolean followTouch) {this.mFollowTouch = followTouch;}

    public OnCircleClickListener getCircleClickListener() {return mCircleClickListener;}

    /**
     * Registering a listener enables touch so ACTION_DOWN is consumed and ACTION_UP arrives;
     * passing null leaves touch enabled.
     */
    public void setCircleClickListener(OnCircleClickListener mCircleClickListener) {
        if (!mTouchable){
            mTouchable = true;
        }
        this.mCircleClickListener = mCircleClickListener;
    }

}
