/*
 * Shows a paged list of stores matching a search keyword, with an optional location taken from the
 * starting intent. Each load posts the keyword, paging fields, location and a value echoed from
 * the previous response to a remote endpoint. It appends the returned stores to a KotlinAdapter
 * and advances the page counter. The refresh layout's load-more gesture triggers the next load.
 * Rows show name, category, distance from the passed location and up to three preview images.
 */
package com.rensarix.street_home.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.rensarix.baidu_map.LocationHelper
import com.rensarix.baidu_map.model.CommonLocation
import com.rensarix.street_common.api.commons.RemoteApi as ApiClient
import com.quaravel.libs.common.bean.CommonListResp
import com.rensarix.street_common.base.BaseDataBindingActivity
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_common.ui.StoreIconView
import com.rensarix.street_home.R
import com.rensarix.street_home.binding.BaseSearchListBinding
import com.rensarix.street_home.bean.SearchStoreBean
import com.rensarix.street_home.pay.FormatUtils
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.helper.NumberParser
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import kotlinx.coroutines.launch
import java.io.Serializable

class HomeSearchStoreMoreActivity : BaseDataBindingActivity<BaseSearchListBinding>() {

    companion object {
        fun start(context: Context, key: String, location: CommonLocation?) {
            val intent = Intent(context, HomeSearchStoreMoreActivity::class.java)
            // The cast picks the Serializable overload. A null location is stored and read back as
            // null.
            intent.putExtra("location", location as Serializable?)
            intent.putExtra("key", key)
            context.startActivity(intent)
        }
    }

    /**
     * A missing key extra falls back to an empty keyword, which is still shown and sent as ssc.
     */
    private val keyword: String by lazy { intent.getStringExtra("key") ?: "" }
    /**
     * Null when start got no location; distance text and the csmc, jd and wd request fields are
     * then skipped.
     */
    private val location: CommonLocation? by lazy {
        intent.getSerializableExtra("location") as? CommonLocation
    }

    private val adapter: KotlinAdapter<SearchStoreBean> by lazy {
        KotlinAdapter.Builder<SearchStoreBean>(R.layout.item_search_store_more)
            .onItemBind { itemHolder, item ->
                itemHolder.getView<StoreIconView>(R.id.storeIcon).setUrl(item.dptx, item.dpmc)
                itemHolder.setText(R.id.storeName, item.dpmc)
                itemHolder.setText(R.id.tipText, item.syrflmc)
                // Distance needs both a start location and the item's jd; otherwise the text is
                // cleared so a recycled row does not keep an older distance.
                if (location != null) {
                    if (!item.jd.isNullOrEmpty()) {
                        itemHolder.setText(
                            R.id.distanceText, FormatUtils.formatDistance(
                                LocationHelper.distanceBetween(
                                    NumberParser.parseDouble(item.wd),
                                    NumberParser.parseDouble(item.jd),
                                    location?.latitude ?: 0.0,
                                    location?.longitude ?: 0.0
                                ).toString()
                            )
                        )
                    } else {
                        itemHolder.setText(R.id.distanceText, "")
                    }
                } else {
                    itemHolder.setText(R.id.distanceText, "")
                }
                // Example: a tpList of two comma-separated URLs gives two entries, filling
                // storeImage1 and storeImage2 and clearing storeImage3; a null tpList hides
                // imageLayout.
                val splitList = item.tpList?.split(",")

                if (splitList.isNullOrEmpty()) {
                    itemHolder.setGone(R.id.imageLayout, true)
                } else {
                    itemHolder.setGone(R.id.imageLayout, false)
                }

                when {
                    // Unused slots are cleared because the holder may come from a row that had
                    // images.
                    splitList.isNullOrEmpty() -> {
                        itemHolder.setImageDrawable(R.id.storeImage1, null)
                        itemHolder.setImageDrawable(R.id.storeImage2, null)
                        itemHolder.setImageDrawable(R.id.storeImage3, null)
                    }

                    splitList.size == 1 -> {
                        ImageLoader.loadImage(splitList[0], itemHolder.getView<ImageView>(R.id.storeImage1), 0)
                        itemHolder.setImageDrawable(R.id.storeImage2, null)
                        itemHolder.setImageDrawable(R.id.storeImage3, null)
                    }

                    splitList.size == 2 -> {
                        ImageLoader.loadImage(splitList[0], itemHolder.getView<ImageView>(R.id.storeImage1), 0)
                        ImageLoader.loadImage(splitList[1], itemHolder.getView<ImageView>(R.id.storeImage2), 0)
                        itemHolder.setImageDrawable(R.id.storeImage3, null)
                    }

                    else -> {
                        // Three or more entries: only the first three are loaded and the rest are
                        // ignored.
                        ImageLoader.loadImage(splitList[0], itemHolder.getView<ImageView>(R.id.storeImage1), 0)
                        ImageLoader.loadImage(splitList[1], itemHolder.getView<ImageView>(R.id.storeImage2), 0)
                        ImageLoader.loadImage(splitList[2], itemHolder.getView<ImageView>(R.id.storeImage3), 0)
                    }
                }
            }.onItemClick { item, _ ->
                HomeStoreDetailActivity.launchWithFrom(this, item.dpid.orEmpty())
            }.build()
    }

    /**
     * Holds cxsj from the last response and sends it back as cxsj on the next request; empty
     * before the first load.
     */
    private var promoTime = ""
    /**
     * Next page number to request, starting at 1 and raised only after a response with a result.
     */
    private var page = 1
    /**
     * Stores zys from the latest response, compared with page to decide whether more pages can
     * load.
     */
    private var totalCount = 1

    override val layoutId: Int
        get() = R.layout.activity_home_store_search_more

    override fun initWidgets() {
        bindingView.wordText.text = keyword
        bindingView.recyclerView.adapter = adapter
    }

    override fun initData() {
        bindingView.backImage.unlockClick {
            finish()
        }
        // Each load-more gesture fetches whatever page is current, so a failed request is retried
        // with the same number.
        bindingView.smartRefreshLayout.setOnLoadMoreListener {
            getData()
        }
    }

    /**
     * The first page is requested here, once observers are set up.
     */
    override fun initObservers() {
        getData()
    }

    private fun getData() {
        lifecycleScope.launch {
            // The base request fields are copied into a mutable map before the search fields are
            // added.
            val map: MutableMap<String, String> = BaseReq().toMap().toMutableMap()
            if (location != null) {
                map["csmc"] = location?.city.orEmpty()
                // Longitude and latitude go as the text of their Double values.
                map["jd"] = location?.longitude.toString()
                map["wd"] = location?.latitude.toString()
            }
            map["page"] = page.toString()
            // Page size is fixed at ten stores.
            map["max"] = "10"
            map["cxsj"] = promoTime
            map["cxcj"] = "2"
            map["ssc"] = keyword
            // A null response or null result skips the whole apply block, leaving page, totalCount
            // and promoTime unchanged.
            ApiClient.request<CommonListResp<SearchStoreBean>>(
                "/msvr-lz/0604240109000003",
                map,
                SearchResultType().type,
                false,
                null
            )?.result?.apply {
                promoTime = this.cxsj.orEmpty()
                totalCount = this.zys
                // Example: zys of 3 after loading page 3 moves page to 4, and 3 >= 4 is false, so
                // load more turns off.
                page += 1
                // loading more stays possible until the next page passes the total
                bindingView.smartRefreshLayout.setEnableLoadMore(totalCount >= page)
                this.dataList?.let { adapter.addData(it) }
            }
            // The empty view is installed once, after the first request finishes; later loads keep
            // it.
            if (!adapter.hasEmptyView()) {
                adapter.setEmptyView(R.layout.empty_search_store_layout)
            }
            // Runs on both the result and the null-result path so the load-more footer stops.
            bindingView.smartRefreshLayout.finishLoadMore()
        }
    }
}
