/*
 * Empty-state container that inflates a fixed layout into itself and offers chainable setters for
 * the tip text, tip image and image size.
 */
package com.rensarix.lib_widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 通用空布局
 */
public class CommonEmptyView extends FrameLayout {
    Context context;

    private TextView tvTips;

    private AppCompatImageView aivTips;

    public CommonEmptyView(Context context) {
        // The shorter constructors chain into the three-argument one, so init runs exactly once
        // per instance.
        this(context,null);
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // Inflating with this as root attaches the children directly; the setters rely on the two
        // views found here.
        LayoutInflater.from(context).inflate(R.layout.widget_common_empty_view, this);
        tvTips = findViewById(R.id.tvTips);
        aivTips = findViewById(R.id.aivTips);
    }

    public CommonEmptyView setTipsTxt(String txt) {
        tvTips.setText(txt);
        return this;
    }

    public CommonEmptyView setTipsTxt(int strId) {
        tvTips.setText(strId);
        return this;
    }

    public CommonEmptyView setTipsImg(int resId) {
        aivTips.setImageResource(resId);
        return this;
    }

    public CommonEmptyView setTipsImgParams(int width, int height) {
        // The new parameters carry only width and height, replacing any margins or weight the
        // image had from XML.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        aivTips.setLayoutParams(layoutParams);
        return this;
    }
}
