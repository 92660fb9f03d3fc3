/*
 * Shows a scrollable list of stores and their discounts, either coupons or another reward kind
 * depending on the page-type argument, under a collapsing header with a sticky tab strip and
 * pull-to-refresh. initExtra triggers the first loadData, which passes coordinates to
 * DiscountViewModel.loadAllData; the loading and total observers set up in initListeners then fill
 * the list, the error layout, the counters and the tabs. Scroll events go through afterScroll,
 * which moves checkLayout, fades the title bar and posts code 500 events with the top state. Tab
 * clicks map a title to a queryType and reload. Store and coupon clicks route to detail
 * activities, mini programs or a web page. setPageType must be called before initViews to take
 * effect, while setLocation only affects later loadData calls.
 */
package com.rensarix.street_home.ui.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.CommonApplication
import com.quaravel.libs.common.route.WebUrls
import com.quaravel.libs.common.events.EventBusUtils
import com.quaravel.libs.common.events.EventMessage
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.click.ClickBinder
import com.quaravel.libs.common.utils.DeviceIdUtil
import com.quaravel.libs.common.utils.AppUtils
import com.quaravel.libs.common.utils.ClickTracker
import com.quaravel.libs.common.utils.CollectionUtils
import com.quaravel.libs.common.utils.DeviceUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.baidu_map.model.CommonLocation
import com.rensarix.login.utils.HYXThirdLoginUtil
import com.rensarix.street_common.analysis.AnalysisLogger
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.street_common.base.BaseFragment
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_common.ui.CustomWebViewActivity
import com.rensarix.street_home.R
import com.rensarix.street_home.adapter.StoreDiscountListAdapter
import com.rensarix.street_home.api.HomeModel
import com.rensarix.street_home.binding.DiscountListBinding
import com.rensarix.street_home.bean.CouponActiveBean
import com.rensarix.street_home.bean.MerchantQInfo
import com.rensarix.street_home.bean.MerchantStoreInfo
import com.rensarix.street_home.bean.RightTicketBean
import com.rensarix.street_home.ui.activity.HomeCityDetailActivity3
import com.rensarix.street_home.ui.activity.HomeStoreDetailActivity
import com.rensarix.street_home.ui.activity.PurseActivity
import com.rensarix.street_home.ui.dialog.BankCardDialog
import com.rensarix.street_home.viewmodel.DiscountViewModel
import com.noober.background.drawable.DrawableCreator
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The host can push a preselected tab and a location into this fragment; the page type comes from
 * its arguments.
 */
class DiscountFragment : BaseFragment<BasePresenter>() {

    /**
     * newInstance stores the type under PAGE_TYPE_KEY, and pageTypeLazy reads it back. A fragment
     * built without arguments gets an empty page type, so it takes every non-TYPE_ONE branch.
     */
    companion object {
         val TYPE_ONE="1"
        private const val TYPE_TWO="2"
        private const val PAGE_TYPE_KEY = "key_type"
        fun newInstance(type: String): DiscountFragment {
            val discountFragment = DiscountFragment()
            val args = Bundle()
            args.putString(PAGE_TYPE_KEY, type)
            discountFragment.arguments = args
            return discountFragment
        }
        /**
         * Aliases that expose the same TYPE_ONE constant and newInstance under other names.
         */
        val typeOne = TYPE_ONE
        fun defaultParam() = TYPE_ONE
        fun create(type: String) = newInstance(type)
    }

    /**
     * Only returns the TYPE_ONE constant of the companion.
     */
    object TitleNavigatorAdapter {
        fun defaultOrgId() = TYPE_ONE
    }
    /**
     * Binds the fragment's root view on first access and reuses that binding afterwards, so
     * rootView must already be set when any binding field is first touched.
     */
    private val binding by lazy {
        DataBindingUtil.bind<DiscountListBinding>(rootView)!!
    }
    private val adapter by lazy {
        StoreDiscountListAdapter()
    }
    /**
     * Inflated by refreshList only when the adapter has no empty view yet, and read right after,
     * so it is set before any read.
     */
    private lateinit var emptyView: View
    private lateinit var viewModel: DiscountViewModel
    private var location: CommonLocation? = null
    /**
     * Top margin in pixels for checkLayout. Zero means postAdjustLayout has not placed it yet;
     * afterScroll recomputes it on every scroll.
     */
    private var stickyOffset = 0
    /**
     * True only when the scroll progress in afterScroll is exactly 1.
     */
    private var fullyExpanded = false
    /**
     * True while the header is scrolled past maxScrollY in afterScroll.
     */
    private var headerHidden = false
    private val pageTypeLazy by lazy {
        arguments?.getString(PAGE_TYPE_KEY) ?: ""
    }
    /**
     * Created on the first ticket response in toActive, so the fragment must be attached by then.
     */
    private val dialog by lazy {
        BankCardDialog(requireContext())
    }
    private var isFirstVisit = true
    /**
     * Cleared in initViews when a non-"0" tab was preselected.
     */
    private var isDefaultPage = true
    /**
     * "0" means no tab was preselected. Any other value must parse as an Int, because initViews
     * calls toInt on it.
     */
    private var selectedType = "0"


    /**
     * Only initViews reads selectedType, so a call after the view is built does not move the tab
     * or change queryType.
     */
    fun setPageType(currentItem: String) {
        selectedType = currentItem
    }

    fun setLocation(commonLocation: CommonLocation?) = updateLocation(commonLocation)

    /**
     * Stored for loadData, the adapter and setupTabs, where a non-null location adds an extra tab.
     * Setting it does not reload by itself.
     */
    fun updateLocation(commonLocation: CommonLocation?) {
        location = commonLocation
    }

    /**
     * Starts true and is flipped by afterScroll. The same state is posted as event 500.
     */
    var isTopState = true

    fun isAtTop(): Boolean {
        return isTopState
    }


    override fun getLayoutId() = R.layout.fragment_disconut_layout

    /**
     * Registration here is undone in onDestroyView, so onMessage only runs while the view exists.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        EventBusUtils.register2(this)
    }

    override fun onDestroyView() {
        EventBusUtils.unregister2(this)
        super.onDestroyView()
    }

    /**
     * Pushes title2 and topLayout below the status bar. For example, with a 72 px status bar at
     * density 3, title2 gets 72 + 24 = 96 px and topLayout gets 72 + 195 = 267 px.
     */
    override fun initViews(view: View, bundle: Bundle?) {
        binding.apply {
            title2.layoutParams= (title2.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin= com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(requireActivity()) +ScreenUtils.dp2px(activity,8f)
            }
            topLayout.layoutParams = (topLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin= com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(requireActivity())+ScreenUtils.dp2px(activity,65f)
            }
        }
        // The view model gets the page type as orgId before the binding exposes it, so data
        // bindings see the right mode.
        viewModel = ViewModelProvider(this).get(DiscountViewModel::class.java).apply {
            orgId = pageType()
        }
        binding.lifecycleOwner = this
        binding.discountItem = viewModel

        // Waits until topLayout has been placed at a positive y. It then removes itself, so
        // postAdjustLayout runs from here only once.
        binding.topLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (binding.topLayout.y > 0) {
                    binding.topLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    postAdjustLayout()
                }
            }
        })
        // Moves the indicator to the preselected index and uses the same string as queryType. For
        // example, "2" selects index 2 and sets queryType "2" before the first load.
        selectedType.run {
            if(selectedType!="0"){
                isDefaultPage=false
                viewModel.queryType = selectedType
                binding.magicIndicator.onPageSelected(selectedType.toInt())
                binding.magicIndicator.onPageScrolled(selectedType.toInt(), 0f, 0)
            }

        }

        binding.totalCount.text =  if (TYPE_ONE==pageType())"" else ""
        // TYPE_ONE pages show the coupon icon; every other page type shows the reward icon.
        binding.rewardTypeIcon.setImageResource(if(TYPE_ONE==pageType()) R.drawable.home_icon_yhq else R.drawable.home_icon_reward)

    }
    private fun pageType(): String {
        return pageTypeLazy
    }
    /**
     * Places checkLayout so it overlaps the bottom of topLayout by 18 dp, and places the list
     * below it. For example, with topLayout at y 300, height 400 and 18 dp = 54 px, endY is 646.
     * The value is adopted only while stickyOffset is still 0 or already equals endY, so a
     * scroll-driven offset is kept.
     */
    private fun postAdjustLayout() {
        //获取reward布局下边窗口的y轴坐标
        val endY =
            binding.topLayout.y.toInt() + binding.topLayout.height - ScreenUtils.dp2px(context, 18F)
        if ((stickyOffset == 0 && binding.topLayout.y > 0) || stickyOffset == endY) {
            stickyOffset = endY
        }
        binding.checkLayout.layoutParams =
            (binding.checkLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = stickyOffset
            }

        // The list's top margin is checkLayout's height minus the same 18 dp overlap, so the list
        // starts just under the tabs.
        binding.recyclerView.apply {
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin =
                    binding.checkLayout.height - ScreenUtils.dp2px(context, 18F)
            }
        }


    }

    override fun initListeners() {
        // The reload button only does something when hosted by PurseActivity, which is asked to
        // check location permission.
        ClickBinder.bind(binding.reloadView, this) {
            val host = activity
            if (host is PurseActivity) {
                host.checkLocationPermission()
            }
        }
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Refresh does not call loadData here. It defers to the host's permission check and
            // ends the refresh animation after 500 ms.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                val host = activity
                (host as? PurseActivity)?.checkLocationPermission()
                binding.smartRefreshLayout.finishRefresh(500)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {

                // Passes isRefresh = false so the view model treats this as a further page rather
                // than a reload.
                loadData(false)
            }
        })
        binding.scrollView.setOnScrollChangeListener { v: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            afterScroll(v, scrollY)

        }
        // The loading value is passed to refreshList as hasMore, and the !! throws if it is ever
        // null. loadFailed swaps the error layout in place of both the list and the tabs.
        viewModel.loading.observe(this){
            refreshList(viewModel.loading.value!!)
            if(viewModel.loadFailed){
                binding.errorLayout.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
                binding.checkLayout.visibility = View.GONE
            }else{
                binding.errorLayout.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                binding.checkLayout.visibility = View.VISIBLE
            }
        }
        // A null total puts "- -" in every counter. discountMoney shows qzeTotal on TYPE_ONE pages
        // and ljjZjeTotal otherwise. setupTabs runs on every emission so the first tab title
        // follows qsl.
        viewModel.total.observe(this){
            if(it!=null){
                binding.storeCount.text=it.storeNumText
                binding.discountNum.text=it.qslNumText
                binding.discountAmount.text=it.qzeTotal
                if(pageType()==TYPE_ONE){
                    binding.discountMoney.text=it.qzeTotal
                }else{
                    binding.discountMoney.text=it.ljjZjeTotal
                }

            }else{
                binding.storeCount.text="- -"
                binding.discountNum.text="- -"
                binding.discountAmount.text="- -"
                binding.discountMoney.text="- -"
            }
            setupTabs()
        }

    }

    /**
     * Resets stickyOffset to the title height, then adds the remaining scroll distance. With
     * topLayout at y 300, height 400, 18 dp = 54 px and a 150 px title, maxScrollY is 496. At
     * scrollY 248 the progress is 0.5, the title alpha is 127, the corners are half the radius and
     * the offset is 150 + 248 = 398. At scrollY 0 the offset is 646, which matches endY in
     * postAdjustLayout.
     */
    private fun afterScroll(v: NestedScrollView, scrollY: Int) {

        this.stickyOffset = binding.titleLayout.height

        val maxScrollY =  binding.topLayout.y.toInt() + binding.topLayout.height -ScreenUtils.dp2px(context,18f)- stickyOffset
        val layoutParams = binding.checkLayout.layoutParams as ViewGroup.MarginLayoutParams
        val radius = ScreenUtils.dp2px(context, 15f)
        //设置checkLayout的距离顶部距离，高度是距离（topLayout底部-recyclerview.marginTop）到（topLayout底部+topLayout高度）之间
        if (scrollY > maxScrollY) {
            headerHidden = true
            // event 500 with false is posted only on the change from top to not-top, not on every
            // scroll event.
            if (isTopState) {
                isTopState = false
                EventBus.getDefault().post(EventMessage<Any?>(500, false))
            }
            binding.titleLayout.setBackgroundColor(Color.parseColor(""))
            binding.checkLayout.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor(""))
                .setCornersRadius(0f, 0f, 0f, 0f)
                .build()
        } else {
            headerHidden = false
            val progress = scrollY.toFloat() / maxScrollY.toFloat()
            binding.titleLayout.setBackgroundColor(Color.argb((255 * progress).toInt(), 255, 255, 255))
            fullyExpanded = progress == 1.0f
            // At or above the top, event 500 with true is posted on each call, not only on the
            // change.
            if (progress <= 0) {
                isTopState = true
                EventBus.getDefault().post(EventMessage<Any?>(500, true))
            } else {
                if (isTopState) {
                    isTopState = false
                    EventBus.getDefault().post(EventMessage<Any?>(500, false))
                }
            }
            // Corner radius shrinks linearly from 15 dp at the top to 0 at maxScrollY as the tabs
            // dock.
            binding.checkLayout.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor(""))
                .setCornersRadius(0f, 0f, radius * (1 - progress), radius * (1 - progress))
                .build()
            this.stickyOffset += maxScrollY - scrollY
        }
        layoutParams.topMargin = stickyOffset
        binding.checkLayout.layoutParams = layoutParams
    }

    /**
     * Ends both refresh and load-more states and enables load-more only when hasMore is true. It
     * then replaces the whole adapter list with viewModel.storeList.
     */
    fun refreshList(hasMore: Boolean) {
        binding.smartRefreshLayout.finishRefresh()
        binding.smartRefreshLayout.finishLoadMore()
        binding.smartRefreshLayout.setEnableLoadMore(hasMore)
        adapter.setList(viewModel.storeList)
        // The empty view is inflated once and reused; later calls only change its texts.
        if (!adapter.hasEmptyView()) {
            emptyView = layoutInflater.inflate(R.layout.home_discount_empty_layout, null)
            adapter.setEmptyView(emptyView)
        }
        val emptyText = emptyView.findViewById<TextView>(R.id.emptyText)
        val emptyTip = emptyView.findViewById<TextView>(R.id.emptyTip)
        // The message depends on page type and queryType. A queryType outside the listed cases
        // leaves the previous texts in place.
        if (pageType() == TYPE_ONE) {
            when (viewModel.queryType) {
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
                "4" -> {
                    emptyText.visibility = View.VISIBLE
                    emptyText.text = "你还没有优惠券哦"
                    emptyTip.text = "附近店铺正在发放优惠，快去逛逛吧～"
                }
                "" -> {
                    emptyText.visibility = View.GONE
                    emptyTip.text = "暂无附近的优惠券"
                }
            }
        } else {
            when (viewModel.queryType) {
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
                "4" -> {
                    emptyText.visibility = View.VISIBLE
                    emptyText.text = "你还没有立减金哦"
                    emptyTip.text = "附近店铺正在发放优惠，快去逛逛吧～"
                }
                "" -> {
                    emptyText.visibility = View.GONE
                    emptyTip.text = "暂无附近的立减金"
                }
            }
        }
    }

    /**
     * The list is one column with nested scrolling off, so the outer NestedScrollView drives
     * scrolling and afterScroll sees every scroll. The first load is started here, after the
     * listeners are attached.
     */
    override fun initExtra() {
        binding.recyclerView.layoutManager =
            StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isNestedScrollingEnabled = false
        adapter.setOnItemClickListener { a, v, i ->
            onItemClick(a,v, i)
        }
        adapter.setListener(object : StoreDiscountListAdapter.Listener {
            // Follows the same routing as onItemClick for the tapped position.
            override fun onStatusClick(adapterPosition: Int) {
                val storeInfo = adapter.getItem(adapterPosition)
                // For ztlx "1", an empty hxfc opens a mini program for the first yhList entry's
                // mxid, and otherwise the city detail screen opens. Any other ztlx logs an
                // analytics event and opens the store detail screen.
                if (storeInfo.ztlx.equals("1")) {
                    if (storeInfo.hxfc ==""){
                        HYXThirdLoginUtil.startMini(context,WebUrls.getHotShopUrl(storeInfo.yhList?.firstOrNull()?.mxid?:""))
                    }else{
                        HomeCityDetailActivity3.start(requireContext(), storeInfo.dpid?:"",storeInfo.dpmc?:"",storeInfo.ms?:"",storeInfo.dptx?:"",storeInfo.dpmtzurl?:"",storeInfo.csmc?:"")
                    }
                } else {
                    AnalysisLogger.logEvent("002", "0003", "f=S;uid=${UserSession.instance.uid}${storeInfo.dpmc?:""}")
                    HomeStoreDetailActivity.launchWithFrom(requireContext(), storeInfo.dpid?:"","","","")
                }
            }

            override fun onCouponUseClick(info: MerchantQInfo?, storeInfo: MerchantStoreInfo?) {
              // Both arguments are forced non-null, so a null from the adapter throws here.
              handleCouponClick(info!!, storeInfo!!)
            }

            override fun onCouponClick(info: MerchantQInfo) {
                super.onCouponClick(info)
                ClickTracker.track()
            }

            override fun onCouponJumpClick(info: MerchantQInfo?, s: String?) {
                // Runs in lifecycleScope because toActive suspends on a network request; the
                // coroutine is cancelled with the fragment's lifecycle.
                lifecycleScope.launch {
                    toActive(s ?: "", info!!)
                }
            }
        })
        loadData(true)
    }
    /**
     * The click on a whole row uses the same ztlx/hxfc routing as onStatusClick.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>,view:View,position: Int){
        val storeInfo = this.adapter.getItem(position)
        if (storeInfo.ztlx.equals("1")) {
            if (storeInfo.hxfc ==""){
                HYXThirdLoginUtil.startMini(context,WebUrls.getHotShopUrl(storeInfo.yhList?.firstOrNull()?.mxid?:""))
            }else{
                HomeCityDetailActivity3.start(requireContext(), storeInfo.dpid?:"",storeInfo.dpmc?:"",storeInfo.ms?:"",storeInfo.dptx?:"",storeInfo.dpmtzurl?:"",storeInfo.csmc?:"")
            }
        } else {
            AnalysisLogger.logEvent("002", "0003", "f=S;uid=${UserSession.instance.uid}${storeInfo.dpmc?:""}")
            HomeStoreDetailActivity.launchWithFrom(requireContext(), storeInfo.dpid?:"","","","")
        }
    }

    // 处理：新客优惠处理
    private fun handleCouponClick(info: MerchantQInfo, info1: MerchantStoreInfo) {
        // Coupons not limited to new customers open at once. Limited ones first wait on the
        // user-type check in a coroutine.
        if (info.isForNewCustomer()) {
            lifecycleScope.launch {
                checkNewCustomer(info1, info)
            }
        } else {
            openCouponPage(info,info1.dpmc,info1.dpid)
        }
    }

    /**
     * 操作：新客优惠
     */
    private suspend fun checkNewCustomer(info1: MerchantStoreInfo, info: MerchantQInfo) {
        val result = HomeModel.getUserType("", info1.dpid?:"")?.result
        // A missing result counts as not a new customer, so a failed lookup also ends in the
        // toast.
        if (result != null && result.isNewCustom) {
            openCouponPage(info,info1.dpmc,info1.dpid)
        } else {
            ToastUtils.showToast("该券仅限新客使用")
        }
    }

    /**
     * 操作：打开优惠券页面(包括新客)
     */
    private fun openCouponPage(info: MerchantQInfo, s: String?, s1: String?) {
        // Builds the web page URL by appending query pieces to the base cancellation URL: token,
        // app version, system version, install id, a timestamp, app id, device id, model, tab,
        // uid, zbt, sptp and dpid. s is the store name and s1 the store id.
        var url = WebUrls.getCancellationUrl(info.ffid ?: "", UserSession.instance.uid, s ?: "", info.qlx == "")
        url +=  "${UserSession.getToken()}"
        url += "&base_version=${AppUtils.getVersionName(CommonApplication.getInstance())}"
        url +=  "${DeviceUtils.getSystemVersion()}"
        url +=  "${DeviceUtils.getInstallId()}"
        url +=  ""
        url +=  "${SimpleDateFormat("", Locale.getDefault()).format(
            Date(System.currentTimeMillis())
        )}"
        url +=  "&base_appid=06"
        url +=  "&base_sbid=${DeviceIdUtil.getDeviceId(CommonApplication.getInstance())}"
        url +=  "${DeviceUtils.getDeviceModel()}"
        url +=  ""
        url +=  "&tabId=0"
        url +=  "&uid=${UserSession.instance.uid}"
        url +=  "${info.zbt}"
        // sptp is URL-encoded as UTF-8 so reserved characters in it cannot split the query string.
        url +=  "${URLEncoder.encode(info.sptp ?: "","UTF-8")}"
        url +=  "&dpid=$s1"
        CustomWebViewActivity.start(context, url)
    }

    /**
     * Starts from the coordinates and city saved in the login info, and uses empty strings when
     * those are absent. A set location overrides all three, and the adapter receives the same
     * location.
     */
    fun loadData(isRefresh: Boolean) {
        var jd = UserSession.instance.getLoginInitInfo()?.jd.orEmpty()
        var wd = UserSession.instance.getLoginInitInfo()?.wd.orEmpty()
        var csmc = UserSession.instance.getLoginInitInfo()?.csmc.orEmpty()
        location?.let {
            wd = it.latitude.toString()
            jd = it.longitude.toString()
            csmc = it.city?:""
        }
        viewModel.loadAllData(wd, jd, csmc, isRefresh)
        adapter.setLocation(location)
    }

    /**
     * Rebuilds the navigator from scratch on each call. The first title carries total.qsl, and a
     * non-null location adds one tab, giving five tabs instead of four.
     */
    private fun setupTabs() {
        val list = mutableListOf("${viewModel.total.value?.qsl?:""})")
        list.add("")
       if(location!=null){
           list.add("")
       }
        list.add("")
        list.add("")

        val navigator = CommonNavigator(context)
        navigator.adapter = TitleAdapter(list)
        binding.magicIndicator.navigator = navigator
        val titleContainer = navigator.titleContainer

        titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        titleContainer.dividerPadding = ScreenUtils.dp2px(context, 15f)

        // ColorDrawable has no intrinsic size of its own. Overriding the width gives the
        // LinearLayout divider a 1 dp width, drawn between titles with 15 dp padding.
        val shape: Drawable = object : ColorDrawable(Color.parseColor("")) {
            override fun getIntrinsicWidth(): Int {
                return ScreenUtils.dp2px(context, 1F)
            }
        }
        titleContainer.dividerDrawable = shape
    }

    /**
     * Supplies one title view per string in titleList plus a line indicator. Title clicks drive
     * the query type.
     */
    private inner class TitleAdapter(private val titleList: List<String>) :
        net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return CollectionUtils.size(titleList)
        }

        override fun getTitleView(context: Context, index: Int): net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView {
            val simplePagerTitleView = net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView(context)
            simplePagerTitleView.text = titleList[index]
            simplePagerTitleView.textSize = 13F
            simplePagerTitleView.normalColor = Color.parseColor("")
            simplePagerTitleView.selectedColor = Color.parseColor("")
            simplePagerTitleView.setOnClickListener { onTitleClick(index,titleList) }
            return simplePagerTitleView
        }

        /**
         * Moves the indicator and scrolls to the top, then maps the title text to a queryType,
         * with any unmatched title mapping to "4". A reload happens only when the type changes, so
         * tapping the current tab again just scrolls up.
         */
        private fun onTitleClick(index: Int, titleList: List<String>) {
            binding.magicIndicator.onPageSelected(index)
            binding.magicIndicator.onPageScrolled(index, 0f, 0)
            binding.scrollView.scrollTo(0, 0)
            val currentTabType = when (titleList[index]) {
                "新到" -> "1"
                "附近" -> ""
                "待激活" -> "3"
                "即将到期" -> "2"
                else -> "4"
            }

            if (viewModel.queryType != currentTabType) {
                viewModel.queryType = currentTabType
                loadData(true)
            }
        }

        override fun getIndicator(context: Context): net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator {
            val linePagerIndicator = net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context)
            linePagerIndicator.setColors(Color.parseColor(""))
            linePagerIndicator.mode = 1
            linePagerIndicator.lineHeight = ScreenUtils.dp2px(context, 2.5F).toFloat()
            return linePagerIndicator
        }
    }

    /**
     * Codes 403 and 502 move the indicator back to the first tab. Data reloads only when queryType
     * is "4", and queryType itself is not changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: EventMessage<Any?>) {
        when (event.code) {
            403,502->{
                binding.magicIndicator.onPageSelected(0)
                binding.magicIndicator.onPageScrolled(0, 0f, 0)
                if(viewModel.queryType=="4"){
                    loadData(true)
                }

            }

        }
    }

    override fun useLazyImmersion() = true


    /**
     * A non-empty flag requests a ticket using bdsjh and shows it in the bank card dialog. An
     * empty flag activates the coupon by mxid and opens the returned hxTzlj mini program, passing
     * xcxUserName when it is present.
     */
    private suspend fun toActive(flag: String, info: MerchantQInfo) {
        // Parameters start from BaseReq's map, copied into a mutable map so the per-call keys can
        // be added.
        val params = BaseReq().toMap().toMutableMap()
        // Returns true for every Throwable and is passed to each request below.
        val messagePrefix = { _:Throwable->
            true
        }
        if (flag != "") {
            params[""] = UserSession.instance.bdsjh
            val response = RemoteApi
                .request<CommonResp<RightTicketBean>>("", params, object : TypeToken<CommonResp<RightTicketBean>>() {}.type, messagePrefix)
            // The dialog appears only when the response carries yhwd; a null response or result
            // shows nothing.
            response?.result?.yhwd?.let {
                dialog.showTicket(it, info.qydm?:"", info.ffid?:"")
                dialog.show()
            }
        }else{
            params["mxid"] = info.mxid?:""
            val response = RemoteApi
                .request<CommonResp<CouponActiveBean>>("", params, object : TypeToken<CommonResp<CouponActiveBean>>() {}.type, messagePrefix)

            response?.result?.let {
                // Nothing opens when hxTzlj is null or empty.
                if (!it.hxTzlj.isNullOrEmpty()) {
                    if (it.xcxUserName.isNullOrEmpty()) {
                        HYXThirdLoginUtil.startMini(context, it.hxTzlj)
                    } else {
                        HYXThirdLoginUtil.startMiniWithId(
                            context,
                            it.hxTzlj,
                            it.xcxUserName
                        )
                    }
                }
            }
        }
    }

}
