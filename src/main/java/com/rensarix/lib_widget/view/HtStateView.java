/*
 * A zero-size, non-drawing placeholder that stands in for three state layouts: empty, retry and
 * loading. Each show call inflates its layout on first use, inserts it into the placeholder's
 * parent at the placeholder's index, makes it visible and hides the other two. The overridden
 * setVisibility acts on those inflated views, not on the placeholder, and an optional
 * AnimatorProvider animates each change. The static inject methods add a placeholder, first
 * wrapping LinearLayouts, scroll views and similar containers in a FrameLayout. The placeholder
 * must sit in a ViewGroup before any show call.
 */
package com.rensarix.lib_widget.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ScrollingView;

import com.github.nukc.stateview.AnimatorProvider;
import com.rensarix.lib_widget.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 状态布局：空布局、重试布局、加载布局
 **/
public class HtStateView extends View {
    /**
     * Marks int parameters that take EMPTY, RETRY or LOADING; with SOURCE retention it leaves
     * nothing at run time and checks nothing by itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
    }

    /**
     * Values passed to OnInflateListener to tell which state layout was just inflated.
     */
    public static final int EMPTY = 0;
    public static final int RETRY = 1;
    public static final int LOADING = 2;

    private View mEmptyView;
    private View mRetryView;
    private View mLoadingView;
    private LayoutInflater mInflater;
    private OnRetryClickListener mRetryClickListener;
    private OnInflateListener mInflateListener;

    private int mEmptyResource;
    private int mRetryResource;
    private int mLoadingResource;
    private AnimatorProvider mProvider = null;
    /**
     * Read from the XML attributes so RelativeLayout rules survive. It is used only when the
     * parent is a RelativeLayout, and it is shared by every state view inflated there.
     */
    private RelativeLayout.LayoutParams mLayoutParams;


    public HtStateView(Context context) {
        this(context, null);
    }

    public HtStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HtStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //读取自定义布局属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HtStateView);

        mEmptyResource = typedArray.getResourceId(R.styleable.HtStateView_emptyResource, 0);
        mRetryResource = typedArray.getResourceId(R.styleable.HtStateView_retryResource, 0);
        mLoadingResource = typedArray.getResourceId(R.styleable.HtStateView_loadingResource, 0);

        typedArray.recycle();

        // getResourceId returned 0 because the attribute was absent, so the library's base layout
        // is used.
        if (mEmptyResource == 0) {
            mEmptyResource = R.layout.base_empty;
        }

        if (mRetryResource == 0) {
            mRetryResource = R.layout.base_retry;
        }

        if (mLoadingResource == 0) {
            mLoadingResource = R.layout.base_loading;
        }

        // -1 is MATCH_PARENT, so a view built in code fills its parent; with attributes, the
        // layout_* values, including RelativeLayout rules, are parsed.
        if (attrs == null) mLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        else mLayoutParams = new RelativeLayout.LayoutParams(context, attrs);

        //默认隐藏状态布局
        setVisibility(GONE);
        // The overridden setVisibility above only touches the state views, all still null here, so
        // the placeholder itself stays VISIBLE. It is unseen because it measures 0x0, and this
        // flag and the empty draw methods skip drawing.
        setWillNotDraw(true);

    }

    public static HtStateView inject(Activity activity) {
        return inject(activity, false);
    }

    public static HtStateView inject(Activity activity, boolean hasActionBar) {
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return inject(rootView, hasActionBar);
    }

    public static HtStateView inject(ViewGroup parent) {
        return inject(parent, false);
    }

    /**
     * 将状态布局注入到指定的父布局中，必要时用 FrameLayout 包裹
     */
    public static HtStateView inject(ViewGroup parent, boolean hasActionBar) {
        // Containers matching the condition below are wrapped in a FrameLayout, and the state view
        // is added to that FrameLayout, which stacks its children over one another.
        boolean isLinearLayout = parent instanceof LinearLayout;
        int screenHeight = 0;
        if (isLinearLayout || parent instanceof ScrollView || parent instanceof AdapterView
                || (parent instanceof ScrollingView && parent instanceof NestedScrollingChild)
                || (parent instanceof NestedScrollingParent && parent instanceof NestedScrollingChild)) {
            ViewParent viewParent = parent.getParent();
            // With no parent the container cannot be swapped out, so the wrapper is placed inside
            // it and the content moves into the wrapper.
            if (viewParent == null) {
                FrameLayout wrapper = new FrameLayout(parent.getContext());
                wrapper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (isLinearLayout) {
                    LinearLayout linearLayout = new LinearLayout(parent.getContext());
                    linearLayout.setLayoutParams(parent.getLayoutParams());
                    linearLayout.setOrientation(((LinearLayout) parent).getOrientation());
                    int childCount = parent.getChildCount();
                    for (int index = 0; index < childCount; index++) {
                        // Always index 0, because each removal shifts the rest down; with three
                        // children the loop moves them one by one in their original order, which
                        // is why childCount is read before the loop.
                        View child = parent.getChildAt(0);
                        parent.removeView(child);
                        linearLayout.addView(child);
                    }
                    wrapper.addView(linearLayout);
                } else if (!(parent instanceof ScrollView) && !(parent instanceof ScrollingView)) {
                    // Reached for adapter views and for containers that are both nested-scrolling
                    // parent and child; only the latter pass, others throw here.
                    if (!(parent instanceof NestedScrollingParent) || !(parent instanceof NestedScrollingChild)) {
                        throw new IllegalStateException("the view does not have parent, view = " + parent.toString());
                    }
                    // With two children the second (index 1) moves into the wrapper and the first
                    // stays in the container; with none or one nothing moves, and more than two
                    // throws.
                    if (parent.getChildCount() == 2) {
                        View child = parent.getChildAt(1);
                        parent.removeView(child);
                        wrapper.addView(child);
                    } else if (parent.getChildCount() > 2) {
                        throw new IllegalStateException("the view is not refresh layout? view = " + parent.toString());
                    }
                } else {
                    // Scroll containers: the single child moves into the wrapper, and the screen
                    // height in pixels is kept so the state view gets an explicit height below.
                    if (parent.getChildCount() != 1) {
                        throw new IllegalStateException("the ScrollView does not have one direct child");
                    }
                    View child = parent.getChildAt(0);
                    parent.removeView(child);
                    wrapper.addView(child);
                    WindowManager windowManager = (WindowManager) parent.getContext().getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                    screenHeight = displayMetrics.heightPixels;
                }
                parent.addView(wrapper);
                parent = wrapper;
            } else {
                // With a parent, the wrapper takes the container's layout params and slot, and the
                // container becomes a match_parent child of the wrapper.
                FrameLayout wrapper = new FrameLayout(parent.getContext());
                wrapper.setLayoutParams(parent.getLayoutParams());
                parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (viewParent instanceof ViewGroup) {
                    ViewGroup grandParent = (ViewGroup) viewParent;
                    int index = grandParent.indexOfChild(parent);
                    grandParent.removeView(parent);
                    // The wrapper takes the container's former index in the grandparent.
                    grandParent.addView(wrapper, index);
                }
                wrapper.addView(parent);
                parent = wrapper;
            }
        }
        // Built without attributes, so the default base layouts are used, and MATCH_PARENT params
        // apply if the parent is a RelativeLayout.
        HtStateView stateView = new HtStateView(parent.getContext());
        if (screenHeight > 0) {
            // E.g. a 1920 px screen with a 168 px action bar gives a state view 1752 px tall.
            int height = hasActionBar ? screenHeight - stateView.getActionBarHeight() : screenHeight;
            parent.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            parent.addView(stateView);
        }
        // Done after addView so the layout params exist; state views inflated later copy or share
        // these params and so also start below the action bar.
        if (hasActionBar) {
            stateView.setTopMargin();
        }
        return stateView;
    }

    public static HtStateView inject(View view) {
        return inject(view, false);
    }

    public static HtStateView inject(View view, boolean hasActionBar) {
        if (view instanceof ViewGroup) {
            return inject((ViewGroup) view, hasActionBar);
        }
        // A view that is not a ViewGroup cannot hold children, so the state view goes into its
        // parent.
        ViewParent parent = view.getParent();
        if (!(parent instanceof ViewGroup)) {
            throw new ClassCastException("view or view.getParent() must be ViewGroup");
        }
        return inject((ViewGroup) parent, hasActionBar);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
    }


    /**
     * 设置所有状态视图的可见性
     *
     * @param visibility
     */

    @Override
    public void setVisibility(int visibility) {
        // Acts on the three state views, not on the placeholder; states not yet inflated are
        // skipped.
        setVisibility(mEmptyView, visibility);
        setVisibility(mRetryView, visibility);
        setVisibility(mLoadingView, visibility);
    }

    /**
     * @param view
     * @param visibility
     * @Description 设置视图visable
     */
    private void setVisibility(View view, int visibility) {
        // Does nothing when the view already has the requested visibility. With a provider,
        // startAnimation picks the direction from the view's current state, not from the
        // visibility argument.
        if (view != null && visibility != view.getVisibility()) {
            if (mProvider != null) startAnimation(view);
            else view.setVisibility(visibility);
        }
    }

    /**
     * 隐藏状态布局
     */
    public void showContent() {
        setVisibility(GONE);
    }

    /**
     * 显示空布局
     *
     * @return 空布局视图
     */
    public View showEmpty() {

        if (mEmptyView == null) {
            mEmptyView = inflate(mEmptyResource, EMPTY);
        }
        showView(mEmptyView);
        return mEmptyView;
    }

    /**
     * 显示重试布局
     *
     * @return 重试布局视图
     */
    public View showRetry() {
        if (mRetryView == null) {
            mRetryView = inflate(mRetryResource, RETRY);
        }
        // A new click listener is set on every call, replacing the previous one. The click target
        // is the tv_reload child when the layout has one, otherwise the whole retry view.
        View tvReload = mRetryView.findViewById(R.id.tv_reload);


        if (tvReload != null) {
            tvReload.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mRetryClickListener != null) {
                        // Loading is shown first and the retry callback is posted 200 ms later on
                        // the retry view, so the loading layout is already showing when
                        // onRetryClick runs; without a listener a click does nothing.
                        showLoading();
                        mRetryView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRetryClickListener.onRetryClick();
                            }
                        }, 200);
                    }
                }
            });
        } else {
            mRetryView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mRetryClickListener != null) {
                        showLoading();
                        mRetryView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRetryClickListener.onRetryClick();
                            }
                        }, 200);
                    }
                }
            });
        }

        showView(mRetryView);
        return mRetryView;
    }

    /**
     * 显示加载布局
     *
     * @return 加载布局视图
     */
    public View showLoading() {
        if (mLoadingView == null) {
            mLoadingView = inflate(mLoadingResource, LOADING);
        }
        showView(mLoadingView);
        return mLoadingView;
    }


    /**
     * 设置视图显示，会隐藏其他视图
     *
     * @param view
     */
    private void showView(View view) {
        setVisibility(view, VISIBLE);
        hideViews(view);
    }

    /**
     * 隐藏其他视图
     *
     * @param show 要显示的视图
     */
    private void hideViews(View show) {

        // The last branch covers the retry view, the only other view passed in.
        if (mEmptyView == show) {
            setVisibility(mLoadingView, GONE);
            setVisibility(mRetryView, GONE);
        } else if (mLoadingView == show) {
            setVisibility(mEmptyView, GONE);
            setVisibility(mRetryView, GONE);
        } else {
            setVisibility(mEmptyView, GONE);
            setVisibility(mLoadingView, GONE);
        }
    }

    private void startAnimation(View view) {
        // GONE means the view is to be shown; VISIBLE or INVISIBLE means it is to be hidden.
        boolean toShow = view.getVisibility() == GONE;
        Animator animator = toShow ?
                mProvider.showAnimation(view) : mProvider.hideAnimation(view);

        // A provider may return null for a view, and then the change is applied at once.
        if (animator == null) {
            view.setVisibility(toShow ? VISIBLE : GONE);
            return;
        }

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Made visible at the start so a show animation can be seen; a hide sets GONE only
                // at the end, so the hide animation plays first.
                if (toShow) view.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!toShow) view.setVisibility(GONE);
            }
        });
        animator.start();
    }


    public void setAnimatorProvider(AnimatorProvider provider) {
        this.mProvider = provider;

        // Clears translation, alpha, rotation and scale left by earlier animations, so views start
        // from their default look under the new provider.
        reset(mEmptyView);
        reset(mLoadingView);
        reset(mRetryView);
    }


    /**
     * @param msg
     * @Description 设置错误提示
     */
    public void setLoadFailureMessage(String msg) {
        // mRetryView is read directly, so this needs showRetry to have run first; the message goes
        // to the tvNullTips child if the layout has one.
        TextView textView = (TextView) mRetryView.findViewById(R.id.tvNullTips);

        if (textView != null) {
            textView.setText(msg);
        }


    }

    private void reset(View view) {
        if (view != null) {
            view.setTranslationX(0);
            view.setTranslationY(0);
            view.setAlpha(1f);
            view.setRotation(0);
            view.setScaleX(1f);
            view.setScaleY(1f);
        }
    }

    /**
     * 加载状态布局并插入到父布局中
     *
     * @param resource
     */
    private View inflate(int resource, @ViewType int type) {
        ViewParent viewParent = getParent();

        // State views are inserted next to the placeholder, so it must already sit in a ViewGroup.
        if (viewParent == null || !(viewParent instanceof ViewGroup)) {
            throw new IllegalStateException("StateView must have a non-null ViewGroup viewParent");
        }

        // A 0 can only come from the setters, since the constructor replaces 0 with a base layout.
        if (resource == 0) {
            throw new IllegalArgumentException("StateView must have a valid layoutResource");
        }

        final ViewGroup parent = (ViewGroup) viewParent;
        final LayoutInflater factory = mInflater != null ? mInflater : LayoutInflater.from(getContext());

        // With attachToRoot false the parent only resolves layout attributes. The view is added by
        // hand below at the placeholder's index, which pushes the placeholder one place later.
        final View view = factory.inflate(resource, parent, false);
        final int index = parent.indexOfChild(this);

        // Clickable so touches on a state view are consumed and do not reach the content behind
        // it; it stays GONE until showView shows it.
        view.setClickable(true);
        view.setVisibility(GONE);

        final ViewGroup.LayoutParams layoutParams = getLayoutParams();

        if (layoutParams != null) {
            if (parent instanceof RelativeLayout) {

                // RelativeLayout children keep the XML rules held in mLayoutParams, with the
                // placeholder's current margins copied in, such as the top margin from
                // setTopMargin.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                // 使用 LayoutParams 处理布局
                mLayoutParams.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
                parent.addView(view, index, mLayoutParams);
            } else parent.addView(view, index, layoutParams);
        } else parent.addView(view, index);

        if (mLoadingView != null && mRetryView != null && mEmptyView != null) {
            parent.removeViewInLayout(this);
        }

        // Called once the view is in the parent, so the listener can look up its children or
        // change its content.
        if (mInflateListener != null) {
            mInflateListener.onInflate(type, view);
        }

        return view;
    }

    /**
     * 将view 和actionbar 高度对齐
     */
    public void setTopMargin() {
        // Changes only the params object, so the margin reaches state views inflated afterwards,
        // which copy or share these params.
        ViewGroup.MarginLayoutParams vgLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        vgLayoutParams.topMargin = getActionBarHeight();

    }

    public int getActionBarHeight() {

        int actionBarHeight = 0;
        TypedValue typedValue = new TypedValue();

        // Returns 0 when the theme has no actionBarSize; otherwise the dimension is converted to
        // pixels, e.g. 56dp at density 3 gives 168 px.
        if (getContext().getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }

        return actionBarHeight;
    }


    /**
     * Each state is inflated once, so a new resource only matters if it is set before the first
     * show call for that state; 0 makes inflate throw.
     */
    public void setEmptyResource(int emptyResource) {
        mEmptyResource = emptyResource;
    }


    public void setRetryResource(int retryResource) {
        mRetryResource = retryResource;
    }

    public void setLoadingResource(int loadingResource) {
        mLoadingResource = loadingResource;
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    /**
     * Used by inflate when set; otherwise an inflater from this view's context is taken.
     */
    public void setInflater(LayoutInflater inflater) {
        mInflater = inflater;
    }


    public void setOnRetryClickListener(OnRetryClickListener listener) {
        mRetryClickListener = listener;
    }

    public void setOnInflateListener(OnInflateListener listener) {
        mInflateListener = listener;
    }


    /**
     * Listener used to receive a notification after a state view has been
     * inflated.
     */
    public interface OnInflateListener {
        /**
         * Invoked after a state view is inflated and added to the parent.
         *
         * @param viewType 视图类型
         * @param inflated The inflated state view.
         */
        void onInflate(@ViewType int viewType, View inflated);
    }


    /**
     * Called 200 ms after the retry target is clicked, after the loading layout has been shown.
     */
    public interface OnRetryClickListener {
        void onRetryClick();
    }

}
