/*
 * Shows one recommended category's stores as a list that pull-to-refresh reloads. initExtra picks
 * a request from the category bean's flags, fills StoreAdapter with the result and adds either an
 * empty-state footer or a no-more footer. Tapping a row logs an analytics event and opens the
 * store detail screen. It also records up to three distinct tapped store ids in MMKV under the
 * lzjid key. StoreAdapter binds each row's name, discount, distance from the current location,
 * badges and pictures, and uses StoreImageAdapter for the nested grid.
 */
package com.rensarix.street_home.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Space
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.helper.NumberParser
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.MmkvUtils
import com.quaravel.libs.common.utils.NumberUtils
import com.rensarix.baidu_map.LocationHelper
import com.rensarix.baidu_map.model.CommonLocation
import com.rensarix.lib_net.ssl.JsonUtils
import com.rensarix.street_common.analysis.AnalysisLogger
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.street_common.base.BaseFragment
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_common.ui.StoreIconView
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.ShoppingStoreBean
import com.rensarix.street_home.bean.StoreImage
import com.rensarix.street_home.bean.StoreRecommendClassBean
import com.rensarix.street_home.bean.StreetAwardBean
import com.rensarix.street_home.pay.FormatUtils
import com.rensarix.street_home.ui.activity.HomeStoreDetailActivity
import kotlinx.android.synthetic.main.fragment_home_street_category.*
import kotlinx.coroutines.launch

class StreetCategorySpecialDetailFragment(
    val lzjid: String,
    val bean: StoreRecommendClassBean,
    private val location: CommonLocation?
) : BaseFragment<BasePresenter>() {

    /**
     * Created on first use. The same instance is filled by initExtra and read by the click
     * listener.
     */
    private val adapter: StoreAdapter by lazy { StoreAdapter() }

    override fun getLayoutId() = R.layout.fragment_home_street_category

    override fun initViews(view: View, bundle: Bundle?) {
        categoryRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        categoryRecyclerView.adapter = adapter
        // The list starts empty until the request in initExtra completes.
        adapter.setNewInstance(null)
    }

    override fun initListeners() {
        super.initListeners()
        // The whole list arrives in one request, so only refresh is enabled, and it reruns
        // initExtra.
        smartRefreshLayout.setEnableLoadMore(false)
        smartRefreshLayout.setEnableRefresh(true)
        smartRefreshLayout.setOnRefreshListener(com.scwang.smart.refresh.layout.listener.OnRefreshListener { initExtra() })
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            AnalysisLogger.logEvent(
                "002",
                "0003",
                "f=J;uid=${UserSession.instance.uid}" + "${item.dpmc ?: ""}"
            )
            HomeStoreDetailActivity.launchWithFrom(requireContext(), item.dpid ?: "", "", "", "")
            // Remembers up to three distinct opened stores for this category
            val oldData = try {
                // Any exception while reading or parsing the stored record is treated as having no
                // record.
                JsonUtils.fromJson(MmkvUtils.current?.decodeString(lzjid), StreetAwardBean::class.java)
            } catch (e: Exception) {
                null
            }
            // A record's date is set only when it is first created. An existing record keeps its
            // date while ids are added.
            val data = oldData ?: StreetAwardBean(DateUtils.getTodayString(), arrayListOf())
            // If dpids is ["a","b"], tapping "c" adds it and saves. Later taps, or a repeat of an
            // id already in the list, write nothing. A null dpid is stored as "".
            if (data.dpids.size < 3 && !data.dpids.contains(item.dpid ?: "")) {
                data.dpids.add(item.dpid ?: "")
                MmkvUtils.current?.encode(lzjid, JsonUtils.toJson(data))
            }
        }
    }

    override fun initExtra() {
        super.initExtra()
        // The refresh indicator is stopped at once, without waiting for the request below.
        smartRefreshLayout.finishRefresh()
        lifecycleScope.launch {
            // The request params are BaseReq's map plus lzjid.
            val map = BaseReq().toMap().toMutableMap()
            map[""] = lzjid
            // isRenQi is checked first, so it wins if both flags are set. With neither flag set,
            // the list is empty and gets the empty-state footer.
            val data: List<ShoppingStoreBean>? = if (bean.isRenQi) {
                val request: CommonListResp<ShoppingStoreBean>? = RemoteApi.instance.request(
                    "",
                    map,
                    RenQiListType().type,
                    needDeal = NeedDealFilter(true)
                )
                // A null response or result gives null data, which is handled the same as an empty
                // list below.
                request?.result?.dataList
            } else if (bean.isHuiGou) {
                val request: CommonListResp<ShoppingStoreBean>? = RemoteApi.instance.request(
                    url = "", params = map,
                    type = HuiGouListType().type,
                    needDeal = NeedDealFilterAlt(true)
                )
                request?.result?.dataList
            } else {
                arrayListOf()
            }
            // The coroutine resumes after the network call. If the fragment is no longer added,
            // the list and footers are left untouched.
            if (!isAdded) {
                return@launch
            }
            adapter.setNewInstance(data?.toMutableList())
            // Old footers are removed first, so repeated refreshes leave only the one footer set
            // below.
            adapter.removeAllFooterView()
            if (data.isNullOrEmpty()) {
                val footerView = LayoutInflater.from(context).inflate(R.layout.foot_home_street_category, null)
                // INVISIBLE hides the spacer while keeping its room in the layout.
                footerView.findViewById<Space>(R.id.marginSpace).visibility = View.INVISIBLE
                adapter.setFooterView(footerView)
            } else {
                adapter.setFooterView(LayoutInflater.from(context).inflate(R.layout.foot_home_street_no_more, null))
            }
        }
    }

    fun isLazyLoad(): Boolean = true

    private inner class StoreAdapter : BaseQuickAdapter<ShoppingStoreBean, BaseViewHolder>(
        R.layout.item_home_street_store
    ) {
        override fun convert(holder: BaseViewHolder, item: ShoppingStoreBean) {
            // The discount view is hidden when yhje is null or empty, although its text is still
            // set.
            holder.getView<StoreIconView>(R.id.storeIcon).setUrl(item.txUrl, item.dpmc)
            holder.setText(R.id.nameText, item.dpmc ?: "")
            holder.setText(R.id.tipText, item.syrflmc ?: "")
            holder.setGone(R.id.discountText, item.yhje.isNullOrEmpty())
            holder.setText(R.id.discountText, "${NumberUtils.formatAmount(item.yhje)}")
            // The current location is read on every bind. The distance is blank when jd, wd or the
            // location is missing.
            val local = LocationHelper.getCurrentLocation()
            if (item.jd.isNullOrEmpty()) {
                holder.setText(R.id.distanceText, "")
            } else {
                if (item.wd.isNullOrEmpty() || local == null) {
                    holder.setText(R.id.distanceText, "")
                } else {
                    // wd and jd go in the same positions as the current latitude and longitude.
                    val distance = LocationHelper.distanceBetween(
                        NumberParser.parseDouble(item.wd),
                        NumberParser.parseDouble(item.jd),
                        local.latitude,
                        local.longitude
                    )
                    holder.setText(
                        R.id.distanceText, FormatUtils.formatDistanceOrEmpty(distance.toString())
                    )
                }
            }
            holder.setText(R.id.labelText, item.dpms ?: "")
            holder.setGone(R.id.labelText, item.dpms.isNullOrEmpty())
            // The badge row shows only when hykbs or ddylbs is "1", and each badge follows its own
            // flag. For example, hykbs "1" and ddylbs "0" show the row with only vipTip.
            if (item.hykbs != "1" && item.ddylbs != "1") {
                holder.setGone(R.id.tipLayout, true)
            } else {
                holder.setGone(R.id.tipLayout, false)
                holder.setGone(R.id.gifTip, item.ddylbs != "1")
                holder.setGone(R.id.vipTip, item.hykbs != "1")
            }
            // No pictures hides both views. One picture uses the single ImageView. Two or more use
            // the grid.
            if (item.picList.isNullOrEmpty()) {
                holder.setGone(R.id.imageRcv, true)
                holder.setGone(R.id.imageView1, true)
            } else if (item.picList!!.size == 1) {
                holder.setGone(R.id.imageRcv, true)
                holder.setGone(R.id.imageView1, false)
                ImageLoader.load(
                    item.picList!![0].zpUrl,
                    holder.getView<ImageView>(R.id.imageView1), R.drawable.shape_gray_f8
                )
            } else {
                holder.setGone(R.id.imageRcv, false)
                holder.setGone(R.id.imageView1, true)
                val imageRcv = holder.getView<RecyclerView>(R.id.imageRcv)
                // Rows are recycled, so a new layout manager and adapter are set on every bind to
                // show only this item's pictures.
                imageRcv.layoutManager = GridLayoutManager(context, 3)
                val adapter = StoreImageAdapter()
                // The grid shows at most three pictures. With five, only indices 0 to 2 are copied
                // in.
                if (item.picList!!.size > 3) {
                    adapter.setNewInstance(item.picList!!.subList(0, 3).toMutableList())
                } else {
                    adapter.setNewInstance(item.picList?.toMutableList())
                }
                imageRcv.adapter = adapter
            }
        }
    }

    /**
     * Binds one picture into a grid cell, showing a gray shape until the image loads.
     */
    private inner class StoreImageAdapter : BaseQuickAdapter<StoreImage, BaseViewHolder>(
        R.layout.item_home_street_store_image
    ) {
        override fun convert(holder: BaseViewHolder, item: StoreImage) {
            ImageLoader.load(
                item.zpUrl, holder.getView<ImageView>(R.id.imageView), R.drawable
                    .shape_gray_f8
            )
        }
    }

}
