/*
 * Shows the detail page for one store. The page holds a looping image banner, labels, distance and
 * travel time, wallet benefits, the member card, dishes, the latest comment, nearby-street
 * recommendations and a featured coupon. The store id arrives as the "dpid" intent extra.
 * initObservers starts the view model loads, and initWidgets wires the pagers and lists, asks for
 * location and queries the store detail; observeData then renders each LiveData as its value
 * arrives. Once a location fix, a refusal or a disabled service is known, loadStoreDetail queries
 * again with the best coordinates available. One shared java.util.Timer drives both auto-scrolling
 * pagers and is cancelled in onDestroy.
 */
package com.rensarix.street_home.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.CommonApplication
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.click.ClickBinder
import com.quaravel.libs.common.events.EventMessage
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.helper.NumberParser
import com.quaravel.libs.common.helper.debounceClick
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.route.WebUrls
import com.quaravel.libs.common.utils.AppUtils
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.DateUtils2
import com.quaravel.libs.common.utils.DeviceIdUtil
import com.quaravel.libs.common.utils.DeviceUtils
import com.quaravel.libs.common.utils.RouterUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.baidu_map.LocationHelper
import com.rensarix.baidu_map.model.CommonLocation
import com.rensarix.commonui.dialog.TipDialog
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.street_common.analysis.AnalysisLogger
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.street_common.base.BaseDataBindingActivity
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_common.ui.CustomWebViewActivity
import com.rensarix.street_common.ui.ScaleImageHeader
import com.rensarix.street_common.misc.NavigationLauncher as MapNavigator
import com.rensarix.street_common.misc.PermissionChecker
import com.rensarix.street_home.R
import com.rensarix.street_home.adapter.WalletDiscountAdapter
import com.rensarix.street_home.bean.RightTicketBean
import com.rensarix.street_home.bean.StoreDishBean
import com.rensarix.street_home.binding.StoreDetailLayoutBinding
import com.rensarix.street_home.api.HomeModel as MemberCardRepository
import com.rensarix.street_home.ui.dialog.BankCardDialog
import com.rensarix.street_home.ui.dialog.CouponDialog
import com.rensarix.street_home.ui.dialog.HomeStoreCommentDialog
import com.rensarix.street_home.ui.dialog.MemberCardDialog
import com.rensarix.street_home.ui.dialog.StoreFeedbackDialog
import com.rensarix.street_home.ui.view.HomeStoreDishFooter
import com.rensarix.street_home.pay.FormatUtils as DistanceFormat
import com.rensarix.street_home.viewmodel.HomeStoreViewModel
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeStoreDetailActivity : BaseDataBindingActivity<StoreDetailLayoutBinding>() {

    companion object Launcher {
        /**
         * Starts the page for a store, putting only storeId into the intent as the "dpid" extra
         * that the storeId property reads.
         */
        fun launch(context: Context, storeId: String, sfbs: String, hykbs: String) {
            val intent = Intent(context, HomeStoreDetailActivity::class.java)
            intent.putExtra("dpid", storeId)
            context.startActivity(intent)
        }

        /**
         * Like launch, but also passes from and ztid. A non-empty from makes onStop log the visit,
         * and ztid is sent with the store detail query.
         */
        fun launchWithFrom(
            context: Context,
            storeId: String,
            sfbs: String = "",
            hykbs: String = "",
            from: String = "",
            ztid: String = ""
        ) {
            val intent = Intent(context, HomeStoreDetailActivity::class.java)
            intent.putExtra("dpid", storeId)
            intent.putExtra("from", from)
            intent.putExtra("ztid", ztid)
            context.startActivity(intent)
        }
    }

    /**
     * Assigned in initView, and every observer and click handler reads state through it, so
     * nothing may touch it before initView has run.
     */
    lateinit var mViewModel: HomeStoreViewModel
    /**
     * Built on the first showPhoneSheet call and reused after that.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Holds the latest fix from LocationHelper. It stays null until a fix arrives, and is reset to
     * null when permission or the location service is missing; loadStoreDetail then falls back to
     * the coordinates stored with the login info.
     */
    private var location: CommonLocation? = null
    /* 已展开 */
    private var expanded = false
    /**
     * The banner auto-scroll task. startBannerTimer schedules one only while this is null, so
     * repeated image loads never add a second task.
     */
    private var timer: TimerTask? = null
    /**
     * The banner page index. It is seeded at imageUrls.size * 100 so the looping banner can also
     * be swiped backwards from the start.
     */
    private var currentPage = 0
    private var recommendTask: TimerTask? = null
    private val walletAdapter by lazy {
        WalletDiscountAdapter()
    }
    private val couponDialog by lazy { CouponDialog(this) }
    /**
     * Short store name (dpjc), set by the detail observer. Other code can read it, but only this
     * class writes it.
     */
    var storeName: String? = ""
        private set
    /**
     * Always holds the inverse of the last setContentVisible argument, so it is false while the
     * location tip is shown.
     */
    private var hasLocation = true
    /**
     * Read once from the "dpid" extra, giving an empty string rather than null when the extra is
     * absent. Every load, dialog and child page for this store is keyed on it.
     */
    private val storeId by lazy {
        var dpid = intent.getStringExtra("dpid") ?: ""
        if (dpid.isEmpty()) {
            dpid = intent.getStringExtra("dpid") ?: ""
        }
        dpid
    }
    /**
     * Source tag for analytics; it is empty when the page was opened with launch.
     */
    private val from by lazy {
        intent.getStringExtra("from") ?: ""
    }
    /**
     * Forwarded to queryStoreDetail; it is empty when the caller did not pass it.
     */
    private val ztid by lazy {
        intent.getStringExtra("ztid") ?: ""
    }
    /**
     * Adapter for the label chips shown in the flexbox. Tapping any chip opens the dial sheet, but
     * only when the loaded detail carries a phone number in zxdh.
     */
    private val tagAdapter by lazy {
        KotlinAdapter.Builder<String>(R.layout.item_home_store_label_new)
            .onItemBind { holder, item ->
                holder.setText(R.id.phoneText, item)
            }
            .addChildClickIds(R.id.phoneText)
            .onItemChildClick { _, _ ->
                val mobile = mViewModel.detail.value?.zxdh
                if (!mobile.isNullOrEmpty()) {
                    showPhoneSheet(mobile)
                }
            }
            .build()
    }
    /**
     * Adapter for the horizontal dish strip. Tapping the item at a position opens the full dish
     * page at that same position.
     */
    private val dishAdapter by lazy {
        KotlinAdapter.Builder<StoreDishBean>(R.layout.item_home_store_dish)
            .onItemBind { holder, item ->
            }
            .onItemClick { _, position ->
                HomeStoreDishActivity.launch(this, storeId, position)
            }
            .build()
    }
    private val discountDialog by lazy { BankCardDialog(this) }
    /**
     * A single Timer thread shared by the banner and recommendation tasks; cancelling it in
     * onDestroy stops both.
     */
    private val commentTimerTask = Timer()
    private val memberCardDialog by lazy { MemberCardDialog() }
    override val layoutId = R.layout.activity_home_store_details

    private val commentDialog by lazy { HomeStoreCommentDialog() }

    /**
     * Creates the view model and binds it to the layout with this activity as lifecycle owner, so
     * data-bound views follow LiveData changes.
     */
    override fun initView() {
        mViewModel = ViewModelProvider(this)[HomeStoreViewModel::class.java]
        bindingView.lifecycleOwner = this
        bindingView.setStoreDetail(mViewModel)
    }

    /**
     * Starts the six view model loads for this store. Their results reach the screen through the
     * LiveData that observeData watches.
     */
    override fun initObservers() {
        mViewModel.queryCouponList(storeId)
        mViewModel.loadImages(storeId)
        mViewModel.loadMemberCard(storeId)
        mViewModel.loadComment(storeId)
        mViewModel.loadDishes(storeId)
        mViewModel.loadGoodCoupon(storeId)
    }

    override fun initWidgets() {
        // initTransparentBar turns off fitsSystemWindows, so content is drawn under the status
        // bar. The back button and title are therefore pushed down by the status bar height plus
        // 8dp and 10dp respectively.
        with(bindingView.imgBack) {
            this.layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.topMargin =
                    ImmersionBar.getStatusBarHeight(this@HomeStoreDetailActivity) + ScreenUtils.dp2px(
                        this@HomeStoreDetailActivity,
                        8f
                    )
            }
        }

        with(bindingView.storeTitle) {
            this.layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.topMargin =
                    ImmersionBar.getStatusBarHeight(this@HomeStoreDetailActivity) + ScreenUtils.dp2px(
                        this@HomeStoreDetailActivity,
                        10f
                    )
            }
        }

        // When the intent carries a non-empty storeName, the feedback dialog opens with it and an
        // event with code 502 and the store id is posted.
        intent.getStringExtra("storeName").let {
            if (!it.isNullOrEmpty()) {
                val bundle = Bundle()
                bundle.putString("storeName", it)
                showStoreDialog(bundle)
                EventBus.getDefault().post(EventMessage(502, storeId))
            }
        }
        with(bindingView.streetViewPager) {
            adapter = object : PagerAdapter() {
                // With more than one image, the real count is multiplied by 2000 to make the
                // banner behave as an endless loop; for example, 4 images give 8000 pages. With
                // one image or none, the pager shows the plain count and does not loop.
                override fun getCount(): Int =
                    if (mViewModel.imageUrls.size > 1) mViewModel.imageUrls.size * 2000 else mViewModel.imageUrls.size

                // Each page is a bare ImageView added straight to the container. position % count
                // maps the virtual page back to a real image; for example, page 401 with 4 images
                // shows image 1. Tapping any page opens the image gallery at index 0, using the
                // loaded dpid or storeId.
                override fun instantiateItem(container: ViewGroup, position: Int): Any {
                    val count = mViewModel.imageUrls.size
                    val itemView = ImageView(container.context).apply {
                        container.addView(this)
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        Glide.with(this@HomeStoreDetailActivity)
                            .load(if (count > 0) mViewModel.imageUrls[position % count] else "")
                            .error(R.drawable.bg_home_store_top_default_big)
                            .into(this)
                        setOnClickListener {
                            val dpid = mViewModel.detail.value?.dpid ?: storeId
                            HomeStoreImageActivity.start(
                                this@HomeStoreDetailActivity, dpid, mViewModel.detail.value?.dptx ?: "", 0
                            )
                        }
                    }
                    return itemView
                }

                override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                    container.removeView(obj as View)
                }

                // instantiateItem returns the view itself as the page key, so an identity
                // comparison is enough.
                override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

            }
        }

        // Location is requested before loadStoreDetail runs once with whatever coordinates are
        // known now. The location callback may query the detail again later, with a fresher fix.
        bindingView.recycleView.adapter = walletAdapter
        setupLocation()
        loadStoreDetail()
        observeData()
        // Tapping the location tip retries with showSettings true. A denied permission or a
        // disabled service then sends the user to the matching settings page.
        ClickBinder.unlockClick(bindingView.locationTipLayout, this) {
            requestLocation(true)
        }

        // Flexbox rows wrap, so label chips of different widths flow across several lines.
        bindingView.labelView.layoutManager = FlexboxLayoutManager(this).apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START // 左对齐
            alignItems = AlignItems.FLEX_START         // 顶部对齐
        }
        bindingView.labelView.adapter = tagAdapter
        bindingView.dishList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        bindingView.dishList.adapter = dishAdapter
        with(bindingView.viewPager) {
            adapter = object : PagerAdapter() {
                // More than three recommended stores turn on an effectively endless pager of
                // Int.MAX_VALUE pages. Three or fewer show exactly that many pages.
                override fun getCount() : Int {
                    val size = mViewModel.around.value?.dataList?.size ?: 0
                    return if (size > 3) Int.MAX_VALUE else size
                }

                // Inflates one recommendation card. If no list has loaded yet, the default store
                // icon is shown. Otherwise position modulo list size picks the store image; for
                // example, page 7 with 4 stores shows store 3. Any tap on the image opens the
                // street page.
                override fun instantiateItem(container: ViewGroup, position: Int): Any {
                    val itemView = LayoutInflater.from(container.context).inflate(R.layout.item_home_store_street_recommend, null)
                    val imageView = itemView.findViewById<ImageView>(R.id.imageView)
                    val list = mViewModel.around.value?.dataList
                    if (list.isNullOrEmpty()) {
                        imageView.setImageResource(R.drawable.icon_default_store)
                    } else {
                        val index = position % list.size
                        ImageLoader.load(list[index].dptx, imageView, R.drawable.icon_default_store)
                    }
                    imageView.setOnClickListener {
                        startStreet()
                    }
                    container.addView(itemView)
                    return itemView
                }

                override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                    container.removeView(obj as View)
                }

                override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj
            }
        }
        with(bindingView.viewPager) {
            // 设置页面切换动画，定义每一页的变换效果
            setPageTransformer(false) { page, position ->
                when {
                    position < -1f -> page.alpha = 0f
                    // Pages to the left fade quickly, using alpha = 1 + 4.65 * position; for
                    // example, position -0.1 gives 0.535. Pages from 0 to 1 stay opaque, positions
                    // below -1 or at 2 and beyond are hidden, and the gap between 1 and 2 stays
                    // opaque.
                    position <= 1f -> page.alpha = if (position < 0) 1 + 4.65f * position else 1f
                    position >= 2f -> page.alpha = 0f
                    else -> page.alpha = 1f
                }
            }
            // Two pages are kept on each side, and a negative 110dp page margin makes the
            // neighbouring cards overlap the current one.
            offscreenPageLimit = 2
            this.pageMargin = -ScreenUtils.dp2px(this@HomeStoreDetailActivity, 110f)
        }


        with(bindingView.topLayout) {
            // 设置 pivotX, pivotY
            pivotX = ScreenUtils.getScreenWidth() / 2f
            // With the pivot at the top centre, the refresh header scales topLayout downward from
            // its top edge, evenly on both sides.
            pivotY = 0f
        }
        with(bindingView.smartRefreshLayout) {
            // The header scales topLayout during a pull. The refresh listener in initListener ends
            // every pull at once, so nothing is reloaded.
            setRefreshHeader(
                ScaleImageHeader(this@HomeStoreDetailActivity).also {
                    it.setImageView(bindingView.topLayout)
                })
        }
    }

    /**
     * When both location permissions are already granted, it asks for a fix directly. Otherwise it
     * first shows an explanation dialog, whose confirm action starts the same request.
     */
    private fun setupLocation() {
        val hasPermission = PermissionChecker.hasAllPermissions(
            this,
            *arrayOf(
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
        if (hasPermission) {
            requestLocation(false)
        } else {
            TipDialog(this, "为示例App开启定位权限用于附近店铺推荐、店铺地址等场景") {
                requestLocation(false)
            }.show()
        }
    }

    /**
     * Starts from the longitude, latitude and city saved with the login info, turning null or
     * empty values into empty strings. It then overrides all three with the current fix, if there
     * is one. wd carries the latitude and jd the longitude, and queryStoreDetail receives them in
     * that order.
     */
    private fun loadStoreDetail() {
        val info = UserSession.getLoginInitInfo()
        var jd = info?.jd
        var wd = info?.wd
        var csmc: String? = info?.csmc
        if (jd.isNullOrEmpty())
            jd = ""
        if (wd.isNullOrEmpty())
            wd = ""
        if (csmc.isNullOrEmpty())
            csmc = ""
        location?.let {
            wd = it.latitude.toString()
        }
        location?.let {
            jd = it.longitude.toString()
        }
        location?.let {
            csmc = it.city
        }
        mViewModel.queryStoreDetail(
            storeId, wd, jd, csmc, ztid
        )
    }

    /**
     * 请求定位
     */
    private fun requestLocation(showSettings: Boolean) {
        // Three outcomes are possible. With permission granted and the service on, the tip is
        // hidden and a fix is started; its callback stores the fix and queries again. With the
        // service off or permission refused, location is cleared, the detail is queried with the
        // login coordinates and the tip is shown. Only taps pass showSettings true, so only taps
        // open a system page.
        requestLocationPermissions { granted, _ ->
            if (granted) {
                if (LocationHelper.isLocationEnabled(this@HomeStoreDetailActivity)) {
                    setContentVisible(false)
                    LocationHelper.addCallback { result ->
                        location = result
                        loadStoreDetail()
                    }.start()
                } else {
                    location = null
                    loadStoreDetail()
                    setContentVisible(true)
                    if (showSettings) {
                        LocationHelper.openLocationSettings(this@HomeStoreDetailActivity)
                    }
                }
            } else {
                location = null
                loadStoreDetail()
                setContentVisible(true)
                if (showSettings) {
                    RouterUtils.openAppPermission()
                }
            }
        }
    }

    /**
     * Subscribes to each view model LiveData with this activity as owner. Every observer only
     * updates views and adapters.
     */
    private fun observeData() {
        with(mViewModel) {
            imageLoaded.observe(this@HomeStoreDetailActivity) {
                // After a successful load the banner is refreshed. With several images it jumps to
                // page size * 100; for example, 5 images land on page 500, which shows image 0
                // with room to scroll either way. Auto-scroll then starts.
                if (it) {
                    bindingView.streetViewPager.adapter?.notifyDataSetChanged()
                    if (mViewModel.imageUrls.size > 1) {
                        currentPage = mViewModel.imageUrls.size * 100
                        bindingView.streetViewPager.currentItem = currentPage
                        startBannerTimer()
                    }
                    // The count text appears only when there is at least one image and the first
                    // url is not null or empty.
                    bindingView.imageCountText.text = if ((mViewModel.imageUrls.size > 0) && (!mViewModel.imageUrls[0].isNullOrEmpty()))
                        "${mViewModel.imageUrls.size})" else ""
                }
            }
            detail.observe(this@HomeStoreDetailActivity) {
                storeName = it.dpjc
                walletAdapter.setStoreName(storeName.toString())
                walletAdapter.notifyDataSetChanged()
                // Label chips are built in a fixed order: tjz always comes first, followed by
                // optional entries that depend on xdbq, jynr, wzms and the phone number zxdh.
                val list = ArrayList<String>()
                list.add(it.tjz ?: "")
                if (it.xdbq == "1") list.add("")
                if (!it.jynr.isNullOrEmpty())
                    list.add(it.jynr)
                if (!it.wzms.isNullOrEmpty())
                    list.add(it.wzms)
                if (!it.zxdh.isNullOrEmpty()) {
                    list.add("")
                }
                tagAdapter.setNewInstance(list)
                // Distance is shown only when the store has a longitude and a fix exists.
                // NumberParser turns the store's string coordinates into doubles, which are passed
                // as latitude (wd) and longitude (jd).
                if (!it.jd.isNullOrEmpty() && location != null) {
                    val dis = LocationHelper.distanceBetween(location?.latitude ?: 0.0, location?.longitude ?: 0.0, NumberParser.toDouble(it.wd), NumberParser.toDouble(it.jd))
                    bindingView.distanceText.text = "${DistanceFormat.formatDistance(dis.toString())}"
                }
                val ljfsList = it.ljfsList
                // Only the first travel option drives the badge. An empty list hides it. ljfs "2"
                // shows the drive icon and "1" the other icon, each with its formatted duration.
                // Any other value leaves the view as it was.
                if (ljfsList.isNullOrEmpty()) {
                    bindingView.tvNavigation.visibility = View.GONE
                } else if (ljfsList[0]?.ljfs == "2") {
                    bindingView.tvNavigation.visibility = View.VISIBLE
                    bindingView.tvNavigation.text = "${DistanceFormat.formatDuration(ljfsList[0]?.ljsc)}"
                    bindingView.tvNavigation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_home_store_drive, 0, 0, 0)
                } else if (ljfsList[0]?.ljfs == "1") {
                    bindingView.tvNavigation.visibility = View.VISIBLE
                    bindingView.tvNavigation.text = "${DistanceFormat.formatDuration(ljfsList[0]?.ljsc)}"
                    bindingView.tvNavigation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_home_store_work, 0, 0, 0)
                }
                bindingView.faceImage.visibility = if (it.showFace()) View.VISIBLE else View.GONE
                // commentDialog receives the store id only when the detail enables comments, yet
                // the clock icons open the dialog either way.
                if (it.showComment()) {
                    commentDialog.setDpid(storeId)
                }
            }
            equity.observe(this@HomeStoreDetailActivity) {
                // Rebuilds the equity list, then shows clockLayout only when that list has items.
                updateEquityList()
                val size = it?.dataList?.size ?: 0
                bindingView.clockLayout.visibility = if (size > 0) View.VISIBLE else View.GONE
            }
            memberCard.observe(this@HomeStoreDetailActivity) {
                // A store with a VIP card pulls nameLayout up with a -10dp margin; otherwise the
                // margin is 15dp.
                bindingView.nameLayout.layoutParams = (bindingView.nameLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = ScreenUtils.dp2px(this@HomeStoreDetailActivity, if (it != null && it.showVip()) -10f else 15f)
                }
            }
            dishes.observe(this@HomeStoreDetailActivity) {
                if (it.isNullOrEmpty()) {
                    bindingView.dishLayout.visibility = View.GONE
                } else {
                    bindingView.dishLayout.visibility = View.VISIBLE
                }
                dishAdapter.setNewInstance(it?.toMutableList())
                // Load-more is enabled only with six or more dishes. Pulling it opens the full
                // dish page rather than loading another page here.
                bindingView.dishRefreshLayout.setEnableLoadMore((it?.size ?: 0) >= 6)
            }
            comment.observe(this@HomeStoreDetailActivity) {
                // zsl is the total comment count held as a string. A count of zero or less shows
                // the empty tip. Any positive count renders the latest comment and puts the count,
                // followed by 条, in commentAllText.
                val totalCount = NumberParser.toInt(it?.zsl)
                bindingView.commentAllText.text = "${if (totalCount <= 0) "" else {it?.zsl.toString() + "条"}}"
                if (NumberParser.toInt(it?.zsl) <= 0) {
                    bindingView.commentTipText.visibility = View.VISIBLE
                    bindingView.commentLayout.visibility = View.GONE
                } else {
                    bindingView.commentTipText.visibility = View.GONE
                    bindingView.commentLayout.visibility = View.VISIBLE
                    ImageLoader.load(it!!.yhTx, bindingView.commentIconView, R.drawable.ic_home_store_comment_default)
                    bindingView.commentNameText.text = if (it.yhmc.isNullOrEmpty()) "" else it.yhmc
                    bindingView.commentTimeText.text = "${DateUtils2.formatTimeAgo(DateUtils.parseTimestamp(it.plSj))}"
                    bindingView.commentText.text = it.plNr
                    // The "mine" marker appears only when the comment author id equals the
                    // logged-in uid.
                    bindingView.commentMyText.visibility = if (it.yhid == UserSession.getUid()) View.VISIBLE else View.GONE
                }
            }
            around.observe(this@HomeStoreDetailActivity) {
                bindingView.viewPager.adapter?.notifyDataSetChanged()
                // Auto-scroll starts only for more than three stores, the same threshold that
                // makes the pager endless.
                if ((it?.dataList?.size ?: 0) > 3) {
                   startRecommendTimer()
                }
            }
            goodCoupon.observe(this@HomeStoreDetailActivity) {
                // Amount text of up to three characters uses 28sp, longer text 24sp. qzt "1" picks
                // the claimable background, and any other value picks the claimed one.
                bindingView.couponAmount.textSize = if ((it?.amountText()?.length ?: 0) <= 3) 28f else 24f
                bindingView.couponLayout.setBackgroundResource(
                    if (it?.qzt == "1") R.drawable.bg_store_good_coupon_get else R.drawable.bg_store_good_coupon_geted
                )
            }
        }
    }

    /**
     * Wires every click and scroll handler. locationItem, memberCardLayout and tagLayout do
     * nothing until the detail has loaded, while faceImage and imageLayout fall back to storeId.
     */
    override fun initListener() {
        ClickBinder.unlockClick(bindingView.imgBack, this) {
            finish()
        }
        bindingView.imgBackBlack.debounceClick {
            finish()
        }
        // The scroll threshold, 150dp converted to pixels once.
        val scrollOffset = ScreenUtils.dp2px(this, 150f)
        // 滚动超过头图高度后切换为标题栏
        bindingView.scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                if (scrollY > scrollOffset) {
                    bindingView.imgBack.visibility = View.GONE
                    bindingView.titleLayout.visibility = View.VISIBLE
                    bindingView.topLayout.visibility = View.GONE
                    bindingView.imageCountText.visibility = View.GONE
                } else {
                    bindingView.imgBack.visibility = View.VISIBLE
                    bindingView.titleLayout.visibility = View.GONE
                    bindingView.topLayout.visibility = View.VISIBLE
                    bindingView.imageCountText.visibility = View.VISIBLE
                }
            }
        )
        // The member card dialog is rebound before every show with the current card list, the
        // total count (defaulting to "0") and the store.
        bindingView.vipText.debounceClick {
            memberCardDialog.bind(
                mViewModel.memberCard.value?.dataList,
                mViewModel.memberCard.value?.zsl ?: "0",
                storeId,
                storeName ?: ""
            )
            memberCardDialog.show(supportFragmentManager, null)
        }
        ClickBinder.unlockClick(bindingView.locationItem, this) {
            mViewModel.detail.value?.let {
                MapNavigator.navigate(this, it.wd, it.jd, it.dz)
            }
        }
        ClickBinder.unlockClick(bindingView.memberCardLayout, this) {
            mViewModel.detail.value?.let {
                HomeStoreVipActivity.start(
                    this, it.dpid ?: "", it.ztid ?: "", it.sjid ?: "", it.zzdm ?: "", it.dpmc ?: ""
                )
            }
        }
        // Flips between the collapsed and the expanded equity list.
        bindingView.moreText.setOnClickListener {
            expanded = !expanded
            updateEquityList()
        }
        bindingView.tagLayout.debounceClick {
            mViewModel.detail.value?.let {
                HomeStoreVipActivity.start(
                    this, it.dpid ?: "", it.ztid ?: "", it.sjid ?: "", it.zzdm ?: "", it.dpmc ?: ""
                )
            }
        }
        walletAdapter.setOnItemChildClickListener { _, _, position ->
            val item = walletAdapter.getItem(position)
            // The benefit type picks one of three paths. Items that need activation fetch a ticket
            // and show it in the bank card dialog. Discount items open a voucher web page whose
            // query carries the token, app version, device details and dpid. Anything else returns
            // to the main screen.
            if (item.needActive()) {
                lifecycleScope.launch {
                    // The loading dialog closes after the request whether or not a ticket came
                    // back. The bank card dialog opens only when yhwd is present.
                    LoadingDialog.show(this@HomeStoreDetailActivity)
                    val map = BaseReq().toMap().toMutableMap()
                    map[""] = UserSession.getToken()
                    val resp = RemoteApi.request<CommonResp<RightTicketBean>>("", map)
                    resp?.result?.yhwd?.let {
                        discountDialog.showTicket(it, walletAdapter.getItem(position).qydm ?: "", walletAdapter.getItem(position).ffid ?: "")
                        discountDialog.show()
                    }
                    LoadingDialog.close()
                }
            } else if (item.isDiscount() || item.qlx == "") {
                // sptp is URL-encoded because it is free text. dpid is left empty while the detail
                // has not loaded.
                val url = WebUrls.getVouchersUrl(
                    walletAdapter.getItem(position).ffid ?: ""
                ) + UserSession.getLoginToken() +
                        "&base_version=${AppUtils.getVersionName(CommonApplication.get())}" + DeviceUtils.getOsVersion() + DeviceUtils.getModel() +
                        SimpleDateFormat("", Locale.getDefault()).format(Date(System.currentTimeMillis())) + "&base_appid=06" +
                        "&base_sbid=${DeviceIdUtil.get(CommonApplication.get())}" + DeviceUtils.getManufacturer() + "&tabId=0" + "&uid=${UserSession.getUid()}" + item.qbt +
                        URLEncoder.encode(item.sptp ?: "", "UTF-8") + "&dpid=${mViewModel.detail.value?.dpid ?: ""}"
                CustomWebViewActivity.start(this, url)
            } else {
                RouterUtils.navigateToMain()
            }
        }
        bindingView.dishMoreText.debounceClick {
            HomeStoreDishActivity.launch(this, storeId)
        }
        bindingView.commentAllText.debounceClick {
            HomeStoreCommentActivity.start(this, storeId)
        }
        bindingView.commentLayout.debounceClick {
            HomeStoreCommentActivity.start(this, storeId)
        }
        bindingView.ivClockType1.debounceClick {
            commentDialog.setType("1")
            commentDialog.show(supportFragmentManager, null)
        }
        bindingView.ivClockType2.debounceClick {
            commentDialog.setType("2")
            commentDialog.show(supportFragmentManager, null)
        }
        bindingView.ivClockType3.debounceClick {
            commentDialog.setType("3")
            commentDialog.show(supportFragmentManager, null)
        }
        bindingView.ivClockType4.debounceClick {
            commentDialog.setType("4")
            commentDialog.show(supportFragmentManager, null)
        }
        bindingView.tabLayout.debounceClick {
            startStreet()
        }
        // Pulling up on the dish strip is a shortcut to the full dish page. The load-more state is
        // finished after 500ms, since no data is paged in here.
        bindingView.dishRefreshLayout.setOnLoadMoreListener {
            HomeStoreDishActivity.launch(this, storeId)
            bindingView.dishRefreshLayout.finishLoadMore(500)
        }
        bindingView.dishRefreshLayout.setRefreshFooter(HomeStoreDishFooter(this))
        // Auto load-more is off, so the dish page opens only on an explicit pull.
        bindingView.dishRefreshLayout.setEnableAutoLoadMore(false)
        bindingView.faceImage.debounceClick {
            val dpid = mViewModel.detail.value?.dpid ?: storeId
            CustomWebViewActivity.start(this, WebUrls.getMemberIndexUrl() + "?dpid=$dpid")
        }
        bindingView.couponLayout.debounceClick {
            // qzt "1" claims the coupon in a lifecycle-bound coroutine, and "2" or "3" shows the
            // coupon dialog. A null or any other value ignores the tap.
            when (mViewModel.goodCoupon.value?.qzt) {
                "1" -> {
                    lifecycleScope.launch {
                        mViewModel.receiveGoodCoupon()
                    }
                }
                "2",
                "3" -> {
                    couponDialog.bind(mViewModel.goodCoupon.value)
                    couponDialog.show()
                }
            }
        }
        bindingView.imageLayout.debounceClick {
            val dpid = mViewModel.detail.value?.dpid ?: storeId
            HomeStoreImageActivity.start(
                this, dpid, mViewModel.detail.value?.dptx ?: "", 0
            )
        }
        bindingView.smartRefreshLayout.setOnRefreshListener {
            // Ends every pull at once, marked as unsuccessful, so a pull only animates the header
            // and reloads nothing.
            bindingView.smartRefreshLayout.finishRefresh(false)
        }
    }

    /**
     * Shows the loading dialog, then fetches the street detail for this store and the
     * recommendation's lzjid in a coroutine tied to this activity. It then opens the street page
     * with the current location and closes the dialog.
     */
    private fun startStreet() {
        LoadingDialog.show(this)
        lifecycleScope.launch {
            HomeStreetDetailActivity.start(
                this@HomeStoreDetailActivity,
                location,
                MemberCardRepository.getStreetDetail(storeId, mViewModel.around.value?.lzjid ?: "")
            )
            LoadingDialog.close()
        }
    }

    /**
     * Fills walletAdapter from equity and sets the bottom margin of recycleView. With more than
     * two items: expanded shows all of them with a 50dp margin; collapsed shows the first three,
     * the count beyond two and the mask. For example, 5 items give diff 3. With two or fewer
     * items, all are shown with a 15dp margin and no more button.
     */
    private fun updateEquityList() {
        val list = (bindingView.recycleView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            val size = mViewModel.equity.value?.dataList?.size ?: 0
            if (size > 2) {
                bindingView.moreText.visibility = View.VISIBLE
                if (expanded) {
                    bindingView.moreText.text = ""
                    bindingView.moreText.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.home_arrow_up, 0
                    )
                    // 展开
                    bindingView.moreMask.visibility = View.GONE
                    walletAdapter.setNewInstance(mViewModel.equity.value?.dataList?.toMutableList())
                    bottomMargin = ScreenUtils.dp2px(this@HomeStoreDetailActivity, 50f)
                } else {
                    // 不展开
                    val diff = (mViewModel.equity.value?.dataList?.size ?: 0) - 2
                    val spanned = SpannableString("${diff}")
                    spanned.setSpan(
                        ForegroundColorSpan(
                            Color.parseColor("")
                        ), 4, diff.toString().length + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    bindingView.moreText.text = spanned
                    bindingView.moreText.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.home_arrow_down, 0
                    )
                    bindingView.moreMask.visibility = View.VISIBLE
                    walletAdapter.setNewInstance(mViewModel.equity.value?.dataList?.subList(0, 3)?.toMutableList())
                    bottomMargin = 0
                }
            } else {
                bindingView.moreText.visibility = View.GONE
                bindingView.moreMask.visibility = View.GONE
                walletAdapter.setNewInstance(mViewModel.equity.value?.dataList?.toMutableList())
                bottomMargin = ScreenUtils.dp2px(this@HomeStoreDetailActivity, 15f)
            }
        }
        bindingView.recycleView.layoutParams = list
    }

    /**
     * The sheet is built only on the first call, and the number it shows and dials is the one
     * passed then; later calls just show it again. Tapping the number closes the sheet and opens
     * the dialler through ACTION_DIAL, which needs no call permission.
     */
    fun showPhoneSheet(s1: String) {
        if (bottomSheetDialog == null) {
            bottomSheetDialog = BottomSheetDialog(this)
            val inflate = LayoutInflater.from(this).inflate(R.layout.layout_dial_mobile_bottomsheet, null)
            bottomSheetDialog?.setContentView(inflate)
            val tvMobile = inflate.findViewById<TextView>(R.id.tv_mobile)
            val tvCancel = inflate.findViewById<TextView>(R.id.tv_cancel)
            tvMobile.text = "" + s1
            tvMobile.setOnClickListener {
                bottomSheetDialog?.dismiss()
                val intent = Intent(Intent.ACTION_DIAL)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.data = Uri.parse("" + s1)
                startActivity(intent)
            }
            tvCancel.setOnClickListener {
                bottomSheetDialog?.dismiss()
            }
        }
        bottomSheetDialog?.show()
    }

    /**
     * Shows StoreFeedbackDialog with the given arguments and posts an event with code 505 and no
     * payload.
     */
    private fun showStoreDialog(bundle: Bundle) {
        StoreFeedbackDialog().apply {
            arguments = bundle
        }.show(supportFragmentManager, "")
        EventBus.getDefault().post(EventMessage(505, null))
    }

    /**
     * Handles bus events on the main thread. Code 403 reloads the coupon list for the loaded
     * store, or for storeId before the detail arrives. Code 710 reloads the latest comment. Other
     * codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: EventMessage<Any>) {
        when (event.code) {
            403 -> {
                mViewModel.queryCouponList(mViewModel.detail.value?.dpid ?: storeId)
            }
            710 -> {
                mViewModel.loadComment(storeId)
            }
        }
    }

    /**
     * Draws behind the status bar with fitsSystemWindows off and light status icons, which is why
     * initWidgets offsets the top buttons by the status bar height.
     */
    override fun initTransparentBar() {
        immersionBar = ImmersionBar.with(this)
        immersionBar
            .fitsSystemWindows(false)
            .statusBarDarkFont(false, 0.2f)
            .init()
    }

    /**
     * true means there is no usable location, so the tip replaces the distance row. false shows
     * the distance row and hides the tip.
     */
    private fun setContentVisible(value: Boolean) {
        hasLocation = !value
        if (value) {
            bindingView.locationTipLayout.visibility = View.VISIBLE
            bindingView.distanceLayout.visibility = View.GONE
        } else {
            bindingView.locationTipLayout.visibility = View.GONE
            bindingView.distanceLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Set on every resume so onStop can measure how long the page was visible.
     */
    private var resumeTimeMillis2: Long = 0

    override fun onResume() {
        super.onResume()
        resumeTimeMillis2 = System.currentTimeMillis()
        // Retries the location silently, with showSettings false, and only while the location tip
        // is showing and the permission check passes.
        if (PermissionChecker.hasAllPermissions(this, *arrayOf<String>()) && bindingView.locationTipLayout.visibility == View.VISIBLE) {
            requestLocation(false)
        }
    }

    /**
     * Runs only when the page was opened with a from value. It logs the time since the last
     * onResume together with from, the uid and the store name. Each resume and stop pair logs its
     * own stretch.
     */
    override fun onStop() {
        super.onStop()
        val stopTimeMillis = System.currentTimeMillis()
        val duration = stopTimeMillis - resumeTimeMillis2
        if (from.isNotEmpty()) {
            val log = "$duration$from;uid=${UserSession.getUid()}${mViewModel.detail.value?.dpjc}"
            AnalysisLogger.logEvent("002", "0001", log)
        }
    }

    /**
     * Schedules the banner step every 3s after a 3s delay, and only when no task exists yet. The
     * TimerTask runs on the Timer thread, so each step moves to the UI thread before advancing the
     * ViewPager by one page.
     */
    private fun startBannerTimer() {
        if (null == timer) {
            timer = object : TimerTask() {
                override fun run() {
                    runOnUiThread {
                        currentPage = bindingView.streetViewPager.currentItem + 1
                        bindingView.streetViewPager.currentItem = currentPage
                    }
                }
            }
            commentTimerTask.schedule(timer, 3000, 3000)
        }
    }

    private fun stopBannerTimer() {
        timer?.cancel()
    }

    /**
     * Advances the recommendation pager by one page every 3s after a 1s delay, on the same shared
     * Timer, with each step run on the UI thread.
     */
    private fun startRecommendTimer() {
        recommendTask = object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    bindingView.viewPager.currentItem = bindingView.viewPager.currentItem + 1
                }
            }
        }
        commentTimerTask.schedule(recommendTask, 1000, 3000)
    }

    private fun stopRecommendTimer() {
        recommendTask?.cancel()
    }

    /**
     * Cancels the shared Timer and both tasks before the base class tears down, so no pending step
     * touches the binding after destruction.
     */
    override fun onDestroy() {
        commentTimerTask.cancel()
        stopBannerTimer()
        stopRecommendTimer()
        super.onDestroy()
    }

    override fun isTransparentBar(): Boolean = true


}
