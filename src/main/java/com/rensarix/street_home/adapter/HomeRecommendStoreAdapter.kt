/*
 * Binds a mixed home feed of recommended stores, events and streets, each a HomeEvent whose
 * itemType chooses both the layout and the class it is cast to. convert hands each row to
 * bindItem. For stores it fills image, name, distance, business text, score, repurchase count and
 * a row of labels; for events it only loads an image; for streets it fills image, name, shop count
 * and distance. Distances depend on the location passed to setLocation and are empty while it is
 * null. Setting the location does not rebind rows, so the list must be refreshed to show new
 * distances.
 */
package com.rensarix.street_home.adapter

import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.helper.NumberParser
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.baidu_map.LocationHelper
import com.rensarix.baidu_map.model.CommonLocation
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.EventBean
import com.rensarix.street_home.bean.HomeEvent
import com.rensarix.street_home.bean.RecommendedStoreBean
import com.rensarix.street_home.bean.StreetBean
import com.rensarix.street_home.pay.FormatUtils
import com.noober.background.drawable.DrawableCreator
import java.text.DecimalFormat

class HomeRecommendStoreAdapter :
  BaseMultiItemQuickAdapter<HomeEvent, BaseViewHolder>() {

  /**
   * Type 3 is a RecommendedStoreBean, 1 an EventBean and 2 a StreetBean; bindItem casts on the
   * same numbers, so an item whose itemType does not match its class throws a ClassCastException
   * there.
   */
  init {
    addItemType(3, R.layout.item_home_rec_store_layout)
    addItemType(1, R.layout.item_home_rec_event_layout)
    addItemType(2, R.layout.item_home_rec_street_layout)
  }

  /**
   * Null until setLocation is called; null means no distance on store and street rows.
   */
  private var currentLocation: CommonLocation? = null

  override fun convert(holder: BaseViewHolder, item: HomeEvent) {
    bindItem(holder, item)
  }

  fun setLocation(l: CommonLocation?) {
    currentLocation = l
  }

  protected fun bindItem(helper: BaseViewHolder, hitem: HomeEvent) {
    when {
      hitem.itemType == 3 -> {
        val item = hitem as RecommendedStoreBean
        ImageLoader.loadWithPlaceholder(item.dptx, helper.getView(R.id.home_reStore_iv)
          , R.drawable.default_home_store_bg)
        helper.setText(R.id.home_reStore_name, item.dpmc)
        // The 0.0 fallbacks never reach distanceBetween, because the null check below returns an
        // empty string first.
        val currLat: Double = currentLocation?.latitude ?: 0.0
        val currLon: Double =  currentLocation?.longitude ?: 0.0
        val distance = if (currentLocation == null) "" else FormatUtils.formatDistanceOrEmpty(
          LocationHelper.distanceBetween(
            currLat,
            currLon,
            NumberParser.parseDouble(item.wd),
            NumberParser.parseDouble(item.jd)
          ).toString()
        )
        // The separator is appended only when jynrjs has text, so the distance reads as a prefix
        // to the business text shown in the next view.
        helper.setText(
          R.id.home_reStore_distance,
          distance + (if (item.jynrjs.isNullOrEmpty()) "" else " | ")
        )
        // An empty distance, whether from a null location or an empty result from
        // formatDistanceOrEmpty, hides the view along with its separator.
        helper.setGone(R.id.home_reStore_distance, distance.isEmpty())
        helper.setText(R.id.home_reStore_msg, item.jynrjs)
        helper.setGone(R.id.home_reStore_msg, item.jynrjs.isNullOrEmpty()) //经营内容简介

        // 是否显示标签
        helper.setGone(R.id.labelRecyclerView, !item.isShowLabel())

        // 评分
        val isGone1 = (if (item.jyz.isNullOrEmpty()) item.hgrs.isNullOrEmpty() else false)
        // The score block is hidden only when both jyz and hgrs are null or empty; a store with
        // only a repurchase count still shows it.
        helper.setGone(R.id.scoreLayout, isGone1)
        // Keeps one decimal place and at least one integer digit, so a jyz of "4.36" displays as
        // 4.4 followed by the score suffix.
        val decimalFormat = DecimalFormat("#0.0")
        helper.setText(R.id.scoreText, decimalFormat.format(NumberParser.parseDouble(item.jyz)) + "分")
        // The count is hidden unless hgrs parses to more than zero, although its text is still
        // set.
        helper.setGone(R.id.countText, NumberParser.parseInt(item.hgrs) <= 0)
        helper.setText(R.id.countText, item.hgrs + "人回购")
        // A jyz of 4.0 or more gives the first rating word, 3.0 up to below 4.0 gives the second,
        // and anything lower gives an empty string; "3.5" gives the second.
        helper.setText(
          R.id.judgeText,
          if (NumberParser.parseFloat(item.jyz) >= 4.0f) "优秀" else if (NumberParser.parseFloat(
              item.jyz
            ) >= 3.0f
          ) "较好" else ""
        )

        // A new FlexboxLayoutManager and label adapter are created on each bind, replacing
        // whatever a recycled holder had, so labels wrap left to right in rows aligned to the
        // start.
        val mRecyclerView = helper.getView<RecyclerView>(R.id.labelRecyclerView)
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.justifyContent = JustifyContent.FLEX_START
        layoutManager.alignItems = AlignItems.FLEX_START
        mRecyclerView.layoutManager = layoutManager
        val adapter =
          KotlinAdapter.Builder<Int>(R.layout.item_home_store_recommend_label)
            .onItemBind { helper, item ->
              val labelView: TextView = helper.getView(R.id.labelText)
              // Labels are integer codes; each code sets text, color, left icon and a background
              // with 2 dp corners, so no styling carries over between recycled label views.
              when (item) {
                1 -> {
                  labelView.text = "到店有礼"
                  labelView.setTextColor(Color.parseColor("#F8554B"))
                  labelView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_home_store_trade_circle,0,0,0)
                  labelView.background = DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#FFF1F1"))
                    .setCornersRadius(ScreenUtils.dp2px(context,2F).toFloat()).build()
                }
                2 -> {
                  labelView.text = "交易返券"
                  labelView.setTextColor(Color.parseColor("#FC6600"))
                  labelView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_home_store_trade_circle,0,0,0)
                  labelView.background = DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#14FC6600"))
                    .setCornersRadius(ScreenUtils.dp2px(context,2F).toFloat()).build()
                }
                3 -> {
                  labelView.text = "会员好礼"
                  labelView.setTextColor(Color.parseColor("#ffc134"))
                  labelView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_home_store_vip_circle,0,0,0)
                  labelView.background = DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#33FECD30"))
                    .setCornersRadius(ScreenUtils.dp2px(context,2F).toFloat()).build()
                }
                4 -> {
                  labelView.text = "消费券派发中"
                  labelView.setTextColor(Color.parseColor("#F8554B"))
                  labelView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_recom_store_log2,0,0,0)
                  labelView.background = DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#FFF1F1"))
                    .setCornersRadius(ScreenUtils.dp2px(context,2F).toFloat()).build()
                }
                // hitem is already smart-cast to RecommendedStoreBean by the cast above, so this
                // shows the same zgyh text that decided whether code 5 was added.
                5 -> {
                  labelView.text = hitem.zgyh
                  labelView.setTextColor(Color.parseColor("#F5524F"))
                  // Clears any left icon a recycled label view kept from another code.
                  labelView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
                  labelView.background = DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#19F5524F"))
                    .setCornersRadius(ScreenUtils.dp2px(context, 2F).toFloat()).build()
                }
              }
            }.build()
        mRecyclerView.adapter = adapter
        // Only codes 5 and 3 are added here: 5 when zgyh has text, then 3 when isShowVip() is
        // true; an empty list leaves the label row empty.
        val list = ArrayList<Int>()
        if (!item.zgyh.isNullOrEmpty()) {
          list.add(5)
        }
        if (item.isShowVip()) {
          list.add(3)
        }
        adapter.setNewInstance(list)
        // home_reStore_to is shown only when jybs contains the character "1" anywhere; a null jybs
        // hides it.
        if (item.jybs?.contains("1") == true) {
          helper.setGone(R.id.home_reStore_to, false)
        } else {
          helper.setGone(R.id.home_reStore_to, true)
        }
        // The message layout is hidden only when both jl and syrflmc are null or empty.
        helper.setGone(
          R.id.home_reStore_msglayout, (item.jl.isNullOrEmpty() && item.syrflmc.isNullOrEmpty())
        )
      }
      // Events load tpUrl into the image with no placeholder and bind nothing else.
      hitem.itemType == 1 -> {
        val item = hitem as EventBean
        ImageLoader.load(item.tpUrl, helper.getView(R.id.eventImage))
      }
      hitem.itemType == 2 -> {
        val item = hitem as StreetBean
        ImageLoader.loadWithPlaceholder(item.fmtUrl, helper.getView(R.id.streetImage)
          , R.drawable.ic_home_street_default)
        helper.setText(R.id.streetName, item.jmc)
        // A null dpsl leaves the number out of the count text.
        helper.setText(R.id.countText, "已入驻" + (item.dpsl ?: "") + "家店铺")
        val currLat: Double = currentLocation?.latitude ?: 0.0
        val currLon: Double =  currentLocation?.longitude ?: 0.0
        // Same distance rule as store rows, using the street's wd and jd.
        val distance = if (currentLocation == null) "" else FormatUtils.formatDistanceOrEmpty(
            LocationHelper.distanceBetween(
                currLat,
                currLon,
                NumberParser.parseDouble(item.wd),
                NumberParser.parseDouble(item.jd)
            ).toString()
        )
        // Unlike store rows, this view stays visible with empty text when there is no distance.
        helper.setText(R.id.distanceText, distance)
      }
      else -> {
      }
    }
  }
}
