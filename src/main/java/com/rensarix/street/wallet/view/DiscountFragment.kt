/*
 * Shows a wallet page of store discounts for one category, set by the "type" argument, split
 * across four tabs. onCreateView inflates the binding, and initViews creates the
 * DiscountViewModel, so bindEvents and initData in onViewCreated can rely on both. fetchData picks
 * the ViewModel loader by tabType. Each tab's hasMore LiveData then calls refreshList, but only
 * while that tab is current; refreshList shows viewModel.currentStores and sets the empty-view
 * text. A scroll listener fades the title bar in, slides the tab bar up until it sticks under the
 * title, and posts title-color strings on EventBus.
 */
package com.rensarix.street.wallet.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.net.Uri
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.rensarix.street.wallet.MoneyParser
import com.rensarix.street.wallet.R
import com.rensarix.street.wallet.WalletConfig
import com.rensarix.street.wallet.adapter.StoreDiscountListAdapter
import com.rensarix.street.wallet.binding.FragmentWalletDisconutLayoutBinding
import com.rensarix.street.wallet.bean.LocationBean
import com.rensarix.street.wallet.bean.MerchantQInfo
import com.rensarix.street.wallet.bean.MerchantStoreInfo
import com.rensarix.street.wallet.bean.RightTicketBean
import com.rensarix.street.wallet.coupon.BankCardDialog
import com.rensarix.street.wallet.network.EnvConfig
import com.rensarix.street.wallet.network.WalletRequest
import com.rensarix.street.wallet.network.WalletResp
import com.rensarix.street.wallet.util.StatusBarUtil
import com.rensarix.street.wallet.webView.CustomWebViewActivity
import com.noober.background.drawable.DrawableCreator
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.EventBus

class DiscountFragment : Fragment() {
    /**
     * Category values are countType "1" and reductionType "2"; TYPE_DISCOUNT and TYPE_JECK alias
     * them, and countType is the fallback when no "type" argument is given.
     */
    companion object {
        val countType = "1"
        val reductionType = "2"
        val TYPE_DISCOUNT = countType
        val TYPE_JECK = reductionType
        fun defaultCategoryType() = countType
    }

    /**
     * Top margin in px for discCheckLayout; updateStickyLayout treats 0 as not yet measured, and
     * the scroll listener recomputes it on every scroll event.
     */
    private var stickyOffset = 0
    private var location: LocationBean? = null
    /**
     * True while the title bar is transparent; it lets updateTitleBlack be posted only when it
     * turns from true to false.
     */
    var isTitleWhite = true
        private set
    private var isTitleAlphaComplete = false
    private var isWhite = false

    /**
     * Tab index as a string, "0" to "3"; it is read only in initViews, so setPageType must be
     * called before onCreateView to preselect a tab.
     */
    private var pageType = "0"
    fun setPageType(pageType: String) {
        this.pageType = pageType
    }

    /**
     * Category from the "type" argument, read once; it picks the total label in initViews and the
     * empty-view wording in refreshList.
     */
    private val mPageType: String by lazy {
        val arguments = arguments
        arguments?.getString("type")?:countType
    }
    /**
     * Public so TabNavigatorAdapter can move the indicator and switch tabs; bindingView is set in
     * onCreateView and viewModel in initViews.
     */
    lateinit var bindingView: FragmentWalletDisconutLayoutBinding
    lateinit var viewModel: DiscountViewModel
    /**
     * Inflated on the first refreshList and handed to the adapter; later calls only change its
     * texts.
     */
    private lateinit var emptyView: View
    /**
     * Makes the first allHasMore emission on tab "0" skip refreshList; it is cleared there, or in
     * initViews when another tab is preselected.
     */
    private var isFirstAccess = true
    private val adapter: StoreDiscountListAdapter by lazy {
        StoreDiscountListAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindingView = FragmentWalletDisconutLayoutBinding.inflate(inflater)
        initViews()
        // Dark status-bar text over a light page, with ImmersionBar's keyboard handling turned
        // off.
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true, 0.2f)
            keyboardEnable(false)
        }.init()
        return bindingView.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindEvents()
        initData()
    }

    private fun initViews() {
        // The title sits 8 dp below the status bar; for example, a 72 px status bar plus dp2px(8f)
        // = 24 px gives a 96 px top margin.
        val titleLayoutParams =
            bindingView.titleText2.layoutParams as ViewGroup.MarginLayoutParams
        titleLayoutParams.topMargin =
            StatusBarUtil.instance.getStatusBarHeight(activity) + MoneyParser.dp2px(
                context, 8f
            )
        bindingView.titleText2.layoutParams = titleLayoutParams

        val layoutParams = bindingView.topLayout.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin =
            StatusBarUtil.instance.getStatusBarHeight(activity) + MoneyParser.dp2px(
                context, 65f
            )
        bindingView.topLayout.layoutParams = layoutParams

        // Scoped to this fragment and created here, before bindEvents in onViewCreated registers
        // its observers.
        viewModel = ViewModelProvider(this)[DiscountViewModel::class.java]
        viewModel.categoryType = mPageType
        bindingView.lifecycleOwner = this
        bindingView.viewModel = viewModel
        setupTabs()
        // topLayout's y and height are only known after layout, so the measurement waits for a
        // layout pass that places topLayout instead of running here.
        bindingView.topLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Waits for a pass in which topLayout has a positive y, then removes itself so
                // updateStickyLayout runs only once.
                if (bindingView.topLayout.y > 0) {
                    bindingView.topLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    updateStickyLayout()
                }
            }
        })

        // tabType is set before initData, so the first fetchData loads this tab; the two indicator
        // calls move the highlight without a click.
        if (pageType != "0") {
            isFirstAccess = false
            viewModel.tabType = pageType
            bindingView.magicIndicator.onPageSelected(pageType.toInt())
            bindingView.magicIndicator.onPageScrolled(pageType.toInt(), 0f, 0)
        }
        // The total label depends on the category, not the tab.
        bindingView.tvTotalCount.text = if (mPageType == countType) {
            "总张数(张)"
        } else {
            "立减金(张)"
        }
    }

    // Places the tab bar just below the header card and the list just below the tab bar
    private fun updateStickyLayout() {
        // Example: topLayout y = 300 and height = 400 give 700; with 18 dp = 54 px, safety = 646,
        // which becomes stickyOffset on the first pass.
        val topLayoutBottom = bindingView.topLayout.y.toInt() + bindingView.topLayout.height
        val safety = topLayoutBottom - MoneyParser.dp2px(context, 18f)
        if (stickyOffset == 0 && bindingView.topLayout.y > 0) {
            stickyOffset = safety
        } else if (stickyOffset == safety) {
            stickyOffset = safety
        }
        val discLayoutParams =
            bindingView.discCheckLayout.layoutParams as ViewGroup.MarginLayoutParams
        discLayoutParams.topMargin = stickyOffset
        bindingView.discCheckLayout.layoutParams = discLayoutParams

        val recyclerViewParams =
            bindingView.dicRecyclerView.layoutParams as ViewGroup.MarginLayoutParams
        // The list's margin is the tab bar height less 18 dp; discCheckLayout.height is 0 until
        // that view has been laid out.
        recyclerViewParams.topMargin = bindingView.discCheckLayout.height - MoneyParser.dp2px(context, 18f)
        bindingView.dicRecyclerView.layoutParams = recyclerViewParams
    }

    private fun bindEvents() {
        // Retry from the error layout reloads the current tab with isRefresh = true.
        bindingView.dicReload.setOnClickListener {
            fetchData(true)
        }

        // Pull-to-refresh passes isRefresh = true and load-more passes false to the current tab's
        // loader.
        bindingView.smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                fetchData(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                fetchData(false)
            }
        })
        // Fades in the title bar and keeps the tab bar pinned below it while scrolling
        bindingView.dicScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            stickyOffset = bindingView.titleLayout.height
            val topLayoutBottom = bindingView.topLayout.y.toInt() + bindingView.topLayout.height
            // safety is the scroll distance at which the tab bar meets the title bar's bottom.
            // Example: topLayoutBottom = 700, 18 dp = 54, title = 200 gives safety = 446.
            val safety = topLayoutBottom - MoneyParser.dp2px(context, 18f) - stickyOffset
            val discCheckLayoutParams =
                bindingView.discCheckLayout.layoutParams as ViewGroup.MarginLayoutParams
            val maxRadius = MoneyParser.dp2px(context, 15f)
            // Past safety, the tab bar stays at the title height, pinned under the title, and both
            // bars are opaque white.
            if (scrollY > safety) {
                isWhite = true
                if (isTitleWhite) {
                    isTitleWhite =false
                    EventBus.getDefault().post("updateTitleBlack")
                }
                bindingView.titleLayout.setBackgroundColor(Color.parseColor("#FFFFFF"))
                bindingView.discCheckLayout.setBackgroundColor(Color.parseColor("#FFFFFF"))
            } else {
                isWhite = false
                // Example: scrollY = 223 and safety = 446 give alpha 0.5 and alphaText 127.
                val alpha = scrollY.toFloat() / safety
                val alphaText = (255 * alpha).toInt()
                bindingView.titleLayout.setBackgroundColor(
                    Color.argb(
                        alphaText,
                        255,
                        255,
                        255
                    )
                )
                isTitleAlphaComplete = alpha == 1f
                // At the top (alpha <= 0), updateTitleWhite is posted on every event;
                // updateTitleBlack is posted only when isTitleWhite flips.
                if (alpha <= 0) {
                    isTitleWhite = true
                    EventBus.getDefault().post("updateTitleWhite")
                } else {
                    if (isTitleWhite) {
                        isTitleWhite = false
                        EventBus.getDefault().post("updateTitleBlack")
                    }
                }

                // Two corner radii shrink from 15 dp at the top to 0 at safety; with 15 dp = 45 px
                // and alpha 0.5, they are 22.5 px.
                bindingView.discCheckLayout.background = DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#FFFFFF"))
                    .setCornersRadius(
                        0f, 0f, maxRadius * (1 - alpha), maxRadius * (1 - alpha)
                    ).build()
                // The tab bar rises with the content until scrollY reaches safety; for example,
                // title 200, safety 446 and scrollY 223 give a top margin of 423.
                stickyOffset = stickyOffset + safety - scrollY
            }
            discCheckLayoutParams.topMargin = stickyOffset
            bindingView.discCheckLayout.layoutParams = discCheckLayoutParams
        })
        // On every allHasMore emission, whatever the tab, isError also decides whether the error
        // layout or the list and tab bar are visible.
        viewModel.allHasMore.observe(viewLifecycleOwner, Observer {
            if (viewModel.tabType == "0") {
                if (isFirstAccess) {
                    isFirstAccess = false
                } else {
                    refreshList(viewModel.allHasMore.value!!)
                }
            }
            if (viewModel.isError) {
                bindingView.dicErrorLayout.visibility = View.VISIBLE
                bindingView.dicRecyclerView.visibility = View.GONE
                bindingView.discCheckLayout.visibility = View.GONE
            } else {
                bindingView.dicErrorLayout.visibility = View.GONE
                bindingView.dicRecyclerView.visibility = View.VISIBLE
                bindingView.discCheckLayout.visibility = View.VISIBLE
            }
        })

        // Each list's hasMore refreshes the shown list only while its tab is current, so loads for
        // other tabs do not replace it.
        viewModel.activeHasMore.observe(viewLifecycleOwner, Observer {
            if (viewModel.tabType == "1") {
                refreshList(it)
            }
        })

        viewModel.newHasMore.observe(viewLifecycleOwner, Observer {
            if (viewModel.tabType == "2") {
                refreshList(viewModel.newHasMore.value!!)
            }
        })

        viewModel.outHasMore.observe(viewLifecycleOwner, Observer {
            if (viewModel.tabType == "3") {
                refreshList(viewModel.outHasMore.value!!)
            }
        })

        // A null summary shows "- -" in all three counters.
        viewModel.summary.observe(viewLifecycleOwner) { summary ->
            if (summary != null){
                bindingView.storeCount.text = summary.storeNumText
                bindingView.discountNum.text = summary.qslNumText
                bindingView.discountAmount.text = summary.qzeTotal
            }else{
                bindingView.storeCount.text = "- -"
                bindingView.discountNum.text = "- -"
                bindingView.discountAmount.text = "- -"
            }
        }

    }

    private fun initData() {
        // Location is read once here; without it, fetchData sends empty wd, jd and city and skips
        // loadTopShop.
        location = WalletConfig.locationProvider?.getLocation()
        fetchData(true)

        // One span makes a single-column vertical list.
        bindingView.dicRecyclerView.layoutManager =
            StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)

        bindingView.dicRecyclerView.adapter = adapter
        // The list scrolls as part of the NestedScrollView page, which the scroll listener's
        // offsets depend on.
        bindingView.dicRecyclerView.isNestedScrollingEnabled = false
        adapter.setListener(object : StoreDiscountListAdapter.CouponActionListener {
            override fun onItemClick(position: Int) {
            }

            override fun onDiscountUse(item: MerchantQInfo, store: MerchantStoreInfo) {
                checkNewCustomerAndUse(item, store)
            }

            override fun onCouponUse(item: MerchantQInfo) {
                val url =
                    "${EnvConfig.getBaseUrl()}/pjsvr-app-web/assets/html/discounts/use_desc.html?statusbar=false"
                CustomWebViewActivity.launch(requireContext(), url)
            }

            override fun onCouponActivate(item: MerchantQInfo) {
                // Runs in lifecycleScope; with no WalletConfig.user or no yhwd in the result, no
                // dialog is shown, and a null qydm or ffid becomes an empty string.
                lifecycleScope.launch {
                    val resp = WalletConfig.user?.toMap()?.let {
                        WalletRequest.request<WalletResp<RightTicketBean>>(
                            path = "/msvr-lz/0605230106000011",
                            params = it,
                            type = RightTicketTypeToken().type
                        )
                    }
                    resp?.result?.yhwd?.let {
                        dialog.bindTicket(it, item.qydm?:"", item.ffid?:"")
                        dialog.show()
                    }
                }
            }
        })

    }

    /**
     * Created on the first activation and reused for later ones.
     */
    private val dialog:BankCardDialog by lazy {
        BankCardDialog(requireContext())
    }


    /**
     * New-customer coupons first call checkUserType with the store's dpid (empty if null); only a
     * result whose isNewCustom() is true opens the page, and anything else, null included, shows a
     * toast.
     */
    private fun checkNewCustomerAndUse(item: MerchantQInfo, store: MerchantStoreInfo) {
        if (item.isForNewCustomer()) {
            viewModel.checkUserType(
                "", store.dpid?:""
            ) {
                if (it?.isNewCustom() == true) {
                    openCancellationPage(item, store.dpmc)
                } else {
                    Toast.makeText(context, "该券仅限新客使用", Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            openCancellationPage(item, store.dpmc)
        }
    }

    private fun openCancellationPage(item: MerchantQInfo, dpmc: String?) {
        // dpmc is URL-encoded, while ffid and memberId are inserted as they are.
        val url =
            "${EnvConfig.getBaseUrl()}/pjsvr-app-web/assets/html/coupon/cancellationC.html?ffid=${item.ffid}&uid=${WalletConfig.memberId}&dpmc=${Uri.encode(dpmc)}"
        CustomWebViewActivity.launch(requireContext(), url)
    }


    /**
     * Lets onResume skip the first resume, since initData has already fetched.
     */
    private var firstResume = true
    private var isOnResumeRefresh = true
    /**
     * Loads the current tab's list, and an unknown tabType falls back to the all-stores loader;
     * loadTopShop runs only when a location was found.
     */
    fun fetchData(isRefresh: Boolean) {
        val wd = location?.wd ?: ""
        val jd = location?.jd ?: ""
        val city = location?.city ?: ""
        when (viewModel.tabType) {
            "1" -> viewModel.loadActiveStores(wd, jd, city, isRefresh)
            "2" -> viewModel.loadNewStores(wd, jd, city, isRefresh)
            "3" -> viewModel.loadOutTimeStores(
                wd, jd, city, isRefresh
            )
            else -> viewModel.loadAllStores(wd, jd, city, isRefresh)
        }
        if (location!= null) {
            viewModel.loadTopShop(wd, jd)
        }
    }

    override fun onResume() {
        super.onResume()
        // Later visible resumes refetch only while location is still null; location is not read
        // again here.
        if (!isHidden) {
            if (firstResume) {
                firstResume = false
            } else {
                if (location == null) {
                    fetchData(true)
                }
            }
        }
    }

    /**
     * Four tabs with indexes 0 to 3, matching the tabType values used by fetchData and
     * refreshList.
     */
    private fun setupTabs(){
        val titles = listOf("全部", "待激活", "新获得", "即将失效")

        val navigator = CommonNavigator(context)
        navigator.adapter = TabNavigatorAdapter(titles, this)
        bindingView.magicIndicator.setNavigator(navigator)

        val titleContainer = navigator.titleContainer
        titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        titleContainer.dividerPadding = MoneyParser.dp2px(context, 15f)
        // A ColorDrawable has no intrinsic width, so the divider overrides it to 1 dp; otherwise
        // the LinearLayout divider would get no width.
        titleContainer.dividerDrawable = object : ColorDrawable(Color.parseColor("#BDC1C4")) {
            override fun getIntrinsicWidth(): Int {
                return MoneyParser.dp2px(context, 1f)
            }
        }
    }

    /**
     * Ends both the refresh and load-more indicators, allows load-more only while hasMore is true,
     * and shows viewModel.currentStores.
     */
    fun refreshList(hasMore: Boolean) {
        bindingView.smartRefreshLayout.finishRefresh()
        bindingView.smartRefreshLayout.finishLoadMore()
        bindingView.smartRefreshLayout.setEnableLoadMore(hasMore)
        adapter.setList(viewModel.currentStores)

        if (!adapter.hasEmptyView()) {
            emptyView = layoutInflater.inflate(R.layout.wallet_discount_empty_layout, null)
            adapter.setEmptyView(emptyView)
        }
        val emptyText = emptyView.findViewById<TextView>(R.id.emptyText)
        val emptyTip = emptyView.findViewById<TextView>(R.id.emptyTip)
        // Tab "0" shows both lines, while tabs 1 to 3 hide the heading and keep only the tip; an
        // unlisted tabType leaves the previous texts.
        if (mPageType == countType) {
            when (viewModel.tabType) {
                "0" -> {
                    emptyText.visibility = View.VISIBLE
                    emptyText.text = "你还没有优惠券哦"
                    emptyTip.text = "附近店铺正在发放优惠，快去逛逛吧～"
                }

                "1" -> {
                    emptyText.visibility = View.GONE
                    emptyTip.text = "暂无待激活的优惠券"
                }

                "2" -> {
                    emptyText.visibility = View.GONE
                    emptyTip.text = "暂无新获得的优惠券"
                }

                "3" -> {
                    emptyText.visibility = View.GONE
                    emptyTip.text = "暂无即将失效的优惠券"
                }
            }

        } else {
            when (viewModel.tabType) {
                "0" -> {
                    emptyText.visibility = View.VISIBLE
                    emptyText.text = "你还没有立减金哦"
                    emptyTip.text = "附近店铺正在发放优惠，快去逛逛吧～"
                }

                "1" -> {
                    emptyText.visibility = View.GONE
                    emptyTip.text = "暂无待激活的立减金"
                }

                "2" -> {
                    emptyText.visibility = View.GONE
                    emptyTip.text = "暂无新获得的立减金"
                }

                "3" -> {
                    emptyText.visibility = View.GONE
                    emptyTip.text = "暂无即将失效的立减金"
                }
            }
        }
    }
}
