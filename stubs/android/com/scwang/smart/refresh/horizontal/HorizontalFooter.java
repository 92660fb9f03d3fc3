// Stand-in for HorizontalFooter (com.scwang.smart:refresh-layout-horizontal, not served): the real
// one is a SimpleComponent footer whose children are turned sideways for SmartRefreshHorizontal;
// since that stand-in pulls vertically, this is a plain footer component over SimpleComponent.
package com.scwang.smart.refresh.horizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class HorizontalFooter extends SimpleComponent implements RefreshFooter {
    public HorizontalFooter(View wrapped) {
        this(wrapped.getContext());
        addView(wrapped);
    }

    public HorizontalFooter(Context context) {
        this(context, null);
    }

    public HorizontalFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mWrappedView = this;
    }
}
