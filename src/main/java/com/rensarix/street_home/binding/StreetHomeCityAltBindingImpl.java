/*
 * Builds the concrete city binding. The constructor calls mapBindings, which uses sViewsWithIds to
 * place each identified view at a fixed array slot; the constructor then casts those slots into
 * the parent's fields. A long, mDirtyFlags, guarded by the binding's own monitor, records pending
 * work. invalidateAll sets it and requests a rebind, hasPendingBindings reports it, and
 * executeBindings clears it. setVariable routes the viewModel variable id to setViewModel, which
 * only stores the reference.
 */
package com.rensarix.street_home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.rensarix.lib_widget.view.slidingtab.MyViewPager;
import com.rensarix.lib_widget.view.slidingtab.SlidingTabLayout;
import com.rensarix.street_home.BindingVariables;
import com.rensarix.street_home.R;
import com.rensarix.street_home.viewmodel.HomeViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class StreetHomeCityAltBindingImpl extends StreetHomeCityAltBinding  {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps layout id to array slot. Slot 0 is kept for the root, so ids take slots 1 to 24. For
     * example, R.id.viewPage maps to 15, which is read back as bindings[15] and cast to
     * MyViewPager for the viewPager field.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.topBackground, 1);
        sViewsWithIds.put(R.id.top_dw, 2);
        sViewsWithIds.put(R.id.smartRefreshLayout, 3);
        sViewsWithIds.put(R.id.dic_scrollView, 4);
        sViewsWithIds.put(R.id.imgBack2, 5);
        sViewsWithIds.put(R.id.stateViewParent, 6);
        // The view with id R.id.layout lands in slot 7, which the constructor casts to CardView
        // and stores as cardLayout.
        sViewsWithIds.put(R.id.layout, 7);
        sViewsWithIds.put(R.id.city_name, 8);
        sViewsWithIds.put(R.id.city_msg, 9);
        sViewsWithIds.put(R.id.city_img, 10);
        sViewsWithIds.put(R.id.city_main_layout, 11);
        sViewsWithIds.put(R.id.checkLayout, 12);
        sViewsWithIds.put(R.id.tabLayout, 13);
        sViewsWithIds.put(R.id.recommendText, 14);
        sViewsWithIds.put(R.id.viewPage, 15);
        sViewsWithIds.put(R.id.errlayout, 16);
        sViewsWithIds.put(R.id.reload, 17);
        sViewsWithIds.put(R.id.title_layout, 18);
        sViewsWithIds.put(R.id.imgBack, 19);
        sViewsWithIds.put(R.id.title_name, 20);
        sViewsWithIds.put(R.id.checkLayout2, 21);
        sViewsWithIds.put(R.id.tabLayout2, 22);
        sViewsWithIds.put(R.id.recommendText2, 23);
        sViewsWithIds.put(R.id.shadow, 24);
    }
    /**
     * Root RelativeLayout taken from slot 0. It has no public field and is used here only to clear
     * its tag.
     */
    private final RelativeLayout mboundView0;

    public StreetHomeCityAltBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 25 is the array size: 24 id slots plus the root at slot 0. A new id needs this number
        // raised, or its slot will not fit in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private StreetHomeCityAltBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class in the layout. A mismatch throws ClassCastException
        // here, during construction. The 0 passed as the field count means no observable fields
        // are tracked.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[21]
            , (ImageView) bindings[10]
            , (RelativeLayout) bindings[11]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (NestedScrollView) bindings[4]
            , (ConstraintLayout) bindings[16]
            , (ImageView) bindings[19]
            , (TextView) bindings[5]
            , (CardView) bindings[7]
            , (TextView) bindings[14]
            , (TextView) bindings[23]
            , (TextView) bindings[17]
            , (View) bindings[24]
            , (SmartRefreshLayout) bindings[3]
            , (RelativeLayout) bindings[6]
            , (SlidingTabLayout) bindings[13]
            , (RecyclerView) bindings[22]
            , (RelativeLayout) bindings[18]
            , (TextView) bindings[20]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (MyViewPager) bindings[15]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's tag after mapping, then setRootTag attaches this binding to the root
        // view so it can be looked up from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so the first rebind sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts as all ones. Because the constructor calls this method, the
                // field holds 0x2 once construction ends, until executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending work, so the answer stays true from invalidateAll
            // until the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false and changes nothing. An
        // object of another class passed with this id throws ClassCastException at the cast.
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
        // Stores the reference only. The dirty flags are left as they are, so this call by itself
        // schedules no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered, no field change can arrive, so this always reports
        // that nothing needs rebinding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags under the same lock that invalidateAll uses. A concurrent
        // invalidation therefore lands either before this snapshot or after the clear, where it
        // leaves the flags nonzero for the next pass. No view property is assigned in this method.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
