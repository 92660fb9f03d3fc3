/*
 * Shows one member card's records in a refreshable list: consumption records when pageType is 0,
 * recharge records otherwise. create packs the type and both ids into the arguments, and the lazy
 * properties read them back. refreshData and loadMore pick the matching ViewModel query by that
 * type. Results come back through six LiveData streams: list streams fill the adapter and stop the
 * indicators, has-more streams switch load-more, and failure streams swap the list for the error
 * text. initViews must run before initExtra and initListeners, because both use the viewModel it
 * assigns.
 */
package com.rensarix.street_home.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.rensarix.street_common.base.BaseFragment
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_home.R
import com.rensarix.street_home.adapter.MemberCardListAdapter
import com.rensarix.street_home.bean.MemberCardListInfo
import com.rensarix.street_home.viewmodel.MemberCardListViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 会员卡消费记录和充值记录列表
 */
class MemberCardListFragment : BaseFragment<BasePresenter>() {
    /**
     * Scoped to this fragment, so each list fragment keeps its own query state.
     */
    private lateinit var viewModel: MemberCardListViewModel

    // 0 为消费记录，其他为充值记录
    val pageType: Int by lazy { arguments?.getInt(PAGE_TYPE) as Int }

    /**
     * Like the other argument properties, this is read once on first access. If the arguments are
     * missing, the cast of null throws. A missing pageType key reads as 0 and selects consumption
     * records.
     */
    val kcpdm: String by lazy { arguments?.getString(KCPDM) as String }

    val dpid: String by lazy { arguments?.getString(DPID) as String }

    /**
     * Built with pageType, so one instance never switches between the two record kinds.
     */
    private val adapter: MemberCardListAdapter by lazy { MemberCardListAdapter(pageType) }

    override fun getLayoutId(): Int = R.layout.fragment_member_card_list

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        viewModel =
            ViewModelProvider(this).get(MemberCardListViewModel::class.java)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        val emptyView = LayoutInflater.from(context)
            .inflate(R.layout.layout_member_card_empty_data, null)
        val tvEmpty = emptyView.findViewById<TextView>(R.id.tvEmpty)
        // Only 0 selects the consumption wording; for example, 1 or 2 both give the recharge
        // wording.
        tvEmpty.text = if (pageType == 0) "暂无消费记录" else "暂无充值记录"
        adapter.setEmptyView(emptyView)
        val footer =
            LayoutInflater.from(context).inflate(R.layout.foot_home_street_more, null)
        adapter.setFooterView(footer)
        // Load-more starts off and is turned on only when a has-more stream emits true.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setEnableLoadMore(false)
    }

    override fun initExtra() {
        // Observers are attached before the first query is issued, so its results reach the
        // handlers.
        observeData()
        refreshData()
    }

    /**
     * Called on first load and by pull-to-refresh.
     */
    fun refreshData() {
        if (pageType == 0) {
            viewModel.queryConsumeList(kcpdm, dpid)
        } else {
            viewModel.queryRechargeList(kcpdm, dpid)
        }
    }

    override fun initListeners() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    refreshData()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    loadMore()
                }

            })
    }

    private fun loadMore() {
        if (pageType == 0) {
            viewModel.loadMoreConsumeList(kcpdm, dpid)
        } else {
            viewModel.loadMoreRechargeList(kcpdm, dpid)
        }
    }

    private fun observeData() {
        // Both record kinds are observed whatever pageType is, with the fragment itself as
        // lifecycle owner.
        viewModel.consumeHasMore.observe(this) {
            setRefreshEnabled(it)
        }
        viewModel.consumeList.observe(this) {
            showList(it)
        }
        viewModel.consumeLoadFailed.observe(this) {
            toggleErrorView(it)
        }
        viewModel.rechargeHasMore.observe(this) {
            setLoadMoreEnabled(it)
        }
        viewModel.rechargeList.observe(this) {
            showListItems(it)
        }
        viewModel.rechargeLoadFailed.observe(this) {
            toggleErrorPage(it)
        }
    }

    /**
     * Despite its name, this toggles only load-more, driven by the consumption has-more flag.
     */
    private fun setRefreshEnabled(hasMore: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setEnableLoadMore(hasMore)
    }

    /**
     * Ends both indicators for any result. A null or empty list leaves the adapter's current items
     * in place.
     */
    private fun showList(consumeList: List<MemberCardListInfo>?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .finishLoadMore()
        if (!consumeList.isNullOrEmpty()) {
            adapter.setList(consumeList)
        }
    }

    /**
     * Ends only the refresh indicator. When show is true, the list is hidden and tvErrorPage is
     * shown; false reverses both.
     */
    private fun toggleErrorView(show: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .finishRefresh()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility =
            if (show) View.GONE else View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tvErrorPage).visibility =
            if (show) View.VISIBLE else View.GONE
    }

    private fun setLoadMoreEnabled(hasMore: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setEnableLoadMore(hasMore)
    }

    /**
     * Same effect as toggleErrorView, driven by the recharge failure stream.
     */
    private fun toggleErrorPage(show: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .finishRefresh()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility =
            if (show) View.GONE else View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tvErrorPage).visibility =
            if (show) View.VISIBLE else View.GONE
    }

    /**
     * Recharge counterpart of showList, with the same handling of null and empty lists.
     */
    private fun showListItems(rechargeList: List<MemberCardListInfo>?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .finishLoadMore()
        if (!rechargeList.isNullOrEmpty()) {
            adapter.setList(rechargeList)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Public, unlike KCPDM and DPID, which are only set through create.
         */
        const val PAGE_TYPE = "page_type"
        private const val KCPDM = "kcpdm"
        private const val DPID = "dpid"
        /**
         * The only place in this file that fills the arguments the lazy properties need. For
         * example, create(0, k, d) yields a consumption list.
         */
        fun create(currentPageType: Int, kcpdm: String, dpid: String): MemberCardListFragment {
            val fragment = MemberCardListFragment()
            val bundle = Bundle()
            bundle.putInt(PAGE_TYPE, currentPageType)
            bundle.putString(KCPDM, kcpdm)
            bundle.putString(DPID, dpid)
            fragment.arguments = bundle
            return fragment
        }
    }


}
