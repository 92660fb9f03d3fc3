/*
 * Shows a paged list of stores for one category, loaded from HomeModel.getStreetStores, with
 * pull-to-refresh and load-more driven by SmartRefreshLayout. The fields cursor, currentPage and
 * totalPages carry paging state between loadData calls. The stores list is handed to the adapter
 * as its data, so loadData only edits the list and notifies. updateRefreshState runs after each
 * request, success or not, to close the refresh or load-more gesture and pick a footer. Tapping a
 * store logs an event, opens its detail screen and records its dpid in a JSON record in MMKV
 * stored under argString.
 */
package com.rensarix.street_home.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Space
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.helper.NumberParser
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.MmkvUtils
import com.quaravel.libs.common.utils.NumberUtils
import com.rensarix.baidu_map.LocationHelper
import com.rensarix.baidu_map.model.CommonLocation
import com.rensarix.lib_net.ssl.JsonUtils
import com.rensarix.street_common.analysis.AnalysisLogger
import com.rensarix.street_common.base.BaseFragment
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_common.ui.StoreIconView
import com.rensarix.street_home.R
import com.rensarix.street_home.api.HomeModel
import com.rensarix.street_home.bean.StoreRecommendClassBean
import com.rensarix.street_home.bean.StreetAwardBean
import com.rensarix.street_home.bean.StreetStoreBean
import com.rensarix.street_home.pay.FormatUtils
import com.rensarix.street_home.ui.activity.HomeStoreDetailActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.launch

class StreetCategoryDetailFragment : BaseFragment<BasePresenter>() {

    companion object {
        val ARG_STRING_KEY = ""
        val ARG_DATA_KEY = "key_data"
        val ARG_LOCATION_KEY = ""

        /**
         * 创建实例
         */
        fun newInstance(
            argString: String,
            bean: StoreRecommendClassBean,
            location: CommonLocation?
        ): StreetCategoryDetailFragment {
            // Arguments go into a Bundle so they are restored along with the fragment, and the
            // lazy fields below read them back.
            val fragment = StreetCategoryDetailFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_STRING_KEY, argString)
                putSerializable(ARG_DATA_KEY, bean)
                putSerializable(ARG_LOCATION_KEY, location)
            }
            return fragment
        }
    }

    // 参数
    private val argString by lazy { arguments?.getString(ARG_STRING_KEY) ?: "" }
    /**
     * A missing or wrongly typed argument yields null through the safe cast, and the request then
     * falls back to an empty filter.
     */
    private val argRecommendClass by lazy { arguments?.getSerializable(ARG_DATA_KEY) as? StoreRecommendClassBean }
    private val argLocation by lazy { arguments?.getSerializable(ARG_LOCATION_KEY) as? CommonLocation }
    private val storeAdapter: StoreAdapter by lazy { StoreAdapter() }

    /**
     * Paging state: cursor and totalPages come only from a refresh response, and currentPage is
     * the next page to request.
     */
    var cursor: String = ""
    var currentPage: Int = 1
    var totalPages: Int = 0
    /**
     * The adapter shares this same list, so loadData changes it in place and never replaces it.
     */
    val stores: MutableList<StreetStoreBean> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_street_category
    }

    override fun initViews(inflateView: View, savedInstanceState: Bundle?) {
        // 设置适配器
        requireView().findViewById<RecyclerView>(R.id.categoryRecyclerView).adapter = storeAdapter
        // setNewInstance makes the adapter use this list as its data, so later stores.addAll calls
        // show up after notifyDataSetChanged.
        storeAdapter.setNewInstance(stores)
    }

    override fun initExtra() {
        // 加载数据
        loadData(true)
    }

    override fun initListeners() {
        // 设置刷新监听
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).apply {
            setEnableRefresh(true)
        }
        refreshLayout.setOnRefreshListener(OnRefreshListener { loadData(true) })
        refreshLayout.setOnLoadMoreListener(OnLoadMoreListener { loadData(false) })

        // 点击条目
        storeAdapter.setOnItemClickListener { _, _, position ->
            val item = storeAdapter.getItem(position)
            AnalysisLogger.logEvent(
                "002",
                "0003",
                "f=J;uid=${UserSession.instance.uid}" +
                        (item.dpmc ?: "")
            )
            HomeStoreDetailActivity.Launcher.launchWithFrom(
                requireContext(),
                storeId = item.dpid ?: "",
                sfbs = "",
                hykbs = "",
                from = "",
            )
            
            // 记录到 MMKV
            val awardBean = try {
                // Any failure while reading or parsing, or a missing value, falls through to a new
                // record with today's short date and an empty id list.
                val mmkv = MmkvUtils.getCurrent()
                val txt = mmkv?.decodeString(argString)
                JsonUtils.fromJson(txt, StreetAwardBean::class.java)
            } catch (e: Exception) {
                null
            } ?: StreetAwardBean(DateUtils.getStringDateShort(), ArrayList())
            // Once the record holds 3 or more ids, nothing more is recorded. For example, ids [a,
            // b] plus a tap on c are saved as [a, b, c], and a later tap on d returns here.
            while (awardBean.dpids.size >= 3) {
                return@setOnItemClickListener
            }
            // Ids already in the record are not added twice, so tapping the same store again
            // writes nothing.
            if (!awardBean.dpids.contains(item.dpid ?: "")) {
                awardBean.dpids.add(item.dpid ?: "")
                val mmkv = MmkvUtils.getCurrent()
                mmkv?.encode(argString, JsonUtils.toJson(awardBean))
            }
        }
    }

    /**
     * 加载数据
     */
    private fun loadData(refresh: Boolean) {
        // A refresh starts again from page 1 with no cursor. If that request fails, totalPages
        // stays 0, so load-more is not turned back on.
        if (refresh) {
            cursor = ""
            currentPage = 1
            totalPages = 0
        }
        lifecycleScope.launch {
            val result = HomeModel.getStreetStores(
                lzjid = argString,
                filter = argRecommendClass?.flid ?: "",
                location = argLocation,
                cxsj = cursor,
                page = "${currentPage}",
            )

            // A null result leaves currentPage unchanged, so the next load-more asks for the same
            // page again.
            if (result != null) {
                // 将此次数据添加到列表中
                // 刷新的情况下，清空列表，更新游标和总页数
                if (refresh) {
                    // The cursor and total page count are taken only from a refresh response and
                    // then sent with every later page request.
                    cursor = result.cxsj ?: ""
                    totalPages = result.zys
                    stores.clear()
                    // Removes an empty-state or no-more footer left from an earlier load.
                    storeAdapter.removeAllFooterView()
                }
                result.dataList?.let {
                    stores.addAll(it)
                    storeAdapter.notifyDataSetChanged()
                }
                // Moves to the next page after each successful response. For example, after a
                // refresh with zys = 3, currentPage is 2.
                ++currentPage
            }
            // 更新刷新状态
            updateRefreshState(refresh)
        }
    }

    /**
     * 更新刷新状态
     */
    private fun updateRefreshState(refresh: Boolean) {
        // The coroutine may finish after the fragment has been detached; in that case there is
        // nothing to update.
        if (!isAdded) return
        view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.apply {
            if (refresh) {
                this.finishRefresh()
                // 刷新后若还有下一页，重新开启加载更多
                if (totalPages >= currentPage) this.setEnableLoadMore(true)
                if (stores.isEmpty()) {
                    // 如果刷新后依然无数据，显示空状态
                    val footerView = LayoutInflater.from(this@StreetCategoryDetailFragment.context)
                        .inflate(R.layout.foot_home_street_category, null)
                    // Hides the top margin of the empty-state footer when it is shown in place of
                    // the list.
                    footerView.findViewById<Space>(R.id.marginSpace).visibility = View.INVISIBLE
                    storeAdapter.setFooterView(footerView)
                }
            } else {
                // For example, after page 3 of 3 loads, currentPage is 4, so load-more is turned
                // off.
                this.setEnableLoadMore(totalPages >= currentPage)
                this.finishLoadMore()
                // 如果没有更多数据，显示没有更多的文案
                if (currentPage > totalPages && !storeAdapter.hasFooterLayout()) {
                    val footerView = LayoutInflater.from(this@StreetCategoryDetailFragment.context)
                        .inflate(R.layout.foot_home_street_no_more, null)
                    storeAdapter.setFooterView(footerView)
                }
            }
        }
    }

    override fun useLazyImmersion(): Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private inner class StoreImageAdapter : BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.item_home_street_store_image
    ) {
        override fun convert(holder: BaseViewHolder, item: String) {
            // Each picture URL loads into one grid cell, with a gray placeholder until it arrives.
            val image = holder.getView<ImageView>(R.id.imageView)
            ImageLoader.loadImage(item, image, R.drawable.shape_gray_f8)
        }
    }

    /**
     * 店铺适配器
     */
    private inner class StoreAdapter : BaseQuickAdapter<StreetStoreBean, BaseViewHolder>(
        R.layout.item_home_street_store
    ) {
        /**
         * Binds a single store row: name, category tip, discount, distance, label, membership and
         * gift badges, and up to three pictures.
         */
        override fun convert(holder: BaseViewHolder, item: StreetStoreBean) {
            // 获取资源
            val storeIcon = holder.getView<StoreIconView>(R.id.storeIcon)
            // 设置数据
            storeIcon.setUrl(
                url = item.txUrl,
                text = item.dpmc,
            )
            // 设置数据
            holder.setText(R.id.nameText, item.dpmc ?: "")
            holder.setText(R.id.tipText, item.syrflmc ?: "")
            // The discount text is hidden when yhje is null or empty, yet it is still formatted
            // and set either way.
            holder.setGone(R.id.discountText, item.yhje.isNullOrEmpty())
            holder.setText(R.id.discountText, NumberUtils.formatAmount(item.yhje).let { "$it" })
            // The current location is read on each bind, so distances follow the latest known
            // position.
            val currLocation = LocationHelper.getCurrentLocation()
            // The distance is left blank unless the store has both jd and wd and a current
            // location is known.
            if (item.jd.isNullOrEmpty() || item.wd.isNullOrEmpty() || currLocation == null) {
                holder.setText(R.id.distanceText, "")
            } else {
                // wd is passed as the latitude and jd as the longitude.
                val distance = LocationHelper.distanceBetween(
                    latA = NumberParser.parseDouble(item.wd),
                    lngA = NumberParser.parseDouble(item.jd),
                    latB = currLocation.latitude,
                    lngB = currLocation.longitude,
                )
                holder.setText(R.id.distanceText, FormatUtils.formatDistance(distance.toString()))
            }
            holder.setText(R.id.labelText, item.dpms ?: "")
            holder.setGone(R.id.labelText, item.dpms.isNullOrEmpty())

            // The tip layout shows only when at least one of hykbs or ddylbs equals "1", and then
            // each badge appears for its own flag.
            if (item.hykbs != "1" && item.ddylbs != "1") {
                holder.setGone(R.id.tipLayout, true)
            } else {
                holder.setGone(R.id.tipLayout, false)
                holder.setGone(R.id.gifTip, item.ddylbs != "1")
                holder.setGone(R.id.vipTip, item.hykbs != "1")
            }
            // 设置图片
            val pics = if (item.pics.isNullOrEmpty()) {
                ArrayList<String>()
            } else {
                // Pictures come as one comma-separated string. For example, "a,b,c,d" gives four
                // entries.
                item.pics.split(",").toMutableList()
            }
            // No pictures hides both image views, one picture uses the single ImageView, and two
            // or more use the grid.
            if (pics.isEmpty()) {
                holder.setGone(R.id.imageRcv, true)
                holder.setGone(R.id.imageView1, true)
            } else if (pics.size == 1) {
                holder.setGone(R.id.imageRcv, true)
                holder.setGone(R.id.imageView1, false)
                val image = holder.getView<ImageView>(R.id.imageView1)
                ImageLoader.loadImage(pics[0], image, R.drawable.shape_gray_f8)
            } else {
                holder.setGone(R.id.imageRcv, false)
                holder.setGone(R.id.imageView1, true)

                val imageRcv = holder.getView<RecyclerView>(R.id.imageRcv)
                // Each bind creates a new 3-column layout manager and a new image adapter for this
                // row.
                imageRcv.layoutManager = GridLayoutManager(context, 3)
                val adapter = StoreImageAdapter()
                // Only the first three pictures are shown. For "a,b,c,d", the grid shows a, b and
                // c.
                if (pics.size > 3) {
                    adapter.setNewInstance(pics.subList(0, 3))
                } else {
                    adapter.setNewInstance(pics)
                }
                imageRcv.adapter = adapter
            }
        }
    }

}
