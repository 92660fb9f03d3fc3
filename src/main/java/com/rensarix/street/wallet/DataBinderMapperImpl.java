/*
 * getDataBinder maps a layout resource id to a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected
 * layout/<name>_0 string and builds the matching binding. An unknown layout yields null, which
 * means this mapper does not handle it. getLayoutId goes the other way, from tag to resource id,
 * and convertBrIdToString returns the name for a variable id. collectDependencies adds the base
 * adapters mapper so its layouts are resolved too.
 */
package com.rensarix.street.wallet;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.street.wallet.binding.ActivityWalletPurseBindingImpl;
import com.rensarix.street.wallet.binding.DialogWalletBankLayoutBindingImpl;
import com.rensarix.street.wallet.binding.FragmentWalletDisconutLayoutBindingImpl;
import com.rensarix.street.wallet.binding.FragmentWalletMemberStoreHasCardBindingImpl;
import com.rensarix.street.wallet.binding.ViewWalletLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the wallet module's data-binding layouts to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not one of these.
   */
  private static final int LAYOUT_ACTIVITYWALLETPURSE = 1;

  private static final int LAYOUT_DIALOGWALLETBANKLAYOUT = 2;

  private static final int LAYOUT_FRAGMENTWALLETDISCONUTLAYOUT = 3;

  private static final int LAYOUT_FRAGMENTWALLETMEMBERSTOREHASCARD = 4;

  private static final int LAYOUT_VIEWWALLETLAYOUT = 5;

  /**
   * The capacity of 5 matches the five layouts put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wallet_purse, LAYOUT_ACTIVITYWALLETPURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_wallet_bank_layout, LAYOUT_DIALOGWALLETBANKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet_disconut_layout, LAYOUT_FRAGMENTWALLETDISCONUTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet_member_store_has_card, LAYOUT_FRAGMENTWALLETMEMBERSTOREHASCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_wallet_layout, LAYOUT_VIEWWALLETLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.view_wallet_layout gives 5, while a layout from another module gives 0
    // and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The root tag names the layout variant, and a root without one cannot be matched.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_ACTIVITYWALLETPURSE: {
          // Each layout has only the _0 variant, so any other tag throws instead of building a
          // wrong binding.
          if ("layout/activity_wallet_purse_0".equals(tag)) {
            return new ActivityWalletPurseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wallet_purse is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGWALLETBANKLAYOUT: {
          if ("layout/dialog_wallet_bank_layout_0".equals(tag)) {
            return new DialogWalletBankLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_wallet_bank_layout is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTWALLETDISCONUTLAYOUT: {
          if ("layout/fragment_wallet_disconut_layout_0".equals(tag)) {
            return new FragmentWalletDisconutLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wallet_disconut_layout is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTWALLETMEMBERSTOREHASCARD: {
          if ("layout/fragment_wallet_member_store_has_card_0".equals(tag)) {
            return new FragmentWalletMemberStoreHasCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wallet_member_store_has_card is invalid. Received: " + tag);
        }
        case LAYOUT_VIEWWALLETLAYOUT: {
          if ("layout/view_wallet_layout_0".equals(tag)) {
            return new ViewWalletLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_wallet_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Both paths return null, so no binding is built from several root views.
    if (views == null || views.length == 0) {
      return null;
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, the value for no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that was never put.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is listed so its bindings are found along with this module's.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * The capacity of 2 matches the two names put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * This is the reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag. As a nested class it is
     * initialised only when getLayoutId first reads it.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_wallet_purse_0", R.layout.activity_wallet_purse);
      sKeys.put("layout/dialog_wallet_bank_layout_0", R.layout.dialog_wallet_bank_layout);
      sKeys.put("layout/fragment_wallet_disconut_layout_0", R.layout.fragment_wallet_disconut_layout);
      sKeys.put("layout/fragment_wallet_member_store_has_card_0", R.layout.fragment_wallet_member_store_has_card);
      sKeys.put("layout/view_wallet_layout_0", R.layout.view_wallet_layout);
    }
  }
}
