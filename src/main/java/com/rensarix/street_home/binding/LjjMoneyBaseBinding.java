/*
 * Abstract binding for layout fragment_stage_ktk. It holds two LinearLayout containers and two
 * TextViews, each set once by the subclass constructor. inflate and bind go through
 * DataBindingUtil and return the concrete subclass typed as this class.
 */
package com.rensarix.street_home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensarix.street_home.R;

/**
 * Views with an id in layout fragment_stage_ktk, looked up once by LjjMoneyBinding.
 */
public abstract class LjjMoneyBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout detailView;

    @NonNull
    public final android.widget.TextView ljjjrjeText;

    @NonNull
    public final android.widget.TextView ljjzjeText;

    @NonNull
    public final android.widget.LinearLayout summaryView;

    /**
     * Arguments are matched by position, and ljjjrjeText and ljjzjeText share a type, so swapping
     * them compiles but binds each field to the other's view.
     */
    protected LjjMoneyBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout detailView, android.widget.TextView ljjjrjeText, android.widget.TextView ljjzjeText, android.widget.LinearLayout summaryView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.detailView = detailView;
        this.ljjjrjeText = ljjjrjeText;
        this.ljjzjeText = ljjzjeText;
        this.summaryView = summaryView;
    }

    @NonNull
    public static LjjMoneyBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent, so the root's layout_ attributes from the XML are
        // dropped.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_stage_ktk, null, false);
    }

    @NonNull
    public static LjjMoneyBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_stage_ktk, root, attachToRoot);
    }

    /**
     * Reuses or creates the binding on the view. A view from another layout fails the cast.
     */
    public static LjjMoneyBaseBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
