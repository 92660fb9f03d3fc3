/*
 * Shows one tab of a discount list: a summary header, a row of filter tabs, and stores grouped by
 * hxfcid, with pull-to-refresh and load-more. pageType from the arguments becomes the view model's
 * orgId. loadData sends the set location, or the session's login coordinates, to
 * DiscountLjjViewModel. Its loading LiveData drives refreshList, which regroups storeList and sets
 * the empty-state text for the current queryType. Its total LiveData fills the header and rebuilds
 * the tabs. A scroll listener fades the title bar, moves checkLayout, and posts code-500 EventBus
 * messages as the top state changes.
 */
package com.rensarix.street_home.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.quaravel.libs.common.click.ClickBinder
import com.quaravel.libs.common.events.EventBusUtils
import com.quaravel.libs.common.events.EventMessage
import com.quaravel.libs.common.route.WebUrls
import com.quaravel.libs.common.utils.CollectionUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.baidu_map.model.CommonLocation
import com.rensarix.login.utils.HYXThirdLoginUtil
import com.rensarix.street_common.analysis.AnalysisLogger
import com.rensarix.street_common.base.BaseFragment
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_home.R
import com.rensarix.street_home.adapter.StoreDiscountLjjListAdapter
import com.rensarix.street_home.binding.DiscountTabBinding
import com.rensarix.street_home.bean.MerchantLjjGroupBean
import com.rensarix.street_home.bean.MerchantStoreInfo
import com.rensarix.street_home.ui.activity.HomeCouponHistoryActivity
import com.rensarix.street_home.ui.activity.HomeStoreDetailActivity
import com.rensarix.street_home.ui.activity.PurseActivity
import com.rensarix.street_home.ui.dialog.BankCardDialog
import com.rensarix.street_home.viewmodel.DiscountLjjViewModel
import com.noober.background.drawable.DrawableCreator
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PageFragment : BaseFragment<BasePresenter>() {

    private lateinit var viewModel: DiscountLjjViewModel
    /**
     * Bound lazily to rootView, so it can only be used after BaseFragment has inflated the layout.
     */
    private val binding: DiscountTabBinding by lazy {
        DataBindingUtil.bind<DiscountTabBinding>(rootView)!!
    }
    private val adapter: StoreDiscountLjjListAdapter by lazy {
        StoreDiscountLjjListAdapter()
    }
    /**
     * Empty when the fragment was built without newInstance. Every TYPE_ONE and TYPE_TWO
     * comparison then fails, and the "1" check on total fails as well.
     */
    private val pageType: String by lazy {
        arguments?.getString("key_type") ?: ""
    }
    private val dialog by lazy {
        BankCardDialog(requireContext())
    }
    /**
     * Inflated by the first refreshList that finds no empty view on the adapter. Later calls reuse
     * it and only change its texts.
     */
    private lateinit var emptyView: View
    /**
     * Set by the host through setLocation. While it is null, loadData uses the coordinates and
     * city from UserSession's login info.
     */
    private var location: CommonLocation? = null

    fun setLocation(location: CommonLocation?) {
        this.location = location
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_disconut_ljj_layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and unregistered in onDestroyView, so onMessage only touches binding
        // while the view exists.
        EventBusUtils.register2(this)
    }

    override fun onDestroyView() {
        EventBusUtils.unregister2(this)
        super.onDestroyView()
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        (binding.title2.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Both margins add the status-bar height because the page is laid out under it.
            // topLayout sits 57 dp below title2's position.
            topMargin = com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(requireActivity()) + ScreenUtils.dp2px(activity, 8f)
        }.also {
            binding.title2.layoutParams = it
        }
        (binding.topLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(requireActivity()) + ScreenUtils.dp2px(activity, 65f)
        }.also {
            binding.topLayout.layoutParams = it
        }
        // Scoped to this fragment, so each tab page keeps its own list, query type and totals.
        viewModel = ViewModelProvider(this).get(DiscountLjjViewModel::class.java)
        viewModel.orgId = pageType
        binding.lifecycleOwner = this
        binding.tabItem = viewModel
        //刷新header
        binding.topLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (binding.topLayout.y > 0) {
                    binding.topLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    adjustHeaderMargins()
                }
            }
        })
        // A non-default selection overrides queryType and moves the indicator to that index before
        // any load. selectedType must parse as an Int.
        if (selectedType != "0") {
            isDefaultPage = false
            viewModel.queryType = selectedType
            binding.magicIndicator.onPageSelected(selectedType.toInt())
            binding.magicIndicator.onPageScrolled(selectedType.toInt(), 0f, 0)
        }
        binding.totalCount.text = if (TYPE_ONE == pageType) {
            ""
        } else {
            ""
        }
        // Coupon icon for TYPE_ONE pages, reward icon for every other type.
        binding.rewardTypeIcon.setImageResource(if (TYPE_ONE == pageType) {
            R.drawable.home_icon_yhq
        } else {
            R.drawable.home_icon_reward
        })
    }

    override fun initListeners() {
        // Reload defers to the host's location-permission check. If the host is not a
        // PurseActivity, the click does nothing.
        ClickBinder.bindClick(binding.reloadView, this) {
            (activity as? PurseActivity)?.checkLocationPermission()
        }
        ClickBinder.bindClick(binding.toAllView, this) {
            // TYPE_TWO pages open the history screen with index "1". Other pages add no index
            // extra.
            Intent(activity, HomeCouponHistoryActivity::class.java).apply {
                if (pageType == TYPE_TWO)
                    putExtra("index", "1")

            }.also {
                startActivity(it)
            }
        }
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Pull-to-refresh does not call loadData here. It reruns the host's permission check
            // and closes the header after 500 ms.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                (activity as? PurseActivity)?.checkLocationPermission()
                binding.smartRefreshLayout.finishRefresh(500)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Passes reset = false, so the view model works from the list it already holds.
                loadData(false)
            }
        })
        //监听是否滑动到顶部
        binding.scrollView.setOnScrollChangeListener { _: NestedScrollView, _: Int,
                                                       scrollY: Int, _: Int, _: Int ->
            headerOffset = binding.titleLayout.height
            // offset is the scroll distance at which checkLayout reaches the title bar:
            // topLayout's bottom, minus 18 dp, minus the title height. Worked example: topLayout
            // at y 300 with height 400, 18 dp = 54 px and a 150 px title give 300 + 400 - 54 - 150
            // = 496.
            val offset = binding.topLayout.y.toInt() + binding.topLayout.height - ScreenUtils.dp2px(context, 18f) - headerOffset
            val layoutParams = (binding.checkLayout.layoutParams as ViewGroup.MarginLayoutParams)
            val defaultRadius = ScreenUtils.dp2px(context, 15f)
            // Past offset, checkLayout is pinned and headerOffset stays at the title height.
            // Leaving the top state posts false once, guarded by isTopState.
            if (scrollY > offset) {
                headerHidden = true
                if (isTopState) {
                    isTopState = false
                    EventBus.getDefault()
                        .post(EventMessage(500, false))
                }
                binding.titleLayout.setBackgroundColor(
                    Color.parseColor("")
                )
                binding.checkLayout.background = DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("")).setCornersRadius(
                        0f,
                        0f, 0f, 0f
                    ).build()
            } else {
                headerHidden = false
                // tempAlpha runs from 0 to 1 as scrollY goes from 0 to offset. Worked example:
                // with offset 496 and scrollY 248, the title alpha is 127 and checkLayout's bottom
                // corners shrink to half of 15 dp.
                val tempAlpha = scrollY.toFloat() / offset
                binding.titleLayout.setBackgroundColor(
                    Color.argb(
                        (255 * tempAlpha).toInt(),
                        255, 255, 255
                    )
                )
                fullyScrolled = tempAlpha == 1.0f
                // A true event is posted on every callback that lands at or above the top. Moving
                // down posts false only on the first step away, because isTopState is cleared.
                if (tempAlpha <= 0f) {
                    //在最顶部
                    isTopState = true
                    EventBus.getDefault()
                        .post(EventMessage(500, true))
                } else if (isTopState) {
                    isTopState = false
                    EventBus.getDefault()
                        .post(EventMessage(500, false))
                }
                binding.checkLayout.background = DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("")).setCornersRadius(
                        0f, 0f,
                        defaultRadius * (1 - tempAlpha), defaultRadius * (1 - tempAlpha)
                    ).build()
                // Adds the distance still left so that checkLayout follows topLayout. scrollY 0
                // gives the title height plus offset; scrollY equal to offset gives the title
                // height alone.
                headerOffset += (offset - scrollY)
            }
            // Applied in both branches, so checkLayout's top margin is rewritten on every scroll
            // event.
            layoutParams.topMargin = headerOffset
            binding.checkLayout.layoutParams = layoutParams
        }
        viewModel.loading.observe(this) {
            // The value is read again rather than taken from the lambda argument. This relies on
            // loading never holding null when it fires.
            refreshList(viewModel.loading.value!!)
            // loadFailed swaps the list and the filter bar for the error layout. A successful load
            // shows both again.
            if (viewModel.loadFailed) {
                binding.errorLayout.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
                binding.checkLayout.visibility = View.GONE
            } else {
                binding.errorLayout.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                binding.checkLayout.visibility = View.VISIBLE
            }
        }
        viewModel.total.observe(this) {
            if (it != null) {
                binding.storeCount.text = it.storeNumText
                binding.discountNum.text = it.qslNumText
                binding.discountAmount.text = it.qzeTotal
                // TYPE_ONE pages show qzeTotal as the money figure; all other pages show
                // ljjZjeTotal.
                if (pageType == "1") {
                    binding.discountMoney.text = it.qzeTotal
                } else {
                    binding.discountMoney.text = it.ljjZjeTotal
                }
            } else {
                // A null total puts the same placeholder in all four fields.
                binding.storeCount.text = "- -"
                binding.discountNum.text = "- -"
                binding.discountAmount.text = "- -"
                binding.discountMoney.text = "- -"
            }
            // Each time a total arrives, the tabs are rebuilt with a new navigator.
            setupTabs()
        }
    }

    fun refreshList(result: Boolean) {
        // Both finish calls run every time, so whichever gesture started the load stops its
        // spinner. Load-more stays enabled only while the view model reports true.
        binding.smartRefreshLayout.finishRefresh()
        binding.smartRefreshLayout.finishLoadMore()
        binding.smartRefreshLayout.setEnableLoadMore(result)
        // Stores that share an hxfcid collapse into one group, and the group's header fields come
        // from its first store.
        adapter.setList(buildGroups(groupByHxfcid(viewModel.storeList)))
        // emptyView is lateinit and is first assigned here, which is why it can be read safely
        // just below.
        if (!adapter.hasEmptyView()) {
            emptyView = layoutInflater.inflate(
                R.layout.home_discount_empty_layout,
                null
            )
            adapter.setEmptyView(emptyView)
        }
        val emptyText = emptyView.findViewById<TextView>(R.id.emptyText)
        val emptyTip = emptyView.findViewById<TextView>(R.id.emptyTip)
        // The empty-state text depends on both page type and queryType. A queryType with no
        // matching branch keeps whatever text was set before. Only queryType "4" shows the
        // headline line.
        if (pageType == TYPE_ONE) {
            when (viewModel.queryType) {
                "" -> {
                    emptyText.visibility = View.GONE
                    emptyTip.text = "暂无附近的优惠券"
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

                "4" -> {
                    emptyText.visibility = View.VISIBLE
                    emptyText.text = "你还没有优惠券哦"
                    emptyTip.text = "附近店铺正在发放优惠，快去逛逛吧～"
                }
            }
        } else {
            when (viewModel.queryType) {
                "1" -> {
                    emptyText.visibility = View.GONE
                    emptyTip.text = "暂无新获得的立减金"
                }

                "2" -> {
                    emptyText.visibility = View.GONE
                    emptyTip.text = "暂无即将失效的立减金"
                }

                "3" -> {
                    emptyText.visibility = View.GONE
                    emptyTip.text = "暂无待激活的立减金"
                }

                "4" -> {
                    emptyText.visibility = View.VISIBLE
                    emptyText.text = "你还没有立减金哦"
                    emptyTip.text = "附近店铺正在发放优惠，快去逛逛吧～"
                }
            }
        }
    }

    override fun initExtra() {
        // A one-column staggered grid acts as a vertical list. Nested scrolling is off so the
        // outer NestedScrollView moves the whole page.
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(
            1,
            StaggeredGridLayoutManager.VERTICAL
        )
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isNestedScrollingEnabled = false

        adapter.setListener(object : StoreDiscountLjjListAdapter.DiscountItemClickListener {

            override fun onDiscountItemClick(groupPosition: Int, childPosition: Int) {
                Log.d("TAG", "check: $groupPosition +++++++++$childPosition")
                // groupPosition picks a group from the adapter, and childPosition picks a store
                // within that group's yhList.
                val item = adapter.getItem(groupPosition)
                val yhList = item.yhList
                // A store with a dpid logs an analytics event and opens the store detail screen.
                // Otherwise, a store with an mxid passes a URL built from that mxid to
                // HYXThirdLoginUtil.startMini. A store with neither does nothing on click.
                if (yhList?.get(childPosition) != null) {
                    if (!TextUtils.isEmpty(yhList[childPosition].dpid)) {
                        val item = yhList[childPosition]
                        AnalysisLogger.logEvent(
                            "002", "0003",
                            "f=S;uid=${UserSession.instance.uid}" + "" + (item.dpmc ?: "")
                        )
                        HomeStoreDetailActivity.Launcher.launchWithFrom(
                            requireContext(),
                            yhList[childPosition].dpid ?: "",
                            "",
                            "",
                            ""
                        )

                    } else if (!TextUtils.isEmpty(yhList?.get(childPosition)!!.mxid)) {
                        HYXThirdLoginUtil.startMini(
                            context,
                            WebUrls.instance.getHotShopUrl(yhList[childPosition].mxid ?: "")
                        )
                    }
                }
            }
        })
        // The first load runs with reset = true once the adapter is attached, so the first results
        // land in a list that is already bound.
        loadData(true)
    }


    /**
     * checkLayout's top margin in pixels. It stays 0 until adjustHeaderMargins or the scroll
     * listener sets it.
     */
    private var headerOffset = 0
    private var fullyScrolled = false
    private var headerHidden = false
    private var isFirstVisit = true
    private var isDefaultPage = true
    private var selectedType = "0"
    /**
     * True while the scroll view sits at its top. Other classes can read it, but only this
     * fragment changes it.
     */
    var isTopState = true
        private set

    fun loadData(reset: Boolean) {
        // The session's login info supplies the defaults. A location set through setLocation
        // replaces all three values, with latitude going to wd and longitude to jd.
        var jd = UserSession.instance.loginInitInfo?.jd ?: ""
        var wd = UserSession.instance.loginInitInfo?.wd ?: ""
        var cityName = UserSession.instance.loginInitInfo?.csmc ?: ""
        if (location != null) {
            wd = location!!.latitude.toString()
            jd = location!!.longitude.toString()
            cityName = location!!.city ?: ""
        }
        viewModel.loadData(wd, jd, cityName, reset)
        // The adapter receives the same location, which may be null.
        adapter.setLocation(location)
    }

    // 刷新header方法
    private fun adjustHeaderMargins() {
        // 1. 计算checkLayout需要的上边距
        val offset = binding.topLayout.y.toInt() + binding.topLayout.height - ScreenUtils.dp2px(
            context,
            18f
        )
        // headerOffset takes offset only while it is still 0 with topLayout already placed, or
        // when it already equals offset. A value the scroll listener has set otherwise is kept.
        if ((headerOffset == 0 && binding.topLayout.y > 0f) || headerOffset == offset) {
            headerOffset = offset
        }
        // 2. 应用到checkLayout
        (binding.checkLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = headerOffset
        }.let(binding.checkLayout::setLayoutParams)

        // 3. 调整recyclerView的位置
        (binding.recyclerView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // recyclerView overlaps checkLayout's bottom by the same 18 dp that is subtracted in
            // offset.
            topMargin =
                binding.checkLayout.height - ScreenUtils.dp2px(context, 18f) // 根据checkLayout高度调整
        }.let(binding.recyclerView::setLayoutParams)
    }

    /**
     * Builds four titles. A title click moves the indicator directly, without a ViewPager, and
     * scrolls back to the top. It reloads with reset only when the mapped queryType differs from
     * the current one.
     */
    private fun setupTabs() {
        val tabs = mutableListOf<String>().apply {
            add("")
            add("")
            add("")
            add("")
        }
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return CollectionUtils.getSize(tabs)
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return SimplePagerTitleView(context).apply {
                    text = tabs[index]
                    textSize = 14f
                    setNormalColor(Color.parseColor(""))
                    setSelectedColor(Color.parseColor(""))
                    setOnClickListener {
                        binding.magicIndicator.onPageSelected(index)
                        binding.magicIndicator.onPageScrolled(index, 0f, 0)
                        binding.scrollView.scrollTo(0, 0)
                        val queryType = when (tabs[index]) {
                            "" -> "1"
                            "" -> "2"
                            "" -> "3"
                            else -> "4"
                        }
                        if (viewModel.queryType != queryType) {
                            viewModel.queryType = queryType
                            loadData(true)
                        }
                    }
                }
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context).apply {
                    setColors(Color.parseColor(""))
                    mode = LinePagerIndicator.MODE_WRAP_CONTENT
                    lineHeight = ScreenUtils.dp2px(context, 2.5f).toFloat()
                }
            }
        }
        binding.magicIndicator.setNavigator(commonNavigator)
        // Dividers of 1 × 6 dp are drawn only between titles, because SHOW_DIVIDER_MIDDLE is used,
        // with 15 dp of divider padding.
        commonNavigator.titleContainer.run {
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            dividerPadding = com.quaravel.libs.common.utils.ScreenUtils.dp2px(
                this@PageFragment.context,
                15f
            )
            setDividerDrawable(object : ColorDrawable(Color.parseColor("")) {
                override fun getIntrinsicWidth(): Int {
                    return ScreenUtils.dp2px(this@PageFragment.context, 1f)
                }

                override fun getIntrinsicHeight(): Int {
                    return ScreenUtils.dp2px(this@PageFragment.context, 6f)
                }
            })
        }
    }

    override fun useLazyImmersion(): Boolean {
        return true
    }

    /**
     * 刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: EventMessage<Any?>) {
        // Codes 403 and 502 move the indicator back to index 0 without changing queryType. The
        // list reloads only when queryType is "4".
        if (event.code == 403 || event.code == 502) {
            binding.magicIndicator.onPageSelected(0)
            binding.magicIndicator.onPageScrolled(0, 0f, 0)
            if (viewModel.queryType == "4") {
                loadData(true)
            }
        }
    }

    companion object {
        private const val TYPE_ONE = "1"
        private const val TYPE_TWO = "2"
        /**
         * The type is stored under key_type and read lazily as pageType, so it has to be in the
         * arguments before the view is created.
         */
        fun newInstance(type: String): PageFragment {
            val fragment = PageFragment()
            val args = Bundle().apply {
                putString("key_type", type)
            }
            fragment.arguments = args
            return fragment
        }

        /**
         * getTypeTwo and defaultParam both return TYPE_TWO, and create builds the same fragment as
         * newInstance.
         */
        fun getTypeTwo(): String {
            return TYPE_TWO
        }

        fun defaultParam() = TYPE_TWO

        fun create(type: String) = newInstance(type)
    }


    // 辅助方法：按hxfcid分组
    fun groupByHxfcid(list: List<MerchantStoreInfo>): Map<String, List<MerchantStoreInfo>> =
        list.groupBy {
            // groupBy keeps keys, and the stores under each key, in first-appearance order. Groups
            // therefore appear in the order their first store arrived from the view model.
            it.hxfcid
        }

    // 辅助方法：构建分组列表
    fun buildGroups(groupedMap: Map<String, List<MerchantStoreInfo>>): List<MerchantLjjGroupBean> {
        // Each group's header fields come from its first store, and hxfcid is set from the map
        // key. A group with no stores keeps only its key and an empty yhList.
        return groupedMap.map { (hxfcid, items) ->
            MerchantLjjGroupBean().apply {
                this.hxfcid = hxfcid
                if (items.isNotEmpty()) {
                    dptx = items[0].dptx
                    dpmc = items[0].dpmc
                    ztlx = items[0].ztlx
                    hxfc = items[0].hxfc
                    this.hxfcid = items[0].hxfcid
                    dpmtzurl = items[0].dpmtzurl
                    csmc = items[0].csmc
                    ms = items[0].ms
                    wd = items[0].wd
                    jd = items[0].jd
                }
                this.yhList = items
            }
        }
    }

}
