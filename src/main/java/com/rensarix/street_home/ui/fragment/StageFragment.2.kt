/*
 * Runs a home screen that combines three parts: a looping carousel of status pages, a paged feed
 * that mixes stores, events and streets, and a city label taken from device location. initViews
 * binds the views, sets up the pager adapter over the shared fragments list, configures the wallet
 * with a location provider and registers for EventBus, then starts location and banner loading.
 * The location callback, the timeout and the no-permission path all end in getStoreData(true),
 * which reads the location field and falls back to stored login values. getTotalData rebuilds
 * fragments from server flags, and the page-change listener, the pager adapter and
 * visibleFragmentChecker all index into that same list. The two popups are timed one after the
 * other through scheduleDialogDismiss.
 */
package com.rensarix.street_home.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.events.EventBusUtils
import com.quaravel.libs.common.events.EventMessage
import com.quaravel.libs.common.ext.clickDebounce
import com.quaravel.libs.common.ext.toDoubleOrZero
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.utils.ActivityTracker
import com.quaravel.libs.common.utils.DeviceIdUtil
import com.quaravel.libs.common.utils.MmkvUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.baidu_map.LocationHelper
import com.rensarix.baidu_map.model.CommonLocation
import com.rensarix.commonui.dialog.TipDialog
import com.rensarix.lib_net.ssl.JsonUtils
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.login.utils.HYXThirdLoginUtil
import com.rensarix.octopus_zhidao.ZhiDaoManager
import com.rensarix.street.wallet.WalletConfig
import com.rensarix.street.wallet.bean.LocationBean
import com.rensarix.street_common.PermissionPrefs
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.street_common.base.BaseFragment
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_common.misc.PermissionChecker
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_common.scan.ScanNavigator
import com.rensarix.street_home.R
import com.rensarix.street_home.adapter.HomeRecommendStoreAdapter
import com.rensarix.street_home.api.HomeModel
import com.rensarix.street_home.bean.CouponPushBean
import com.rensarix.street_home.bean.EventBean
import com.rensarix.street_home.bean.HomeEvent
import com.rensarix.street_home.bean.LocationSaveBean
import com.rensarix.street_home.bean.RecommendedStoreBean
import com.rensarix.street_home.bean.StageBillBean
import com.rensarix.street_home.bean.StageOrderBean
import com.rensarix.street_home.bean.StagePackBean
import com.rensarix.street_home.bean.StreetBean
import com.rensarix.street_home.binding.BaseWalletBinding
import com.rensarix.street_home.callback.FragmentPredicate
import com.rensarix.street_home.ui.activity.HomeMemberCardActivity
import com.rensarix.street_home.ui.activity.HomeSearchActivity
import com.rensarix.street_home.ui.activity.HomeStoreDetailActivity
import com.rensarix.street_home.ui.activity.HomeStreetDetailActivity
import com.rensarix.street_home.ui.activity.LookStoreActivity
import com.rensarix.street_home.ui.activity.PurseActivity
import com.rensarix.street_home.ui.activity.TreasureMapActivity
import com.rensarix.street_home.ui.dialog.LocationGuideDialog
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.random.Random

class StageFragment : BaseFragment<BasePresenter>() {
    companion object

    /**
     * Bound to rootView in initViews, and nearly every method reads its views through it, so
     * nothing that touches views may run before initViews.
     */
    private lateinit var binding: BaseWalletBinding
    /**
     * The current fix. It stays null until the location callback sets it and is reset to null when
     * permission or the location service is missing. The wallet provider, the search screen, the
     * store adapter and the feed requests all read it.
     */
    var location: CommonLocation? = null
    /**
     * Set in onPageSelected and reused by fetchStageData as the page to return to. getTotalData
     * also adds the old page count to it before rebuilding.
     */
    private var currentPage = 0
    private val storeAdapter by lazy { HomeRecommendStoreAdapter() }
    private val fragments by lazy { ArrayList<Fragment>() }
    /**
     * Added to each position to form pager item ids. loadStreets(true) replaces it with the
     * current time, so every position gets an id, and therefore a fragment tag, that the adapter
     * has not used before.
     */
    private var itemIdBase = 0L
    /**
     * topTipDialog and bottomTipDialog hold popups that are shown but not yet timed out.
     * scheduleDialogDismiss handles the top one first and sets each to null after its timeout.
     */
    private var topTipDialog: com.kongzue.dialogx.dialogs.PopTip? = null
    private var bottomTipDialog: com.kongzue.dialogx.dialogs.PopTip? = null
    /**
     * Built in initListeners and handed to every StageAwardFragment. It accepts only the fragment
     * at the pager's current item.
     */
    private var visibleFragmentChecker: FragmentPredicate? = null
    /**
     * MMKV key that hideGuideIfVisible writes as true when it hides the visible guide overlay.
     */
    private val guideKey = "stageGuide"
    /**
     * Backs the 2-second fallback. startLocationTimer creates the timer and task, and the location
     * callback cancels them through cancelLocationTimer.
     */
    private var locationTimer: Timer? = null
    private var locationTimerTask: TimerTask? = null
    /**
     * Request code passed to the scanner screen. onActivityResult handles only results that carry
     * this code.
     */
    private var scanRequestCode = 100
    //是否请求定位权限过
    private var requestLocation = false
    /**
     * True while the scroll offset is past 300 px. onScrollChanged uses it to react only when the
     * threshold is crossed, and onHiddenChanged uses it to restore the matching event and scan
     * icon.
     */
    private var isScrollTop = false
    override fun getLayoutId() = R.layout.fragment_home_stage
    /**
     * Created on first use for the case where location was rejected earlier. Dismissing it asks
     * for location again with inHome true, so a granted result shows the progress dialog.
     */
    private val locationDialog by lazy {
        LocationGuideDialog(requireContext()).apply {
            onDismissCallback = {
                dismiss()
                this@StageFragment.requestLocationAccess(true)
            }
        }
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // The layout must use data binding. The non-null assertion throws if rootView has no
        // binding.
        binding = DataBindingUtil.bind<BaseWalletBinding>(rootView)!!
        // The top padding is the status bar height plus 17dp because setupImmersionBar stops the
        // layout from fitting system windows, which lets the bar draw under the status bar.
        binding.topBar.setPadding(0, com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(requireActivity()) + ScreenUtils.dp2px(context, 17f), 0, ScreenUtils.dp2px(context, 10f))
        binding.storeRecyclerView.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.storeRecyclerView.adapter = storeAdapter
        binding.stagePager.updateTransform(ScreenUtils.dp2px(requireContext(), 58f))
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
        // state. POSITION_NONE makes every notifyDataSetChanged drop and re-add all pages, so a
        // rebuilt fragments list fully replaces the old one.
        binding.stagePager.adapter = object : FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = fragments.size
            override fun getItem(position: Int) = fragments[position % fragments.size]
            override fun getItemId(position: Int) = itemIdBase + position
            override fun getItemPosition(`object`: Any) = PagerAdapter.POSITION_NONE
        }
        // Keeps up to seven pages on each side of the current one attached instead of destroying
        // them when they leave the screen.
        binding.stagePager.offscreenPageLimit = 7
        binding.locationTipView.setActivity(requireActivity())
        // Returns true only after showing the permission dialog, which happens when location was
        // not rejected and is not granted. In every other case it returns false.
        binding.locationTipView.mOuterHandler = {
            if (!PermissionPrefs.isLocationRejected() && !hasLocationPermissionGranted()) {
                showLocationPermissionDialog()
                true
            } else {
                false
            }
        }
        // Paired with unregister2 in onDestroyView. The sticky onMessage subscriber becomes active
        // from this point.
        EventBusUtils.register2(this)
        // The provider answers with the current fix when there is one (longitude, latitude, city
        // as strings). Otherwise it uses the stored login info when jd is non-empty, and returns
        // null when neither is available.
        WalletConfig.init("", UserSession.getUserToken(), object : WalletConfig.LocationProvider {
            override fun getLocation(): LocationBean? {
                return if (location == null) {
                    if (!UserSession.getLoginInfo()?.jd.isNullOrEmpty()) {
                        LocationBean(UserSession.getLoginInfo()?.jd, UserSession.getLoginInfo()?.wd, UserSession.getLoginInfo()?.csmc)
                    } else {
                        null
                    }
                } else {
                    LocationBean(location?.longitude.toString(), location?.latitude.toString(), location?.city)
                }
            }
            // Both callbacks ignore the context they are passed and start screens from this
            // fragment's context: HomeMemberCardActivity for requestLocation, and PurseActivity
            // with the given index for showMessage.
            override fun requestLocation(context: Context) {
                HomeMemberCardActivity.start(requireContext())
            }
            override fun showMessage(context: Context, index: String) {
                PurseActivity.start(requireContext(), index)
            }
        })
        // The device id is set on WalletConfig before enable() and the first walletView refresh,
        // so the wallet starts with it in place.
        WalletConfig.sbId = DeviceIdUtil.getDeviceUUID(context)
        WalletConfig.enable()
        binding.walletView.refresh()
        // refreshLocation leads to getStoreData on every path that completes, so the first store
        // feed load starts from here.
        refreshLocation()
        loadTopBanner()
        storeAdapter.setEmptyView(R.layout.foot_home_street_category)
    }

    /**
     * On the first call, an explanatory TipDialog is shown and permission is requested only when
     * the dialog's callback runs. Setting requestLocation to true makes later calls request
     * directly. inHome is passed through so a granted result shows the progress dialog.
     */
    fun showLocationPermissionDialog(inHome: Boolean = false) {
        if (requestLocation) {
            requestLocationAccess(inHome)
        } else {
            val message = "\u4e3a\u84dd\u77e5\u8857\u5f00\u542f\u5b9a\u4f4d\u6743\u9650\u7528\u4e8e\u9644\u8fd1\u5e97\u94fa\u63a8\u8350\u3001\u5e97\u94fa\u5730\u5740\u7b49\u573a\u666f"
            TipDialog(requireContext(), message) {
                requestLocationAccess(inHome)
            }.show()
            requestLocation = true
        }
    }

    /**
     * A grant refreshes location. A denial stores the rejection persistently and shows the
     * location tip, and from then on taps on locationText open locationDialog instead of the
     * explanation.
     */
    private fun requestLocationAccess(inHome: Boolean) {
        checkLocationPermission { granted, _ ->
            if (granted) {
                refreshLocation(inHome)
            } else {
                PermissionPrefs.setLocationRejected(true)
                updateLocationGuide(false)
            }
        }
    }


    /**
     * When ZhiDaoManager returns no bean, the URL is an empty string and bg_home_stage_top is the
     * drawable passed to the loader.
     */
    fun loadTopBanner() {
        val bean = ZhiDaoManager.getMainStage("")
        ImageLoader.load(bean?.tpUrl ?: "", binding.topImage, R.drawable.bg_home_stage_top)
    }

    /**
     * Builds the carousel pages and then asks for the coupon popup. Both run in their own
     * coroutines.
     */
    override fun initExtra() {
        loadStreets()
        showCouponPush()
    }


    override fun initListeners() {
        binding.scanIcon.clickDebounce { ScanNavigator.startScanForResult(requireActivity(), scanRequestCode) }
        // Pull-to-refresh rebuilds the carousel and reruns location, and the location outcome
        // resets the feed. Load-more asks getStoreData for the next page without resetting the
        // paging state.
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                loadStreets()
                refreshLocation()
            }

            override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                getStoreData(false)
            }
        })
        // Only the vertical offset is passed on. The other scroll values are unused.
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            onScrollChanged(v, scrollY)
        })
        // Any swipe movement hides the first-use guide.
        binding.stagePager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                hideGuideIfVisible()
            }

            // Positions 0 and size-1 hold loop copies. 150 ms after landing on one of them, the
            // pager jumps silently to the real page it mirrors: 0 goes to size-2 and size-1 goes
            // to 1. With [S', A, B, S, A'], landing on 4 jumps to 1 and landing on 0 jumps to 3.
            override fun onPageSelected(position: Int) {
                currentPage = position
                if (fragments.size > 1) {
                    if (position == 0) {
                        binding.stagePager.postDelayed({ binding.stagePager.setCurrentItem(fragments.size - 2, false) }, 150)
                    }
                    if (position == fragments.size - 1) {
                        binding.stagePager.postDelayed({ binding.stagePager.setCurrentItem(1, false) }, 150)
                    }
                    hideGuideIfVisible()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Prev and next move one step with animation. Wrapping past the ends is left to
        // onPageSelected.
        binding.prevButton.setOnClickListener { binding.stagePager.setCurrentItem(binding.stagePager.currentItem - 1, true) }
        binding.nextButton.setOnClickListener { binding.stagePager.setCurrentItem(binding.stagePager.currentItem + 1, true) }
        binding.lookStoreText.clickDebounce {
            startActivity(Intent(context, LookStoreActivity::class.java))
        }
        binding.featureEntryText.clickDebounce {
            startActivity(Intent(context, TreasureMapActivity::class.java))
        }
        // The click is passed to onStoreItemClick, which chooses the target by the item's type.
        storeAdapter.setOnItemClickListener { adapter, view, position ->
            onStoreItemClick(
                adapter,
                view,
                position
            )
        }
        // Indices inside the list are used as they are, and larger ones wrap by modulo. For
        // example, current item 7 with 5 pages checks index 2.
        visibleFragmentChecker = object : FragmentPredicate {
            override fun accepts(fragment: Fragment): Boolean {
                val currentIndex = binding.stagePager.currentItem
                val index = if (currentIndex in fragments.indices) currentIndex else currentIndex % fragments.size
                return fragment == fragments[index]
            }
        }
        // When the location service is on, three cases apply: granted refreshes with progress,
        // previously rejected shows the guide dialog, and anything else goes through the
        // explanation flow.
        binding.locationText.clickDebounce {
            if (LocationHelper.isLocationEnabled(context)) {
                if (hasLocationPermissionGranted()) {
                    refreshLocation(true)
                } else if (PermissionPrefs.isLocationRejected()) {
                    locationDialog.show()
                } else {
                    showLocationPermissionDialog(true)
                }
            } else {
                // When the service is off, the stored rejection is cleared before opening system
                // settings, so the next tap can ask for permission again.
                PermissionPrefs.setLocationRejected(false)
                LocationHelper.openLocationSettings(requireActivity())
            }
        }

        binding.searchView.clickDebounce {
            HomeSearchActivity.start(requireContext(), location)
        }
    }

    /**
     * Neither branch runs at exactly 300. Because of the flag, each branch fires once per
     * crossing: scrolling past posts event 501 with false and switches to the black scan icon, and
     * scrolling back posts true and switches to white.
     */
    private fun onScrollChanged(v: NestedScrollView, scrollY: Int) {
        if (scrollY > 300 && !isScrollTop) {
            isScrollTop = true
            EventBus.getDefault().post(EventMessage<Any>(501, false))
            updateScanIcon(false)
            binding.topBar.setBackgroundColor(Color.parseColor(""))
            binding.locationText.setTextColor(Color.parseColor(""))
        } else if (scrollY < 300 && isScrollTop) {
            isScrollTop = false
            EventBus.getDefault().post(EventMessage<Any>(501, true))
            updateScanIcon(true)
            binding.topBar.setBackgroundColor(Color.parseColor(""))
            binding.locationText.setTextColor(Color.parseColor(""))
        }
    }

    /**
     * A type of 1 is an EventBean and opens a mini program path built from tjnrdm with tjtz
     * appended. A type of 2 is a StreetBean and opens the street detail. Any other type is cast to
     * RecommendedStoreBean and opens store detail with its dpid, or an empty string when dpid is
     * null.
     */
    private fun onStoreItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bean = storeAdapter.getItem(position)

        when (bean.itemType) {
            1 -> {
                bean as EventBean
                HYXThirdLoginUtil.startMini(
                    requireContext(),
                    "packageA/page/share/index?tjnrdm=${bean.tjnrdm}" + "" + bean.tjtz
                )
            }
            2 -> {
                HomeStreetDetailActivity.start(requireContext(), location, bean as StreetBean, false)
            }
            else -> {
                bean as RecommendedStoreBean
                HomeStoreDetailActivity.launch(requireContext(), bean.dpid ?: "", "", "")
            }
        }
    }

    /**
     * Paging state for five feed sources read by getStoreData. Source 1 is the first-phase
     * recommended list, sources 2 and 3 are events and streets, source 4 is stores, and source 5
     * is further stores used once 4 is exhausted. Each hasMore flag stays true only while a page
     * returns at least 10 items.
     */
    private var keyword1 = ""
    private var page1 = 1
    private var hasMore1 = true
    private var keyword2 = ""
    private var page2 = 1
    private var hasMore2 = true
    private var keyword3 = ""
    private var page3 = 1
    private var hasMore3 = true
    private var keyword4 = ""
    private var page4 = 1
    private var hasMore4 = true
    private var keyword5 = ""
    private var page5 = 1
    private var hasMore5 = true

    /**
     * With isRefresh true, the list is cleared and itemIdBase renewed before notifying, so the
     * pager drops the old pages. With false, the current pages stay until getTotalData replaces
     * them. which is applied now only if it is still in range, and it is always passed on as the
     * target page.
     */
    fun loadStreets(isRefresh: Boolean = true, which: Int = 0) {
        lifecycleScope.launch {
            if (isRefresh) {
                itemIdBase = System.currentTimeMillis()
                // 新 id 下只交出新建的页面（getTotalData 重建），旧实例不能换 tag 再添加
                fragments.clear()
            }
            binding.stagePager.adapter?.notifyDataSetChanged()
            if (which in fragments.indices) {
                binding.stagePager.setCurrentItem(which, false)
            }
            getTotalData(true, which)
        }
    }

    /**
     * Rebuilds the carousel and aims at the last selected page.
     */
    fun fetchStageData() = getTotalData(true, currentPage)

    /**
     * Reads the summary from HomeModel.getYxjlTotal, and each flag equal to "1" enables one
     * request or page. Nothing changes when the response or its result is null, or when
     * refreshPages is false.
     */
    fun getTotalData(refreshPages: Boolean, targetPage: Int) {
        lifecycleScope.launch {

            val totalResp = HomeModel.getYxjlTotal() ?: return@launch
            val total = totalResp.result ?: return@launch

            if (!refreshPages) {
                return@launch
            }

            // The pack list is requested only when hbmbs is "1". A null or empty list later adds
            // no pack page.
            val mDataPack = if (total.hbmbs == "1") {
                val params = BaseReq().toMap().toMutableMap()
                params["yhid"] = UserSession.uid
                val type = object : TypeToken<CommonListResp<StagePackBean>>() {}.type
                val resp: CommonListResp<StagePackBean>? =
                    RemoteApi.request("/msvr-lz/0610230105000003", params, type, { true })
                resp?.result?.dataList
            } else null

            val mDataCoupon = ArrayList<Any?>()

            // Asks for page 1 with at most 8 orders. Entries whose dpmc contains "测试" are dropped,
            // and entries with a null dpmc are kept.
            if (total.smdcbs == "1") {
                val params = BaseReq().toMap().toMutableMap()
                params["sjh"] = UserSession.phone
                params["cxsj"] = ""
                params["page"] = "1"
                params["max"] = "8"
                val type = object : TypeToken<CommonListResp<StageOrderBean>>() {}.type
                val resp: CommonListResp<StageOrderBean>? =
                    RemoteApi.request("/msvr-lz/0605230106000003", params, type, { true })
                val orders = resp?.result?.dataList
                if (orders != null) {
                    for (it in orders) {
                        if (it.dpmc?.contains("测试") != true) {
                            mDataCoupon.add(it)
                        }
                    }
                }
            }

            val mDataBill = ArrayList<Any?>()

            // Bills go through the same dpmc filter. Only the first remaining bill is passed to
            // StageBillFragment.
            if (total.jybs == "1") {
                val params = BaseReq().toMap().toMutableMap()
                params["sjh"] = UserSession.phone
                params["cxsj"] = ""
                params["page"] = "1"
                params["max"] = "8"
                val type = object : TypeToken<CommonListResp<StageBillBean>>() {}.type
                val resp: CommonListResp<StageBillBean>? =
                    RemoteApi.request("/msvr-lz/0605230106000002", params, type, { true })
                val bills = resp?.result?.dataList
                if (bills != null) {
                    for (it in bills) {
                        if (it.dpmc?.contains("测试") != true) {
                            mDataBill.add(it)
                        }
                    }
                }
            }

            // Each bean in this list becomes its own StageKtkFragment page.
            val mDataKtk = if (total.ljjbs == "1") {
                BaseReq().toMap().toMutableMap()["uid"] = UserSession.uid
                HomeModel.getZhuLjjList()?.dataList
            } else null

            currentPage += fragments.size

            // Pages are rebuilt in this order: coupon, discount, one per ktk bean, pack, award,
            // order, bill, and always the store page last.
            fragments.clear()

            // Set only by the add that brings the size to 1, so it holds a second, separate
            // instance of the first real page. It is therefore non-null whenever some page
            // precedes the store page, which is exactly when the else branch below runs.
            var newPage: Fragment? = null

            if (total.klqyhbs == "1") {
                fragments.add(StageCouponFragment())
                if (fragments.size < 2) {
                    newPage = StageCouponFragment()
                }
            }

            if (total.qydlqbs == "1") {
                fragments.add(StageDisCountFragment())
                if (fragments.size < 2) {
                    newPage = StageDisCountFragment()
                }
            }

            if (mDataKtk != null) {
                for (ktkBean in mDataKtk) {
                    val stageKtkFragment = StageKtkFragment()
                    stageKtkFragment.setKtkBean(ktkBean)
                    fragments.add(stageKtkFragment)
                    if (fragments.size < 2) {
                        newPage = StageKtkFragment().also { it.setKtkBean(ktkBean) }
                    }
                }
            }

            if (total.hbmbs == "1" && !mDataPack.isNullOrEmpty()) {
                fragments.add(StagePackFragment().also { it.setData(mDataPack) })
                if (fragments.size < 2) {
                    newPage = StagePackFragment().also { it.setData(mDataPack) }
                }
            }

            // The award page is added only when newCouponCount is positive, and it receives the
            // checker so it can tell whether it is the current page.
            if (total.newCouponCount > 0) {
                fragments.add(StageAwardFragment.newInstance(visibleFragmentChecker))
                if (fragments.size < 2) {
                    newPage = StageAwardFragment.newInstance(visibleFragmentChecker)
                }
            }

            if (total.smdcbs == "1" && mDataCoupon.isNotEmpty()) {
                fragments.add(StageOrderFragment())
                if (fragments.size < 2) {
                    newPage = StageOrderFragment()
                }
            }

            if (total.jybs == "1" && mDataBill.isNotEmpty()) {
                fragments.add(StageBillFragment().also { it.setBill(mDataBill[0] as StageBillBean) })
                if (fragments.size < 2) {
                    newPage = StageBillFragment().also { it.setBill(mDataBill[0] as StageBillBean) }
                }
            }

            // When no other page was enabled, the list holds only this page, so the arrows are
            // hidden and no loop copies are added.
            fragments.add(StageStoreFragment())

            if (fragments.size <= 1) {
                binding.prevButton.visibility = View.GONE
                binding.nextButton.visibility = View.GONE
            } else {

                // Extra pages at both ends let the pager loop around
                fragments.add(0, StageStoreFragment())
                fragments.add(newPage!!)
            }

            binding.stagePager.adapter?.notifyDataSetChanged()

            // When the pager sits on copy 0, it moves with animation to targetPage if that is
            // positive, or silently to 1 otherwise. The return then skips refreshPages.
            if (fragments.size > 1) {
                if (binding.stagePager.currentItem == 0) {
                    if (targetPage > 0) {
                        binding.stagePager.setCurrentItem(targetPage)
                    } else {
                        binding.stagePager.setCurrentItem(1, false)
                    }
                    return@launch
                }
            }
            binding.stagePager.refreshPages()
        }
    }

    /**
     * Hiding the guide stores guideKey as true and stops its animation before both guide views are
     * set to gone.
     */
    private fun hideGuideIfVisible() {
        if (binding.guideView.visibility == View.VISIBLE) {
            MmkvUtils.getDefault()?.encode(guideKey, true)
            binding.guideView.clearAnimation()
            binding.guideView.visibility = View.GONE
            binding.guideBackground.visibility = View.GONE
        }
    }

    /**
     * The popup appears only when the response has a result. scheduleDialogDismiss runs in either
     * case, so a bottom popup that is already showing is still timed.
     */
    private fun showCouponPush() {
        lifecycleScope.launch {
            val params = BaseReq().toMap()
            val resp: CommonResp<CouponPushBean>? = RemoteApi.request(
                "", params, object : TypeToken<CommonResp<CouponPushBean>>() {}.type
            ) { false }
            resp?.result?.let { result ->
                topTipDialog = com.kongzue.dialogx.dialogs.PopTip.show(object :
                    com.kongzue.dialogx.interfaces.OnBindView<com.kongzue.dialogx.dialogs.PopTip>(R.layout.dialog_home_coupon_push) {
                    override fun onBind(dialog: com.kongzue.dialogx.dialogs.PopTip?, view: View) {
                    }
                }).setRadius(
                    ScreenUtils.dp2px(
                        context,
                        10f
                    ).toFloat()
                )
            }
            // Runs after the request returns, so a popup created just above is the first one to be
            // timed.
            scheduleDialogDismiss()
        }
    }

    /**
     * Five coins animate for 600 to 1400 ms, each 200 ms longer than the one before. 400 ms in,
     * the carousel reloads with the index of the last StageAwardFragment (0 if there is none) as
     * its target page.
     */
    fun playCoinAnimation() {
        flyInView(binding.coinView1, 600)
        flyInView(binding.coinView2, 800)
        flyInView(binding.coinView3, 1000)
        flyInView(binding.coinView4, 1200)
        flyInView(binding.coinView5, 1400)
        //找到对应的position
        var position = 0
        fragments.forEachIndexed { index, fragment ->
            if (fragment is StageAwardFragment) {
                position = index
            }
        }
        binding.coinView1.postDelayed({
            loadStreets(true, position)
        }, 400)

    }

    /**
     * The red packs animate out with the same staggered timings, while the carousel reloads at
     * once with no target page.
     */
    fun playRedPackAnimation() {
        flyOutView(binding.redPackView1, 600)
        flyOutView(binding.redPackView2, 800)
        flyOutView(binding.redPackView3, 1000)
        flyOutView(binding.redPackView4, 1200)
        flyOutView(binding.redPackView5, 1400)
        loadStreets()

    }

    /**
     * The delay argument is used as the animation duration. The view shrinks to half size, fades
     * to 0 and moves 200 px right and 300 px up. The end action resets every transform and hides
     * the view, so the next call starts from rest.
     */
    private fun flyOutView(view: View, delay: Long) {
        view.visibility = View.VISIBLE
        ViewCompat.animate(view)
            .scaleX(0.5f)
            .scaleY(0.5f)
            .alpha(0f)
            .setDuration(delay)
            .translationX(200f)
            .translationY(-300f)
            .withEndAction {
                view.translationX = 0f
                view.translationY = 0f
                view.scaleX = 1f
                view.scaleY = 1f
                view.alpha = 1f
                view.visibility = View.GONE
            }
            .start()
    }

    /**
     * Same pattern as flyOutView, but the view moves 350 px left and 700 px down toward alpha 1.
     * The end action resets alpha to 0.2 before hiding, so each later run fades from 0.2 up to 1.
     */
    private fun flyInView(view: View, delay: Long) {
        view.visibility = View.VISIBLE
        ViewCompat.animate(view)
            .scaleX(0.5f)
            .scaleY(0.5f)
            .alpha(1f)
            .setDuration(delay)
            .translationX(-350f)
            .translationY(700f)
            .withEndAction {
                view.translationX = 0f
                view.translationY = 0f
                view.scaleX = 1f
                view.scaleY = 1f
                view.alpha = 0.2f
                view.visibility = View.GONE
            }
            .start()
    }

    /**
     * The feed has two phases. While hasMore1 is true, pages of 10 recommended stores are loaded.
     * After that, each call builds one mixed page of events, streets and stores. When neither the
     * fix nor the login info has a city, the list is emptied and refresh and load-more are
     * stopped.
     */
    private fun getStoreData(refresh: Boolean) {
        storeAdapter.setLocation(location)
        lifecycleScope.launch {
            val city = location?.city ?: UserSession.getLoginInfo()?.csmc
            if (city.isNullOrEmpty()) {
                storeAdapter.setNewInstance(arrayListOf())
                if (storeAdapter.hasEmptyView()) {
                    storeAdapter.setEmptyView(R.layout.foot_home_street_category)
                }
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
                return@launch
            }
            // A refresh resets all five sources, so the first phase starts again at page 1.
            if (refresh) {
                keyword1 = ""
                page1 = 1
                hasMore1 = true
                keyword2 = ""
                page2 = 1
                hasMore2 = true
                keyword3 = ""
                page3 = 1
                hasMore3 = true
                keyword4 = ""
                page4 = 1
                hasMore4 = true
                keyword5 = ""
                page5 = 1
                hasMore5 = true
            }

            val params = BaseReq().toMap().toMutableMap()
            params[""] = if (location == null) UserSession.getLoginInfo()?.wd ?: "" else location?.latitude.toString()
            params[""] = if (location == null) UserSession.getLoginInfo()?.jd ?: "" else location?.longitude.toString()
            params[""] = city
            params[""] = keyword1
            params["page"] = page1.toString()
            params["max"] = "10"
            params[""] = ""

            if (hasMore1) {
                val resp: CommonListResp<RecommendedStoreBean>? = RemoteApi.request(
                    "", params, object : TypeToken<CommonListResp<RecommendedStoreBean>>() {}.type
                ) { true }
                // page1 advances only when items arrive. A page with fewer than 10 items ends the
                // first phase.
                hasMore1 = if (!resp?.result?.dataList.isNullOrEmpty()) {
                    page1++
                    (resp?.result?.dataList?.size ?: 0) >= 10
                } else {
                    false
                }
                // A refresh starts the list again; loading more adds the next page below.
                if (refresh) {
                    // A refresh replaces the adapter data with this page, cast to the feed's item
                    // type.
                    storeAdapter.setNewInstance(resp?.result?.dataList as? MutableList<HomeEvent>)
                } else {
                    resp?.result?.dataList?.let { storeAdapter.addData(it) }
                }
                // When the first phase ends with an empty list, the method calls itself with
                // refresh false. hasMore1 is now false, so that call goes straight to building the
                // first mixed page.
                if (!hasMore1 && storeAdapter.data.isEmpty()) {
                    getStoreData(false)
                }
            } else {
                // nextInt(7, 10) gives 7, 8 or 9. Stores fill the rest of 30, so 8 events and 9
                // streets leave 13 stores. The params map is shared, so each later request
                // overwrites the page and max set before it.
                val max1 = Random.nextInt(7, 10)
                val max2 = Random.nextInt(7, 10)
                params[""] = ""
                params["max"] = max1.toString()
                params[""] = keyword2
                params["page"] = page2.toString()
                var eventList: MutableList<EventBean> = ArrayList()
                if (hasMore2) {
                    val resp: CommonListResp<EventBean>? = RemoteApi.request(
                        "", params, object : TypeToken<CommonListResp<EventBean>>() {}.type
                    ) { true }
                    hasMore2 = if (!resp?.result?.dataList.isNullOrEmpty()) {
                        eventList = resp!!.result!!.dataList!!.toMutableList()
                        // When there is a fix, each event's jl is recomputed as the distance from
                        // the current position and events are sorted nearest first. Without a fix,
                        // the server order is kept.
                        if (location != null) {
                            for (bean in eventList) {
                                bean.jl = LocationHelper.distanceBetween(
                                    toDoubleOrZero(bean.wd),
                                    toDoubleOrZero(bean.jd),
                                    location?.latitude ?: 0.0,
                                    location?.longitude ?: 0.0
                                ).toString()
                            }
                            if (eventList.size > 1) {
                                eventList.sortWith(compareBy { toDoubleOrZero(it.jl) })
                            }
                        }
                        page2++
                        (resp.result?.dataList?.size ?: 0) >= 10
                    } else {
                        false
                    }
                }

                params["max"] = max2.toString()
                params[""] = "1"
                params[""] = keyword3
                params["page"] = page3.toString()
                var streetList: MutableList<StreetBean> = ArrayList()
                if (hasMore3) {
                    val resp: CommonListResp<StreetBean>? = RemoteApi.request(
                        "", params, object : TypeToken<CommonListResp<StreetBean>>() {}.type
                    ) { true }
                    hasMore3 = if (!resp?.result?.dataList.isNullOrEmpty()) {
                        streetList = resp!!.result!!.dataList!!
                            .sortedWith(compareBy { toDoubleOrZero(it.jl) }).toMutableList()
                        page3++
                        (resp.result?.dataList?.size ?: 0) >= 10
                    } else {
                        false
                    }
                }

                params["max"] = (30 - max1 - max2).toString()
                params[""] = keyword4
                params["page"] = page4.toString()
                var storeList: MutableList<RecommendedStoreBean> = ArrayList()
                if (hasMore4) {
                    val resp: CommonListResp<RecommendedStoreBean>? = RemoteApi.request(
                        "", params, object : TypeToken<CommonListResp<RecommendedStoreBean>>() {}.type
                    ) { true }
                    hasMore4 = if (!resp?.result?.dataList.isNullOrEmpty()) {
                        storeList = resp!!.result!!.dataList!!
                            .sortedWith(compareBy { toDoubleOrZero(it.jl) }).toMutableList()
                        page4++
                        (resp.result?.dataList?.size ?: 0) >= 10
                    } else {
                        false
                    }
                } else if (hasMore5) {
                    params[""] = keyword5
                    params["page"] = page5.toString()
                    val resp: CommonListResp<RecommendedStoreBean>? = RemoteApi.request(
                        "", params, object : TypeToken<CommonListResp<RecommendedStoreBean>>() {}.type
                    ) { true }
                    hasMore5 = if (!resp?.result?.dataList.isNullOrEmpty()) {
                        val sorted = resp!!.result!!.dataList!!.sortedWith(compareBy { toDoubleOrZero(it.jl) })
                        for (bean in sorted) {
                            // 跳过列表中已有的店铺
                            val exists = storeAdapter.data.any {
                                it is RecommendedStoreBean && bean.dpid == it.dpid
                            }
                            if (!exists) {
                                storeList.add(bean)
                            }
                        }
                        page5++
                        (resp.result?.dataList?.size ?: 0) >= 10
                    } else {
                        false
                    }
                }

                // 店铺与活动、商圈交替合并：前 min 个各取一个，其余由下面的分支从 min 接着取
                val list: MutableList<HomeEvent> = ArrayList()
                val min = Math.min(Math.min(eventList.size, streetList.size), storeList.size)
                for (i in 0 until min) {
                    list.add(storeList[i])
                    list.add(eventList[i])
                    list.add(streetList[i])
                }
                // Example where events run out first: with 3 events, 5 streets and 4 stores, min
                // is 3 and gives three store, event, street triples. rest = min(5, 4) - 3 = 1 adds
                // store[3] and street[3]. end is 4 and streets still have one item, so street[4]
                // is appended, for 11 items in total.
                if (eventList.size <= min) {
                    val rest = Math.min(streetList.size, storeList.size) - min
                    for (i in 0 until rest) {
                        list.add(storeList[i + min])
                        list.add(streetList[i + min])
                    }
                    val end = min + rest
                    if (streetList.size <= end) {
                        list.addAll(storeList.subList(end, storeList.size))
                    } else {
                        list.addAll(streetList.subList(end, streetList.size))
                    }
                } else if (streetList.size <= min) {
                    val rest = Math.min(eventList.size, storeList.size) - min
                    for (i in 0 until rest) {
                        list.add(storeList[i + min])
                        list.add(eventList[i + min])
                    }
                    val end = min + rest
                    if (eventList.size <= end) {
                        list.addAll(storeList.subList(end, storeList.size))
                    } else {
                        list.addAll(eventList.subList(end, eventList.size))
                    }
                } else {
                    // Stores ran out. Street and event pairs continue, and then whatever is left
                    // in the longer of those two lists is appended.
                    val rest = Math.min(eventList.size, streetList.size) - min
                    for (i in 0 until rest) {
                        list.add(streetList[i + min])
                        list.add(eventList[i + min])
                    }
                    val end = min + rest
                    if (eventList.size <= end) {
                        list.addAll(streetList.subList(end, streetList.size))
                    } else {
                        list.addAll(eventList.subList(end, eventList.size))
                    }
                }
                storeAdapter.addData(list)
            }
            // Load-more stays enabled while any of the five sources can still return more.
            binding.refreshLayout.setEnableLoadMore(hasMore1 || hasMore2 || hasMore3 || hasMore4 || hasMore5)
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            // Closes the progress dialog that refreshLocation(true) may have opened.
            LoadingDialog.close()
        }
    }

    /**
     * A fix is requested only when permission is granted and the location service is on. In that
     * case the 2-second timeout starts first, the progress dialog is shown if asked for, and then
     * the callback is registered and started.
     */
    fun refreshLocation(displayProgress: Boolean = false) {
        if (hasLocationPermissionGranted()) {
            if (LocationHelper.isLocationEnabled(activity)) {
                updateLocationGuide(true)
                startLocationTimer()
                if (displayProgress) {
                    LoadingDialog.show(context)
                }
                // The callback cancels the timeout first, so onLocationTimeout cannot also reload
                // the feed for this request.
                LocationHelper.addCallback { location ->
                    cancelLocationTimer()
                    this@StageFragment.location = location
                    if (location != null) {
                        // When a fix has an empty city, the city is filled from the
                        // reverse-geocoded locality. Nothing is updated if the fragment is
                        // detached by then.
                        if (location.city.isEmpty()) {
                            val address = LocationHelper.reverseGeocode(location.latitude, location.longitude)
                            if (isAdded) {
                                this@StageFragment.location?.city = address?.locality ?: ""
                                if (this@StageFragment.location?.city
                                        .isNullOrEmpty()
                                ) {
                                    lifecycleScope.launch {
                                        updateLocationInfo()
                                        binding.locationLoadingView.hide()
                                    }
                                } else {
                                    updateLocationInfo()
                                    binding.locationLoadingView.hide()
                                }

                            }
                        } else {
                            updateLocationInfo()
                            binding.locationLoadingView.hide()
                        }

                        // Every non-null fix is saved as LocationSaveBean JSON under
                        // location_save_key so that later failures can fall back to it.
                        MmkvUtils.getCurrent()?.encode(
                            "location_save_key", JsonUtils.toJson(
                                LocationSaveBean(location)
                            )
                        )
                    } else {
                        // When the fix is null, the saved location is reused only if its time is
                        // within 10 × 60 × 1000 = 600000 ms of now. updateLocationInfo runs in
                        // either case.
                        val saveBean = JsonUtils.fromJson<LocationSaveBean>(
                            MmkvUtils.getCurrent()?.decodeString("location_save_key"),
                            LocationSaveBean::class.java
                        )
                        if (saveBean != null && System.currentTimeMillis() - saveBean.time < 10 * 60 * 1000) {
                            val commonLocation = CommonLocation()
                            commonLocation.latitude = saveBean.latitude
                            commonLocation.longitude = saveBean.longitude
                            commonLocation.city = saveBean.city
                            commonLocation.cityCode = saveBean.cityCode
                            commonLocation.address = saveBean.address
                            this@StageFragment.location = commonLocation
                        }
                        updateLocationInfo()
                        binding.locationLoadingView.hide()
                    }

                }.start()
            } else {
                // With the service off, location is cleared and the feed is loaded without a
                // position.
                location = null
                getStoreData(true)
                setLocationText("")
                scheduleDialogDismiss()
                updateLocationGuide(false)
                binding.locationLoadingView.hide()
            }
        } else {
            // Without permission, the guide is updated only when location was rejected earlier.
            location = null
            getStoreData(true)
            setLocationText("")
            this@StageFragment.scheduleDialogDismiss()
            if (PermissionPrefs.isLocationRejected()) {
                updateLocationGuide(false)
            }
            binding.locationLoadingView.hide()
        }
    }

    /**
     * Does nothing while detached. Otherwise it sets the label, reloads the stores on each
     * StageStoreFragment page, resets the feed and checks for a city change.
     */
    private fun updateLocationInfo() {
        if (!isAdded) {
            return
        }
        val cityName = location?.city ?: ""
        setLocationText(cityName)
        fragments.forEach {
            if (it is StageStoreFragment) {
                it.loadStores()
            }
        }

        getStoreData(true)
        location?.let { showCityChangeDialog(it.city) }
        // Popup timing starts once a city name is known.
        if (location?.city?.isNullOrEmpty() == false) {
            this@StageFragment.scheduleDialogDismiss()
        }
    }

    /**
     * Cancels any earlier timer so only one is pending. TimerTask runs on the timer's own thread,
     * so the work is passed to the UI thread through the activity and is skipped when activity is
     * null.
     */
    private fun startLocationTimer() {
        locationTimer?.cancel()
        locationTimerTask?.cancel()
        locationTimer = Timer()
        locationTimerTask = object : TimerTask() {
            override fun run() {
                activity?.runOnUiThread { onLocationTimeout() }
            }
        }
        locationTimer?.schedule(locationTimerTask, 2000)
    }

    /**
     * Acts only if no fix has arrived yet. In that case the feed loads without location and the
     * label is cleared.
     */
    private fun onLocationTimeout() {
        if (location == null) {
            getStoreData(true)
            setLocationText("")
            scheduleDialogDismiss()
            binding.locationLoadingView.hide()
        }
    }

    private fun cancelLocationTimer() {
        locationTimer?.cancel()
        locationTimerTask?.cancel()
    }

    /**
     * The tip is hidden once located or granted. After the user has closed the tips, it reappears
     * only when 6 × 60 × 60 × 1000 = 21600000 ms have passed since the time stored under
     * has_show_location_guide.
     */
    private fun updateLocationGuide(isLocation: Boolean) {
        if (isLocation || hasLocationPermissionGranted()) {
            binding.locationTipView.visibility = View.GONE
        } else {
            if (PermissionPrefs.isLocationTipsClosed()) {
                val lastShowTime =
                    MmkvUtils.getDefault()?.decodeLong("has_show_location_guide") ?: 0L
                if (System.currentTimeMillis() - lastShowTime > 6 * 60 * 60 * 1000) {
                    binding.locationTipView.visibility = View.VISIBLE
                }
            } else {
                binding.locationTipView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * With no stored lastCity, the branch below shows the dialog when the login city is non-empty
     * and differs from the current one. Otherwise the code falls through, where a non-null
     * cityName never equals the null lastCity, so the dialog is shown in that case as well.
     */
    private fun showCityChangeDialog(cityName: String) {
        // 之前是否有城市
        val lastCity = MmkvUtils.getDefault()?.decodeString("lastCity")
        if (lastCity.isNullOrEmpty()) {
            val cityLocation = UserSession.getLoginInfo()?.csmc
            if (cityLocation.isNullOrEmpty().not()) {
                if (cityName != UserSession.getLoginInfo()?.csmc) {
                    showCityDialog()
                    MmkvUtils.getDefault()?.encode("lastCity", cityName)
                    this@StageFragment.scheduleDialogDismiss()
                    return
                }
            }
        }
        // Once a city is stored, the dialog appears only when the city changes. The current city
        // is stored either way.
        if (cityName != lastCity) {
            // 与上次城市不同,则还是提示信息
            showCityDialog()
        }
        MmkvUtils.getDefault()?.encode("lastCity", cityName)
        this@StageFragment.scheduleDialogDismiss()
    }


    /**
     * The text is filled at bind time from location?.city, so it shows the city known when the
     * popup is displayed.
     */
    private fun showCityDialog() {
        bottomTipDialog = com.kongzue.dialogx.dialogs.PopTip.show(object :
            com.kongzue.dialogx.interfaces.OnBindView<com.kongzue.dialogx.dialogs.PopTip>(R.layout.dialog_home_city_change) {
            override fun onBind(dialog: com.kongzue.dialogx.dialogs.PopTip?, v: View) {
                val tipText = v.findViewById<TextView>(R.id.tipText)
                tipText.text = "\u84dd\u77e5\u8857\u5b9a\u4f4d\u60a8\u5728" + location?.city + "\uff0c\u6211\u4eec\u5c06\u7ee7\u7eed\u4e3a\u60a8\u5b9e\u65f6\u63a8\u9001\uff0c\u9644\u8fd1\u597d\u5e97\u4f18\u60e0\uff5e"

            }
        }).setRadius(
            ScreenUtils.dp2px(
                context,
                10f
            ).toFloat()
        )
    }

    /**
     * Names longer than four characters are cut to their first three plus "...". For example, a
     * five-character name shows three characters and then "...". The location icon is shown only
     * when the text is empty.
     */
    private fun setLocationText(str: String) {
        var localText = str.replace("", "")
        if (TextUtils.isEmpty(localText)) {
            localText = ""
        } else if (localText.length > 4) {
            localText = localText.substring(0, 3) + "..."
        }
        binding.locationText.text = localText
        val icon = if (TextUtils.isEmpty(localText)) R.drawable.ic_home_top_location else 0
        binding.locationText.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
    }

    /**
     * The top popup is handled first: it gets a 6000 ms auto-dismiss, and 6500 ms later its
     * reference is cleared and the method runs again to time the bottom popup. The returns mean
     * only one popup is timed per pass, and nothing happens when both are null.
     */
    private fun scheduleDialogDismiss() {
        topTipDialog?.let {
            it.autoDismiss(6000L)
            binding.stagePager.postDelayed({
                topTipDialog = null; scheduleDialogDismiss()
            }, 6500)
            return
        }
        bottomTipDialog?.let {
            it.autoDismiss(6000L)
            binding.stagePager.postDelayed({
                bottomTipDialog = null; scheduleDialogDismiss()
            }, 6500)
            return
        }
    }

    /**
     * When the fragment is shown again, event 501 and the scan icon are posted 60 ms later to
     * match the current scroll state.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            binding.scrollView.postDelayed(
                {
                    EventBus.getDefault().post(EventMessage<Any>(501, !isScrollTop))
                    updateScanIcon(!isScrollTop)
                },
                60
            )
            ActivityTracker.getInstance().setCurrentActivity(requireActivity().javaClass.name)
            if (LocationHelper.isLocationEnabled(activity)) {
                // When the tip is visible and location was not rejected, the location is refreshed
                // only if coarse permission is now held. The saved-location fallback below is then
                // skipped.
                if (!PermissionPrefs.isLocationRejected() && binding.locationTipView.visibility == View.VISIBLE) {
                    if (PermissionChecker.hasAllPermissions(requireContext(), *arrayOf("android.permission.ACCESS_COARSE_LOCATION"))) {
                        refreshLocation()
                    }
                    return
                }
                if (location == null) {
                    // 定位未成功时使用最近保存的位置
                    val saveBean = JsonUtils.fromJson<LocationSaveBean>(
                        MmkvUtils.getCurrent()?.decodeString("location_save_key"),
                        LocationSaveBean::class.java
                    )
                    // Uses the same 600000 ms window as the null-fix path in refreshLocation.
                    if (saveBean != null && System.currentTimeMillis() - saveBean.time < 10 * 60 * 1000) {
                        val commonLocation = CommonLocation()
                        commonLocation.latitude = saveBean.latitude
                        commonLocation.longitude = saveBean.longitude
                        commonLocation.city = saveBean.city
                        commonLocation.cityCode = saveBean.cityCode
                        commonLocation.address = saveBean.address
                        location = commonLocation
                        updateLocationInfo()
                    }
                }
            }
        }
    }

    /**
     * Unregisters the subscriber registered in initViews before the views that onMessage touches
     * are torn down.
     */
    override fun onDestroyView() {
        EventBusUtils.unregister2(this)
        super.onDestroyView()
    }

    /**
     * Because the subscription is sticky, the latest event of this type is also delivered at
     * registration. Delivery is on the main thread because the handlers touch views. Code 512
     * reloads the pages without first clearing them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessage(event: EventMessage<Any>) {
        when (event.code) {
            512 -> {
                loadStreets(false)
            }

            // Code 515 refreshes the pager, moving off copy 0 when the loop is active, and reloads
            // the top banner.
            515 -> {
                binding.stagePager.adapter?.notifyDataSetChanged()
                if (fragments.size > 1 && binding.stagePager.currentItem == 0) {
                    binding.stagePager.setCurrentItem(1, false)
                } else {
                    binding.stagePager.refreshPages()
                }
                loadTopBanner()
            }
        }
    }

    /**
     * Only an OK result for scanRequestCode is handled. A missing code extra is passed on as an
     * empty string.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == scanRequestCode) {
            ScanNavigator.handleScanResult(requireContext(), data?.getStringExtra("code") ?: "")
        }
    }

    /**
     * 更新扫一扫图标资源
     */
    private fun updateScanIcon(toWhite: Boolean) {
        // The white icon is used while above the scroll threshold and the black one after
        // scrolling past it.
        binding.scanIcon.setImageResource(if (toWhite) R.drawable.main_icon_scan_white else R.drawable.main_icon_scan_black)
    }

    /**
     * The light status bar font and fitsSystemWindows(false) let content draw under the status
     * bar, which is why initViews pads topBar by the status bar height.
     */
    override fun setupImmersionBar() {
        immersionBar = com.gyf.immersionbar.ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(false, 0.2F).fitsSystemWindows(false).init()

    }

    override fun useLazyImmersion() = true
}
