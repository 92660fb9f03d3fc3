/*
 * Shows the user's member-card summary, their member cards and, when they have no cards, a
 * two-column grid of recommended stores, all backed by a MemberStoreViewModel scoped to the host
 * activity. After the view is created, loadMemberCardSummary is called. Its result reaches
 * showSummary, which fills the header and calls refreshData(true) to load the card list. The list
 * state then picks the error, list or empty layout, and the empty layout requests recommended
 * stores, whose state toggles the discount section. Both adapters read lists held by the view
 * model rather than copies passed through LiveData.
 */
package com.rensarix.street.wallet.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rensarix.street.wallet.R
import com.rensarix.street.wallet.WalletConfig
import com.rensarix.street.wallet.adapter.DiscountRecommendAdapter
import com.rensarix.street.wallet.adapter.HomeMemberCardAdapter
import com.rensarix.street.wallet.MoneyParser
import com.rensarix.street.wallet.binding.FragmentWalletMemberStoreHasCardBinding
import com.rensarix.street.wallet.bean.MemberCardSummaryInfo
import com.rensarix.street.wallet.network.EnvConfig
import com.rensarix.street.wallet.util.StatusBarUtil
import com.rensarix.street.wallet.webView.CustomWebViewActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.lang.reflect.Type
import java.net.URLEncoder
import java.text.DecimalFormat

/**
 * 我的会员卡列表
 *
 */
class MemberCardFragment : Fragment() {

    private lateinit var bindingView: FragmentWalletMemberStoreHasCardBinding
    private lateinit var viewModel: MemberStoreViewModel
    private val memberCardAdapter: HomeMemberCardAdapter by lazy { HomeMemberCardAdapter() }
    private val discountAdapter: DiscountRecommendAdapter by lazy { DiscountRecommendAdapter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bindingView = FragmentWalletMemberStoreHasCardBinding.inflate(inflater)
        return bindingView.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pushes the title bar down by the status bar height so it is drawn below the status bar.
        val layoutParams = (bindingView.titleLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = StatusBarUtil.instance.getStatusBarHeight(activity)
        }
        bindingView.titleLayout.layoutParams = layoutParams

        // The cast throws if the fragment is not attached, since activity is then null.
        viewModel = ViewModelProvider(activity as ViewModelStoreOwner).get(MemberStoreViewModel::class.java)

        bindingView.recyclerView.adapter = memberCardAdapter
        memberCardAdapter.setLocation(WalletConfig.locationProvider?.getLocation())

        bindingView.disCountRecyclerView.layoutManager = GridLayoutManager(context, 2)
        bindingView.disCountRecyclerView.adapter = discountAdapter
        // The adapter is given the view model's own list, so onDiscountChanged relies on the view
        // model filling that same list and only calls notifyDataSetChanged.
        discountAdapter.setNewInstance(viewModel.storeRecommendList)

        bindingView.reload.setOnClickListener(this::onTipCloseClick)

        bindListeners()

        viewModel.loadMemberCardSummary()
    }

    /**
     * Reload button: hides the error layout and requests the card list again from the first page.
     */
    private fun onTipCloseClick(view: View) {
        bindingView.errorLayout.visibility = View.GONE
        refreshData(true)
    }

    /**
     * Loads recommended stores; true starts from an empty list, false appends the next page.
     */
    private fun requestCards(clearList: Boolean) {
        viewModel.loadStoreMoreList(clearList)
    }

    private fun bindListeners() {
        bindingView.ivBack.setOnClickListener(this::onCloseClick)
        // Pull-to-refresh reloads only the summary, and showSummary then reloads the card list
        // from the start. Load-more appends the next page of cards.
        bindingView.smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.loadMemberCardSummary()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                refreshData(false)
            }

        })
        bindingView.scrollView.setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            onNestedScroll(
                v,
                scrollX,
                scrollY,
                oldScrollX,
                oldScrollY
            )
        }

        memberCardAdapter.setOnItemChildClickListener { adapter, view, position ->
            onCardChildClick(
                adapter,
                view,
                position
            )
        }

        // Observers are tied to the view lifecycle, so they stop when the view is destroyed even
        // though the view model lives on with the activity.
        viewModel.memberCardSummary.observe(viewLifecycleOwner) { showSummary(it) }
        viewModel.memberListState.observe(viewLifecycleOwner) { onListStateChanged(it) }
        viewModel.storeListState.observe(viewLifecycleOwner) { onDiscountChanged(it) }
    }

    private fun onCloseClick(view: View) {
        requireActivity().finish()
    }

    /**
     * Fades the title bar from transparent to white while the header scrolls away. For example,
     * with topLayout 400 px tall and scrollY 100, alpha is 0.25 and the background alpha is 63.
     * Past the header, the bar turns solid white with dark icon and text. If limit and scrollY are
     * both 0, the division gives NaN, which toInt turns into 0, so the bar stays transparent.
     */
    private fun onNestedScroll(
        view: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        val limit = bindingView.topLayout.height
        if (scrollY > limit) {
            bindingView.titleContainer.setBackgroundColor(Color.parseColor("#FFFFFF"))
            bindingView.ivBack.setImageResource(R.drawable.wallet_nav_icon_back_black)
            bindingView.titleText.setTextColor(Color.BLACK)
        } else {
            val alpha = scrollY.toFloat() / limit
            bindingView.titleContainer.setBackgroundColor(Color.argb((alpha * 255).toInt(), 255, 255, 255))
            bindingView.ivBack.setImageResource(R.drawable.wallet_nav_icon_back_white)
            bindingView.titleText.setTextColor(Color.WHITE)
        }
    }

    /**
     * Acts only on the tvUse button of a card that is not a pay-discount card. A null dpid is sent
     * as an empty string.
     */
    private fun onCardChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val item = memberCardAdapter.getItem(position)
        if (view.id == R.id.tvUse && !item.isPayDiscount()) {
            viewModel.loadMemberCardPayDetails(item.dpid ?: "") { details, walletId ->
                val gson = Gson()
                val json = gson.toJson(details)
                val type: Type = object : TypeToken<Map<String, String>>() {}.type
                val map: Map<String, String> = gson.fromJson(json, type)

                val user = WalletConfig.user
                // These leading values are put into the URL as they are. Only the values copied
                // from the details map are URL-encoded.
                var params = "?browser=APP&walletId=${walletId}&userId=${user?.uid}&vipCardCode=${item.kbm}"
                for ((key, value) in map) {
                    params += "&$key=${URLEncoder.encode(value, "UTF-8")}"
                }
                CustomWebViewActivity.launch(
                    requireContext(),
                    EnvConfig.getBaseUrl() + "/msvr-resource-hyk/assets/html/web/vip_pay.html" + params
                )
            }
        }
    }

    /**
     * Stops the refresh spinner first. A null summary shows "--" in all three fields. Otherwise, a
     * missing count shows "0", and the amount is shown with two decimals, so 12.5 becomes
     * "¥12.50".
     */
    private fun showSummary(info: MemberCardSummaryInfo?) {
        bindingView.smartRefreshLayout.finishRefresh()
        if (info == null) {
            bindingView.tvStoreCount.text = "--"
            bindingView.tvMemberCardCount.text = "--"
            bindingView.tvBalance.text = "--"
        } else {
            bindingView.tvStoreCount.text = info.dzs ?: "0"
            bindingView.tvMemberCardCount.text = info.hykzs ?: "0"
            val df = DecimalFormat("0.00")
            val balance = MoneyParser.parseAmount(info.ljje)
            bindingView.tvBalance.text = "¥" + df.format(balance)
        }

        // Each summary result, including the one from pull-to-refresh, reloads the card list from
        // the first page.
        refreshData(true)
    }

    /**
     * Handles the list state codes. 0 shows the error layout. Only 1 turns on load-more and shows
     * the footer. 2 hides the footer. A null or other state falls through to the list or empty
     * branch, depending on whether cards exist.
     */
    private fun onListStateChanged(state: Int?) {
        bindingView.smartRefreshLayout.finishLoadMore()
        bindingView.smartRefreshLayout.setEnableLoadMore(state != null && state == 1)
        memberCardAdapter.removeEmptyView()
        // Rebuilds the adapter from the view model's current list before a layout is chosen, so
        // the list branch and the empty view see the same data.
        memberCardAdapter.setList(viewModel.memberCardList)
        bindingView.viewBg.visibility = View.VISIBLE
        bindingView.scrollView.setBackgroundColor(Color.parseColor("#FFF3F5F8"))
        when {
            state == 0 -> {          // error
                bindingView.errorLayout.visibility = View.VISIBLE
                bindingView.recyclerView.visibility = View.GONE
                bindingView.llDiscountList.visibility = View.GONE
                bindingView.llFoot.visibility = View.GONE
                bindingView.scrollView.setBackgroundColor(Color.WHITE)
            }

            viewModel.memberCardList.isNotEmpty() -> {
                bindingView.scrollView.setBackgroundColor(Color.WHITE)
                bindingView.errorLayout.visibility = View.GONE
                bindingView.recyclerView.visibility = View.VISIBLE
                bindingView.llDiscountList.visibility = View.GONE
                if (state == 1) {
                    bindingView.llFoot.visibility = View.VISIBLE
                } else if (state == 2) {
                    bindingView.llFoot.visibility = View.GONE
                }
            }

            else -> {
                // no cards: show the empty view and load the recommended stores
                bindingView.recyclerView.visibility = View.VISIBLE
                bindingView.errorLayout.visibility = View.GONE
                bindingView.llDiscountList.visibility = View.VISIBLE
                bindingView.llFoot.visibility = View.GONE
                // Guards against adding the empty view again when the empty state arrives more
                // than once.
                if (!memberCardAdapter.hasEmptyView()) {
                    memberCardAdapter.setEmptyView(R.layout.layout_member_no_card_empty)
                }

                // Every empty-list state starts the recommended-store list over, which
                // onDiscountChanged later shows or hides.
                requestCards(true)
            }
        }
    }

    /**
     * The state value is not read. Visibility depends only on whether the recommended-store list
     * is empty, and the footer shares that visibility.
     */
    private fun onDiscountChanged(state: Int?) {
        discountAdapter.notifyDataSetChanged()
        if (viewModel.storeRecommendList.isEmpty()) {
            bindingView.llFoot.visibility = View.GONE
            bindingView.llDiscountList.visibility = View.GONE
        } else {
            bindingView.llFoot.visibility = View.VISIBLE
            bindingView.llDiscountList.visibility = View.VISIBLE
        }
    }

    /**
     * Public entry for reloading cards. true restarts from the first page, false loads the next
     * page.
     */
    fun refreshData(clearList: Boolean) {

        viewModel.loadHomeMemberList(clearList)
    }
}
