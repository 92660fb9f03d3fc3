/*
 * Holds one tab view per page of the bound ViewPager in a horizontal strip. A tap goes through
 * setTabIndex to the pager, and the pager's page-selected callback calls select. select marks the
 * tab, scrolls it to the center and asks onDraw to redraw the indicator line under it. Call
 * setCustomTabView before setViewPager, because tabs are only built there.
 */
package com.rensarix.lib_widget.view.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 横向滚动的 Tab 条：绑定 ViewPager 后按页标题生成 Tab，点击切页，选中的 Tab 下画指示线
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout tabStrip;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    /**
     * 0 means the tabs are plain TextViews built in code.
     */
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private int selectedIndicatorHeight;
    private int indicatorColor = 0xFF2E91FA;
    private int dividerColor = Color.TRANSPARENT;
    private boolean hasBottomBorder = true;
    /**
     * onDraw reads this to place the indicator; if it points past the last tab, no indicator is
     * drawn.
     */
    private int selectedIndex;
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillViewport stretches the strip to the full width when the tabs are narrower;
        // willNotDraw must be false, or this ViewGroup's onDraw is skipped.
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        // 2dp in pixels, truncated.
        selectedIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setSelectedIndicatorHeight(int height) {
        selectedIndicatorHeight = height;
        invalidate();
    }

    public void setHasBottomBorder(boolean hasBottomBorder) {
        this.hasBottomBorder = hasBottomBorder;
        invalidate();
    }

    public void setDividerColors(int... colors) {
        if (colors != null && colors.length > 0) {
            // Only the first color is kept and used for the bottom border; null or an empty array
            // keeps the current one.
            dividerColor = colors[0];
        }
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            // Detaching from the previous pager stops its page changes from moving this strip.
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        tabStrip.removeAllViews();
        // A null pager, or one without an adapter, leaves the strip empty.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        viewPager.addOnPageChangeListener(pageChangeListener);
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab;
            TextView title;
            if (tabViewLayoutId != 0) {
                // Inflated unattached so the addView below adds it exactly once; if textViewId is
                // not found, the tab gets no title.
                tab = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                title = tab.findViewById(tabViewTextViewId);
            } else {
                title = new TextView(getContext());
                title.setGravity(Gravity.CENTER);
                int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
                title.setPadding(pad, 0, pad, 0);
                tab = title;
            }
            if (title != null) {
                title.setText(adapter.getPageTitle(i));
            }
            final int index = i;
            tab.setOnClickListener(v -> setTabIndex(index));
            tabStrip.addView(tab);
        }
        select(viewPager.getCurrentItem());
    }

    public void setTabIndex(int index) {
        // An index at or past the adapter count leaves the pager unchanged, but select still marks
        // that index and scrolls to it.
        if (viewPager != null && viewPager.getAdapter() != null && index < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(index);
        }
        select(index);
    }

    private void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == index);
        }
        View tab = tabStrip.getChildAt(index);
        if (tab != null) {
            // Centers the tab: left 300, width 100 and a 400 px view give 300 − 150 = 150; targets
            // outside the scroll range are clamped.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        if (hasBottomBorder) {
            paint.setColor(dividerColor);
            // A 1 px line along the bottom, as wide as the strip, in dividerColor, which stays
            // transparent until set.
            canvas.drawRect(0, height - 1, tabStrip.getWidth(), height, paint);
        }
        View tab = tabStrip.getChildAt(selectedIndex);
        if (tab != null && selectedIndicatorHeight > 0) {
            paint.setColor(indicatorColor);
            // Tab left and right are in strip coordinates, which match this view's scrolled
            // content, so the line moves with the tab.
            canvas.drawRect(tab.getLeft(), height - selectedIndicatorHeight, tab.getRight(), height, paint);
        }
    }
}
