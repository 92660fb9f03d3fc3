/*
 * Filter header made of a title and a checkable arrow inside a custom or default layout. A click
 * anywhere on the view goes to the registered listener. showArrowAnim rotates the arrow open or
 * closed based on its current rotation, swapping the background as it starts. The selection is
 * kept in mCurTitle, where ALL means nothing is chosen: the default title is then shown and the
 * title and arrow are unhighlighted. reset restores the closed look while keeping the current
 * selection.
 */
package com.rensarix.lib_widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FilterDataView extends FrameLayout {

    private Context context;
    /**
     * Both animators are created lazily on first use and reused afterwards.
     */
    private ValueAnimator mValueAnimatorIn;
    private ValueAnimator mValueAnimatorOut;
    private static final int DURATION = 300;
    private View mFilterView;
    private TextView mFilterTitle;
    private CheckBox mFilterArrow;
    /**
     * Taken from the filter_title attribute and shown whenever no selection is set; it is null if
     * the attribute is absent.
     */
    private String mDefaultTitle = "";
    /**
     * ALL is the marker for "nothing selected"; it is compared with TextUtils.equals.
     */
    private String mCurTitle = ALL;
    private FilterViewClickListener onFilterViewClickListener;

    private static final String ALL = "全部";

    public FilterDataView(Context context) {
        super(context);
        initWithContext(context, null);
    }

    public FilterDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context, attrs);
    }

    public FilterDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWithContext(context, attrs);
    }

    public FilterDataView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initWithContext(context, attrs);
    }

    //初始化view
    private void initWithContext(Context context, AttributeSet attrs) {
        this.context = context;
        int mLayout = R.layout.widget_filter_layout;
        // Without attrs, as in the one-argument constructor, the default layout and an empty title
        // are used.
        if (attrs != null) {
            //用来获取在attrs.xml文件中已经自己已经定义好了的属性
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FilterDataView);
            mDefaultTitle = ta.getString(R.styleable.FilterDataView_filter_title);
            // A custom layout must contain tv_filter_title and iv_filter_arrow, which are used
            // without null checks; only layout_filter is null-checked.
            mLayout = ta.getResourceId(R.styleable.FilterDataView_layout, R.layout.widget_filter_layout);
            ta.recycle();
        }
        //加载xml布局，
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's XML layout_ attributes are ignored and addView
        // gives it this FrameLayout's default parameters.
        View view = layoutInflater.inflate(mLayout, null);  //通过xml文件得到一个View
        //将view添加进来
        this.addView(view);

        mFilterView = view.findViewById(R.id.layout_filter);
        mFilterTitle = (TextView) view.findViewById(R.id.tv_filter_title);
        mFilterArrow = (CheckBox)  view.findViewById(R.id.iv_filter_arrow);

        mFilterTitle.setText(mDefaultTitle);
        setListener();
    }

    private void setListener() {
        // The lambda reads the field at click time, so a listener set later still takes effect.
        setOnClickListener(v -> {
            if (onFilterViewClickListener != null) {
                onFilterViewClickListener.onClickListener();
            }
        });
    }

    /**
     * 增加箭头动画
     */
    public void showArrowAnim() {
        // Returns while either rotation runs, so taps during the 300 ms cannot start overlapping
        // animations.
        if (mValueAnimatorIn != null && mValueAnimatorIn.isRunning()) {
            return;
        }
        if (mValueAnimatorOut != null && mValueAnimatorOut.isRunning()) {
            return;
        }
        // Only a rotation of exactly 0 opens; any other value, such as the 180 left by an opening,
        // closes.
        if (mFilterArrow.getRotation() == 0) {
            if (mValueAnimatorIn == null) {
                mValueAnimatorIn = ValueAnimator.ofFloat(0f, -180f);
                mValueAnimatorIn.setDuration(DURATION);
                mValueAnimatorIn.setInterpolator(AnimationUtils.loadInterpolator(context
                        , android.R.interpolator.linear));
                mValueAnimatorIn.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (mFilterView != null) {
                            mFilterView.setBackgroundResource(R.drawable.widget_filter_selected_bg_shape);
                        }
                        // Opening always highlights the title and arrow, whatever is selected.
                        mFilterTitle.setEnabled(true);
                        mFilterArrow.setChecked(true);
                    }
                });
                mValueAnimatorIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The absolute value turns -180..0 into 180..0, so halfway through the
                        // arrow is at 90.
                        float value = Math.abs((Float) animation.getAnimatedValue());
                        mFilterArrow.setRotation(value);
                    }
                });
            }
            mValueAnimatorIn.start();
        } else {
            if (mValueAnimatorOut == null) {
                mValueAnimatorOut = ValueAnimator.ofFloat(-180f, 0f);
                mValueAnimatorOut.setDuration(DURATION);
                mValueAnimatorOut.setInterpolator(AnimationUtils.loadInterpolator(context
                        , android.R.interpolator.linear));
                mValueAnimatorOut.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (mFilterView != null) {
                            mFilterView.setBackgroundResource(R.drawable.widget_filter_normal_bg_shape);
                        }
                        // When closing, the highlight is cleared only when nothing is selected, so
                        // a chosen filter stays highlighted.
                        if (TextUtils.equals(ALL, mCurTitle)) {
                            mFilterTitle.setEnabled(false);
                            mFilterArrow.setChecked(false);
                        }
                    }
                });
                mValueAnimatorOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = Math.abs((Float) animation.getAnimatedValue());
                        mFilterArrow.setRotation(value);
                    }
                });
            }
            mValueAnimatorOut.start();
        }

    }

    /**
     * 当发生选择的时候就更换标题，没有就让标题还原为默认值
     */
    public void setFilterTitle(String title) {
        // TextUtils.equals is null-safe, so a null title goes to the else branch and is stored as
        // a selection.
        if (TextUtils.equals(title, ALL)) {
            resetFilterTitle();
        } else {
            mCurTitle = title;
            mFilterTitle.setText(title);
            mFilterTitle.setEnabled(true);
            mFilterArrow.setChecked(true);
        }
    }

    public void resetFilterTitle() {
        mCurTitle = ALL;
        // Shows the default title from the attributes, not the ALL text.
        mFilterTitle.setText(mDefaultTitle);
        mFilterTitle.setEnabled(false);
        mFilterArrow.setChecked(false);
    }

    public String getCurTitle() {
        return mCurTitle;
    }

    /**
     * 重置所有状态
     */
    public void reset() {
        // Restores the closed background, reapplies the current title to resync the highlight, and
        // zeroes the rotation so the next showArrowAnim opens.
        if (mFilterView != null) {
            mFilterView.setBackgroundResource(R.drawable.widget_filter_normal_bg_shape);
        }
        setFilterTitle(mCurTitle);
        mFilterArrow.setRotation(0f);
    }

    public void setOnFilterViewClickListener(FilterViewClickListener onFilterViewClickListener) {
        this.onFilterViewClickListener = onFilterViewClickListener;
    }

    public interface FilterViewClickListener {
        /**
         * 点击监听
         */
        void onClickListener();
    }
}
