/*
 * Resolves binding classes for this module's one bound layout. getDataBinder turns a layout
 * resource id into a local constant through layoutIdMap, checks the root view's tag and builds
 * ActivityLanzhiStreetMessageBinding when the tag matches. getLayoutId and convertBrIdToString
 * answer reverse lookups from two inner tables that load on first use, and collectDependencies
 * names other packages' mappers.
 */
package com.rensarix.street;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    private static final int LAYOUT_ACTIVITYLANZHISTREETMESSAGE = 1;

    /**
     * Maps layout resource ids to the local constants in the switch; an id not in the map reads
     * back as 0, which is why callers test for a value above 0.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(1);

    static {
        layoutIdMap.put(R.layout.activity_lanzhi_street_message, LAYOUT_ACTIVITYLANZHISTREETMESSAGE);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if(localizedLayoutId > 0) {
            // Without a tag no binding variant can be chosen, so a known layout on an untagged
            // view throws.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case LAYOUT_ACTIVITYLANZHISTREETMESSAGE: {
                    // Any other tag for this layout throws IllegalArgumentException instead of
                    // falling through to null.
                    if ("layout/activity_lanzhi_street_message_0".equals(tag)) {
                        return new com.rensarix.street.databinding.ActivityLanzhiStreetMessageBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_lanzhi_street_message is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This form has no cases, so it returns null for empty input and for every layout, though
        // a known layout whose first view lacks a tag still throws.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Returns 0 for a null or unknown tag; "layout/activity_lanzhi_street_message_0" gives
        // R.layout.activity_lanzhi_street_message.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for an id outside 0 to 4, since SparseArray.get yields null for missing
        // keys.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Builds a new list with a new mapper from each of six other packages on every call.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        result.add(new com.rensarix.street.wallet.DataBinderMapperImpl());
        result.add(new com.rensarix.street_home.DataBinderMapperImpl());
        result.add(new com.rensarix.street_user.DataBinderMapperImpl());
        result.add(new com.rensarix.zhidaoUi.DataBinderMapperImpl());
        return result;
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(6);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "likeBean");
            sKeys.put(2, "viewModel");
            sKeys.put(3, "recommendBean");
            sKeys.put(4, "bean");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

        static {
            sKeys.put("layout/activity_lanzhi_street_message_0", R.layout.activity_lanzhi_street_message);
        }
    }
}
