/*
 * Adds lazy loading and visibility callbacks on top of BaseFragment for fragments driven by
 * setUserVisibleHint. lazyLoad acts as a gate: its first call only sets hasLoaded, and each later
 * call runs loadData. The first visible hint and onActivityCreated both call it, so the data loads
 * once both have happened. Later hint changes, and resumes after the first, are reported through
 * onVisible and onInvisible.
 */
package com.rensarix.street_common.base;

import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.quaravel.libs.common.R;

public abstract class BaseLazyFragment<P extends BasePresenter> extends BaseFragment<P> {
    private static final String TAG2 = BaseLazyFragment.class.getSimpleName();

    protected boolean isPrepared;
    protected boolean hasLoaded;

    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;
    private boolean isFirstResume = true;
    private ImmersionBar immersionBar2;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The first visible hint feeds lazyLoad instead of onVisible. Hints after that are
            // plain visibility changes.
            if (isFirstVisible) {
                isFirstVisible = false;
                lazyLoad();
            } else {
                onVisible();
            }
        } else {
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstInvisible();
            } else {
                onInvisible();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // isPrepared is never set in this class. This block only runs when a subclass sets it
        // before calling super.onViewCreated.
        if (isPrepared) {
            if (useLazyImmersion()) {
                setupImmersionBar();
            } else if (useImmersionBar()) {
                setupImmersionBarWithColor(getTitleBarColor());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because first display is already covered by lazyLoad. Later
        // resumes of a page hinted visible count as becoming visible again.
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause of a page hinted visible reports onInvisible, pairing with the onVisible sent
        // on resume.
        if (getUserVisibleHint()) {
            onInvisible();
        }
    }

    /**
     * With only one of the two calls, loadData does not run. Every call after the first runs it
     * again, for example when onActivityCreated repeats.
     */
    public synchronized void lazyLoad() {
        if (hasLoaded) {
            dispatchLoad();
        } else {
            hasLoaded = true;
        }
    }

    @Override
    public void onDestroy() {
        // The bar is kept in immersionBar2 by the overridden setupImmersionBar, so BaseFragment's
        // immersionBar stays null. Its onDestroyView therefore skips destroy, and the bar is
        // released here instead.
        if ((useImmersionBar() || useLazyImmersion()) && immersionBar2 != null) {
            ImmersionBar.destroy(this);
        }
        super.onDestroy();
    }

    public void dispatchLoad() {
        // 加载数据（由子类实现）
        loadData();
    }

    protected void onVisible() {
    }

    public void onFirstInvisible() {
    }

    protected void onInvisible() {
    }

    @Override
    protected void setupImmersionBar() {
        immersionBar2 = ImmersionBar.with(this);
        immersionBar2.keyboardEnable(false).fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).init();
    }

    protected int getTitleBarColor() {
        return R.color.white;
    }

    protected void setupImmersionBarWithColor(int color) {
        immersionBar2 = ImmersionBar.with(this);
        immersionBar2.keyboardEnable(true).fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).init();
    }

    protected abstract void loadData();

    @Override
    protected boolean useLazyImmersion() {
        return true;
    }

    @Override
    protected boolean useImmersionBar() {
        return true;
    }
}
