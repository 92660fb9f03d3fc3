/*
 * Shows a store's posters in a pull-to-refresh list and lets the user like or unlike each one.
 * initData builds the adapter, the like-click handling and the refresh listeners. onPostInit
 * attaches the view-model observers, reads the storeId and index extras and starts the first
 * query. Each result replaces the whole list, stops any refresh or load-more spinner, and may
 * scroll to the passed index.
 */
package com.rensarix.street_home.ui.activity

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensarix.street_common.base.BaseActivity
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_home.R
import com.rensarix.street_home.adapter.HomeStreetPosterDetailAdapter
import com.rensarix.street_home.viewmodel.HomeStorePosterViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_home_store_poster.*

class HomeStorePosterActivity :BaseActivity<BasePresenter>() {

    companion object {

    }

    private lateinit var posterAdapter: HomeStreetPosterDetailAdapter
    private lateinit var viewModel : HomeStorePosterViewModel
    private lateinit var name : String
    private lateinit var storeId : String
    // Item to scroll to once data arrives; zero means no scroll, and a manual refresh resets it to
    // zero.
    private var index :Int = 0
    // Set while a like or unlike request is running so further taps are ignored until its callback
    // clears it.
    private var likeBusy = false

    override fun getLayoutId(): Int {
        return R.layout.activity_home_store_poster
    }

    override fun initData() {
        setTitleRes(0)
        posterAdapter = HomeStreetPosterDetailAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = posterAdapter
        posterAdapter.setEmptyView(R.layout.home_poster_empty_data_layout)
        posterAdapter.addChildClickViewIds(R.id.posterLike)
        // Only the posterLike child view fires this, as registered on the line above.
        posterAdapter.setOnItemChildClickListener { _, _, position ->
            if(!likeBusy){
                likeBusy = true
                val info = posterAdapter.data[position]
                info?.let {
                    // Whether the poster is already liked picks cancelPraise or setPraise. The
                    // callback then writes the flag ("0" after unliking, "1" after liking) and the
                    // returned count, redraws that row and hands the item back to the view model.
                    if(info.hasPraised()){
                        viewModel.cancelPraise(storeId, info.tpid ?: "") { count ->
                            info.dzbs = "0"
                            info.dzl = count
                            posterAdapter.updateLikeView(position)
                            viewModel.updatePraise(storeId, position, info)
                            likeBusy = false
                        }
                    }else{
                        viewModel.setPraise(storeId, info.tpid ?: "") { count ->
                            info.dzbs = "1"
                            info.dzl = count
                            posterAdapter.updateLikeView(position)
                            viewModel.updatePraise(storeId, position, info)
                            likeBusy = false
                        }
                    }
                }
            }
        }
        viewModel = ViewModelProvider(this)[HomeStorePosterViewModel::class.java]
        // Load-more stays off until hasMoreLiveData reports there is more to fetch.
        smartRefreshLayout.setEnableLoadMore(false)
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel.loadMoreCoupon(storeId)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                index = 0
                viewModel.queryCouponHistory(storeId)
            }
        })
    }

    // Depends on viewModel and posterAdapter, which initData assigns, because both are lateinit.
    private fun exitActivity() {
        viewModel.hasMoreLiveData.observe(this) {
            smartRefreshLayout.setEnableLoadMore(it)
        }
        viewModel.posterLiveData.observe(this) {

            posterAdapter.setList(it?.posterList)
            smartRefreshLayout.finishRefresh()
            smartRefreshLayout.finishLoadMore()
            // For example, index 5 with 10 items scrolls to item 5 after 400 ms. With only 5 items
            // there is no scroll.
            if (index != 0 && posterAdapter.itemCount > index) {
                recyclerView.postDelayed({
                    recyclerView.layoutManager?.smoothScrollToPosition(recyclerView, RecyclerView.State(), index)
                }, 400)
            }
        }
    }

    override fun onPostInit() {

        exitActivity()
        // A missing extra becomes an empty string, and that value is still passed to the query.
        name = intent.getStringExtra("name") ?: ""
        storeId = intent.getStringExtra("storeId") ?: ""
        index = intent.getIntExtra("index", 0)
        titleView.text = getString(R.string.store_poster)
        viewModel.queryCouponHistory(storeId)
    }


}
