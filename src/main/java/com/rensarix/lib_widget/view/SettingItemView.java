/*
 * A horizontal, vertically centered row that appends a grey 13sp TextView after the children from
 * its XML; setSubText writes into that view.
 */
package com.rensarix.lib_widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 设置项：左侧标题（布局中的子 View），右侧说明文字（setSubText）
 */
public class SettingItemView extends LinearLayout {
    private final TextView subTextView;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        subTextView = new TextView(context);
        subTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        subTextView.setTextColor(0xFF999999);
    }

    /**
     * Android calls this only after inflation from XML, so a SettingItemView built in code never
     * gets the subtext view added.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 说明文字排在布局里的标题之后
        addView(subTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Works before or after inflation, since the TextView exists from the constructor on.
     */
    public void setSubText(CharSequence text) {
        subTextView.setText(text);
    }
}
