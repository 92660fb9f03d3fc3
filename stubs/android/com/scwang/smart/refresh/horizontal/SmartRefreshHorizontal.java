// Stand-in for SmartRefreshHorizontal (com.scwang.smart:refresh-layout-horizontal, not served): the
// real one is a SmartRefreshLayout turned sideways for a horizontal list; here it is the plain
// SmartRefreshLayout, so pull-to-load works vertically.
package com.scwang.smart.refresh.horizontal;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SmartRefreshHorizontal extends SmartRefreshLayout {
    public SmartRefreshHorizontal(Context context) {
        super(context);
    }

    public SmartRefreshHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
