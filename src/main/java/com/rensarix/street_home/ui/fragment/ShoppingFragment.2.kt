/*
 * Shows a shopping home screen whose content is grouped into "streets" and "packs", with three
 * tabs (0, 1, 2) that swap layouts and colours. Setup runs in a fixed order: initViews binds the
 * layout and adapters and starts checkRecommendState. That reads the recommend flag, gets a
 * location when allowed, then calls loadStores, which starts the first street page and the
 * recommend loads as separate lifecycle coroutines. Pull-down and pull-up step through streetList
 * by currentStreetIndex, animating the header and reloading that street's stores. The shake
 * controller runs only while tab 1 is expanded, the recommend flag is on and the fragment is
 * visible. EventBus messages 508 and 514 update shared state while the view exists.
 */
package com.rensarix.street_home.ui.fragment

import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.events.EventBusUtils
import com.quaravel.libs.common.events.EventMessage
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.rensarix.baidu_map.LocationHelper
import com.rensarix.baidu_map.model.CommonLocation
import com.rensarix.commonui.dialog.ShoppingFragmentPermissionDialog
import com.rensarix.lib_widget.utils.DensityUtils
import com.rensarix.street_common.PermissionPrefs
import com.rensarix.street_common.base.BaseFragment
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_home.R
import com.rensarix.street_home.api.HomeModel
import com.rensarix.street_home.bean.CategoryBean
import com.rensarix.street_home.bean.ShoppingRecommendCategoryBean
import com.rensarix.street_home.bean.ShoppingStoreBean
import com.rensarix.street_home.bean.StreetBean
import com.rensarix.street_home.binding.StreetBinding
import com.rensarix.street_home.ui.activity.HomeStreetDetailActivity
import com.rensarix.street_home.ui.view.ShoppingFooter
import com.rensarix.street_home.ui.view.ShoppingHeader
import com.rensarix.street_home.ui.ShakeAnimController
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

/**
 * Most state is internal so helper binders, listeners and loaders in this package read and write
 * the lists, indexes and paging fields directly.
 */
class ShoppingFragment : BaseFragment<BasePresenter>() {

    /**
     * Store beans held by the fragment; the shown code never fills or reads this list.
     */
    internal val storeList = mutableListOf<ShoppingStoreBean>()

    /**
     * Streets the user pages through; currentStreetIndex must stay within 0 until size, because
     * the refresh handlers, the content click and loadStreetStores index it directly.
     */
    internal var streetList = mutableListOf<StreetBean>()

    /**
     * Packs shown on the pack card; packIndex indexes it, so the pack content click and
     * loadPackItems need it to be non-empty.
     */
    internal var packList = mutableListOf<StreetBean>()

    /**
     * Passed by reference to packAdapter in setupRecommendCategories, so changes made to this same
     * list object show up in that adapter; event 514 edits its items in place.
     */
    internal var recommendList = mutableListOf<StreetBean>()

    /**
     * Lazy, so requireContext runs only on first use, which is in initViews when it becomes the
     * refresh header.
     */
    internal val headerView by lazy { ShoppingHeader(requireContext()) }

    internal val footerView by lazy { ShoppingFooter(requireContext()) }

    /**
     * Horizontal "like" row in couponRecyclerView; binding and click handling are delegated to
     * helper objects that get the fragment.
     */
    internal val likeAdapter by lazy {
        KotlinAdapter.Builder<ShoppingStoreBean>(R.layout.item_shopping_like_my)
            .onItemBind(StoreItemBinder).onItemClick(StoreItemClickListener(this))
            .getAdapter2()
    }

    /**
     * Horizontal "pick" row in goodsRecyclerView, spaced by the item decoration set up in
     * setupRecyclers.
     */
    internal val pickAdapter by lazy {
        KotlinAdapter.Builder<ShoppingStoreBean>(R.layout.item_shopping_like_pick)
            .onItemBind(StoreIconBinder).onItemClick(StoreClickListener(this))
            .getAdapter2()
    }

    internal val bannerAdapter by lazy {
        DiscountPagerAdapter(this)
    }

    /**
     * Category chips in recyclerView; updatePackView replaces their data with the first pack's
     * syrflList.
     */
    internal val categoryAdapter: KotlinAdapter<CategoryBean> by lazy {
        CategoryAdapterProvider()
    }

    /**
     * Two separate StoreAdapter instances, one for recommendRecyclerView and one for
     * serviceRecyclerView, so each list keeps its own data.
     */
    internal val storeAdapter by lazy { StoreAdapter() }

    internal val recommendStoreAdapter: StoreAdapter by lazy { StoreAdapter() }

    internal val recommendCategoryAdapter by lazy {
        KotlinAdapter.Builder<ShoppingRecommendCategoryBean>(R.layout.item_shopping_recommend_category)
            .onItemBind(RecommendCategoryBinder(this)).getAdapter2()
    }

    internal val packAdapter by lazy {
        KotlinAdapter.Builder<StreetBean>(R.layout.item_shopping_pack)
            .onItemBind(StreetItemBinder).onItemClick(StreetClickListener(this))
            .getAdapter2()
    }

    /**
     * One decoration object shared by recommendRecyclerView and serviceRecyclerView.
     */
    internal val itemDecoration by lazy { StreetItemDecoration(this) }

    /**
     * Built on first use: it attaches to flShakeContainer from the binding, so binding must
     * already be set. onDestroy checks that before it calls release.
     */
    private val shakeView by lazy {
        ShakeAnimController(requireContext()).also {
            it.attach(binding.flShakeContainer)
            it.setShakeListener(ShakeCallback(this))
        }
    }

    /**
     * Start point of a horizontal swipe over the tab strip; x == 0f means no swipe has been
     * recorded yet.
     */
    private var touchOrigin = PointF()

    /**
     * Whether the recommend feature is on; set by checkRecommendState or by event 508, and it
     * gates the shake animation and the tab 1 content.
     */
    var recommendOpened = false

    /**
     * Set true when the promo card starts loading promo packs.
     */
    internal var isRequestPending = false

    var location: CommonLocation? = null

    /**
     * Whether more street pages exist; onLoadMore prefetches only when this is true.
     */
    internal var hasMore = false

    internal var packHasMore = false

    /**
     * Starts false so the first call of the page transformer only flips it and scales nothing.
     */
    private var pageTransformReady = false

    internal lateinit var binding: StreetBinding

    /**
     * Tab index in use: 0, 1 or 2, as passed to selectTab.
     */
    private var currentTab = 0

    internal var currentStreetIndex = 0

    /**
     * Paging state for streets and packs; the pages start at 1 and the query-time strings start
     * empty.
     */
    internal var streetQueryTime = ""

    internal var pageNumber = 1

    internal var packIndex = 0

    internal var packPage = 1

    internal var packQueryTime = ""

    override fun getLayoutId() = R.layout.fragment_home_shopping

    /**
     * binding must be assigned first because every later step reads it. The top padding clears the
     * status bar plus 10 dp, and the loads start last.
     */
    override fun initViews(v: View, savedInstanceState: Bundle?) {
        binding = DataBindingUtil.bind(rootView)!!
        EventBusUtils.register2(this)
        binding.timeText.setPadding(
            0,
            com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(requireActivity()) + DensityUtils.dp2px(context, 10f),
            0,
            DensityUtils.dp2px(context, 10f)
        )
        binding.refreshLayout.setRefreshHeader(headerView)
        binding.refreshLayout.setRefreshFooter(footerView)
        setupRecyclers()
        setupStoreLists()
        setupRecommendCategories()
        checkRecommendState()
    }

    override fun initListeners() {
        // unlockClick handlers; the loading animation starts a shake only when the recommend flag
        // is on.
        binding.loadingAnimation.unlockClick {
            if (recommendOpened) {
                shakeView.startShakeAnim()
            }
        }
        // Each tab has two tap targets, its expand view and its label, and both go to the same
        // selectTab index.
        binding.expandView.unlockClick { selectTab(0) }
        binding.shopName.unlockClick { selectTab(0) }
        binding.thirdExpandView.unlockClick { selectTab(1) }
        binding.distanceText.unlockClick { selectTab(1) }
        binding.secondExpandView.unlockClick { selectTab(2) }
        binding.salesText.unlockClick { selectTab(2) }
        // Pulling down/up moves to the previous/next street
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-down moves to the previous street. At index 0 the pull just ends with
                // nothing to go back to.
                if (currentStreetIndex > 0) {
                    currentStreetIndex--
                    headerView.setTop(currentStreetIndex == 0)
                    footerView.setLast(streetList.size <= 1)
                    // The new street's data and cover are bound 400 ms later, while the 600 ms
                    // slide started by animateHeader below is still running.
                    binding.couponLayout.postDelayed({
                        binding.street = streetList[currentStreetIndex]
                        ImageLoader.load(
                            streetList[currentStreetIndex].fmtUrl, binding.streetCoverImage, R.drawable.bg_street_detail_top
                        )
                        loadStreetStores()
                    }, 400)
                    // finishRefresh(0) ends the pull at once, so the header slide is the only
                    // motion the user sees.
                    binding.refreshLayout.finishRefresh(0)
                    binding.shopLayout.visibility = View.GONE
                    animateHeader(true)
                } else {
                    binding.refreshLayout.finishRefresh(0)
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Pull-up moves to the next street if one exists, otherwise the load-more just
                // finishes.
                if (currentStreetIndex < streetList.size - 1) {
                    currentStreetIndex++
                    headerView.setTop(streetList.size <= 1)
                    footerView.setLast(currentStreetIndex == streetList.size - 1)
                    binding.couponLayout.postDelayed({
                        binding.street = streetList[currentStreetIndex]
                        ImageLoader.load(
                            streetList[currentStreetIndex].fmtUrl, binding.streetCoverImage, R.drawable.bg_street_detail_top
                        )
                        loadStreetStores()
                    }, 400)
                    binding.refreshLayout.finishLoadMore(0)
                    // Fetch the next page when the user reaches the second-to-last street: with 10
                    // streets, moving to index 8 starts loadMoreStreets when hasMore is true.
                    if (currentStreetIndex == streetList.size - 2 && hasMore) {
                        loadMoreStreets(0)
                    }
                    animateHeader(false)
                    binding.shopLayout.visibility = View.GONE
                } else {
                    binding.refreshLayout.finishLoadMore(0)
                }
            }
        })
        // Past 850 px of scroll the back-to-top button shows, and so does the floating shopLayout
        // if the tab-0 or tab-2 label is visible.
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            binding.backTopImage.visibility = if (scrollY > 850) View.VISIBLE else View.GONE
            binding.shopLayout.visibility =
                if (scrollY > 850
                    && (binding.shopName.visibility == View.VISIBLE || binding.salesText.visibility == View.VISIBLE)
                ) View.VISIBLE else View.GONE
        })
        binding.contentLayout.unlockClick {
            // Opens the street detail for the street being shown, passing location, which can be
            // null.
            HomeStreetDetailActivity.start(requireContext(), location, streetList[currentStreetIndex])
        }
        binding.packContentLayout.unlockClick {
            HomeStreetDetailActivity.start(requireContext(), location, packList[packIndex])
        }
        binding.backTopImage.unlockClick {
            binding.scrollView.smoothScrollTo(0, 0)
        }
        // Horizontal swipes near the tab strip switch between tabs
        binding.scrollView.setOnTouchListener { v, event ->
            val array = IntArray(2)
            binding.emptyLayout.getLocationOnScreen(array)
            if (event.rawY > array[1] - 20
                && event.rawY < array[1] + binding.emptyLayout.height + 20
            ) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // DOWN and MOVE both record the origin only if none is set, so a gesture
                        // whose DOWN fell outside the band still gets a start point.
                        if (touchOrigin.x == 0f) {
                            touchOrigin.x = event.x
                            touchOrigin.y = event.y
                        }
                    }

                    MotionEvent.ACTION_MOVE -> {
                        if (touchOrigin.x == 0f) {
                            touchOrigin.x = event.x
                            touchOrigin.y = event.y
                        }

                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // A swipe counts only if it moved less than 50 px vertically and more than
                        // 20 px horizontally. Example: down at x=100, up at x=160, dy=10 gives
                        // toggleTab(false); up at x=70 gives toggleTab(true).
                        if (abs(event.y - touchOrigin.y) < 50) {
                            if ((event.x - touchOrigin.x) > 20) {
                                toggleTab(false)
                            } else if ((event.x - touchOrigin.x) < -20) {
                                toggleTab(true)
                            }
                        }
                        // The origin is reset after every UP or CANCEL inside the band, so the
                        // next gesture starts fresh.
                        touchOrigin.x = 0f
                        touchOrigin.y = 0f
                    }
                }
            }
            // Returning false lets the scroll view still handle the event, so vertical scrolling
            // keeps working.
            false
        }
        binding.openLocationText.unlockClick {
            // The dialog's action object gets the fragment, so what happens after the permission
            // request runs outside this file.
            ShoppingFragmentPermissionDialog(
                requireContext(),
                "为星河汇开启定位权限用于附近店铺推荐、店铺地址等场景",
                RequestPermissionAction(this)
            ).show()
        }
        binding.promoCard.unlockClick {
            // The banner is hidden while promo packs load; updatePackView shows it again if the
            // pack list turns out empty.
            binding.bannerLayout.visibility = View.GONE
            isRequestPending = true
            lifecycleScope.launch { loadPromoPacks(this@ShoppingFragment) }
        }
        // The open button inside bottomFrame, which tab 1 shows while the recommend flag is off,
        // starts loadStores again.
        binding.bottomFrame.findViewById<View>(R.id.btnStartOpen)
            .unlockClick { lifecycleScope.launch { loadStores() } }
    }

    /**
     * The flag is read before the location is requested, and the compare with true makes a null
     * result count as off.
     */
    internal fun checkRecommendState() {
        lifecycleScope.launch {
            recommendOpened = HomeModel.queryRecommendState()?.isOpened() == true
            requestLocation()
        }
    }

    /**
     * Every branch ends in loadStores, with location set only when a fix arrives. A rejected
     * permission, missing permission or disabled location service all load with location null.
     */
    internal fun requestLocation() {
        if (PermissionPrefs.isLocationRejected()) {
            location = null
            loadStores()
        } else if (hasPermissions()) {
            // takeIf keeps only a true result. If the service is enabled, a callback is added and
            // started and loads stores once it delivers a location; if it is disabled, the null
            // result falls to the lambda after ?:, which is invoked at once.
            LocationHelper.isLocationEnabled(activity).takeIf { it }?.also {
                LocationHelper.addCallback {
                    location = it
                    loadStores()
                }.start()
            } ?: {
                location = null
                loadStores()
            }()
        } else {
            location = null
            loadStores()
        }
    }

    private fun setupRecyclers() {
        binding.couponRecyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.couponRecyclerView.adapter = likeAdapter
        binding.goodsRecyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.goodsRecyclerView.adapter = pickAdapter
        // Gives the first pick item a 15 dp left inset and the others 8 dp; the last item also
        // gets 15 dp on the right.
        binding.goodsRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                if (position == 0) {
                    outRect.left = DensityUtils.dp2px(context, 15f)
                } else {
                    outRect.left = DensityUtils.dp2px(context, 8f)
                }
                parent.adapter?.also {
                    if (position + 1 == it.itemCount) {
                        outRect.right = DensityUtils.dp2px(context, 15f)
                    }
                }
            }
        })
        binding.pager.adapter = bannerAdapter
        binding.pager.pageMargin = 10
        binding.pager.offscreenPageLimit = 3
        // Pages beside the current one are slightly scaled down; the first call is skipped
        binding.pager.setPageTransformer(false) { v, position ->
            if (pageTransformReady) {
                val padding = binding.pager.paddingLeft
                val paddingEnd = binding.pager.paddingRight
                // The left padding is turned into a fraction of the content width so the centred
                // page has scaleValue 0. With padding 40 on each side and width 1080, the offset
                // is 0.04: position 1.04 gives scale 0.95, and position -0.96 gives scaleValue -1,
                // also 0.95.
                val scaleValue = position - padding.toFloat() / (binding.pager.measuredWidth - padding - paddingEnd)
                val scale = 1 + (if (scaleValue < 0) 0.05f else -0.05f) * scaleValue
                v.scaleX = scale
                v.scaleY = scale
                // With the pivot at the bottom, smaller side pages keep their bottom edge in line
                // with the centre page.
                v.pivotY = binding.pager.measuredHeight.toFloat()
            } else {
                pageTransformReady = true
            }
        }
    }

    private fun setupStoreLists() {
        binding.recyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = categoryAdapter
        binding.recommendRecyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recommendRecyclerView.addItemDecoration(itemDecoration)
        binding.recommendRecyclerView.adapter = storeAdapter
        binding.serviceRecyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.serviceRecyclerView.addItemDecoration(itemDecoration)
        binding.serviceRecyclerView.adapter = recommendStoreAdapter
        binding.menuRecyclerView.adapter = recommendCategoryAdapter
    }

    private fun setupRecommendCategories() {
        binding.tagRecyclerView.adapter = packAdapter
        // The adapter gets recommendList itself, not a copy made here.
        packAdapter.setNewInstance(recommendList)
    }

    /**
     * visible=true is the pull-down case: infoLayout slides in from above while the refresh layout
     * slides down. false is the opposite, and it also scrolls back to the top.
     */
    private fun animateHeader(visible: Boolean) {
        binding.infoLayout.visibility = View.VISIBLE
        binding.infoLayout.alpha = 1f
        // Travel distance for the street-switch animation: screen height, minus the status bar
        // height, minus 44 dp.
        val offset = DensityUtils.getScreenHeight(context) - com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(requireActivity()) - DensityUtils.dp2px(context, 44f)
        // Each animation runs 600 ms. The end actions hide infoLayout and put refreshLayout back
        // at translation 0, so the next switch starts from the same layout.
        if (visible) {
            binding.infoLayout.translationY = -offset.toFloat()
            ViewCompat.animate(binding.infoLayout).translationY(0f).setDuration(600)
                .withEndAction {
                    binding.infoLayout.visibility = View.GONE
                }.start()
            ViewCompat.animate(binding.refreshLayout).translationY(offset.toFloat())
                .setDuration(600).withEndAction {
                    binding.refreshLayout.translationY = 0f
                }.start()
        } else {
            binding.infoLayout.translationY = offset.toFloat()
            ViewCompat.animate(binding.infoLayout).translationY(0f).setDuration(600)
                .withEndAction {
                    binding.infoLayout.visibility = View.GONE
                    binding.scrollView.scrollTo(0, 0)
                }.start()
            ViewCompat.animate(binding.refreshLayout).translationY(-offset.toFloat())
                .setDuration(600).withEndAction {
                    binding.refreshLayout.translationY = 0f
                }.start()
        }
    }

    // Picks the neighbouring visible tab for a swipe in the given direction
    private fun toggleTab(forward: Boolean) {
        // The tab order is 0, 1, 2, and tabs 0 and 2 are skipped when their expand views are
        // hidden; tab 1 is always taken as present.
        when (currentTab) {
            // From tab 0, forward goes to 2 if visible, else to 1; backward always goes to 1.
            0 -> {
                if (forward) {
                    if (binding.secondExpandView.visibility == View.VISIBLE) {
                        selectTab(2)
                    } else {
                        selectTab(1)
                    }
                } else {
                    selectTab(1)
                }
            }

            // From tab 1 with neither other tab visible, nothing is selected.
            1 -> {
                if (forward) {
                    when {
                        binding.expandView.visibility == View.VISIBLE -> selectTab(0)
                        binding.secondExpandView.visibility == View.VISIBLE -> selectTab(2)
                    }
                } else {
                    when {
                        binding.secondExpandView.visibility == View.VISIBLE -> selectTab(2)
                        binding.expandView.visibility == View.VISIBLE -> selectTab(0)
                    }
                }
            }

            2 -> {
                if (forward) {
                    selectTab(1)
                } else {
                    if (binding.expandView.visibility == View.VISIBLE) {
                        selectTab(0)
                    } else {
                        selectTab(1)
                    }
                }
            }
        }
    }

    /**
     * Every call scrolls to the top and hides bottomFrame. The per-tab restyle runs only when that
     * tab is not already showing, so selecting the current tab again keeps its state.
     */
    internal fun selectTab(tab: Int) {
        currentTab = tab
        binding.scrollView.smoothScrollTo(0, 0)
        binding.bottomFrame.visibility = View.GONE
        // Tab 0 is the only tab with pull-down and pull-up turned on, so street paging works only
        // there.
        if (tab == 0) {
            if (binding.couponLayout.visibility != View.VISIBLE) {
                binding.scrollView.setBackgroundColor(Color.parseColor("#D3EAF8"))
                binding.placeholderImage.setImageResource(R.drawable.ic_home_shopping_bg_like)
                binding.refreshLayout.setEnableRefresh(true)
                binding.refreshLayout.setEnableLoadMore(true)
                binding.expandView.setExpanded(true)
                binding.thirdExpandView.setExpanded(false)
                binding.secondExpandView.setExpanded(false)
                binding.couponLayout.visibility = View.VISIBLE
                binding.promoRecyclerView.visibility = View.GONE
                binding.tagRecyclerView.visibility = View.GONE
                binding.loadingAnimation.visibility = View.GONE
                binding.shopName.isSelected = true
                binding.shopName.typeface = Typeface.DEFAULT_BOLD
                binding.distanceText.isSelected = false
                binding.distanceText.typeface = Typeface.DEFAULT
                binding.salesText.isSelected = false
                binding.salesText.typeface = Typeface.DEFAULT
                // The shake runs only on tab 1, so tabs 0 and 2 stop it.
                shakeView.stop()
            }
        } else if (tab == 2) {
            if (binding.tagRecyclerView.visibility != View.VISIBLE) {
                binding.scrollView.setBackgroundColor(Color.parseColor("#FDF1E5"))
                binding.placeholderImage.setImageResource(R.drawable.ic_home_shopping_bg_pack)
                binding.refreshLayout.setEnableRefresh(false)
                binding.refreshLayout.setEnableLoadMore(false)
                binding.expandView.setExpanded(false)
                binding.thirdExpandView.setExpanded(false)
                binding.secondExpandView.setExpanded(true)
                binding.couponLayout.visibility = View.GONE
                binding.promoRecyclerView.visibility = View.GONE
                binding.tagRecyclerView.visibility = View.VISIBLE
                binding.loadingAnimation.visibility = View.GONE
                binding.shopName.isSelected = false
                binding.shopName.typeface = Typeface.DEFAULT
                binding.distanceText.isSelected = false
                binding.distanceText.typeface = Typeface.DEFAULT
                binding.salesText.isSelected = true
                binding.salesText.typeface = Typeface.DEFAULT_BOLD
                shakeView.stop()
            }
        } else {
            // The pack's store loader also shows promoRecyclerView, so the tab's own expanded state
            // tells whether this tab is already showing.
            if (!binding.thirdExpandView.expanded) {
                binding.scrollView.setBackgroundColor(Color.parseColor("#5898FB"))
                binding.placeholderImage.setImageResource(R.drawable.ic_home_shopping_bg_recommend)
                binding.refreshLayout.setEnableRefresh(false)
                binding.refreshLayout.setEnableLoadMore(false)
                binding.expandView.setExpanded(false)
                binding.thirdExpandView.setExpanded(true)
                binding.secondExpandView.setExpanded(false)
                binding.couponLayout.visibility = View.GONE
                binding.promoRecyclerView.visibility = View.VISIBLE
                binding.tagRecyclerView.visibility = View.GONE
                binding.loadingAnimation.visibility = View.VISIBLE
                binding.shopName.isSelected = false
                binding.shopName.typeface = Typeface.DEFAULT
                binding.distanceText.isSelected = true
                binding.distanceText.typeface = Typeface.DEFAULT_BOLD
                binding.salesText.isSelected = false
                binding.salesText.typeface = Typeface.DEFAULT
                // The shake starts only if the recommend flag is already on.
                if (recommendOpened) {
                    shakeView.start()
                }
            }
            // This runs on every tab 1 selection: with the flag off, the content is swapped for
            // bottomFrame with its open button.
            if (!recommendOpened) {
                binding.promoRecyclerView.visibility = View.GONE
                binding.loadingAnimation.visibility = View.GONE
                binding.bottomFrame.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Fresh request starting at page 1 with 10 items and an empty query time. With no location,
     * city and coordinates are sent as empty strings.
     */
    internal fun loadStores() {
        val params = BaseReq().toMap().toMutableMap()
        params["cxsj"] = ""
        params["page"] = "1"
        params["max"] = "10"
        params["cityName"] = location?.city ?: ""
        params["jd"] = location?.longitude?.toString() ?: ""
        params["wd"] = location?.latitude?.toString() ?: ""
        // Each load runs in its own lifecycle coroutine, so they run side by side and stop with
        // the lifecycle; they are not finished when this method returns.
        lifecycleScope.launch { loadFirstStreetPage(params) }
        // The banner shows, instead of recommend stores, only when there is no location and the
        // login info has no jd value.
        if (location == null && UserSession.instance.getLoginInitInfo()?.jd.isNullOrEmpty()) {
            binding.bannerLayout.visibility = View.VISIBLE
        } else {
            lifecycleScope.launch { loadRecommendStores(params) }
        }
        lifecycleScope.launch { loadMoreStreets(params) }
    }

    private fun loadMoreStreets(page: Int) {
        lifecycleScope.launch { fetchStreetPage(page) }
    }

    /**
     * Loads three groups of data for the street at currentStreetIndex, all keyed by its lzjid,
     * with an empty string when that is null.
     */
    internal fun loadStreetStores() {
        val params = BaseReq().toMap().toMutableMap()
        params["lzjid"] = streetList[currentStreetIndex].lzjid ?: ""
        lifecycleScope.launch { loadLikeData(params) }
        lifecycleScope.launch { loadNearbyLikeData(params) }
        lifecycleScope.launch { loadStreetLikeData(params) }
    }

    /**
     * Same pattern for the pack at packIndex; the last loader starts with a new empty category
     * list.
     */
    internal fun loadPackItems() {
        val params = BaseReq().toMap().toMutableMap()
        params["lzjid"] = packList[packIndex].lzjid ?: ""
        lifecycleScope.launch { loadMoreData(params) }
        lifecycleScope.launch { loadPackDetail(params) }
        lifecycleScope.launch { loadPackStores(params, mutableListOf<ShoppingRecommendCategoryBean>()) }
    }

    /**
     * An empty pack list shows the banner with the "no recommended street in your city" text and
     * icon and hides the location prompt. Otherwise the pack card shows, and only when packIndex
     * is 0 is the first pack bound and its items loaded.
     */
    internal fun updatePackView() {
        if (packList.isEmpty()) {
            binding.bannerLayout.visibility = View.VISIBLE
            binding.packContentLayout.visibility = View.GONE
            binding.openLocationText.visibility = View.GONE
            binding.emptyText.text = "您所在的城市暂无推荐街"
            binding.emptyText.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.ic_home_store_empty, 0, 0
            )
        } else {
            binding.bannerLayout.visibility = View.GONE
            binding.packContentLayout.visibility = View.VISIBLE
            if (packIndex == 0) {
                binding.streetDetail = packList[0]
                ImageLoader.load(
                    packList[0].fmtUrl, binding.bannerImage, R.drawable.bg_street_detail_top
                )
                categoryAdapter.setNewInstance(packList[0].syrflList?.toMutableList())
                loadPackItems()
            }
        }
    }

    /**
     * Unregisters from EventBus and stops the shake when the view goes, so no event or animation
     * touches the old binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBusUtils.unregister2(this)
        shakeView.stop()
        clearViewCache()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shake engine is started again on resume, so its thread ends only with the fragment.
        // Without a view the controller was never made (it attaches to the binding's views).
        if (::binding.isInitialized) shakeView.release()
    }

    /**
     * Posted on the main thread, so handlers may change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: EventMessage<Any>) {
        when (event.code) {
            508 -> {
                // Any payload that is not a Boolean counts as off. The visible views change only
                // if tab 1 is expanded.
                recommendOpened = event.data as? Boolean == true
                if (binding.thirdExpandView.expanded) {
                    if (recommendOpened) {
                        binding.bottomFrame.visibility = View.GONE
                        binding.promoRecyclerView.visibility = View.VISIBLE
                        binding.loadingAnimation.visibility = View.VISIBLE
                    } else {
                        binding.bottomFrame.visibility = View.VISIBLE
                        binding.promoRecyclerView.visibility = View.GONE
                        binding.loadingAnimation.visibility = View.GONE
                    }
                }
            }

            514 -> {
                // The payload must be the street id as a String, since the cast throws otherwise.
                // Matching items are marked in place with lqbs = "Y".
                val streetId = event.data as String
                for (item in recommendList) {
                    if (item.lzjid == streetId) item.lqbs = "Y"
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // On resume the shake may start only if the fragment is not hidden; onPause always stops
        // it.
        updateShakeState(!isHidden)
    }

    override fun onPause() {
        super.onPause()
        updateShakeState(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateShakeState(!hidden)
        // When location is allowed and enabled and the banner is still showing, the banner is
        // hidden and the whole load chain runs again through checkRecommendState.
        if (!PermissionPrefs.isLocationRejected() && LocationHelper.isLocationEnabled(activity)) {
            when {
                binding.bannerLayout.visibility == View.VISIBLE -> {
                    binding.bannerLayout.visibility = View.GONE
                    checkRecommendState()
                }
            }
        }
    }

    /**
     * All three conditions must hold to start the shake: the screen is visible, tab 1 is expanded
     * and the recommend flag is on. In every other case it stops.
     */
    private fun updateShakeState(visible: Boolean) {
        if (visible && binding.thirdExpandView.expanded && recommendOpened) {
            shakeView.start()
        } else {
            shakeView.stop()
        }
    }

    inner class StoreAdapter : BaseQuickAdapter<ShoppingStoreBean, BaseViewHolder>(R.layout.item_shopping_recommend_store) {
        override fun convert(holder: BaseViewHolder, item: ShoppingStoreBean) {
            // Uses the first picture's zpUrl if the store has pictures, otherwise txUrl, with a
            // default drawable as the placeholder.
            val imageUrl = if (item.picList.isNullOrEmpty()) item.txUrl else item.picList[0].zpUrl
            ImageLoader.load(imageUrl, holder.getView(R.id.topImage), R.drawable.default_shopping_store)
            holder.setText(R.id.nameText, item.dpmc)
            // Each bind sets a new click handler that holds this row's item, so recycled rows open
            // the store now bound to them.
            holder.itemView.unlockClick(StoreDetailClickHandler(this@ShoppingFragment, item))
        }
    }

    override fun useLazyImmersion() = true

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Empties viewCache; onDestroyView calls this.
     */
    fun clearViewCache() {
        viewCache.clear()
    }
}
