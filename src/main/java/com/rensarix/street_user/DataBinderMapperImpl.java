/*
 * Maps this module's four data-bound layouts to their binding classes. A view's layout resource id
 * is first turned into a small local constant, then the view's tag string is checked against that
 * layout before the matching binding is built; unknown layouts yield null. Reverse lookups turn
 * tag strings back into layout ids and variable ids into names, and three other mappers, including
 * the androidx base adapters one, are listed as dependencies.
 */
package com.rensarix.street_user;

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
  private static final int LAYOUT_ACTIVITYMINEAUTHMANAGER = 1;

  private static final int LAYOUT_ACTIVITYMINEPRIVACYMANAGER = 2;

  private static final int LAYOUT_ACTIVITYUSERFIX = 3;

  private static final int LAYOUT_FRAGMENTMINE = 4;

  /**
   * Keys are layout resource ids, values the local constants 1 to 4; SparseIntArray returns 0 for
   * a missing key, which is why callers test for a value above zero.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mine_auth_manager, LAYOUT_ACTIVITYMINEAUTHMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mine_privacy_manager, LAYOUT_ACTIVITYMINEPRIVACYMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_fix, LAYOUT_ACTIVITYUSERFIX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout must carry a tag; its absence is an error rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMINEAUTHMANAGER: {
          // Only the variant tag ending in _0 is accepted; any other tag for this layout throws.
          if("layout/activity_mine_auth_manager_0".equals(tag)) {
            return new com.rensarix.street_user.binding.AuthManagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine_auth_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMINEPRIVACYMANAGER: {
          if("layout/activity_mine_privacy_manager_0".equals(tag)) {
            return new com.rensarix.street_user.binding.PrivacyManagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine_privacy_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERFIX: {
          if("layout/activity_user_fix_0".equals(tag)) {
            return new com.rensarix.street_user.binding.UserFixBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_fix is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if("layout/fragment_mine_0".equals(tag)) {
            return new com.rensarix.street_user.binding.MineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
      }
    }
    // Layout ids absent from the lookup end here with null.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.rensarix.street.wallet.DataBinderMapperImpl());
    result.add(new com.rensarix.zhidaoUi.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in nested classes so each table is built only when first used, per Java class
   * initialisation.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_mine_auth_manager_0", com.rensarix.street_user.R.layout.activity_mine_auth_manager);
      sKeys.put("layout/activity_mine_privacy_manager_0", com.rensarix.street_user.R.layout.activity_mine_privacy_manager);
      sKeys.put("layout/activity_user_fix_0", com.rensarix.street_user.R.layout.activity_user_fix);
      sKeys.put("layout/fragment_mine_0", com.rensarix.street_user.R.layout.fragment_mine);
    }
  }
}
