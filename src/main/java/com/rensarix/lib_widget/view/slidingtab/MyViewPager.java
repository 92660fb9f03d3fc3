/*
 * Makes its height follow the current page. Pages register their root view by position, onMeasure
 * measures the current page's view with unbounded height and pins the pager to that height, and
 * each page change requests a new layout.
 */
package com.rensarix.lib_widget.view.slidingtab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * 高度随当前页变化的 ViewPager：各页通过 setObjectForPosition 登记自己的根 View，测量时取当前页的高度
 */
public class MyViewPager extends ViewPager {
    /**
     * Keyed by position; registering the same position again replaces the earlier view.
     */
    private final Map<Integer, View> pages = new HashMap<>();

    public MyViewPager(Context context) {
        this(context, null);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Without this, the pager keeps the previous page's height until something else
                // requests layout.
                requestLayout();
            }
        });
    }

    public void setObjectForPosition(View view, int position) {
        pages.put(position, view);
    }

    /** 切到 position 页后按该页高度重新测量 */
    public void resetHeight(int position) {
        // The position is not read; onMeasure uses getCurrentItem(), so call this after the
        // current item has changed.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View current = pages.get(getCurrentItem());
        if (current != null) {
            // UNSPECIFIED lets the page report its full content height, while the width follows
            // the pager's own spec.
            current.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = current.getMeasuredHeight();
            // A page that is unregistered or measures 0 leaves the incoming height spec unchanged.
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
