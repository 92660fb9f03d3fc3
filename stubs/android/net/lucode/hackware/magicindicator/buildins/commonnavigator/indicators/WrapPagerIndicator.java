// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): a rounded block
// drawn behind the selected tab, following it as the pages scroll.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

/**
 * Fills a rounded block over the whole tab rectangle, moved by the scroll fraction; a negative
 * radius means half the block's height.
 */
public class WrapPagerIndicator extends View implements IPagerIndicator {
    private int mFillColor;
    private float mRoundRadius = -1;
    private List<Rect> mPositionDataList;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public WrapPagerIndicator(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(mFillColor);
        float radius = mRoundRadius < 0 ? mRect.height() / 2 : mRoundRadius;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        int last = mPositionDataList.size() - 1;
        Rect current = mPositionDataList.get(Math.min(Math.max(position, 0), last));
        Rect next = mPositionDataList.get(Math.min(Math.max(position + 1, 0), last));
        // No padding here: MagicIndicator spans the title's content bounds plus horizontal and
        // vertical padding.
        mRect.left = current.left + (next.left - current.left) * positionOffset;
        mRect.right = current.right + (next.right - current.right) * positionOffset;
        mRect.top = current.top;
        mRect.bottom = current.bottom;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<Rect> dataList) {
        mPositionDataList = dataList;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public void setFillColor(int fillColor) {
        mFillColor = fillColor;
    }

    public float getRoundRadius() {
        return mRoundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }
}
