/*
 * Holds typed references to the fourteen id-carrying views of the treasure-map layout. The public
 * constructor hands the static id-to-slot table to mapBindings, which fills a 15-slot array. The
 * private constructor then casts slots 1 to 14 into final fields. The layout binds nothing, so the
 * variable, field-change and pending-binding hooks either do nothing or return false.
 */
package com.rensarix.street_home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.street_home.R;

/**
 * Views of layout activity_home_treasure_map (TreasureMapActivity), as the data-binding compiler
 * writes them. The layout has no variables or expressions: the views with an id are looked up once
 * (slot 0 is the root).
 */
public class TreasureMapBinding extends ViewDataBinding {

    /**
     * Id-to-slot table shared by every instance. Each slot number here must match the bindings[]
     * index read in the private constructor. The array size 15 passed to mapBindings must be
     * larger than the highest slot, 14.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.mapViewWrapper, 1);
        sViewsWithIds.put(R.id.tvCity, 2);
        sViewsWithIds.put(R.id.tvSearch, 3);
        sViewsWithIds.put(R.id.tvTip, 4);
        sViewsWithIds.put(R.id.ivLocate, 5);
        sViewsWithIds.put(R.id.layoutEmpty, 6);
        sViewsWithIds.put(R.id.tvOpenLocation, 7);
        sViewsWithIds.put(R.id.clPackPanel, 8);
        sViewsWithIds.put(R.id.ivPackImage, 9);
        sViewsWithIds.put(R.id.tvPackName, 10);
        sViewsWithIds.put(R.id.tvAddress, 11);
        sViewsWithIds.put(R.id.tvRouteInfo, 12);
        sViewsWithIds.put(R.id.tvNavigate, 13);
        sViewsWithIds.put(R.id.ivClose, 14);
    }

    @NonNull
    public final com.rensarix.baidu_map.MapViewWrapper mapViewWrapper;

    @NonNull
    public final android.widget.TextView tvCity;

    @NonNull
    public final android.widget.TextView tvSearch;

    @NonNull
    public final android.widget.TextView tvTip;

    @NonNull
    public final android.widget.ImageView ivLocate;

    @NonNull
    public final android.widget.LinearLayout layoutEmpty;

    @NonNull
    public final android.widget.TextView tvOpenLocation;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clPackPanel;

    @NonNull
    public final android.widget.ImageView ivPackImage;

    @NonNull
    public final android.widget.TextView tvPackName;

    @NonNull
    public final android.widget.TextView tvAddress;

    @NonNull
    public final android.widget.TextView tvRouteInfo;

    @NonNull
    public final android.widget.TextView tvNavigate;

    @NonNull
    public final android.widget.ImageView ivClose;

    public TreasureMapBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings runs before the private constructor so that the final fields can be assigned
        // from its result. The null argument is the included-layouts table, so no included layouts
        // are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private TreasureMapBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument is the number of observable local fields. It is zero here, so no
        // fields are registered for change tracking.
        super(bindingComponent, root, 0);
        // Each cast depends on the view in the layout having this exact type. A mismatch throws
        // ClassCastException at the moment the binding is created.
        this.mapViewWrapper = (com.rensarix.baidu_map.MapViewWrapper) bindings[1];
        this.tvCity = (android.widget.TextView) bindings[2];
        this.tvSearch = (android.widget.TextView) bindings[3];
        this.tvTip = (android.widget.TextView) bindings[4];
        this.ivLocate = (android.widget.ImageView) bindings[5];
        this.layoutEmpty = (android.widget.LinearLayout) bindings[6];
        this.tvOpenLocation = (android.widget.TextView) bindings[7];
        this.clPackPanel = (androidx.constraintlayout.widget.ConstraintLayout) bindings[8];
        this.ivPackImage = (android.widget.ImageView) bindings[9];
        this.tvPackName = (android.widget.TextView) bindings[10];
        this.tvAddress = (android.widget.TextView) bindings[11];
        this.tvRouteInfo = (android.widget.TextView) bindings[12];
        this.tvNavigate = (android.widget.TextView) bindings[13];
        this.ivClose = (android.widget.ImageView) bindings[14];
        // mapBindings has already used the root's layout tag. Clearing it before setRootTag lets
        // the root carry this binding instead.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // No variables exist, so nothing can ever be queued for binding.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that no variable id is accepted by this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
