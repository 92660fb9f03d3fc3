/*
 * Abstract binding for layout activity_home_store_search. It holds sixteen view references, among
 * them four RecyclerViews, an EditText and several containers, and the subclass constructor stores
 * each one once. The only factory is an inflate without a parent.
 */
package com.rensarix.street_home.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensarix.street_home.R;

/**
 * Views with an id in layout activity_home_store_search, looked up once by SearchHistoryBinding.
 */
public abstract class HomeStoreSearchBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView backImg;

    @NonNull
    public final android.widget.RelativeLayout backLayout;

    /**
     * backView is typed RecyclerView, as are goodView, keyWordView and searchListView, so each one
     * needs its own adapter and layout manager before it shows items.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView backView;

    @NonNull
    public final android.widget.ImageView clearImg;

    @NonNull
    public final android.widget.TextView deleteText;

    @NonNull
    public final android.widget.RelativeLayout goodLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView goodView;

    /**
     * hotLayout is a HorizontalScrollView, which takes exactly one direct child, so items go into
     * that child and not into hotLayout.
     */
    @NonNull
    public final android.widget.HorizontalScrollView hotLayout;

    @NonNull
    public final android.widget.LinearLayout hotTitle;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout keyWordLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView keyWordView;

    @NonNull
    public final android.widget.TextView labelText1;

    @NonNull
    public final android.widget.TextView labelText2;

    @NonNull
    public final android.widget.EditText searchEditor;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView searchListView;

    @NonNull
    public final android.widget.TextView searchText;

    /**
     * Sixteen views are matched by position, with runs of RecyclerView and TextView arguments, so
     * a change in their order still compiles.
     */
    protected HomeStoreSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView backImg, android.widget.RelativeLayout backLayout, androidx.recyclerview.widget.RecyclerView backView, android.widget.ImageView clearImg, android.widget.TextView deleteText, android.widget.RelativeLayout goodLayout, androidx.recyclerview.widget.RecyclerView goodView, android.widget.HorizontalScrollView hotLayout, android.widget.LinearLayout hotTitle, androidx.constraintlayout.widget.ConstraintLayout keyWordLayout, androidx.recyclerview.widget.RecyclerView keyWordView, android.widget.TextView labelText1, android.widget.TextView labelText2, android.widget.EditText searchEditor, androidx.recyclerview.widget.RecyclerView searchListView, android.widget.TextView searchText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImg = backImg;
        this.backLayout = backLayout;
        this.backView = backView;
        this.clearImg = clearImg;
        this.deleteText = deleteText;
        this.goodLayout = goodLayout;
        this.goodView = goodView;
        this.hotLayout = hotLayout;
        this.hotTitle = hotTitle;
        this.keyWordLayout = keyWordLayout;
        this.keyWordView = keyWordView;
        this.labelText1 = labelText1;
        this.labelText2 = labelText2;
        this.searchEditor = searchEditor;
        this.searchListView = searchListView;
        this.searchText = searchText;
    }

    @NonNull
    public static HomeStoreSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated without a parent, so the root's layout_ attributes from the XML
        // are dropped.
        return DataBindingUtil.inflate(inflater, R.layout.activity_home_store_search, null, false);
    }
}
