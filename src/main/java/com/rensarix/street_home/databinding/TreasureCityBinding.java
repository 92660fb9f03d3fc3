/*
 * Looks up the city TextView and RecyclerView of activity_home_treasure_city once and keeps them
 * in final fields; no field holds root slot 0. There is no dirty flag, so each lifecycle override
 * is empty or returns false.
 */
package com.rensarix.street_home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.street_home.R;

/**
 * Views of layout activity_home_treasure_city (TreasureCityActivity), as the data-binding compiler
 * writes them. The layout has no variables or expressions: the views with an id are looked up once
 * (slot 0 is the root).
 */
public class TreasureCityBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cityText, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    @NonNull
    public final android.widget.TextView cityText;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public TreasureCityBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: root at 0, cityText at 1 and recyclerView at 2. The null argument means
        // there are no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private TreasureCityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.cityText = (android.widget.TextView) bindings[1];
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        // The root's tag is cleared directly, and setRootTag then links the view to this binding
        // so DataBindingUtil can return it later from the view.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
