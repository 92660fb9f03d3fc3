/*
 * Shows up to six stores of one street category in a three-column grid and records which stores
 * the user opens. newInstance packs the id, street bean, recommend class and location into the
 * arguments, and lazy properties read them back on first use. initExtra fetches one page through
 * HomeModel.getStreetStores, refills storeList, which the adapter shares as its data, and then
 * updateFooter picks a footer state from the returned count. An item click logs an analytics
 * event, opens the store detail screen and adds the store id to a per-street record kept in MMKV.
 */
package com.rensarix.street_home.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.MmkvUtils
import com.rensarix.baidu_map.model.CommonLocation
import com.rensarix.lib_net.ssl.JsonUtils
import com.rensarix.lib_widget.view.RoundAngleImageView
import com.rensarix.street_common.analysis.AnalysisLogger
import com.rensarix.street_common.base.BaseFragment
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_home.R
import com.rensarix.street_home.api.HomeModel
import com.rensarix.street_home.bean.StoreRecommendClassBean
import com.rensarix.street_home.bean.StreetAwardBean
import com.rensarix.street_home.bean.StreetBean
import com.rensarix.street_home.bean.StreetStoreBean
import com.rensarix.street_home.ui.activity.HomeStoreDetailActivity
import com.rensarix.street_home.ui.activity.HomeStreetDetailMoreActivity
import kotlinx.coroutines.launch

class StreetCategoryFragment : BaseFragment<BasePresenter>() {
    companion object {
        val keyId = "key_id"
        val keyStreetData = "key_street_data"
        val keyRecData = "key_rec_data"
        val keyLocation = ""

        /**
         * The keys written here are the same ones the lazy properties below read, so a key must be
         * changed in both places; bean and location may be null.
         */
        fun newInstance(
            lzjid: String,
            bean: StreetBean?,
            recData: StoreRecommendClassBean,
            location: CommonLocation?
        ): StreetCategoryFragment {
            val fragment = StreetCategoryFragment()
            val bundle = Bundle()
            bundle.putString(keyId, lzjid)
            bundle.putSerializable(keyStreetData, bean)
            bundle.putSerializable(keyRecData, recData)
            bundle.putParcelable(keyLocation, location)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Lazy reads run on first access, after newInstance has set the arguments; a missing id falls
     * back to an empty string.
     */
    private val idArg by lazy { arguments?.getString(keyId) ?: "" }
    private val streetBeanArg by lazy { arguments?.getSerializable(keyStreetData) as? StreetBean }
    private val recClassArg by lazy { arguments?.getSerializable(keyRecData) as? StoreRecommendClassBean }
    private val locationArg by lazy { arguments?.getParcelable<CommonLocation>(keyLocation) }

    /**
     * This is the same list given to the adapter in initViews, so clearing and refilling it in
     * initExtra changes the grid once notifyDataSetChanged runs.
     */
    val storeList = ArrayList<StreetStoreBean>()
    /**
     * Sent with the store request and replaced by the response's cxsj.
     */
    var dateText = ""
    val pageIndex = 1
    /**
     * Replaced by the response's zys after each load.
     */
    var pageSize = 6
    override fun getLayoutId(): Int = R.layout.fragment_home_street_category_add_more

    private val adapter by lazy { StoreAdapter() }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        val categoryRecyclerView = requireView().findViewById<RecyclerView>(R.id.categoryRecyclerView)
        // With three columns, the six stores kept by initExtra fill two rows.
        categoryRecyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        categoryRecyclerView.adapter = adapter
        adapter.setNewInstance(storeList)
    }

    override fun initListeners() {
        super.initListeners()
        adapter.setOnItemClickListener { _, _, position ->
            var store = adapter.getItem(position)
            // 6点列表-列表-计数
            var element = "f=J;" + "uid=" + UserSession.instance.uid + ""
            // The store name is appended directly after the uid, so uid 42 and store name A give
            // the element "f=J;uid=42A".
            AnalysisLogger.logEvent("002", "0003", element + (store.dpmc ?: ""))
            HomeStoreDetailActivity.launchWithFrom(
                requireContext(),
                store.dpid ?: "",
                "",
                "",
                ""
            )
            // 记录访问街道的商户
            var defaultAward = try {
                JsonUtils.fromJson<StreetAwardBean?>(
                    MmkvUtils.getCurrent()?.decodeString(idArg), StreetAwardBean::class.java
                )
            } catch (e: Exception) {
                null
            }
            if (defaultAward == null) {
                defaultAward = StreetAwardBean(DateUtils.getStringDateShort(), ArrayList())
            }
            // An id is added and saved only while fewer than three are recorded and it is not
            // already present, so [a, b] plus a click on c gives [a, b, c], and later clicks leave
            // it unchanged.
            if (defaultAward.dpids.size < 3) {
                if (!defaultAward.dpids.contains(store.dpid ?: "")) {
                    defaultAward.dpids.add(store.dpid ?: "")
                    MmkvUtils.getCurrent()?.encode(idArg, JsonUtils.toJson(defaultAward))
                }
            }
        }
    }

    override fun initExtra() {
        super.initExtra()
        // The coroutine is tied to the fragment's lifecycle; a null result leaves both the list
        // and the footer unchanged.
        lifecycleScope.launch {
            val result = HomeModel.getStreetStores(
                idArg, recClassArg?.flid ?: "", locationArg,
                dateText, "$pageIndex", 6
            )
            result?.let {
                dateText = it.cxsj ?: ""
                pageSize = it.zys
                val listData = it.dataList
                storeList.clear()
                listData?.apply {
                    // Only indices 0 to 5 are kept, so eight returned stores show the first six.
                    if (listData.size > 6) {
                        // 删除多余的
                        for (i in 0..5) {
                            storeList.add(listData[i])
                        }
                    } else {
                        storeList.addAll(listData)
                    }
                    // 如果不足6个，则需要提示
                }
                adapter.notifyDataSetChanged()
                // 更新底部
                updateFooter(listData?.size ?: 0)
            }
        }
    }

    private fun updateFooter(size: Int) {
        // Stops requireContext from throwing when the request finishes after the fragment is
        // detached.
        if (!isAdded) return
        adapter.removeAllFooterView()
        val footerView =
            LayoutInflater.from(requireContext()).inflate(R.layout.foot_home_street_category_more, null)
        // There are three states: 0 stores shows the empty view, 1 to 5 shows the no-more view,
        // and 6 or more shows the more button.
        if (size <= 0) {
            footerView.findViewById<FrameLayout>(R.id.flEmptyView).visibility = View.VISIBLE
            footerView.findViewById<FrameLayout>(R.id.flNoMoreView).visibility = View.GONE
            footerView.findViewById<TextView>(R.id.tvMore).visibility = View.GONE
        } else if (size < 6) {
            footerView.findViewById<FrameLayout>(R.id.flEmptyView).visibility = View.GONE
            footerView.findViewById<FrameLayout>(R.id.flNoMoreView).visibility = View.VISIBLE
            footerView.findViewById<TextView>(R.id.tvMore).visibility = View.GONE
        } else {
            footerView.findViewById<FrameLayout>(R.id.flEmptyView).visibility = View.GONE
            footerView.findViewById<FrameLayout>(R.id.flNoMoreView).visibility = View.GONE
            footerView.findViewById<TextView>(R.id.tvMore).visibility = View.VISIBLE
            // Opens the full list with the same street, class and location that this fragment
            // received.
            footerView.findViewById<TextView>(R.id.tvMore).setOnClickListener {
                HomeStreetDetailMoreActivity.start(
                    requireContext(),
                    streetBeanArg,
                    recClassArg,
                    locationArg,
                )
            }
        }
        // Removing before adding keeps exactly one footer, even when a reload runs again.
        adapter.removeAllFooterView()
        adapter.addFooterView(footerView)
    }

    override fun useLazyImmersion(): Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private inner class StoreAdapter :
        BaseQuickAdapter<StreetStoreBean, BaseViewHolder>(R.layout.item_home_street_category_store) {
        override fun convert(helper: BaseViewHolder, item: StreetStoreBean) {
            val pics = item.pics
            // pics is a comma-separated list, and its first entry becomes the icon; for example,
            // "a.jpg,b.jpg" shows a.jpg, and an empty or null value falls back to txUrl.
            val listPics = if (pics.isNullOrEmpty()) mutableListOf() else pics.split(",").toMutableList()
            val mainPic = if (listPics.isNotEmpty()) {
                listPics[0]
            } else {
                item.txUrl
            }
            ImageLoader.load(
                mainPic,
                helper.getView(R.id.storeIcon),
                R.drawable.icon_default_store,
            )
            helper.getView<RoundAngleImageView>(R.id.storeIcon).setRoundDirection(2)
            helper.setText(R.id.storeName, item.dpmc)
        }
    }
}
