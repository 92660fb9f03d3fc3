/*
 * Lets androidx data binding find the binding classes for this module's four layouts.
 * getDataBinder turns a layout resource id into a local index through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks the root view's tag against the expected "layout/<name>_0" string and constructs the
 * matching binding; ids it does not know yield null. getLayoutId does the reverse lookup from tag
 * to resource id. convertBrIdToString maps variable ids to names, and collectDependencies adds the
 * base adapters mapper so it is consulted as well.
 */
package com.rensarix.zhidaoUi;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.zhidaoUi.binding.FragmentZhidaoBindingImpl;
import com.rensarix.zhidaoUi.binding.ZhidaoFunctionDetailBindingImpl;
import com.rensarix.zhidaoUi.binding.ZhidaoMessageDetailBindingImpl;
import com.rensarix.zhidaoUi.binding.ZhidaoNotificationBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not one of these four.
   */
  private static final int LAYOUT_FRAGMENTZHIDAO = 1;

  private static final int LAYOUT_ZHIDAOACTIVITYFUNCTIONDETAIL = 2;

  private static final int LAYOUT_ZHIDAOACTIVITYMESSAGEDETAIL = 3;

  private static final int LAYOUT_ZHIDAOACTIVITYNOTIFICATION = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_zhidao, LAYOUT_FRAGMENTZHIDAO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zhidao_activity_function_detail, LAYOUT_ZHIDAOACTIVITYFUNCTIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zhidao_activity_message_detail, LAYOUT_ZHIDAOACTIVITYMESSAGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zhidao_activity_notification, LAYOUT_ZHIDAOACTIVITYNOTIFICATION);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id from outside this module is absent, so get returns 0, the switch is
    // skipped and null is returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The root view's tag identifies which layout variant it was inflated from. Without a tag
      // there is nothing to match, so this throws instead of guessing.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTZHIDAO: {
          // The tag must equal the expected string exactly. A fragment_zhidao view carrying any
          // other tag ends in IllegalArgumentException rather than a binding of the wrong shape.
          if ("layout/fragment_zhidao_0".equals(tag)) {
            return new FragmentZhidaoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_zhidao is invalid. Received: " + tag);
        }
        case  LAYOUT_ZHIDAOACTIVITYFUNCTIONDETAIL: {
          if ("layout/zhidao_activity_function_detail_0".equals(tag)) {
            return new ZhidaoFunctionDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zhidao_activity_function_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ZHIDAOACTIVITYMESSAGEDETAIL: {
          if ("layout/zhidao_activity_message_detail_0".equals(tag)) {
            return new ZhidaoMessageDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zhidao_activity_message_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ZHIDAOACTIVITYNOTIFICATION: {
          if ("layout/zhidao_activity_notification_0".equals(tag)) {
            return new ZhidaoNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zhidao_activity_notification is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
        return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; after that, this overload returns null for every
      // layout id.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 is the value for an unknown layout, used both for a null tag and for a tag not in the
    // table. For example, "layout/zhidao_activity_notification_0" gives
    // R.layout.zhidao_activity_notification, and any other string gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0, named "_all", is present; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/fragment_zhidao_0", R.layout.fragment_zhidao);
      sKeys.put("layout/zhidao_activity_function_detail_0", R.layout.zhidao_activity_function_detail);
      sKeys.put("layout/zhidao_activity_message_detail_0", R.layout.zhidao_activity_message_detail);
      sKeys.put("layout/zhidao_activity_notification_0", R.layout.zhidao_activity_notification);
    }
  }
}
