package com.rensarix.lib_widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片，默认圆角 5dp
 */
public class RoundAngleImageView extends AppCompatImageView {
    private int radius;
    /** 2：只圆上边两个角（卡片顶部的图），其他：四角都圆 */
    private int roundDirection;

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        float r = radius;
        float b = roundDirection == 2 ? 0 : r;
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), new float[]{r, r, r, r, b, b, b, b}, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    public void setRoundDirection(int direction) {
        this.roundDirection = direction;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }
}
