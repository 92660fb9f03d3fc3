/*
 * Scroller that applies one fixed duration to every scroll and is placed into a ViewPager by
 * reflection, so page changes, including setCurrentItem, animate over that duration.
 */
package com.rensarix.lib_widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * 自定义ViewPagerScroller
 */

public class ViewPagerScroller extends Scroller {

    /**
     * Milliseconds used for every scroll; it can be changed later because the pager keeps a
     * reference to this instance.
     */
    private int mDuration = 1000; // 平移动画的执行时间

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }


    /**
     * 设置执行时间
     */
    public void setScrollDuration(int duration) {
        this.mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration is ignored; mDuration is always used.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    /**
     * 初始化ViewPager的移动属性，每次调用ViewPager中的 setCurrentItem 方法即可带有动画效果
     */
    public void initViewPagerScroll(ViewPager viewPager) {
        try {
            // Reflection on ViewPager's private "mScroller" field; on any failure the stack trace
            // is printed and the pager keeps its own scroller.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            //私有属性
            mScroller.setAccessible(true);
            // Must be done for each pager separately; only this pager instance gets the
            // replacement.
            mScroller.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
