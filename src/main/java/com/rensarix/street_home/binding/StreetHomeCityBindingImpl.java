/*
 * Concrete city binding. Its constructor maps the inflated tree into a 26-slot array through
 * sViewsWithIds, then casts each slot into the parent's fields. Pending work is kept in the
 * mDirtyFlags bit set, which is read and written under the binding's own monitor. invalidateAll
 * raises a flag and requests a rebind, hasPendingBindings tests it, and executeBindings clears it.
 * setVariable accepts only the viewModel id and forwards it to setViewModel, which stores the
 * reference.
 */
package com.rensarix.street_home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rensarix.lib_widget.view.slidingtab.SlidingTabLayout;
import com.rensarix.street_home.BindingVariables;
import com.rensarix.street_home.R;
import com.rensarix.street_home.viewmodel.HomeViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class StreetHomeCityBindingImpl extends StreetHomeCityBinding  {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Layout id to slot table, with slot 0 kept for the root. For example, R.id.viewPage maps to
     * 13, so bindings[13] is cast to ViewPager and becomes viewPage. R.id.layout maps to 8 and
     * becomes the LinearLayout field layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.topBackground, 1);
        sViewsWithIds.put(R.id.top_dw, 2);
        sViewsWithIds.put(R.id.top_dw2, 3);
        sViewsWithIds.put(R.id.smartRefreshLayout, 4);
        sViewsWithIds.put(R.id.dic_scrollView, 5);
        sViewsWithIds.put(R.id.imgBack2, 6);
        sViewsWithIds.put(R.id.stateViewParent, 7);
        sViewsWithIds.put(R.id.layout, 8);
        sViewsWithIds.put(R.id.city_name, 9);
        sViewsWithIds.put(R.id.city_msg, 10);
        sViewsWithIds.put(R.id.city_img, 11);
        sViewsWithIds.put(R.id.city_main_layout, 12);
        sViewsWithIds.put(R.id.viewPage, 13);
        sViewsWithIds.put(R.id.checkLayout, 14);
        sViewsWithIds.put(R.id.tabLayout, 15);
        sViewsWithIds.put(R.id.recommendText, 16);
        sViewsWithIds.put(R.id.errlayout, 17);
        sViewsWithIds.put(R.id.reload, 18);
        sViewsWithIds.put(R.id.title_layout, 19);
        sViewsWithIds.put(R.id.imgBack, 20);
        sViewsWithIds.put(R.id.title_name, 21);
        sViewsWithIds.put(R.id.checkLayout2, 22);
        sViewsWithIds.put(R.id.tabLayout2, 23);
        sViewsWithIds.put(R.id.recommendText2, 24);
        sViewsWithIds.put(R.id.shadow, 25);
    }
    /**
     * Root RelativeLayout from slot 0. It is not exposed and is used only to clear its tag.
     */
    private final RelativeLayout mboundView0;

    public StreetHomeCityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 26 slots: 25 mapped ids plus the root at slot 0. An id whose slot reaches 26 would not
        // fit in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private StreetHomeCityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts assume the layout's view classes. A mismatch throws ClassCastException during
        // construction. The 0 field count means no observable fields are registered.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[22]
            , (ImageView) bindings[11]
            , (RelativeLayout) bindings[12]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (NestedScrollView) bindings[5]
            , (ConstraintLayout) bindings[17]
            , (ImageView) bindings[20]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[16]
            , (TextView) bindings[24]
            , (TextView) bindings[18]
            , (View) bindings[25]
            , (SmartRefreshLayout) bindings[4]
            , (RelativeLayout) bindings[7]
            , (SlidingTabLayout) bindings[15]
            , (RecyclerView) bindings[23]
            , (RelativeLayout) bindings[19]
            , (TextView) bindings[21]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (ViewPager) bindings[13]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's tag after mapping, then setRootTag ties this binding to the root view
        // so it can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called only after every field is set, so the first rebind request sees a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value, so a freshly built binding holds 0x2 until
                // executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means work is pending. Only executeBindings sets it back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is handled; other ids return false with no change. A
        // non-HomeViewModel object passed with this id fails at the cast with ClassCastException.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(HomeViewModel ViewModel) {
        // Plain assignment. The flags are untouched, so no rebind is requested by this call.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, since the count passed up is 0, so there is never a change
        // to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset share the monitor with invalidateAll, so a concurrent invalidation is
        // either included before the reset or leaves the flags nonzero afterwards. No view is
        // written here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
