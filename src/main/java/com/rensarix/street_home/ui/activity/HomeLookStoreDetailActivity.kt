/*
 * Shows a store's detail page and runs a browse countdown that ends in a reward request.
 * HomeStoreViewModel loads store data keyed by the intent's dpid, and observers registered in
 * observeViewModel push each LiveData result into the bound views. The device location, when
 * available, feeds the detail query and the distance label. countDownSeconds, pendingCountDown and
 * guideDialog together decide when the countdown starts, resumes or is skipped. One shared Timer
 * drives the banner and nearby-store pager scrolling and is cancelled in onDestroy. mViewModel
 * must be assigned in initView before any adapter, observer or listener touches it.
 */
package com.rensarix.street_home.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.CommonApplication
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.bean.CommonListResult
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.click.ClickBinder
import com.quaravel.libs.common.events.EventMessage
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.helper.NumberParser
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.route.ActivityStack
import com.quaravel.libs.common.route.WebUrls
import com.quaravel.libs.common.utils.AppUtils
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.DateUtils2
import com.quaravel.libs.common.utils.DeviceIdUtil
import com.quaravel.libs.common.utils.DeviceUtils
import com.quaravel.libs.common.utils.MmkvUtils
import com.quaravel.libs.common.utils.RouterUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.baidu_map.LocationHelper
import com.rensarix.baidu_map.model.CommonLocation
import com.rensarix.commonui.dialog.TipDialog
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.street_common.base.BaseDataBindingActivity
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_common.bean.CouponInfo
import com.rensarix.street_common.misc.CommonActivityUtils
import com.rensarix.street_common.misc.NavigationLauncher
import com.rensarix.street_common.misc.PermissionChecker
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_common.ui.CustomWebViewActivity
import com.rensarix.street_home.R
import com.rensarix.street_home.adapter.WalletDiscountAdapter
import com.rensarix.street_home.api.HomeModel
import com.rensarix.street_home.binding.StreetHomeHorizontalBinding
import com.rensarix.street_home.bean.LookCouponBean
import com.rensarix.street_home.bean.LookStoreBean
import com.rensarix.street_home.bean.RightTicketBean
import com.rensarix.street_home.bean.StoreDishBean
import com.rensarix.street_home.pay.FormatUtils
import com.rensarix.street_home.ui.dialog.BankCardDialog
import com.rensarix.street_home.ui.dialog.HomeStoreCommentDialog
import com.rensarix.street_home.ui.dialog.CouponDialog
import com.rensarix.street_home.ui.dialog.MemberCardDialog
import com.rensarix.street_home.ui.dialog.StoreGuideDialog
import com.rensarix.street_home.ui.dialog.LookRewardDialog
import com.rensarix.street_home.ui.view.HomeStoreDishFooter
import com.rensarix.street_home.viewmodel.HomeStoreViewModel
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeLookStoreDetailActivity : BaseDataBindingActivity<StreetHomeHorizontalBinding>() {
    /**
     * Created on first access, which happens only when sideTitle is tapped with a coupon state of
     * 1, 2 or 3.
     */
    private val couponDialog by lazy { CouponDialog(this) }
    /**
     * Assigned in initView; reading it earlier throws UninitializedPropertyAccessException, so
     * every lazy adapter here depends on initView having run.
     */
    lateinit var mViewModel: HomeStoreViewModel
    /**
     * Built once on the first showDialSheet call and reused afterwards, so the number shown is the
     * one passed on that first call.
     */
    private var dialSheet: BottomSheetDialog? = null
    /**
     * Last location fix from LocationHelper. It is null until a fix arrives and reset to null when
     * permission is denied or location is off; loadStoreDetail then falls back to the login
     * coordinates and the distance label is left unchanged.
     */
    var location: CommonLocation? = null
    /**
     * Toggled by moreText; updateEquityList reads it to choose between the full equity list and
     * the collapsed one.
     */
    private var expanded: Boolean = false
    /**
     * Non-null only on the first visit, when the MMKV guide flag was still unset; the detail
     * observer checks isShowing to defer the countdown.
     */
    private var guideDialog: StoreGuideDialog? = null
    // 引导弹窗展示期间数据已加载完成，关闭弹窗后再开始倒计时
    private var pendingCountDown = false


    /**
     * Refreshed from the detail's dpjc on every detail emission and handed to walletAdapter.
     */
    private var storeName: String? = ""

    /**
     * Read once from the "store" extra written by Launcher.start. If the extra is missing or of
     * another type it is null, initObservers loads nothing, and other call sites fall back to an
     * empty dpid.
     */
    val store: LookStoreBean? by lazy {
        intent.getSerializableExtra("store") as? LookStoreBean
    }
    /**
     * Label chips for the store. A child click on any chip's phoneText opens the dial sheet with
     * the detail's zxdh, whichever label was tapped.
     */
    private val labelAdapter by lazy {
        KotlinAdapter.Builder<String>(R.layout.item_home_store_label_new)
            .onItemBind { holder, item -> holder.setText(R.id.phoneText, item) }
            .addChildClickIds(R.id.phoneText)
            .onItemChildClick { _, _ -> showDialSheet(mViewModel.detail.value?.zxdh ?: "") }
            .build()
    }
    /**
     * Horizontal dish strip; tapping an item opens the dish page scrolled to that same position.
     */
    private val dishAdapter by lazy {
        KotlinAdapter.Builder<StoreDishBean>(R.layout.item_home_store_dish)
            .onItemBind { holder, item -> holder.setText(R.id.nameText, item.cpmch) }
            .onItemClick { _, position -> HomeStoreDishActivity.start(this, store?.dpid ?: "", position) }
            .build()
    }
    /**
     * Shown after a needActive wallet item's ticket request returns a yhwd value.
     */
    private val bankCardDialog by lazy {
        BankCardDialog(this)
    }

    /**
     * Equity list; updateEquityList replaces its contents whenever the list or the expanded flag
     * changes.
     */
    private val walletAdapter by lazy { WalletDiscountAdapter() }

    /**
     * A single background thread shared by the banner and tab tasks. Their bodies hop to the UI
     * thread through runOnUiThread. Once onDestroy cancels it, any further schedule call throws
     * IllegalStateException.
     */
    private val scrollTimer = Timer()
    override val layoutId: Int
        get() = R.layout.activity_home_look_store_details

    override fun initView() {
        // Scoped to this activity, so the view model survives configuration changes while the
        // activity stays alive.
        mViewModel = ViewModelProvider(this)[HomeStoreViewModel::class.java]
        // The lifecycle owner lets LiveData expressions in the layout update the views they are
        // bound to.
        bindingView.lifecycleOwner = this
        bindingView.setViewModel(mViewModel)
    }


    /**
     * Banner page to show. It starts at size*100 so there are pages on both sides, then follows
     * currentItem as auto-scroll advances.
     */
    private var bannerIndex = 0
    /**
     * Starts six parallel loads, all keyed by the store's dpid, and skips all of them when there
     * is no dpid. Results arrive through the LiveData fields observed in observeViewModel.
     */
    override fun initObservers() {
        store?.dpid?.let {
            mViewModel.queryCouponList(it)
            mViewModel.loadMemberCard(it)
            mViewModel.loadDishes(it)
            mViewModel.loadComment(it)
            mViewModel.loadGoodCoupon(it)
            mViewModel.loadImages(it)
        }
    }

    /**
     * Banner pager that loops by reporting many pages and mapping each position back onto the
     * image list.
     */
    private val bannerAdapter: PagerAdapter by lazy {
        object : PagerAdapter() {
            override fun getCount(): Int {
                // With more than one image the pager reports size*2000 pages, e.g. 3 images give
                // 6000, so swiping seems endless. With zero or one image it reports a single page.
                return if (mViewModel.imageUrls.size > 1) mViewModel.imageUrls.size * 2000 else 1
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view == `object`
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // The size check avoids a modulo by zero. A position maps to position % size, so
                // page 301 with 3 images shows image 1.
                val size = mViewModel.imageUrls.size
                val view = ImageView(container.context)
                container.addView(view)
                view.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(this@HomeLookStoreDetailActivity)
                    .load(if (size > 0) mViewModel.imageUrls[position % size] else "")
                    .error(R.drawable.bg_home_store_top_default_big)
                    .into(view)
                // Every page opens the image gallery at index 0, whatever page was tapped. The
                // loaded detail's dpid wins over the intent's.
                view.setOnClickListener {
                    val dpid = mViewModel.detail.value?.dpid ?: store?.dpid ?: ""
                    HomeStoreImageActivity.start(this@HomeLookStoreDetailActivity, dpid, 0)
                }
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                // Removes the page view the pager has dropped; instantiateItem returns the view
                // itself as the key, which is why isViewFromObject compares them directly.
                container.removeView(`object` as View)
            }
        }
    }


    override fun initWidgets() {
        // The status bar is transparent and the content is not fitted to system windows (see
        // initTransparentBar), so the back icon is pushed below the status bar height plus 8dp.
        bindingView.sideIcon.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = ImmersionBar.getStatusBarHeight(this@HomeLookStoreDetailActivity) + ScreenUtils.dp2px(
                this@HomeLookStoreDetailActivity,
                8f
            )
        }
        bindingView.secondPager.adapter = bannerAdapter
        bindingView.bottomList.adapter = walletAdapter
        // Order matters. The permission check may start an asynchronous location fix,
        // loadStoreDetail fires a query right away without waiting for it, and observeViewModel
        // then subscribes. LiveData hands the latest value to a new observer, so a result that
        // lands early is not lost.
        checkLocationPermission()
        loadStoreDetail()
        observeViewModel()
        // A user tap re-checks location with dialogs enabled, so a denied permission sends the
        // user to app settings and a disabled location service opens the location settings.
        ClickBinder.bind(bindingView.secondText, this) { checkLocation(true) }//校验距离
        // Label chips wrap into rows left to right and align to the top-left when they do not fill
        // a row.
        bindingView.secondList.layoutManager =
            FlexboxLayoutManager(this@HomeLookStoreDetailActivity).apply {
                flexWrap = FlexWrap.WRAP
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
                alignItems = AlignItems.FLEX_START
            }
        bindingView.secondList.adapter = labelAdapter
        bindingView.listView.layoutManager =
            LinearLayoutManager(this@HomeLookStoreDetailActivity, RecyclerView.HORIZONTAL, false)
        bindingView.listView.adapter = dishAdapter

        // Nearby-store logo pager built from the around result's dataList.
        bindingView.tabPager.adapter = object : PagerAdapter() {
            override fun getCount(): Int {
                val size = mViewModel.around.value?.dataList?.size ?: 0
                // More than 3 stores report Int.MAX_VALUE pages so the pager can loop. Three or
                // fewer report the exact count, e.g. 2 stores give 2 pages, and the around
                // observer starts no auto-scroll for them.
                return if (size > 3) Int.MAX_VALUE else size
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view == `object`
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // The page is inflated without a parent and added to the container by hand below.
                // It picks its store with position % items.size, and the null-or-empty check keeps
                // that modulo off an empty list.
                val view = LayoutInflater.from(container.context)
                    .inflate(R.layout.item_home_store_street_recommend, null)
                val logoImage = view.findViewById<ImageView>(R.id.imageView)
                val items = mViewModel.around.value?.dataList
                if (!items.isNullOrEmpty()) {
                    ImageLoader.load(
                        items[position % items.size].dptx,
                        logoImage,
                        R.drawable.icon_default_store
                    )
                } else {
                    logoImage.setImageResource(R.drawable.icon_default_store)
                }
                // Every logo opens the street detail for this store's area through startStreet,
                // not the page of the store whose logo was tapped.
                logoImage.setOnClickListener {
                    startStreet()
                }
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }
        }
        // Pages further left than -1 or right of 2 are hidden, and pages between 0 and 2 stay
        // opaque. Pages between -1 and 0 fade with 1 + position * 4.65, e.g. position -0.1 gives
        // alpha 0.535.
        bindingView.tabPager.setPageTransformer(false) { page, position ->
            when {
                position < -1f -> page.alpha = 0f
                position <= 1f -> {
                    if (position < 0) page.alpha = 1 + position * 4.65f else page.alpha =
                        1f
                }

                position >= 2f -> page.alpha = 0f
                else -> page.alpha = 1f
            }
        }
        // Keeping two pages on each side plus a negative 110dp margin makes neighbouring logos
        // overlap the current one, so several are visible at once.
        bindingView.tabPager.offscreenPageLimit = 2
        bindingView.tabPager.pageMargin = -ScreenUtils.dp2px(this, 110f)
        // For a store already browsed, countDownSeconds is set to 0. startCountDown then returns
        // at once, and onResume's reward branch is skipped by its own hasLooked check.
        if (store?.hasLooked() == true) {
            bindingView.statusText.text = "浏览完成～逛的多，奖的多"
            countDownSeconds = 0
        } else {
            // The three spans cover characters 4 to 5, which are the digits "10" in this sentence.
            val spannable = SpannableString("滑动浏览10秒，得店铺奖励")
            spannable.setSpan(ForegroundColorSpan(Color.parseColor("")), 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(AbsoluteSizeSpan(18, true), 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            bindingView.statusText.text = spannable
        }

        // The flag is written before the guide is shown, so the guide appears at most once per
        // MMKV store even if this screen closes while it is open. tabContainer stays hidden until
        // the guide is dismissed.
        val has = MmkvUtils.getDefault().decodeBool(GUIDE_DISPLAYED_KEY, false)
        if (has) {
            bindingView.tabContainer.visibility = View.VISIBLE
        } else {
            MmkvUtils.getDefault().encode(GUIDE_DISPLAYED_KEY, true)
            guideDialog = StoreGuideDialog(this)
            // Starts a countdown that the detail observer deferred because the guide was open,
            // then reveals the nearby-store pager.
            guideDialog?.setOnDismissListener {
                if (pendingCountDown) {
                    startCountDown()
                }
                bindingView.tabContainer.visibility = View.VISIBLE
            }
            guideDialog?.show()
        }
    }


    private fun checkLocationPermission() {
        // With both location permissions already granted, checkLocation runs silently. Otherwise a
        // TipDialog explains the purpose first, and its callback goes on to the permission
        // request.
        if (PermissionChecker.hasAllPermissions(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            checkLocation(false)
        } else {
            TipDialog(
                this,
                "为蓝知街开启定位权限用于附近店铺推荐、店铺地址等场景"
            ) { checkLocation(false) }.show()
        }
    }

    /**
     * Queries the store detail with coordinates. It starts from the login-time values, where jd is
     * longitude, wd is latitude and csmc is the city, and uses the current fix instead when one
     * exists. It runs at start-up, after each location outcome, and after a successful reward.
     */
    fun loadStoreDetail() {
        val login = UserSession.getLoginInitInfo()
        var jd: String? = login?.jd.orEmpty()
        var wd: String? = login?.wd.orEmpty()
        var city: String? = login?.csmc.orEmpty()
        location?.let {
            wd = it.latitude.toString()
            jd = it.longitude.toString()
            city = it.city
        }
        val dpid = store?.dpid ?: ""
        val ztid = store?.ztid ?: ""
        mViewModel.queryStoreDetail(dpid, wd, jd, city, ztid)
    }

    private fun checkLocation(isNeedShowGpsDialog: Boolean) {
        // Every branch reloads the detail and ends with setContentShown(true). Only the
        // granted-and-enabled branch waits for a fix, keeping the loading side layout visible in
        // the meantime.
        requestLocationPermissions { granted: Boolean, isNever: Boolean ->
            if (granted) {
                if (LocationHelper.isLocationEnabled(this@HomeLookStoreDetailActivity)) {
                    setContentShown(false)
                    // The fix is stored before the reload, so both the query and the detail
                    // observer's distance calculation use it.
                    LocationHelper.addCallback { result ->
                        location = result
                        loadStoreDetail()
                        setContentShown(true)
                    }.start()
                } else {
                    location = null
                    loadStoreDetail()
                    setContentShown(true)
                    // Only a user-initiated check (true) jumps to the system settings; start-up
                    // and onResume pass false.
                    if (isNeedShowGpsDialog)
                        LocationHelper.openLocationSettings(this)
                }
            } else {
                location = null
                loadStoreDetail()
                setContentShown(true)
                if (isNeedShowGpsDialog)
                    CommonActivityUtils.openAppSettings(this)
            }
        }
    }

    private fun observeViewModel() {
        // Refreshes the banner once images are in. With more than one image it jumps to page
        // size*100, e.g. 4 images give page 400, and since 400 % 4 = 0 the first image is shown
        // with room to swipe backwards.
        mViewModel.imageLoaded.observe(this) { loaded ->
            if (loaded) {
                bindingView.secondPager.adapter?.notifyDataSetChanged()
                if (mViewModel.imageUrls.size > 1) {
                    bannerIndex = mViewModel.imageUrls.size * 100
                    bindingView.secondPager.currentItem = bannerIndex
                    startBannerAutoScroll()
                }
                // The subtitle is filled only when the first image URL is non-empty, and it
                // includes the image count.
                val text =
                    if (mViewModel.imageUrls.size > 0) mViewModel.imageUrls[0] else null
                //有顶图设置展示样式
                val textConcat =
                    if (!text.isNullOrEmpty()) """""" + mViewModel.imageUrls.size + ")" else ""
                bindingView.sideSubtitle.text = textConcat

            }
        }
        // Runs on every detail emission, including the reload after a location fix, so everything
        // below must tolerate being applied more than once.
        mViewModel.detail.observe(this) { data ->
            this.storeName = data.dpjc
            walletAdapter.setStoreName(storeName.toString())
            walletAdapter.notifyDataSetChanged()
            // The tjz label is added first every time, even when empty; the others are added only
            // when their fields are set.
            val labels = ArrayList<String>().apply {
                add(data.tjz.orEmpty())
                if (data.xdbq == "1")
                    add("")
                if (!data.jynr.isNullOrEmpty())
                    add(data.jynr)
                if (!data.wzms.isNullOrEmpty())
                    add(data.wzms)
                if (!data.zxdh.isNullOrEmpty())
                    add("")
            }
            labelAdapter.setNewInstance(labels)
            // Distance is measured from the store's wd/jd to the device fix, and only when a fix
            // exists; otherwise the distance label keeps its earlier text.
            location?.let {
                val startLat = NumberParser.parseDouble(data.wd)
                val startLng = NumberParser.parseDouble(data.jd)
                val endLat = it.latitude
                val endLng = it.longitude
                val distance = LocationHelper.distanceBetween(
                    startLat,
                    startLng, endLat, endLng
                )
                bindingView.sideText.text = "" + FormatUtils.formatDistance(distance.toString())

            }
            // Only the first route entry is used. A ljfs of "2" gets the drive icon and "1" the
            // other icon; any other value leaves bottomText as it was.
            val disList = data.ljfsList
            if (disList.isNullOrEmpty()) {
                bindingView.bottomText.visibility = View.GONE
            } else if (disList[0]?.ljfs == "2") {
                bindingView.bottomText.visibility = View.VISIBLE
                bindingView.bottomText.text = "" + FormatUtils.formatDuration(disList[0]?.ljsc)
                bindingView.bottomText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_home_store_drive,
                    0,
                    0,
                    0
                )
            } else if (disList[0]?.ljfs == "1") {
                bindingView.bottomText.visibility = View.VISIBLE
                bindingView.bottomText.text = "" + FormatUtils.formatDuration(disList[0]?.ljsc)
                bindingView.bottomText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_home_store_work,
                    0,
                    0,
                    0
                )
            }
            // The comment dialog gets the dpid only when the store allows comments.
            bindingView.sideImage.visibility = if (data.showFace()) View.VISIBLE else View.GONE
            if (data.showComment()) {
                val dpid = store?.dpid ?: ""
                commentDialog.setDpid(dpid)
            }
            // An unbrowsed store starts its countdown here. If the guide is open, the start is
            // deferred to the guide's dismiss listener; otherwise it is posted 500 ms later.
            // Repeated detail emissions are harmless because startCountDown cancels any running
            // timer and resumes from countDownSeconds.
            if (store?.hasLooked() != true) {
                // 数据加载完成检查引导弹窗是否已展示再决定是否立即倒计时
                if (guideDialog?.isShowing == true) {
                    pendingCountDown = true
                } else {
                    bindingView.statusText.postDelayed({
                        startCountDown()
                    }, 500)
                }
            }
        }
        // Rebuilds the equity list and hides the whole section when there are no entries.
        mViewModel.equity.observe(this) {
            updateEquityList()
            if ((it?.dataList?.size ?: 0) > 0) {
                bindingView.infoLayout.visibility = View.VISIBLE
            } else {
                bindingView.infoLayout.visibility = View.GONE
            }
        }
        mViewModel.memberCard.observe(this) {
            // When the VIP card section is shown, the bottom block is pulled up by 10dp to overlap
            // it; otherwise it sits 15dp below.
            bindingView.bottomLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin =
                    ScreenUtils.dp2px(this@HomeLookStoreDetailActivity, if (it?.showVip() == true) -10f else 15f)
            }
        }
        // The dish section is hidden when the list is empty.
        mViewModel.dishes.observe(this) {
            if (it.isNullOrEmpty()) {
                bindingView.contentLayout.visibility = View.GONE
            } else {
                bindingView.contentLayout.visibility = View.VISIBLE
            }
            dishAdapter.setNewInstance(it?.toMutableList())
            // Pull-up is enabled only with 6 or more dishes, and pulling opens the full dish page
            // (see initListener) instead of loading more.
            bindingView.refreshLayout.setEnableLoadMore((it?.size ?: 0) >= 6)
        }
        mViewModel.comment.observe(this) {
            // A count of zero or less shows the empty text and hides the preview. Otherwise the
            // preview shows the latest comment's avatar, name, relative time and content.
            val zsl = NumberParser.parseInt(it?.zsl)
            bindingView.subtitle.text = """""" + if (zsl <= 0) "" else "" + it?.zsl + "条"
            if (zsl <= 0) {
                bindingView.countText.visibility = View.VISIBLE
                bindingView.bannerLayout.visibility = View.GONE
            } else {
                bindingView.countText.visibility = View.GONE
                bindingView.bannerLayout.visibility = View.VISIBLE
                ImageLoader.load(
                    it?.yhTx,
                    bindingView.bannerImage,
                    R.drawable.ic_home_store_comment_default
                )
                bindingView.nameText.text = it?.yhmc.takeIf { !it.isNullOrEmpty() } ?: ""
                bindingView.distanceText.text =
                    "" + DateUtils2.formatTimeAgo(DateUtils.parseTimestamp(it?.plSj))
                bindingView.addressText.text = it?.plNr
                // priceText is shown only when the previewed comment was written by the signed-in
                // user.
                bindingView.priceText.visibility =
                    if (it?.yhid == UserSession.getUid()) View.VISIBLE else View.GONE
            }
        }
        // Auto-scroll starts only above 3 entries, the same threshold at which the tab adapter
        // switches to looping.
        mViewModel.around.observe(this) {
            bindingView.tabPager.adapter?.notifyDataSetChanged()
            if ((it?.dataList?.size ?: 0) > 3)
                startTabAutoScroll()
        }
        mViewModel.goodCoupon.observe(this) {
            val amount = it?.amountText()?.length ?: 0
            // Shorter amounts get larger text, e.g. "100" (3 characters) uses 28sp and "1000" uses
            // 24sp.
            bindingView.headerTitle.textSize = if (amount <= 3) 28f else 24f
        }
    }

    override fun initListener() {
        ClickBinder.bind(bindingView.sideIcon, this) {
            onBackPressed()
        }
        // The member card dialog gets the cards, a total count defaulting to "0", and the store's
        // id and name from the intent bean.
        bindingView.footerText.unlockClick {
            memberCardDialog.setData(
                mViewModel.memberCard.value?.dataList,
                mViewModel.memberCard.value?.zsl ?: "0",
                store?.dpid ?: "",
                store?.dpmc ?: ""
            )
            memberCardDialog.show(supportFragmentManager, null)
        }
        // Navigates to the loaded detail's coordinates and address; nothing happens before the
        // detail has arrived.
        ClickBinder.bind(bindingView.tabTitle, this) {
            mViewModel.detail.value?.let {
                NavigationLauncher.navigate(this, it.wd, it.jd, it.dz)
            }
        }
        // Discount stores open the discount page with zgzk; every other store opens the full-gift
        // page with zgczje and zsje.
        ClickBinder.bind(bindingView.tagLayout, this) {
            if (mViewModel.detail.value?.isDiscount() == true) {
                CustomWebViewActivity.start(
                    this,
                    WebUrls.getVipDiscountUrl(mViewModel.detail.value?.zgzk)
                )
            } else {
                CustomWebViewActivity.start(
                    this,
                    WebUrls.getVipFullGiftUrl(
                        mViewModel.detail.value?.zgczje,
                        mViewModel.detail.value?.zsje
                    )
                )
            }
        }
        // Flips between the collapsed and expanded equity list.
        bindingView.moreText.setOnClickListener {
            expanded = !expanded
            updateEquityList()
        }
        bindingView.footerLayout.unlockClick { }

        // Three kinds of wallet item. needActive items request a ticket using the bound phone
        // number. Non-discount items whose qlx differs from the blank type open the usage
        // description. Everything else opens a web page.
        walletAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = walletAdapter.getItem(position)
            if (item.needActive()) {
                // The loading dialog is closed after the request whether or not a yhwd came back.
                // The bank card dialog opens only when one did.
                lifecycleScope.launch {
                    LoadingDialog.show(this@HomeLookStoreDetailActivity)
                    val params = BaseReq().toMap().toMutableMap().apply {
                        put("", UserSession.getBdsjh())
                    }
                    val response: CommonResp<RightTicketBean>? = RemoteApi.request(
                        "", params,
                        object : TypeToken<CommonResp<RightTicketBean>>() {}.type,
                        { true }
                    )
                    response?.result?.yhwd?.let { yhwd ->
                        bankCardDialog.showTicket(
                            yhwd,
                            walletAdapter.getItem(position).qydm ?: "",
                            walletAdapter.getItem(position).ffid ?: ""
                        )
                        bankCardDialog.show()
                    }
                    LoadingDialog.close()
                }
            } else if (!item.isDiscount() && item.qlx != "") {
                RouterUtils.openUseDesc()
            } else {
                val data = walletAdapter.getItem(position).ffid ?: ""
                val uid = UserSession.getUid()
                val cid = mViewModel.detail.value?.dpmc ?: ""
                // The page URL carries the session token, app version, device brand, model, id and
                // OS version, a timestamp, the uid, the item title and the store's dpid. Only sptp
                // is URL-encoded, so a space in it becomes "+".
                val url =
                    WebUrls.getCancellationUrl(data, uid, cid, item.qlx == "") +
                            "" +
                            UserSession.getToken() +
                            "&base_version=" +
                            AppUtils.getVersionName(CommonApplication.instance) +
                            "" +
                            DeviceUtils.getBrand() +
                            "" +
                            DeviceUtils.getModel() +
                            "" +
                            SimpleDateFormat("", Locale.getDefault()).format(
                                Date(System.currentTimeMillis())
                            ) +
                            "&base_appid=06" +
                            "&base_sbid=" +
                            DeviceIdUtil.getDeviceId(CommonApplication.instance) +
                            "" +
                            DeviceUtils.getOsVersion() +
                            "" +
                            "&tabId=0" +
                            "&uid=" +
                            UserSession.getUid() +
                            "" +
                            item.qbt +
                            "" +
                            URLEncoder.encode(item.sptp ?: "", "UTF-8") +
                            "&dpid=" +
                            (mViewModel.detail.value?.dpid ?: "")
                CustomWebViewActivity.start(this, url)
            }
        }
        // Pulling past the end of the dish strip opens the dish page. finishLoadMore(500) resets
        // the footer after half a second so it can be pulled again.
        bindingView.refreshLayout.setOnLoadMoreListener(com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
            HomeStoreDishActivity.start(this, store?.dpid ?: "")
            bindingView.refreshLayout.finishLoadMore(500)
        })
        bindingView.refreshLayout.setRefreshFooter(HomeStoreDishFooter(this))
        // With auto load-more off, reaching the end by scrolling does not trigger the listener;
        // only an explicit pull does.
        bindingView.refreshLayout.setEnableAutoLoadMore(false)
        bindingView.sideImage.unlockClick {
            CustomWebViewActivity.start(
                this, WebUrls.getVouchersUrl(store?.dpid ?: "")
            )
        }
        bindingView.sideTitle.unlockClick {
            // Without a good coupon the tap does nothing. States "1", "2" and "3" bind the same
            // coupon and show the dialog, "1" inside a coroutine; any other state is ignored.
            when (mViewModel.goodCoupon.value?.qzt ?: return@unlockClick) {
                "1" -> {
                    lifecycleScope.launch {
                        couponDialog.bindCoupon(mViewModel.goodCoupon.value)
                        couponDialog.show()
                    }
                }

                "2", "3" -> {
                    couponDialog.bindCoupon(mViewModel.goodCoupon.value)
                    couponDialog.show()
                }

                else -> {

                }
            }
        }

        bindingView.emptyText.unlockClick {
            HomeStoreDishActivity.start(this, store?.dpid ?: "")
        }

        bindingView.subtitle.unlockClick {
            HomeStoreCommentActivity.start(this, store?.dpid ?: "")
        }

        bindingView.bannerLayout.unlockClick {
            HomeStoreCommentActivity.start(this, store?.dpid ?: "")
        }
        // The four rating entries open the same comment dialog, differing only by the type passed
        // (1 to 4).
        bindingView.sideContainer.unlockClick {
            commentDialog.setType("1")
            commentDialog.show(supportFragmentManager, null)
        }
        bindingView.leftLayout.unlockClick {
            commentDialog.setType("2")
            commentDialog.show(supportFragmentManager, null)
        }
        bindingView.centerLayout.unlockClick {
            commentDialog.setType("3")
            commentDialog.show(supportFragmentManager, null)
        }
        bindingView.rightLayout.unlockClick {
            commentDialog.setType("4")
            commentDialog.show(supportFragmentManager, null)
        }
        bindingView.footerCard.unlockClick {
            startStreet()
        }
    }

    /**
     * Shows a loading dialog while the street detail is fetched using this store's dpid and the
     * around result's lzjid, then launches the street page with the current location and closes
     * the dialog.
     */
    private fun startStreet() {
        LoadingDialog.show(this@HomeLookStoreDetailActivity)
        lifecycleScope.launch {
            HomeStreetDetailActivity.start(
                this@HomeLookStoreDetailActivity,
                location,
                HomeModel.getStreetDetail(store?.dpid ?: "", mViewModel.around.value?.lzjid ?: "")
            )
            LoadingDialog.close()
        }
    }


    /**
     * Three layouts. Two or fewer entries show everything, with no toggle and a 15dp margin.
     * Collapsed shows the toggle with the count of hidden entries (size minus 2, e.g. 5 entries
     * give "3"), a divider, a shortened list and no margin. Expanded shows all entries, an up
     * arrow and a 50dp margin.
     */
    private fun updateEquityList() {
        val layoutParams = bindingView.bottomList.layoutParams as ViewGroup.MarginLayoutParams
        val size = mViewModel.equity.value?.dataList?.size ?: 0
        if (size > 2) {
            bindingView.moreText.visibility = View.VISIBLE
            if (expanded) {
                bindingView.moreText.text = ""
                bindingView.moreText.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.home_arrow_up,
                    0
                )
                bindingView.divider.visibility = View.GONE
                walletAdapter.setNewInstance(mViewModel.equity.value?.dataList?.toMutableList())
                layoutParams.bottomMargin = ScreenUtils.dp2px(this, 50f)
            } else {
                val count = ((mViewModel.equity.value?.dataList?.size ?: 0) - 2).toString()
                val text = "" + count + ""
                val spannable = SpannableString(text)
                spannable.setSpan(
                    ForegroundColorSpan(Color.parseColor("")),
                    4,
                    count.length + 5,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                bindingView.moreText.text = spannable
                bindingView.moreText.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.home_arrow_down,
                    0
                )
                bindingView.divider.visibility = View.VISIBLE
                // Shows the first entries from subList(0, 3) of the equity list.
                walletAdapter.setNewInstance(mViewModel.equity.value?.dataList?.subList(0, 3)?.toMutableList())
                layoutParams.bottomMargin = 0
            }
        } else {
            bindingView.moreText.visibility = View.GONE
            bindingView.divider.visibility = View.GONE
            walletAdapter.setNewInstance(mViewModel.equity.value?.dataList?.toMutableList())
            layoutParams.bottomMargin = ScreenUtils.dp2px(this, 15f)
        }
        // The layout params are reassigned so the changed bottom margin takes effect.
        bindingView.bottomList.layoutParams = layoutParams
    }


    /**
     * Offers the number in a bottom sheet before dialing.
     */
    private fun showDialSheet(mobile: String) {
        if (null == dialSheet) {
            dialSheet = BottomSheetDialog(this)
            val view = LayoutInflater.from(this)
                .inflate(R.layout.layout_dial_mobile_bottomsheet, null)
            dialSheet!!.setContentView(view)
            val tvMobile = view.findViewById<TextView>(R.id.tv_mobile)
            val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
            tvMobile.text = "" + mobile
            tvMobile.setOnClickListener {
                dialSheet?.dismiss()
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call, so no call permission is needed.
                val intent = Intent(Intent.ACTION_DIAL)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val data: Uri = Uri.parse("" + mobile)
                intent.data = data
                startActivity(intent)
            }
            tvCancel.setOnClickListener {
                dialSheet?.dismiss()
            }
        }
        dialSheet?.show()
    }

    private val memberCardDialog by lazy {
        MemberCardDialog()
    }
    private val commentDialog by lazy {
        HomeStoreCommentDialog()
    }

    /**
     * The running countdown. Each startCountDown cancels and replaces it, and onDestroy cancels
     * it.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Seconds left to browse. It starts at 10, is lowered by each tick, and becomes 0 when the
     * countdown finishes or the store was already browsed. onResume and onBackPressed branch on
     * it.
     */
    private var countDownSeconds = 10L


    /**
     * EventBus subscriber run on the main thread. Code 2 stops the countdown but keeps the last
     * tick in countDownSeconds, so onResume can restart it while 1 to 9 seconds remain. 710
     * reloads the comment preview and 403 reloads the coupon list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: EventMessage<Any>) {
        when (event.code) {
            2 -> {
                countDownTimer?.cancel()
            }

            710 -> {
                mViewModel.loadComment(store?.dpid ?: "")
            }

            403 -> {
                mViewModel.queryCouponList(store?.dpid ?: "")
            }
        }
    }

    private var loadingLocation = true
    /**
     * Swaps the distance-check button and the loading side layout. onResume reads secondText's
     * visibility to decide whether to re-locate.
     */
    private fun setContentShown(loaded: Boolean) {
        loadingLocation = !loaded
        if (loaded) {
            bindingView.secondText.visibility = View.VISIBLE
            bindingView.sideLayout.visibility = View.GONE
        } else {
            bindingView.secondText.visibility = View.GONE
            bindingView.sideLayout.visibility = View.VISIBLE
        }
    }

    override fun isTransparentBar(): Boolean = true

    /**
     * Content draws under a transparent status bar with light status icons; the back icon's margin
     * in initWidgets compensates for this.
     */
    override fun initTransparentBar() {
        immersionBar = ImmersionBar.with(this)
        immersionBar.fitsSystemWindows(false).statusBarDarkFont(false, 0.2f).init()
    }

    private var bannerTask: TimerTask? = null
    /**
     * The task is scheduled with a delay only, so it runs once after 3 seconds and advances the
     * banner a single page.
     */
    private fun startBannerAutoScroll() {
        bannerTask = object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    bannerIndex = bindingView.secondPager.currentItem + 1
                    bindingView.secondPager.currentItem = bannerIndex
                }
            }
        }
        scrollTimer.schedule(bannerTask, 3000)
    }

    private fun stopBannerTask() {
        bannerTask?.cancel()
    }

    private var listTask: TimerTask? = null
    /**
     * Advances the nearby-store pager by one page after 1 second and then every 3 seconds; the
     * Int.MAX_VALUE page count lets it keep going.
     */
    private fun startTabAutoScroll() {
        listTask = object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    bindingView.tabPager.setCurrentItem(bindingView.tabPager.currentItem + 1)
                }
            }
        }
        scrollTimer.schedule(listTask, 1000, 3000)
    }


    private fun stopTabTask() {
        listTask?.cancel()
    }


    override fun onResume() {
        super.onResume()
        // A countdown stopped midway (1 to 9 seconds left) resumes from where it stopped.
        if (countDownSeconds in 1L..9L) {
            startCountDown()
        }
        // If the countdown finished while another activity was on top, onFinish skipped the
        // reward, so it is requested here instead, unless the store was already browsed.
        if (countDownSeconds == 0L) {
            if (store?.hasLooked() != true)
                getReward()
        }
        if (PermissionChecker.hasAllPermissions(this)) {
            // With permissions granted and the distance button visible, location is checked again,
            // e.g. on returning from the settings screen.
            if (bindingView.secondText.visibility == View.VISIBLE)
                checkLocation(false)
        }
    }

    override fun onDestroy() {
        // Cancelling the Timer ends its thread and drops any tasks still pending, so no UI update
        // runs after the activity is gone.
        scrollTimer.cancel()
        countDownTimer?.cancel()
        stopBannerTask()
        stopTabTask()
        super.onDestroy()
    }

    private fun startCountDown() {
        // One countdown at a time, and a finished one is not run again.
        countDownTimer?.cancel()
        if (countDownSeconds == 0L) return
        // Trimming 200 ms makes integer division show whole seconds one below the start, e.g. 10
        // seconds give 9800 ms and the first tick shows 9; resuming with 5 gives 4800 ms.
        val msm = countDownSeconds * 1000 - 200
        countDownTimer = object : CountDownTimer(msm, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // Storing each tick's value lets a cancelled countdown restart from the same
                // point.
                countDownSeconds = millisUntilFinished / 1000
                val text = "" + countDownSeconds + "秒，即将获得奖励"
                val spannable = SpannableString(text)
                spannable.setSpan(
                    ForegroundColorSpan(Color.parseColor("")),
                    4,
                    5,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    AbsoluteSizeSpan(18, true),
                    4,
                    5,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    4,
                    5,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                bindingView.statusText.text = spannable
            }

            override fun onFinish() {
                countDownSeconds = 0
                bindingView.statusText.text = "浏览完成～逛的多，奖的多"
                // The reward is requested only when this screen is on top of the ActivityStack;
                // otherwise onResume requests it later, since countDownSeconds is now 0.
                if (ActivityStack.getInstance().topActivity!!.javaClass.name == this@HomeLookStoreDetailActivity.javaClass.name) {
                    getReward()
                }
            }
        }
        countDownTimer?.start()
    }

    /**
     * A single dialog instance, so the isShown check in getReward can stop a second show.
     */
    private val rewardDialog by lazy {
        LookRewardDialog()
    }


    /**
     * 获取奖励
     */
    private fun getReward() {
        // Sends the reward request and reports the result in the reward dialog. Confirming posts
        // event 26 and closes the screen.
        lifecycleScope.launch {
            LoadingDialog.show(this@HomeLookStoreDetailActivity)
            val params = BaseReq().toMap().toMutableMap().apply {
                put("ckUid", UserSession.getUid())
                put("", UserSession.getPjid())
                // Joins the store's voucher template ids with ";", e.g. A, B and C become "A;B;C";
                // a store without vouchers sends an empty value.
                var yhqids = ""
                store?.yhqList?.forEach {
                    if (yhqids.isNotEmpty()) yhqids += ";"
                    yhqids += it.qzdyid
                }
                put("", yhqids)
                put("", "")
                put("dpid", store?.dpid ?: "")
                put("ztid", store?.ztid ?: "")
                put("", store?.sjid ?: "")
                put("", store?.qydm ?: "")
                put("xcid", store?.xcid ?: "")
                put("yhid", UserSession.getUid())
            }
            val response: CommonResp<Any>? = RemoteApi.request(
                "/lzsvr-app-crm/right/sendUserTicket",
                params,
                object : TypeToken<CommonResp<Any>>() {}.type,
                { true }
            )
            // On success it posts event 512 with the dpid, waits 1 second, reloads the detail,
            // then fetches the granted coupons. If that list comes back empty it waits 2 more
            // seconds and tries once again.
            if (response?.isSuccess() == true) {
                EventBus.getDefault().post(EventMessage(512, mViewModel.detail.value?.dpid))
                delay(1000)
                loadStoreDetail()
                params["yhid"] = UserSession.getUid()
                val list: CommonListResp<LookCouponBean>? = RemoteApi.request(
                    "",
                    params,
                    object : TypeToken<CommonListResp<LookCouponBean>>() {}.type,
                    { true }
                )
                var dataList = list?.result?.dataList
                if (dataList.isNullOrEmpty()) {
                    delay(2000)
                    val lastList: CommonListResp<LookCouponBean>? = RemoteApi.request(
                        "",
                        params,
                        object :
                            TypeToken<CommonListResp<LookCouponBean>>() {}.type,
                        { true }
                    )
                    dataList = lastList?.result?.dataList
                }
                rewardDialog.setData(dataList)
            } else {
                // On failure the dialog gets no list and the server message, or an empty message
                // when there was no response.
                rewardDialog.setData(null, response?.message ?: "")
            }
            rewardDialog.setOnConfirmListener {
                EventBus.getDefault().post(EventMessage(26, null))
                finish()
            }
            // Prevents a second show when the reward is requested twice, e.g. from both onFinish
            // and onResume.
            if (!rewardDialog.isShown) {
                rewardDialog.show(supportFragmentManager, null)
            }
            LoadingDialog.close()
            // Marks the intent bean's yffbs as "1" whatever the outcome of the request.
            store?.yffbs = "1"
        }
    }

    override fun onBackPressed() {
        // Any unfinished countdown posts event 513, including one that never started (10 seconds
        // still left).
        if (countDownSeconds > 0)
            EventBus.getDefault().post(EventMessage(513, null))
        super.onBackPressed()
    }

    /**
     * start puts the bean under the "store" key that the store property reads back, so the two
     * keys must match.
     */
    companion object Launcher {
        /**
         * MMKV key for the flag that records whether the store guide has already been shown.
         */
        private const val GUIDE_DISPLAYED_KEY = "key_store_guide_has_display"
        fun start(context: Context, bean: LookStoreBean) {
            val intent = Intent(context, HomeLookStoreDetailActivity::class.java)
            intent.putExtra("store", bean)
            context.startActivity(intent)
        }
    }
}
