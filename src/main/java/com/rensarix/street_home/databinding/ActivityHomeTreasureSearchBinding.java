/*
 * Resolves the back and clear images, the search EditText and the RecyclerView of
 * activity_home_treasure_search in one mapBindings call and stores them in final fields. Unlike
 * the classes in the binding package, it keeps no dirty flag. invalidateAll and executeBindings do
 * nothing and hasPendingBindings always returns false, so a binding pass never has work to do.
 */
package com.rensarix.street_home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.street_home.R;

/**
 * Views of layout activity_home_treasure_search (TreasureSearchActivity), as the data-binding
 * compiler writes them. The layout has no variables or expressions: the views with an id are
 * looked up once (slot 0 is the root).
 */
public class ActivityHomeTreasureSearchBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.backImage, 1);
        sViewsWithIds.put(R.id.searchEdit, 2);
        sViewsWithIds.put(R.id.clearImage, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }

    @NonNull
    public final android.widget.ImageView backImage;

    @NonNull
    public final android.widget.EditText searchEdit;

    @NonNull
    public final android.widget.ImageView clearImage;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public ActivityHomeTreasureSearchBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four ids. The null argument means there are no included
        // layouts to resolve.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ActivityHomeTreasureSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.backImage = (android.widget.ImageView) bindings[1];
        this.searchEdit = (android.widget.EditText) bindings[2];
        this.clearImage = (android.widget.ImageView) bindings[3];
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[4];
        // Clears the tag on root directly, not on a cast slot 0, so the root view's class is never
        // checked here.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because nothing is tracked that could need rebinding.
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
