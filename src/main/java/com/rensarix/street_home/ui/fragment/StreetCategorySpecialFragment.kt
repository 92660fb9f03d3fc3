/*
 * Shows a three-column grid of at most six stores for one street category, loaded once in
 * initExtra and ended by a footer that reflects how many stores arrived. The arguments written by
 * newInstance are read lazily into argId, streetData, streetType and isMapData; streetType decides
 * both whether a request is made and which count each cell shows. storeList is the list handed to
 * the adapter in initViews; initExtra later clears and refills that same list and then calls
 * notifyDataSetChanged. Tapping a store logs an event, opens its detail screen and records its id
 * under argId in MMKV.
 */
package com.rensarix.street_home.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.helper.NumberParser
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.MmkvUtils
import com.quaravel.libs.common.utils.NumberUtils
import com.rensarix.baidu_map.model.CommonLocation
import com.rensarix.lib_net.ssl.JsonUtils
import com.rensarix.lib_widget.view.RoundAngleImageView
import com.rensarix.street_common.analysis.AnalysisLogger
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.street_common.base.BaseFragment
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.ShoppingStoreBean
import com.rensarix.street_home.bean.StoreRecommendClassBean
import com.rensarix.street_home.bean.StreetAwardBean
import com.rensarix.street_home.bean.StreetBean
import com.rensarix.street_home.ui.activity.HomeStoreDetailActivity
import com.rensarix.street_home.ui.activity.HomeStreetDetailMoreActivity
import kotlinx.coroutines.launch

class StreetCategorySpecialFragment: BaseFragment<BasePresenter>() {

    override fun getLayoutId() = R.layout.fragment_home_street_category_add_more

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // Three columns, so a full load of six stores fills exactly two rows.
        requireView().findViewById<RecyclerView>(R.id.categoryRecyclerView).layoutManager = GridLayoutManager(requireContext(), 3)
        requireView().findViewById<RecyclerView>(R.id.categoryRecyclerView).adapter = storeAdapter
        // The adapter is given storeList itself, so the later in-place clear and add calls in
        // initExtra become visible once notifyDataSetChanged runs.
        storeAdapter.setNewInstance(storeList)
    }

    override fun initListeners() {
        super.initListeners()
        storeAdapter.setOnItemClickListener { _, view, position ->
            val data = storeAdapter.getItem(position)
            AnalysisLogger.logEvent("002", "0003", "f=J;uid=${UserSession.getUid()}" + "" + (data.dpmc ?: ""))
            // A store with a null dpid still opens the detail screen, with an empty id.
            HomeStoreDetailActivity.launchWithFrom(requireContext(), data.dpid ?: "", "", "", "")
            // Remember up to three visited stores for this street
            val cacheStreetData = try {
                JsonUtils.fromJson(MmkvUtils.getCurrent()?.decodeString(argId), StreetAwardBean::class.java)
            } catch (ignored: Exception) {
                null
            } ?: StreetAwardBean(DateUtils.getStringDateShort(), arrayListOf())
            // Ids are kept distinct and capped at three: with [a, b, c] stored, tapping d changes
            // nothing, and with [a, b] stored, tapping a again changes nothing.
            if (cacheStreetData.dpids.size < 3 && cacheStreetData.dpids.contains(data.dpid ?: "").not()) {
                cacheStreetData.dpids.add(data.dpid ?: "")
                // The entry is written back only when an id was added.
                MmkvUtils.getCurrent()?.encode(argId, JsonUtils.toJson(cacheStreetData))
            }
        }
    }

    override fun initExtra() {
        super.initExtra()
        // lifecycleScope cancels this coroutine when the fragment's lifecycle is destroyed, so a
        // late reply is not applied.
        lifecycleScope.launch {
            val params = BaseReq().toMap().toMutableMap()
            params[""] = argId
            // When neither flag is set, no request is made; the list stays empty and the footer
            // shows the empty view.
            val result = if (streetType?.isRenQi == true) {
                RemoteApi.request<CommonListResp< ShoppingStoreBean>>("", params, object : TypeToken<CommonListResp<ShoppingStoreBean>>() {}.type) { true }?.result?.dataList
            } else if (streetType?.isHuiGou == true) {
                RemoteApi.request<CommonListResp< ShoppingStoreBean>>("", params, object : TypeToken<CommonListResp<ShoppingStoreBean>>() {}.type) { true }?.result?.dataList
            } else {
                arrayListOf<ShoppingStoreBean>()
            }
            // Clearing first means a second run replaces the shown stores instead of appending to
            // them.
            storeList.clear()
            // Show at most six stores
            (result ?: arrayListOf()).forEachIndexed { i, it ->
                if (i < 6) {
                    storeList.add(it)
                }
            }
            storeAdapter.notifyDataSetChanged()
            showFooter(storeList.size)
        }
    }

    override fun useLazyImmersion() = true

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Picks one of three footer states from count: 0 shows the empty view, 1 to 5 shows the
     * no-more view, and 6 or more shows the more button. Because the list is capped at six, the
     * button appears only when at least six stores came back.
     */
    private fun showFooter(count: Int) {
        // The footer is built after an asynchronous load, so a fragment that is no longer attached
        // returns here before requireContext could throw.
        if (isAdded.not()) return
        storeAdapter.removeAllFooterView()
        val footerView = LayoutInflater.from(requireContext()).inflate(R.layout.foot_home_street_category_more, null)
        when {
            count <= 0 -> {
                footerView.findViewById<FrameLayout>(R.id.flEmptyView).visibility = View.VISIBLE
                footerView.findViewById<FrameLayout>(R.id.flNoMoreView).visibility = View.GONE
                footerView.findViewById<TextView>(R.id.tvMore).visibility = View.GONE
            }
            count < 6 -> {
                footerView.findViewById<FrameLayout>(R.id.flEmptyView).visibility = View.GONE
                footerView.findViewById<FrameLayout>(R.id.flNoMoreView).visibility = View.VISIBLE
                footerView.findViewById<TextView>(R.id.tvMore).visibility = View.GONE
            }
            else -> {
                footerView.findViewById<FrameLayout>(R.id.flEmptyView).visibility = View.GONE
                footerView.findViewById<FrameLayout>(R.id.flNoMoreView).visibility = View.GONE
                footerView.findViewById<TextView>(R.id.tvMore).visibility = View.VISIBLE
                footerView.findViewById<TextView>(R.id.tvMore).let { v ->
                    v.setOnClickListener {
                        // The more screen receives the same street, category and location that
                        // this fragment was created with.
                        HomeStreetDetailMoreActivity.start(requireContext(), streetData, streetType, isMapData)
                    }
                }
            }
        }
        storeAdapter.removeAllFooterView()
        // Only one footer is ever attached, because the earlier ones are removed first.
        storeAdapter.addFooterView(footerView)
    }


    /**
     * An empty id is used when the argument is missing; it also serves as the MMKV key for the
     * visited-store cache.
     */
    private val argId: String by lazy { arguments?.getString(KEY_ID) ?: "" }

    private val streetData: StreetBean? by lazy{ arguments?.getSerializable(KEY_STREET_DATA) as? StreetBean }

    private val streetType: StoreRecommendClassBean? by lazy{ arguments?.getSerializable(KEY_REC_DATA) as? StoreRecommendClassBean }

    /**
     * Read under the EMPTY key, which is the same key newInstance writes the location with.
     */
    private val isMapData: CommonLocation? by lazy{ arguments?.getParcelable(EMPTY) as? CommonLocation }

    val storeList = arrayListOf<ShoppingStoreBean>()

    private var lastKey = ""

    private var page = 1

    private var pageSize = 6

    /**
     * Created on first access, which is in initViews; initListeners and the load then reuse that
     * same instance.
     */
    private val storeAdapter by lazy { StoreSpecialAdapter() }

    /**
     * Declared inner so that binding can read streetType from the fragment.
     */
    private inner class StoreSpecialAdapter() : BaseQuickAdapter<ShoppingStoreBean, BaseViewHolder>(R.layout.item_home_street_category_store_special) {

        override fun convert(holder: BaseViewHolder, item: ShoppingStoreBean) {
            bindStoreItem(holder, item)
        }

        protected fun bindStoreItem(holder: BaseViewHolder, item: ShoppingStoreBean) {
            // The first picture's zpUrl is used when picList has entries (an empty string if that
            // url is null); otherwise txUrl is used, with icon_default_store as the placeholder.
            ImageLoader.load(if (item.picList.isNullOrEmpty().not()) (item.picList!![0].zpUrl ?: "") else item.txUrl, holder.getView<ImageView>(R.id.storeIcon), R.drawable.icon_default_store)
            holder.getView<RoundAngleImageView>(R.id.storeIcon).setRoundDirection(2)
            holder.setText(R.id.storeName, item.dpmc)
            // The count shown depends on the category: gmrs when isRenQi, htkrs when isHuiGou, and
            // hidden otherwise. In both cases the text is hidden when that field is null or empty.
            if (streetType?.isRenQi == true) {
                holder.setVisible(R.id.tvSaleCount, item.gmrs.isNullOrEmpty().not())
                holder.setText(R.id.tvSaleCount, NumberUtils.formatCountWan(item.gmrs) + (if (NumberParser.parseNumber(item.gmrs) >= 10000) "" else ""))
            } else if (streetType?.isHuiGou == true) {
                holder.setVisible(R.id.tvSaleCount, item.htkrs.isNullOrEmpty().not())
                holder.setText(R.id.tvSaleCount, NumberUtils.formatCountWan(item.htkrs) + (if (NumberParser.parseNumber(item.htkrs) >= 10000) "" else ""))
            } else {
                holder.setVisible(R.id.tvSaleCount, false)
            }
        }
    }


    companion object {

        val KEY_ID = "key_id"
        val KEY_STREET_DATA = "key_street_data"
        val KEY_REC_DATA = "key_rec_data"
        val EMPTY = ""

        /**
         * Each key written here must match the key its lazy property reads; a null streetData or
         * isMapData is simply stored as null and read back as null.
         */
        fun newInstance(lzjid: String, streetData: StreetBean?, data: StoreRecommendClassBean, isMapData: CommonLocation?): StreetCategorySpecialFragment {
            val fragment = StreetCategorySpecialFragment()
            val bundle = Bundle().apply {
                putString(KEY_ID, lzjid)
                putSerializable(KEY_STREET_DATA, streetData)
                putSerializable(KEY_REC_DATA, data)
                putParcelable(EMPTY, isMapData)
            }
            fragment.arguments = bundle
            return fragment
        }

    }

}
