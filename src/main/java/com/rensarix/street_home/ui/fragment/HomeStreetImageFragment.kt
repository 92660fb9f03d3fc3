/*
 * Shows a two-column grid of street images that HomeStreetImageFragment loads page by page from
 * HomeModel.getStreetImages, using the ids passed in through newInstance. initExtra runs the first
 * load, and the SmartRefreshLayout's load-more listener asks for each later page. Both paths share
 * page, queryTime and totalPages. The first load resets them and stores the returned query time
 * and page count, which later requests reuse. Tapping an image opens the preview activity with
 * only that one image.
 */
package com.rensarix.street_home.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.rensarix.street_common.base.BaseFragment
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_home.R
import com.rensarix.street_home.api.HomeModel
import com.rensarix.street_home.bean.StoreImageBean
import com.rensarix.street_home.bean.StoreImageInfo
import com.rensarix.street_home.bean.StreetImageBean
import com.rensarix.street_home.ui.activity.HomeStoreImagePreviewActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.launch

class HomeStreetImageFragment : BaseFragment<BasePresenter>() {

    /**
     * Each id falls back to an empty string when the argument is missing, and an empty xcId stops
     * every load in getImage.
     */
    private val lzjId by lazy { arguments?.getString("key_lzj_id") ?: "" }
    private val xcId by lazy { arguments?.getString("key_xc_id") ?: "" }
    private val tpbq by lazy { arguments?.getString("key_tpbq") ?: "" }

    private val imageList = mutableListOf<StreetImageBean>()
    /**
     * Each item's tpUrl is loaded into the image view over a gray placeholder. A click wraps that
     * single URL in a StoreImageInfo and opens the preview at index 0.
     */
    private val adapter by lazy {
        KotlinAdapter.Builder<StreetImageBean>(R.layout.item_store_image_big)
            .onItemBind { holder, item: StreetImageBean ->
                ImageLoader.load(
                    item.tpUrl,
                    holder.getView(R.id.image),
                    R.drawable.shape_gray_f8
                )
            }.onItemClick { item: StreetImageBean, position ->
                HomeStoreImagePreviewActivity.start(
                    requireContext(),
                    StoreImageInfo(null, arrayListOf(StoreImageBean(item.tpUrl)), null, null),
                    0,
                    false
                )
            }.build()
    }

    override fun getLayoutId(): Int = R.layout.fragment_home_store_image

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        this.view!!.findViewById<View>(R.id.recyclerView).let { recyclerView ->
            (recyclerView as RecyclerView).layoutManager = GridLayoutManager(context, 2)
            recyclerView.adapter = adapter
            // imageList is handed to the adapter here, and getImage later changes it in place
            // before calling notifyDataSetChanged.
            adapter.setNewInstance(imageList)
        }
    }

    override fun initListeners() {
        // Load the next page
        view!!.findViewById<View>(R.id.smartRefreshLayout)
            .let { it as SmartRefreshLayout }
            .setOnLoadMoreListener { getImage(true) }
    }

    override fun initExtra() {
        getImage(false)
    }

    private var page = 1
    private var queryTime = ""
    private var totalPages = 0
    private fun getImage(loadMore: Boolean) {
        // Without an xcId no request is made. The load-more spinner is still stopped and the empty
        // view is set, so the list does not hang.
        if (xcId.isEmpty()) {
            view!!.findViewById<View>(R.id.smartRefreshLayout).let { it as SmartRefreshLayout }.finishLoadMore()
            if (!adapter.hasEmptyView()) adapter.setEmptyView(R.layout.empty_steet_image)
            return
        }
        lifecycleScope.launch {
            if (!loadMore) {
                page = 1
                queryTime = ""
                totalPages = 0
            }
            // A null result skips the update but still reaches the empty-view and finishLoadMore
            // steps below.
            HomeModel.getStreetImages(lzjId, xcId, tpbq, queryTime, page.toString())?.let {
                // Only the first page sets queryTime and totalPages and clears old images. Later
                // pages send that same query time.
                if (!loadMore) {
                    queryTime = it.cxsj ?: ""
                    totalPages = it.zys
                    imageList.clear()
                }
                it.dataList?.let {
                    imageList.addAll(it)
                    adapter.notifyDataSetChanged()
                }
                // Load-more stays enabled while pages remain. For example, with totalPages 3, page
                // becomes 4 after page 3 loads, so load-more is turned off.
                page++
                view?.findViewById<View>(R.id.smartRefreshLayout)?.let { it as SmartRefreshLayout }
                    ?.setEnableLoadMore(totalPages >= page)
            }
            // The empty view is set only once, whether or not any images came back.
            if (!adapter.hasEmptyView()) adapter.setEmptyView(R.layout.empty_steet_image)
            view?.findViewById<View>(R.id.smartRefreshLayout)?.let { it as SmartRefreshLayout }?.finishLoadMore()
        }
    }

    companion object {
        /**
         * Stores the three ids under the keys that the lazy fields read back.
         */
        fun newInstance(lzjid: String, xcid: String, tpbq: String): HomeStreetImageFragment {
            return HomeStreetImageFragment().apply {
                arguments = Bundle().apply {
                    putString("key_lzj_id", lzjid)
                    putString("key_xc_id", xcid)
                    putString("key_tpbq", tpbq)
                }
            }
        }
    }

}
