/*
 * Text view that setState switches between two looks, changing its label, left icon and background
 * drawable.
 */
package com.rensarix.lib_widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EventFollowView extends AppCompatTextView {

    public boolean state;

    public EventFollowView(Context context) {
        super(context);
    }

    public EventFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(boolean state) {
        if(state) {
            //已关注
            setText("已关注");
            // The followed look has no icon, so any earlier left icon is cleared.
            setCompoundDrawables(null, null, null, null);
            setBackgroundDrawable(getResources().getDrawable(R.drawable.widget_shape_gray_bg_radius));
        } else {
            //关注
            setText("关注");
            Drawable drawable = getResources().getDrawable(R.drawable.widget_ic_follow);
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's minimum size before it is attached.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setCompoundDrawables(drawable, null, null, null);	//画在左边
            setBackgroundDrawable(getResources().getDrawable(R.drawable.widget_shape_blue_bg_radius));
        }
    }
}
