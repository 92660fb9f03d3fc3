/*
 * Routes data binding requests for this module's layouts to their binding classes. A layout
 * resource id is first turned into a dense local id through INTERNAL_LAYOUT_ID_LOOKUP;
 * getDataBinder then switches on that id, checks the root view's tag against the expected
 * "layout/<name>_0" string and builds the matching binding, returning null for layouts it does not
 * know. getLayoutId goes the other way, from tag string to resource id, through
 * InnerLayoutIdLookup, and convertBrIdToString turns variable ids into names through
 * InnerBrLookup. The tables are static and are written only in static initializers, so all
 * instances share them. collectDependencies names three further mappers to be consulted alongside
 * this one.
 */
package com.rensarix.street_home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.street_home.binding.LogListBinding;
import com.rensarix.street_home.binding.EmptyStateRefreshBinding;
import com.rensarix.street_home.binding.RcRefreshBinding;
import com.rensarix.street_home.binding.DialogHomeLookRewardConstraintBinding;
import com.rensarix.street_home.binding.DialogHomeStagePackCouponBinding;
import com.rensarix.street_home.binding.DialogHomeStoreCommentClockBinding;
import com.rensarix.street_home.binding.DialogStageBankRelativeBinding;
import com.rensarix.street_home.binding.CouponBindingImpl;
import com.rensarix.street_home.binding.DiscountListBindingImpl;
import com.rensarix.street_home.binding.DiscountTabBindingImpl;
import com.rensarix.street_home.binding.StreetHomeBinding;
import com.rensarix.street_home.binding.StreetMainBinding;
import com.rensarix.street_home.binding.CountListDialogBinding;
import com.rensarix.street_home.binding.StoreItemBinding;
import com.rensarix.street_home.binding.CouponItemBinding;
import com.rensarix.street_home.binding.InviteYhqBinding;
import com.rensarix.street_home.binding.LjjMoneyBinding;
import com.rensarix.street_home.binding.RecyclerPageBinding;
import com.rensarix.street_home.binding.ViewPagerBinding;
import com.rensarix.street_home.binding.StoreCardBinding;
import com.rensarix.street_home.binding.LjjMoneyLayoutBinding;
import com.rensarix.street_home.binding.StagePackBinding;
import com.rensarix.street_home.binding.SelectorTipBinding;
import com.rensarix.street_home.binding.StreetHomeCityBindingImpl;
import com.rensarix.street_home.binding.StreetHomeCityAltBindingImpl;
import com.rensarix.street_home.binding.StreetHomeListBindingImpl;
import com.rensarix.street_home.binding.StoreDetailBinding;
import com.rensarix.street_home.binding.RefreshListBinding2;
import com.rensarix.street_home.binding.StoreHomeBinding;
import com.rensarix.street_home.binding.TitleListBinding;
import com.rensarix.street_home.binding.SearchHistoryBinding;
import com.rensarix.street_home.binding.SearchListBinding;
import com.rensarix.street_home.binding.LightListBinding;
import com.rensarix.street_home.binding.StreetHomeBinding2;
import com.rensarix.street_home.binding.ScanCodeBinding;
import com.rensarix.street_home.databinding.ActivityHomeTreasureSearchBinding;
import com.rensarix.street_home.databinding.TreasureCityBinding;
import com.rensarix.street_home.databinding.TreasureMapBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of the androidx DataBinderMapper; each override below answers one kind of lookup for
 * this module's layouts only, and anything it does not recognise comes back as null or 0 rather
 * than an exception.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 38 with no gaps and no duplicates. None may be 0, because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as "not our layout".
   */
  private static final int LAYOUT_ACTIVITYALREADYDISCOUNT = 1;

  /**
   * Ids 2 and 3 belong to two separate layouts, activity_home_city_details and
   * activity_home_city_details3, which getDataBinder binds with two different classes, so they
   * must not be merged.
   */
  private static final int LAYOUT_ACTIVITYHOMECITYDETAILS = 2;

  private static final int LAYOUT_ACTIVITYHOMECITYDETAILS3 = 3;

  private static final int LAYOUT_ACTIVITYHOMELOOKSTORE = 4;

  private static final int LAYOUT_ACTIVITYHOMELOOKSTOREDETAILS = 5;

  private static final int LAYOUT_ACTIVITYHOMESTORECOMMENT = 6;

  private static final int LAYOUT_ACTIVITYHOMESTOREDETAILS = 7;

  private static final int LAYOUT_ACTIVITYHOMESTOREDISH = 8;

  private static final int LAYOUT_ACTIVITYHOMESTORESEARCH = 9;

  private static final int LAYOUT_ACTIVITYHOMESTORESEARCHMORE = 10;

  private static final int LAYOUT_ACTIVITYHOMESTOREVIP = 11;

  private static final int LAYOUT_ACTIVITYHOMESTREETDETAIL = 12;

  private static final int LAYOUT_ACTIVITYPAYDISCOUNTCODE = 13;

  private static final int LAYOUT_ACTIVITYPAYDISCOUNTHISTORY = 14;

  private static final int LAYOUT_ACTIVITYSHOPESCHECK = 15;

  private static final int LAYOUT_DIALOGHOMELOOKREWARD = 16;

  private static final int LAYOUT_DIALOGHOMESTAGEPACK = 17;

  private static final int LAYOUT_DIALOGHOMESTORECOMMENT = 18;

  private static final int LAYOUT_DIALOGSTAGEBANKLAYOUT = 19;

  private static final int LAYOUT_DIALOGSTOREGOODCOUPON = 20;

  private static final int LAYOUT_FRAGMENTDISCONUTLAYOUT = 21;

  private static final int LAYOUT_FRAGMENTDISCONUTLJJLAYOUT = 22;

  private static final int LAYOUT_FRAGMENTHOMESHOPPING = 23;

  private static final int LAYOUT_FRAGMENTHOMESTAGE = 24;

  private static final int LAYOUT_FRAGMENTSTAGEAWARD = 25;

  private static final int LAYOUT_FRAGMENTSTAGEBILL = 26;

  private static final int LAYOUT_FRAGMENTSTAGECOUPON = 27;

  private static final int LAYOUT_FRAGMENTSTAGEDISCOUNT = 28;

  private static final int LAYOUT_FRAGMENTSTAGEKTK = 29;

  private static final int LAYOUT_FRAGMENTSTAGEORDER = 30;

  private static final int LAYOUT_FRAGMENTSTAGEPACK = 31;

  private static final int LAYOUT_FRAGMENTSTAGESTORE = 32;

  private static final int LAYOUT_ITEMHOMESTAGEKTK = 33;

  private static final int LAYOUT_ITEMHOMESTAGEPACK = 34;

  private static final int LAYOUT_VIEWSHOPPINGEXPAND = 35;

  /**
   * Ids 36 to 38 are bound by classes imported from the databinding package rather than the
   * binding package used by ids 1 to 35; the switch does not care which package a class comes
   * from.
   */
  private static final int LAYOUT_ACTIVITYHOMETREASUREMAP = 36;

  private static final int LAYOUT_ACTIVITYHOMETREASURECITY = 37;

  private static final int LAYOUT_ACTIVITYHOMETREASURESEARCH = 38;

  /**
   * Maps R.layout ids to the dense local ids above so that getDataBinder can switch on small
   * constants. R.layout values are not compile-time constants in a library module, so they cannot
   * be case labels themselves. The initial capacity of 38 equals the number of entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(38);

  static {
    // Runs once during class initialization, so every lookup in getDataBinder sees the full table.
    // Each R.layout key appears once; if two keys were the same value, the later put would
    // overwrite the earlier and one layout would silently bind with the wrong class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_already_discount, LAYOUT_ACTIVITYALREADYDISCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_city_details, LAYOUT_ACTIVITYHOMECITYDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_city_details3, LAYOUT_ACTIVITYHOMECITYDETAILS3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_look_store, LAYOUT_ACTIVITYHOMELOOKSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_look_store_details, LAYOUT_ACTIVITYHOMELOOKSTOREDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_store_comment, LAYOUT_ACTIVITYHOMESTORECOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_store_details, LAYOUT_ACTIVITYHOMESTOREDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_store_dish, LAYOUT_ACTIVITYHOMESTOREDISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_store_search, LAYOUT_ACTIVITYHOMESTORESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_store_search_more, LAYOUT_ACTIVITYHOMESTORESEARCHMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_store_vip, LAYOUT_ACTIVITYHOMESTOREVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_street_detail, LAYOUT_ACTIVITYHOMESTREETDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay_discount_code, LAYOUT_ACTIVITYPAYDISCOUNTCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay_discount_history, LAYOUT_ACTIVITYPAYDISCOUNTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shopes_check, LAYOUT_ACTIVITYSHOPESCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_home_look_reward, LAYOUT_DIALOGHOMELOOKREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_home_stage_pack, LAYOUT_DIALOGHOMESTAGEPACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_home_store_comment, LAYOUT_DIALOGHOMESTORECOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_stage_bank_layout, LAYOUT_DIALOGSTAGEBANKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_store_good_coupon, LAYOUT_DIALOGSTOREGOODCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_disconut_layout, LAYOUT_FRAGMENTDISCONUTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_disconut_ljj_layout, LAYOUT_FRAGMENTDISCONUTLJJLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_shopping, LAYOUT_FRAGMENTHOMESHOPPING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_stage, LAYOUT_FRAGMENTHOMESTAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stage_award, LAYOUT_FRAGMENTSTAGEAWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stage_bill, LAYOUT_FRAGMENTSTAGEBILL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stage_coupon, LAYOUT_FRAGMENTSTAGECOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stage_discount, LAYOUT_FRAGMENTSTAGEDISCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stage_ktk, LAYOUT_FRAGMENTSTAGEKTK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stage_order, LAYOUT_FRAGMENTSTAGEORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stage_pack, LAYOUT_FRAGMENTSTAGEPACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stage_store, LAYOUT_FRAGMENTSTAGESTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_stage_ktk, LAYOUT_ITEMHOMESTAGEKTK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_stage_pack, LAYOUT_ITEMHOMESTAGEPACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_shopping_expand, LAYOUT_VIEWSHOPPINGEXPAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_treasure_map, LAYOUT_ACTIVITYHOMETREASUREMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_treasure_city, LAYOUT_ACTIVITYHOMETREASURECITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_treasure_search, LAYOUT_ACTIVITYHOMETREASURESEARCH);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not in the table, such as one from another module, reads back as 0, which fails
    // the check below and leads to the null return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be ours, so views from other modules
      // without a tag are not rejected here.
      final Object tag = view.getTag();
      if(tag == null) {
        // Thrown for any known layout whose root view carries no tag, before the switch picks a
        // case, so the layout identity is not in the message.
        throw new RuntimeException("view must have a tag");
      }
      // Each case pairs one local id with one literal tag and one binding class. The class names
      // do not follow the layout names (fragment_home_shopping gets StreetHomeBinding,
      // fragment_stage_award gets CountListDialogBinding), so changing which class binds a layout
      // means editing the case itself, not renaming anything.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYALREADYDISCOUNT: {
          // The literal is the receiver of equals, so a tag that is not a String, or a String with
          // a different suffix such as "_1", gives false instead of throwing. Example:
          // R.layout.activity_already_discount maps to local id 1, and a root tagged
          // "layout/activity_already_discount_0" yields a new LogListBinding.
          if ("layout/activity_already_discount_0".equals(tag)) {
            return new LogListBinding(component, view);
          }
          // A known layout with a wrong tag is an error, not a null; the received tag is appended
          // to the message so the mismatch can be seen in the stack trace.
          throw new IllegalArgumentException("The tag for activity_already_discount is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMECITYDETAILS: {
          if ("layout/activity_home_city_details_0".equals(tag)) {
            // The unsuffixed city details layout is bound with the Alt class, while the "details3"
            // layout in the next case uses StreetHomeCityBindingImpl.
            return new StreetHomeCityAltBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_city_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMECITYDETAILS3: {
          if ("layout/activity_home_city_details3_0".equals(tag)) {
            return new StreetHomeCityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_city_details3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMELOOKSTORE: {
          if ("layout/activity_home_look_store_0".equals(tag)) {
            // Several layouts here are bound by classes whose names end in Impl and others by
            // classes without that suffix; the switch constructs each the same way, passing the
            // component and the root view.
            return new StreetHomeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_look_store is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMELOOKSTOREDETAILS: {
          if ("layout/activity_home_look_store_details_0".equals(tag)) {
            return new StoreDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_look_store_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMESTORECOMMENT: {
          if ("layout/activity_home_store_comment_0".equals(tag)) {
            // activity_home_store_comment is bound with RefreshListBinding2, not with the
            // dialog_home_store_comment binding used for local id 18.
            return new RefreshListBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_store_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMESTOREDETAILS: {
          if ("layout/activity_home_store_details_0".equals(tag)) {
            return new StoreHomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_store_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMESTOREDISH: {
          if ("layout/activity_home_store_dish_0".equals(tag)) {
            return new TitleListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_store_dish is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMESTORESEARCH: {
          if ("layout/activity_home_store_search_0".equals(tag)) {
            return new SearchHistoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_store_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMESTORESEARCHMORE: {
          if ("layout/activity_home_store_search_more_0".equals(tag)) {
            return new SearchListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_store_search_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMESTOREVIP: {
          if ("layout/activity_home_store_vip_0".equals(tag)) {
            return new LightListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_store_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMESTREETDETAIL: {
          if ("layout/activity_home_street_detail_0".equals(tag)) {
            // StreetHomeBinding2 is a separate class from the StreetHomeBinding that binds
            // fragment_home_shopping at local id 23.
            return new StreetHomeBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_street_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYDISCOUNTCODE: {
          if ("layout/activity_pay_discount_code_0".equals(tag)) {
            return new ScanCodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay_discount_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYDISCOUNTHISTORY: {
          if ("layout/activity_pay_discount_history_0".equals(tag)) {
            return new EmptyStateRefreshBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay_discount_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHOPESCHECK: {
          if ("layout/activity_shopes_check_0".equals(tag)) {
            return new RcRefreshBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_shopes_check is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHOMELOOKREWARD: {
          if ("layout/dialog_home_look_reward_0".equals(tag)) {
            // Dialog layouts, local ids 16 to 20, go through the same tag check as activities; the
            // binding is built on the dialog's root view passed in.
            return new DialogHomeLookRewardConstraintBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_home_look_reward is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHOMESTAGEPACK: {
          if ("layout/dialog_home_stage_pack_0".equals(tag)) {
            return new DialogHomeStagePackCouponBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_home_stage_pack is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHOMESTORECOMMENT: {
          if ("layout/dialog_home_store_comment_0".equals(tag)) {
            return new DialogHomeStoreCommentClockBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_home_store_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSTAGEBANKLAYOUT: {
          if ("layout/dialog_stage_bank_layout_0".equals(tag)) {
            return new DialogStageBankRelativeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_stage_bank_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSTOREGOODCOUPON: {
          if ("layout/dialog_store_good_coupon_0".equals(tag)) {
            return new CouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_store_good_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDISCONUTLAYOUT: {
          if ("layout/fragment_disconut_layout_0".equals(tag)) {
            return new DiscountListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_disconut_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDISCONUTLJJLAYOUT: {
          if ("layout/fragment_disconut_ljj_layout_0".equals(tag)) {
            return new DiscountTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_disconut_ljj_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMESHOPPING: {
          if ("layout/fragment_home_shopping_0".equals(tag)) {
            // fragment_home_shopping and activity_home_street_detail bind with two different
            // classes even though both class names start with StreetHome.
            return new StreetHomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_shopping is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMESTAGE: {
          if ("layout/fragment_home_stage_0".equals(tag)) {
            return new StreetMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_stage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTAGEAWARD: {
          if ("layout/fragment_stage_award_0".equals(tag)) {
            return new CountListDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stage_award is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTAGEBILL: {
          if ("layout/fragment_stage_bill_0".equals(tag)) {
            return new StoreItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stage_bill is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTAGECOUPON: {
          if ("layout/fragment_stage_coupon_0".equals(tag)) {
            return new CouponItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stage_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTAGEDISCOUNT: {
          if ("layout/fragment_stage_discount_0".equals(tag)) {
            return new InviteYhqBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stage_discount is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTAGEKTK: {
          if ("layout/fragment_stage_ktk_0".equals(tag)) {
            // fragment_stage_ktk and item_home_stage_ktk, local id 33, use LjjMoneyBinding and
            // LjjMoneyLayoutBinding respectively, so the two must not be swapped.
            return new LjjMoneyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stage_ktk is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTAGEORDER: {
          if ("layout/fragment_stage_order_0".equals(tag)) {
            return new RecyclerPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stage_order is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTAGEPACK: {
          if ("layout/fragment_stage_pack_0".equals(tag)) {
            return new ViewPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stage_pack is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTAGESTORE: {
          if ("layout/fragment_stage_store_0".equals(tag)) {
            return new StoreCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stage_store is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMESTAGEKTK: {
          if ("layout/item_home_stage_ktk_0".equals(tag)) {
            return new LjjMoneyLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_stage_ktk is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMESTAGEPACK: {
          if ("layout/item_home_stage_pack_0".equals(tag)) {
            return new StagePackBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_stage_pack is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSHOPPINGEXPAND: {
          if ("layout/view_shopping_expand_0".equals(tag)) {
            return new SelectorTipBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_shopping_expand is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMETREASUREMAP: {
          if ("layout/activity_home_treasure_map_0".equals(tag)) {
            // The last three cases use the databinding package classes; their tags follow the same
            // "layout/<name>_0" form as the rest.
            return new TreasureMapBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_treasure_map is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMETREASURECITY: {
          if ("layout/activity_home_treasure_city_0".equals(tag)) {
            return new TreasureCityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_treasure_city is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMETREASURESEARCH: {
          if ("layout/activity_home_treasure_search_0".equals(tag)) {
            return new ActivityHomeTreasureSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_treasure_search is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, since every case either
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] below from
    // throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload: unknown layout ids read back as 0 and fall
    // through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the remaining views in the array are not inspected
      // here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No local id has a case here, so for any layout this module knows, a tagged first view
      // still ends in the null return below; only the missing-tag check above can throw.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 up front, matching the result for a tag that is not in the
    // table.
    if (tag == null) {
      return 0;
    }
    // Looks up the full tag string, for example "layout/fragment_stage_bill_0" gives
    // R.layout.fragment_stage_bill; any other spelling, including a different "_N" suffix, misses.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing so a missing key returns 0 instead of throwing a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Keys are 0 to 4 only; any other id, negative ones included, returns null since
    // SparseArray.get returns null for a missing key. Example: 1 gives "viewModel".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list with new mapper instances is built on each call; the base adapters mapper comes
    // first, then the wallet and zhidaoUi mappers, in list order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.rensarix.street.wallet.DataBinderMapperImpl());
    result.add(new com.rensarix.zhidaoUi.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the variable names in a nested class so the table is only built when sKeys is first
   * accessed, under the usual Java class initialization rules.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Id 0 is the "_all" entry; ids 1 to 4 are the variable names this module's layouts use.
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
      sKeys.put(2, "likeBean");
      sKeys.put(3, "recommendBean");
      sKeys.put(4, "bean");
    }
  }

  /**
   * The reverse of the tag checks in getDataBinder: each key is one of the 38 tag literals there
   * and each value is the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP maps to a local id. With the
   * default load factor of 0.75, a capacity of 38 rounds up to a 64-slot table with a threshold of
   * 48, so the 38 puts cause no resize.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(38);

    static {
      // Each string must match the literal in the matching switch case exactly. Adding a layout
      // takes four edits that must agree: a new local id, a put in INTERNAL_LAYOUT_ID_LOOKUP, a
      // case in getDataBinder and an entry here.
      sKeys.put("layout/activity_already_discount_0", R.layout.activity_already_discount);
      sKeys.put("layout/activity_home_city_details_0", R.layout.activity_home_city_details);
      sKeys.put("layout/activity_home_city_details3_0", R.layout.activity_home_city_details3);
      sKeys.put("layout/activity_home_look_store_0", R.layout.activity_home_look_store);
      sKeys.put("layout/activity_home_look_store_details_0", R.layout.activity_home_look_store_details);
      sKeys.put("layout/activity_home_store_comment_0", R.layout.activity_home_store_comment);
      sKeys.put("layout/activity_home_store_details_0", R.layout.activity_home_store_details);
      sKeys.put("layout/activity_home_store_dish_0", R.layout.activity_home_store_dish);
      sKeys.put("layout/activity_home_store_search_0", R.layout.activity_home_store_search);
      sKeys.put("layout/activity_home_store_search_more_0", R.layout.activity_home_store_search_more);
      sKeys.put("layout/activity_home_store_vip_0", R.layout.activity_home_store_vip);
      sKeys.put("layout/activity_home_street_detail_0", R.layout.activity_home_street_detail);
      sKeys.put("layout/activity_pay_discount_code_0", R.layout.activity_pay_discount_code);
      sKeys.put("layout/activity_pay_discount_history_0", R.layout.activity_pay_discount_history);
      sKeys.put("layout/activity_shopes_check_0", R.layout.activity_shopes_check);
      sKeys.put("layout/dialog_home_look_reward_0", R.layout.dialog_home_look_reward);
      sKeys.put("layout/dialog_home_stage_pack_0", R.layout.dialog_home_stage_pack);
      sKeys.put("layout/dialog_home_store_comment_0", R.layout.dialog_home_store_comment);
      sKeys.put("layout/dialog_stage_bank_layout_0", R.layout.dialog_stage_bank_layout);
      sKeys.put("layout/dialog_store_good_coupon_0", R.layout.dialog_store_good_coupon);
      sKeys.put("layout/fragment_disconut_layout_0", R.layout.fragment_disconut_layout);
      sKeys.put("layout/fragment_disconut_ljj_layout_0", R.layout.fragment_disconut_ljj_layout);
      sKeys.put("layout/fragment_home_shopping_0", R.layout.fragment_home_shopping);
      sKeys.put("layout/fragment_home_stage_0", R.layout.fragment_home_stage);
      sKeys.put("layout/fragment_stage_award_0", R.layout.fragment_stage_award);
      sKeys.put("layout/fragment_stage_bill_0", R.layout.fragment_stage_bill);
      sKeys.put("layout/fragment_stage_coupon_0", R.layout.fragment_stage_coupon);
      sKeys.put("layout/fragment_stage_discount_0", R.layout.fragment_stage_discount);
      sKeys.put("layout/fragment_stage_ktk_0", R.layout.fragment_stage_ktk);
      sKeys.put("layout/fragment_stage_order_0", R.layout.fragment_stage_order);
      sKeys.put("layout/fragment_stage_pack_0", R.layout.fragment_stage_pack);
      sKeys.put("layout/fragment_stage_store_0", R.layout.fragment_stage_store);
      sKeys.put("layout/item_home_stage_ktk_0", R.layout.item_home_stage_ktk);
      sKeys.put("layout/item_home_stage_pack_0", R.layout.item_home_stage_pack);
      sKeys.put("layout/view_shopping_expand_0", R.layout.view_shopping_expand);
      sKeys.put("layout/activity_home_treasure_map_0", R.layout.activity_home_treasure_map);
      sKeys.put("layout/activity_home_treasure_city_0", R.layout.activity_home_treasure_city);
      sKeys.put("layout/activity_home_treasure_search_0", R.layout.activity_home_treasure_search);
    }
  }
}
