/*
 * Shows street entries in a two-column staggered grid, loaded page by page through
 * HomeModel.getStreetList. initExtra resets the paging state and fetches the first page, and
 * loadMore appends later pages using the same category, location and updateTime. Both write into
 * streetList, which setNewInstance hands to the adapter, so notifyDataSetChanged is enough to show
 * each change. page always holds the number of the next page to request, and comparing it with
 * totalPages decides when the footer appears and load-more is switched off. Tapping an item logs
 * an analytics event and opens the detail screen.
 */
package com.rensarix.street_home.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.events.EventMessage
import com.quaravel.libs.common.helper.NumberParser
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.utils.NumberUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.baidu_map.model.CommonLocation
import com.rensarix.street_common.analysis.AnalysisLogger
import com.rensarix.street_common.base.BaseFragment
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_home.R
import com.rensarix.street_home.api.HomeModel
import com.rensarix.street_home.bean.StreetBean
import com.rensarix.street_home.pay.FormatUtils
import com.rensarix.street_home.ui.activity.HomeStreetDetailActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_home_street.*
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 周边首页街店列表
 */
class FragmentStreet : BaseFragment<BasePresenter>() {

    /**
     * Passed to every list request and to StreetBean.getAddress, and the value "1" turns on the
     * empty view after the first load.
     */
    var category = ""
        private set
    private val adapter by lazy { StreetAdapter() }
    /**
     * Sent with every list request and handed to the detail screen when an item is tapped.
     */
    var location: CommonLocation? = null
        private set
    /**
     * Cleared on each first load, then taken from that response's cxsj and reused unchanged for
     * every later page.
     */
    var updateTime = ""
    /**
     * The next page number to request: set to 1 before the first load, then incremented after each
     * response.
     */
    var page = 0
    var totalPages = 0
    private val streetList = mutableListOf<StreetBean>()

    override fun getLayoutId(): Int = R.layout.fragment_home_street

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val spacing = ScreenUtils.dp2px(context, 5f)
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                // Each item gets 5 dp on every side, so two neighbouring items end up 10 dp apart.
                outRect.top = spacing
                outRect.bottom = spacing
                outRect.left = spacing
                outRect.right = spacing
            }
        })

        recyclerView.adapter = adapter
        // streetList is handed to the adapter here, so the later clear and addAll calls appear
        // once notifyDataSetChanged runs.
        adapter.setNewInstance(streetList)
    }

    override fun initListeners() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-to-refresh does not reload the list itself; it posts an EventMessage with
                // code 510 on the default EventBus, and finishRefresh is only called at the end of
                // initExtra.
                EventBus.getDefault().post(EventMessage(510, null))
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }
        })

        adapter.setOnItemClickListener { _, _, position ->
            val data = adapter.getItem(position)
            // The event text carries the current uid and the entry's jmc, with an empty string
            // when jmc is null.
            AnalysisLogger.logEvent(
                "004",
                "0002",
                "f=LJ;uid=${UserSession.uid};lzjmc=${data.jmc ?: ""}"
            )
            HomeStreetDetailActivity.start(requireContext(), location, data)
        }

        backTop.unlockClick {
            scrollView.smoothScrollTo(0, 0)
        }

        // scrollY is in pixels, so the back-to-top button shows only beyond 2000 px and hides
        // again above that.
        scrollView.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            backTop.visibility = if (scrollY > 2000) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun initExtra() {
        lifecycleScope.launch {
            updateTime = ""
            totalPages = 0
            page = 1
            val bean = HomeModel.getStreetList(category, location, updateTime, page.toString())
            // The list is cleared even when bean is null, so a failed first request leaves the
            // grid empty.
            streetList.clear()
            if (bean != null) {
                updateTime = bean.cxsj ?: ""
                totalPages = bean.zys
                bean.dataList?.let { streetList.addAll(it) }
            }
            page++
            adapter.notifyDataSetChanged()
            // Example: with zys = 3, page is 2 after this load and load-more stays on; after two
            // loadMore calls page is 4, so the footer is added once and load-more is disabled.
            if (totalPages < page && !adapter.hasFooterLayout()) {
                adapter.setFooterView(
                    LayoutInflater.from(context).inflate(R.layout.foot_home_street_more, null)
                )
            }
            if (category == "1" && !adapter.hasEmptyView()) {
                adapter.setEmptyView(R.layout.empty_home_street)
            }
            smartRefreshLayout.finishRefresh()
            smartRefreshLayout.setEnableLoadMore(totalPages >= page)
        }
    }

    private fun loadMore() {
        lifecycleScope.launch {
            // Uses the updateTime from the first load; totalPages is not refreshed here.
            val bean = HomeModel.getStreetList(category, location, updateTime, page.toString())
            if (bean != null) {
                bean.dataList?.let {
                    streetList.addAll(it)
                }
            }

            ++page
            adapter.notifyDataSetChanged()

            // The hasFooterLayout check keeps the footer from being added more than once.
            if (totalPages < this@FragmentStreet.page) {
                if (!adapter.hasFooterLayout()) {
                    @SuppressLint("InflateParams")
                    val foot = LayoutInflater.from(context)
                        .inflate(R.layout.foot_home_street_more, null)
                    adapter.setFooterView(foot)
                }
            }

            smartRefreshLayout.finishLoadMore()
            smartRefreshLayout.setEnableLoadMore(totalPages >= this@FragmentStreet.page)
        }
    }

    /**
     * An inner class, so convert can read the fragment's category.
     */
    inner class StreetAdapter : BaseQuickAdapter<StreetBean, BaseViewHolder>(R.layout.item_home_street) {

        override fun convert(holder: BaseViewHolder, item: StreetBean) {
            // Without a cover URL the default drawable is shown, and the same drawable is the
            // Glide error image.
            if (item.fmtUrl.isNullOrEmpty()) {
                holder.setImageResource(R.id.imageView, R.drawable.bg_street_item_top)
            } else {

                Glide.with(context)
                    .load(item.fmtUrl)
                    .centerCrop()
                    .error(R.drawable.bg_street_item_top)
                    .into(holder.getView<ImageView>(R.id.imageView))
            }

            // The label is hidden when yhje parses to zero or less. Above 100000 it shows the
            // capped text, so 250000 reads "优惠金额 ¥10万+"; otherwise the amount is formatted by
            // NumberUtils.formatAmount.
            holder.setGone(R.id.discountText, NumberParser.parseFloat(item.yhje) <= 0)
            if (NumberParser.parseFloat(item.yhje) > 100000) {
                holder.setText(R.id.discountText, "优惠金额 ¥10万+")
            } else {
                val yh = NumberUtils.formatAmount(item.yhje)
                holder.setText(R.id.discountText, "优惠金额 ¥$yh")
            }

            holder.setText(R.id.nameText, item.jmc)
            holder.setText(R.id.addressText, item.getAddress(category))
            holder.setGone(R.id.labelText, item.jms.isNullOrEmpty())
            holder.setText(R.id.labelText, item.jms)
            // The distance is left blank when jl is null or empty, so FormatUtils.formatDistance
            // only gets a non-empty value.
            holder.setText(R.id.distanceText, if (item.jl.isNullOrEmpty()) "" else FormatUtils.formatDistance(item.jl))
            holder.setText(R.id.storeText, "蓝知店${item.dpsl}家")
        }
    }

    override fun useLazyImmersion(): Boolean = true
}
