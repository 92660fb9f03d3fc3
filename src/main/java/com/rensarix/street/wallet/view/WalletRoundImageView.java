/*
 * Image view that clips its drawing to a rounded rectangle, with the corner radius taken from a
 * layout attribute or from setRadius.
 */
package com.rensarix.street.wallet.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.rensarix.street.wallet.R;

public class WalletRoundImageView extends AppCompatImageView {
    public int radius;

    public WalletRoundImageView(Context context) {
        this(context, null);
    }

    public WalletRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WalletRoundImageView);
        // When the attribute is not set, the radius defaults to 5dp converted to pixels.
        radius = a.getDimensionPixelSize(R.styleable.WalletRoundImageView_walletBorderRadius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip must be applied before super.onDraw so the image pixels land inside the rounded
        // bounds; the rectangle covers the whole view.
        Path path = new Path();
        RectF rec = new RectF(0, 0, getWidth(), getHeight());
        path.addRoundRect(rec, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    /**
     * The new value is read on the next onDraw.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }
}
