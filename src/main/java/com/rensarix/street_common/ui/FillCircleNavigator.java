/*
 * Draws circleCount filled dots centred in the view, with the dot at currentIndex in the selected
 * colour, and serves as a MagicIndicator page navigator. Page callbacks move currentIndex and
 * redraw. onTouchEvent maps a tap back to a dot index using the same startX layout as onDraw.
 */
package com.rensarix.street_common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * 实心圆点指示器：当前页为选中色，其余为普通色；可点击圆点切换
 */
public class FillCircleNavigator extends View implements IPagerNavigator {

    public interface OnCircleClickListener {
        void onClick(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int circleCount;
    private int currentIndex;
    private int normalCircleColor = Color.LTGRAY;
    private int selectedCircleColor = Color.GRAY;
    private boolean followTouch = true;
    private OnCircleClickListener circleClickListener;

    public FillCircleNavigator(Context context) {
        super(context);
        // Sizes are in dp: at density 2 the radius is 6 px and the gap is 16 px.
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
    }

    public void setCircleCount(int count) {
        circleCount = count;
    }

    public void setNormalCircleColor(int color) {
        normalCircleColor = color;
        invalidate();
    }

    public void setSelectedCircleColor(int color) {
        selectedCircleColor = color;
        invalidate();
    }

    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        circleClickListener = listener;
    }

    private float startX() {
        // Centre x of the first dot. Three dots at density 2 span 3*12 + 2*16 = 68 px. In a 100 px
        // view that gives (100-68)/2 + 6 = 22, and the next centres are 50 and 78.
        float total = circleCount * radius * 2 + Math.max(0, circleCount - 1) * spacing;
        return (getWidth() - total) / 2f + radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = startX();
        float y = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            paint.setColor(i == currentIndex ? selectedCircleColor : normalCircleColor);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + spacing;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (circleClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            float x = startX();
            for (int i = 0; i < circleCount; i++) {
                // A dot is hit within radius + spacing/2 of its centre, which is half the centre
                // pitch, so the zones meet. With the numbers above, dot 0 covers 8..36 and dot 1
                // covers 36..64, and a tie goes to the lower index.
                if (Math.abs(event.getX() - x) <= radius + spacing / 2) {
                    circleClickListener.onClick(i);
                    return true;
                }
                x += radius * 2 + spacing;
            }
        }
        // Returns true whenever a listener is set, which also consumes ACTION_DOWN so that the
        // later ACTION_UP reaches this view.
        return circleClickListener != null || super.onTouchEvent(event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (followTouch) {
            // The highlight moves to the next page once the offset passes 0.5. onPageSelected sets
            // it no matter what followTouch is.
            currentIndex = positionOffset > 0.5f ? position + 1 : position;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        invalidate();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }
}
