/*
 * Shows a refreshable history list of coupons when page_type is 0 and of expense items for any
 * other value, with both lists fed by CouponHistoryViewModel. initViews picks the adapter and the
 * empty-state text by pageType. initExtra attaches the LiveData observers and runs the first
 * query. initListeners sends pull-to-refresh and load-more back to the view model, and each result
 * stops both indicators while the hasMore flags switch load-more on or off.
 */
package com.rensarix.street_home.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.rensarix.street_common.base.BaseFragment
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.bean.CouponHistoryInfo
import com.rensarix.street_home.R
import com.rensarix.street_home.adapter.HomeCouponAdapter
import com.rensarix.street_home.adapter.HomeExpenseAdapter
import com.rensarix.street_home.viewmodel.CouponHistoryViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_coupon_history.*

class CouponHistoryFragment: BaseFragment<BasePresenter>() {
    // Read from the "page_type" argument that newInstance writes; with no arguments, the cast of
    // null to Int throws on first access.
    val pageType by lazy { arguments?.getInt("page_type") as Int }
    // The factory objects act as lazy initializers, so each adapter is built only on first access.
    private val couponAdapter: HomeCouponAdapter by lazy(CouponAdapterFactory)
    private val expenseAdapter: HomeExpenseAdapter by lazy(ExpenseAdapterFactory)
    private lateinit var emptyView: View
    private lateinit var tvEmpty: TextView

    private lateinit var viewModel: CouponHistoryViewModel
    companion object {
        fun newInstance(pageType: Int): CouponHistoryFragment {
            val fragment = CouponHistoryFragment()
            val bundle = Bundle().apply { putInt("page_type", pageType) }
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_coupon_history
    }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this).get(CouponHistoryViewModel::class.java)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // Inflated with a null parent, so the root layout params of the empty layout are not
        // applied; the same view serves as the empty view for whichever adapter is shown.
        emptyView = layoutInflater.inflate(R.layout.home_coupon_empty_data_layout, null)
        tvEmpty = emptyView.findViewById(R.id.tvEmpty)
        val footerView = LayoutInflater.from(context).inflate(R.layout.foot_home_coupon_empty, null)
        if (pageType == 0) {
            couponAdapter.setFooterView(footerView)
            tvEmpty.text = "暂无已使用或过期的优惠券"
            recyclerView.adapter = couponAdapter
        } else {
            expenseAdapter.setFooterView(footerView)
            tvEmpty.text = "暂无已使用或过期的立减金"
            recyclerView.adapter = expenseAdapter
        }
        // Load-more starts off and is turned back on only when a hasMore LiveData emits true.
        smartRefreshLayout.setEnableLoadMore(false)
    }

    // Observers are attached before the first query so that its result reaches the list.
    override fun initExtra() {
        observeViewModel()
        refreshData()
    }

    override fun initListeners() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(object: OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }
        })
    }

    fun refreshData() {
        if (pageType == 0) {
            viewModel.queryCouponHistory()
        } else {
            viewModel.queryExpenseHistory()
        }
    }

    private fun loadMore() {
        if (pageType == 0) {
            viewModel.loadMoreCoupon()
        } else {
            viewModel.loadMoreExpense()
        }
    }

    private fun observeViewModel() {
        // Both hasMore streams drive the same refresh layout, so the last value emitted by either
        // one decides whether load-more is enabled.
        viewModel.hasMoreCoupon.observe(this) { smartRefreshLayout.setEnableLoadMore(it) }
        viewModel.couponLiveData.observe(this) { showCouponList(it) }
        viewModel.hasMoreExpense.observe(this) { smartRefreshLayout.setEnableLoadMore(it) }
        viewModel.expenseLiveData.observe(this) { showExpenseList(it) }
    }

    // Stops both indicators because this one callback answers either a refresh or a load-more; the
    // empty view is attached here rather than in initViews.
    private fun showCouponList(result: CouponHistoryInfo?) {
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
        couponAdapter.setEmptyView(emptyView)
        couponAdapter.setList(result?.couponList)
    }

    // Also reads couponList, since expense history arrives in the same CouponHistoryInfo type.
    private fun showExpenseList(result: CouponHistoryInfo?) {
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
        expenseAdapter.setEmptyView(emptyView)
        expenseAdapter.setList(result?.couponList)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
