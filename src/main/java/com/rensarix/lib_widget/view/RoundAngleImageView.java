/*
 * Draws through WalletRoundImageView's corner rounding. When roundDirection is 2, it first clips
 * to a shape with only the top corners rounded, then lets the parent draw with its radius set to
 * 0.
 */
package com.rensarix.lib_widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.rensarix.street.wallet.view.WalletRoundImageView;

/**
 * 圆角图片，默认圆角 5dp。与钱包模块的 WalletRoundImageView 是同一个控件：两者共用的布局
 * view_common_store_icon 里的图片，StoreIconView 和 WalletStoreIconView 各按自己的类型取出。
 */
public class RoundAngleImageView extends WalletRoundImageView {
    /** 2：只圆上边两个角（卡片顶部的图），其他：四角都圆 */
    private int roundDirection;

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // roundDirection starts at 0, so all four corners round until setRoundDirection(2) is
        // called.
        if (roundDirection != 2) {
            super.onDraw(canvas);
            return;
        }
        Path path = new Path();
        float r = radius;
        // The radii array holds x,y pairs for top-left, top-right, bottom-right and bottom-left,
        // so only the first two corners get r.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), new float[]{r, r, r, r, 0, 0, 0, 0}, Path.Direction.CW);
        canvas.clipPath(path);
        // 父类再按 radius 四角裁剪：此时按直角裁，只留上面的圆角
        int saved = radius;
        radius = 0;
        super.onDraw(canvas);
        // Restored at once, so later draws and readers of radius see the real value.
        radius = saved;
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
