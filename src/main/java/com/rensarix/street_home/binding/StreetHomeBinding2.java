/*
 * Binds a street home layout with a RelativeLayout root: it maps twenty-five views and writes a
 * StreetBean's fields into three of them. setStreetBean or invalidateAll sets a dirty bit and asks
 * for a rebind. executeBindings then takes the bits under a lock and, when either bit is set,
 * reads the bean's jmc and jms values. It puts jmc into both titleText and subtitleText, and hides
 * descText when jms is empty or null.
 */
package com.rensarix.street_home.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.street_home.BindingVariables;
import com.rensarix.street_home.R;

public class StreetHomeBinding2 extends StreetHomeBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists slots 4 to 25 only. The constructor still reads titleText, descText and subtitleText
     * from slots 1, 2 and 3, and these three are the views that executeBindings writes.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.topBg, 5);
        sViewsWithIds.put(R.id.picText, 6);
        sViewsWithIds.put(R.id.topLayout, 7);
        sViewsWithIds.put(R.id.panelLine, 8);
        sViewsWithIds.put(R.id.addressLayout, 9);
        sViewsWithIds.put(R.id.addressText, 10);
        sViewsWithIds.put(R.id.navigationText, 11);
        sViewsWithIds.put(R.id.recommendImg, 12);
        sViewsWithIds.put(R.id.recommendRecyclerView, 13);
        sViewsWithIds.put(R.id.checkLayout, 14);
        sViewsWithIds.put(R.id.magicIndicator, 15);
        sViewsWithIds.put(R.id.moreText, 16);
        sViewsWithIds.put(R.id.viewPage, 17);
        sViewsWithIds.put(R.id.whiteBack, 18);
        sViewsWithIds.put(R.id.titleLayout, 19);
        sViewsWithIds.put(R.id.blackBack, 20);
        sViewsWithIds.put(R.id.backTop, 21);
        sViewsWithIds.put(R.id.shadow, 22);
        sViewsWithIds.put(R.id.awardLayout, 23);
        sViewsWithIds.put(R.id.awardText, 24);
        sViewsWithIds.put(R.id.awardProgress, 25);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public StreetHomeBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the root plus the twenty-five views passed to the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private StreetHomeBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, so slot 9 (addressLayout) is first
        // and slot 1 (titleText) is eleventh.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.view.View) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[14]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.rensarix.street_common.ui.NeedNestedScrollView) bindings[4]
            , (android.view.View) bindings[22]
            , (com.rensarix.street_common.ui.ExpandTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (com.rensarix.street_home.ui.view.WrappedViewPager) bindings[17]
            , (android.widget.ImageView) bindings[18]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags of the three written views in the same way as the root.
        this.titleText.setTag(null);
        this.descText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1 (0x2L) alone, dropping the all-ones start value. Since
                // executeBindings tests mask 0x3L, this bit alone forces the views to be written.
                // For example, right after the constructor, 0x2 & 0x3 = 0x2, so a pass with a null
                // bean clears both title texts and hides descText.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // A matching id with a value that is not a StreetBean makes the cast throw
        // ClassCastException, and an unknown id returns false.
        if (BindingVariables.streetBean == variableId) {
            setStreetBean((com.rensarix.street_home.bean.StreetBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStreetBean(@Nullable com.rensarix.street_home.bean.StreetBean StreetBean) {
        this.mStreetBean = StreetBean;
        synchronized(this) {
            // Flag 0 (0x1L) marks the bean as changed. It is ORed in, so an invalidate bit that is
            // already set is kept.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding's streetBean property that it changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(BindingVariables.streetBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String streetBeanStreetName = null;
        int descTextViewVisibleGone = 0;
        java.lang.String streetBeanDescription = null;
        // Reads the field once, so the whole pass works from one bean reference.
        com.rensarix.street_home.bean.StreetBean streetBean = mStreetBean;
        boolean streetBeanDescriptionStringIsEmpty = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean, the name and description stay null. TextUtils.isEmpty(null) is
                // true, so both title texts are cleared and descText is hidden.
                if (streetBean != null) {
                    // read streetBean.jmc
                    streetBeanStreetName = streetBean.getJmc();
                    // read streetBean.jms
                    streetBeanDescription = streetBean.getJms();
                }


                // read TextUtils.isEmpty(streetBean.jms)
                streetBeanDescriptionStringIsEmpty = TextUtils.isEmpty(streetBeanDescription);
            if((dirtyFlags & 0x3L) != 0) {
                // Records the chosen branch in the local copy: 0x8 for an empty description and
                // 0x4 otherwise, matching flags 3 and 2 in the map below.
                if(streetBeanDescriptionStringIsEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read TextUtils.isEmpty(streetBean.jms) ? View.GONE : View.VISIBLE
                descTextViewVisibleGone = ((streetBeanDescriptionStringIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Views are written only when the bean bit or the invalidate bit was set. If neither was
        // set, the pass leaves every view as it was.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, streetBeanStreetName);
            // Only the visibility of descText is set here; its text is not touched by this
            // binding.
            this.descText.setVisibility(descTextViewVisibleGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, streetBeanStreetName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): streetBean
        flag 1 (0x2L): null
        flag 2 (0x4L): TextUtils.isEmpty(streetBean.jms) ? View.GONE : View.VISIBLE
        flag 3 (0x8L): TextUtils.isEmpty(streetBean.jms) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
