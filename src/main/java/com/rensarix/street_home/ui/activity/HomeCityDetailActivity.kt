/*
 * Shows a city detail screen: a header with the city's name, message and images, a horizontal tab
 * strip, a sliding tab bar and a ViewPager with one store-list fragment per class. reloadData may
 * first fetch a location, sets cityMatched, then asks StoreRecommendViewModel for the recommended
 * classes. initObservers builds the fixed tabs, and onStoreListChanged appends the server classes.
 * The ViewPager, both tab bars and the popup adapter are all indexed by the same position in
 * storeClassBeans and fragments. Fragments report back through dataCallback, and scrolling the
 * NestedScrollView fades in the title bar.
 */
package com.rensarix.street_home.ui.activity

import android.app.Dialog
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.flexbox.FlexboxLayoutManager
import com.quaravel.libs.common.click.ClickUtils
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.helper.visible
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.baidu_map.LocationHelper
import com.rensarix.baidu_map.model.CommonLocation
import com.rensarix.lib_widget.PopupWindowFactory
import com.rensarix.lib_widget.view.slidingtab.SlidingTabLayout
import com.rensarix.street_common.PermissionPrefs
import com.rensarix.street_common.base.BaseDataBindingActivity
import com.rensarix.street_common.ui.FragmentTabAdapter
import com.rensarix.street_common.ui.ScaleImageHeader
import com.rensarix.street_home.R
import com.rensarix.street_home.adapter.FindStoreRecommendClassAdapter
import com.rensarix.street_home.adapter.TopTableAdapter
import com.rensarix.street_home.bean.StoreRecommendClassBean
import com.rensarix.street_home.binding.StreetHomeCityAltBinding
import com.rensarix.street_home.ui.fragment.FindItemStoreFragment2
import com.rensarix.street_home.viewmodel.StoreRecommendViewModel
import com.rensarix.street_home.viewmodel.HomeViewModel
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import java.util.HashMap

class HomeCityDetailActivity : BaseDataBindingActivity<StreetHomeCityAltBinding>() {

    companion object;

    override val layoutId: Int get() = R.layout.activity_home_city_details


    private lateinit var viewModel: StoreRecommendViewModel
    lateinit var mViewModel: HomeViewModel

    /**
     * The value 2 selects item_member_find_store_class2 as the custom tab view in initWidgets, and
     * it is also passed to every FindItemStoreFragment2.
     */
    private var layoutType = 2 //2 使用 item_member_find_store_class2 标签布局
    /**
     * Only onPageSelected updates this, and dataCallback uses it as the key into visibilityMap, so
     * a result is recorded under the page selected at that moment.
     */
    private var currentPage = 0

    private val  viewCache: MutableMap<Int, View> = mutableMapOf()


    /**
     * Looks a view up once and reuses it by id; when findViewById returns null the function
     * returns null before getOrPut stores anything, so a later call for that id searches again.
     */
    override fun findViewCached(id: Int): View? {
        return viewCache.getOrPut(id) { findViewById<View>(id) ?: return null }
    }
    override fun isTransparentBar(): Boolean =true
    private val fragments = mutableListOf<Fragment>()

    private val storeClassBeans = mutableListOf<StoreRecommendClassBean>()
    private val titles = mutableListOf<String>()
    /**
     * onStoreListChanged sets this to true when the received class list has at least one element;
     * onRefresh reads it to choose between refreshing the current fragment and calling reloadData.
     */
    private var listEmpty = false
    /**
     * Maps a page index to whether the last load reported through dataCallback had data.
     */
    val visibilityMap = HashMap<Int, Boolean>()
    /**
     * Any dialog still referenced is dismissed first, so loadingDialog always points at the dialog
     * most recently shown; the reload button calls this and then reloadData, which calls it again
     * and replaces the first dialog.
     */
    fun showLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = Dialog(this, R.style.AppTheme_ConfirmDialog)
        val dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null)
        loadingDialog!!.setContentView(dialogLayout)
        // 点击外部不关闭
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    fun dismissLoadingDialog() {
        // The dismissal runs 300 ms later on the dialog's decor view; with no dialog or no window
        // nothing is posted and loadingDialog keeps its value.
        loadingDialog?.window?.decorView?.postDelayed({ dismissDialog() }, 300)
    }

    private fun dismissDialog() {
        loadingDialog?.dismiss()
        // Clearing the reference lets showLoadingDialog start from nothing and lets the null-safe
        // calls skip a dismissed dialog.
        loadingDialog = null
    }

    fun showContentDelayed() {
        // Content is revealed 300 ms after a fragment reports, on the stateView's own message
        // queue.
        stateView?.postDelayed({ showContent() }, 300)
    }

    private fun showContent() {
        stateView?.showContent()
    }


    /**
     * These two lists hold only the fixed tabs (nearby, offers, members), kept at equal length;
     * the lists above hold everything shown, fixed tabs first and then server classes.
     */
    private val fragmentList = mutableListOf<FindItemStoreFragment2>()
    private val storeClassBeanList = mutableListOf<StoreRecommendClassBean>()


    /**
     * Each fragment receives this object. A report stops the load-more animation, stores hasData
     * under currentPage and reveals the content after a delay.
     */
    private val dataCallback = object : DataCallback {
        override fun onResult(hasData: Boolean) {
            bindingView.smartRefreshLayout.finishLoadMore()
            visibilityMap[currentPage] = hasData
            showContentDelayed()
        }
    }


    // 数据回调接口
    interface DataCallback {
        fun onResult(hasData: Boolean)
    }

    /**
     * storeClassAdapter feeds the popup of classes, and its selectedClassId is kept equal to the
     * flid of the selected page.
     */
    private val storeClassAdapter by lazy {
        FindStoreRecommendClassAdapter()
    }
    private val topTableAdapter by lazy {
        TopTableAdapter()
    }
    /**
     * A horizontal manager for tabLayout2; the click listener and onPageSelected scroll it so the
     * selected title sits at the start.
     */
    private val layoutManager by lazy {
        LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
    }
    private var loadingDialog: Dialog? = null
    /**
     * Non-null only while a popup exists: the dismiss listener sets it back to null, so each
     * showPopup after a dismissal inflates fresh content.
     */
    private var popupWindow: PopupWindowFactory? = null


    /**
     * These fields are filled from intent extras in initWidgets and stay empty strings when an
     * extra is absent.
     */
    private var title: String = ""
    private var message: String = ""
    private var storeId: String = ""
    private var imageUrl: String = ""
    private var topImageUrl: String = ""
    private var city: String = ""
    /**
     * Records whether the back icon is the white one, so scroll events swap the image only on a
     * change.
     */
    private var titleWhite = true
    private var transparentColor = "#00FFFFFF"
    /**
     * Set to the number of fixed tabs, then raised by one for each appended server class, so it is
     * the index given to the next fragment.
     */
    private var classCount = 0
    private var location: CommonLocation? = null
    // 地址与 city 附近匹配标志
    private var cityMatched: Boolean = false

    /**
     * 显示加载框，按需请求定位权限和定位，完成后请求推荐分类
     */
    private fun reloadData() {
        // Every branch ends the same way: set location (a real fix or null), call updateCityMatch,
        // then loadRecommendClasses. The class request therefore waits for a location fix only
        // when permission is granted and location is enabled.
        showLoadingDialog()
        // A rejection stored earlier skips the permission prompt completely.
        if (PermissionPrefs.isLocationRejected()) {
            location = null
            updateCityMatch()
            viewModel.loadRecommendClasses()
        } else {
            requestLocationPermissions { locationGranted, _ ->
                if (locationGranted) {
                    if (LocationHelper.isLocationEnabled(this)) {
                        // The request is issued inside this callback, so it runs only after
                        // LocationHelper delivers a result; loc may be null.
                        LocationHelper.addCallback { loc: CommonLocation? ->
                            location = loc
                            updateCityMatch()
                            viewModel.loadRecommendClasses()
                        }.start()
                    } else {
                        location = null
                        updateCityMatch()
                        viewModel.loadRecommendClasses()
                    }
                } else {
                    location = null
                    updateCityMatch()
                    viewModel.loadRecommendClasses()
                }
            }
        }
    }

    /**
     * 根据定位城市与传入 city 判断是否匹配，更新 cityMatched 标志
     */
    fun updateCityMatch() {
        // It is reset first, so a null location, an empty city on either side or an exception
        // leaves it false.
        cityMatched = false
        location?.let { loc ->
            try {
                if (!TextUtils.isEmpty(loc.city) && !TextUtils.isEmpty(city)) {
                    // A match works in either direction as a substring; for example, a loc.city of
                    // "Shenzhen City" and a city of "Shenzhen" match because the first contains
                    // the second.
                    if (loc.city.contains(city) || city.contains(loc.city)) {
                        cityMatched = true
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 显示分类弹出窗口
     */
    private fun showPopup(anchorView: View) {
        // The content is built only when no popup exists, with wrapped, left-aligned flexbox rows
        // for the class items, as wide as the screen.
        if (popupWindow == null) {
            val ctx = this
            val contentView = LayoutInflater.from(ctx).inflate(R.layout.pop_find_store_recommend, null)
            val recyclerView = contentView.findViewById<RecyclerView>(R.id.recyclerView)
            val layoutManager = FlexboxLayoutManager(ctx)
            layoutManager.flexWrap = com.google.android.flexbox.FlexWrap.WRAP
            layoutManager.flexDirection = com.google.android.flexbox.FlexDirection.ROW
            layoutManager.justifyContent = com.google.android.flexbox.JustifyContent.FLEX_START
            layoutManager.alignItems = com.google.android.flexbox.AlignItems.FLEX_START
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = storeClassAdapter
            // The adapter receives the storeClassBeans that exist at this moment;
            // onStoreListChanged later replaces the list when classes arrive.
            storeClassAdapter.setList(storeClassBeans)

            val screenWidth = ScreenUtils.getScreenWidth()
            popupWindow = PopupWindowFactory(ctx, contentView, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            popupWindow?.setOnDissmissListener {
                popupWindow = null
                bindingView.shadow.visible(false)
            }
        }

        // If classes have not been loaded, a request starts; its result reaches the popup through
        // the observer and onStoreListChanged.
        if (viewModel.recommendClasses.value == null) {
            viewModel.loadRecommendClasses()
        }
        storeClassAdapter.notifyDataSetChanged()
        // A popup position equals the pager index, because the popup lists storeClassBeans in the
        // same order as fragments.
        storeClassAdapter.setOnItemClickListener { _, _, position ->
            storeClassAdapter.selectedClassId = storeClassBeans[position].flid ?: ""
            popupWindow?.dismiss()
            bindingView.viewPager.currentItem = position
        }
        popupWindow?.showAsDropDown(anchorView)
        // The shadow stays visible while the popup is open and is hidden by the dismiss listener.
        bindingView.shadow.visible(true)
    }


    override fun initView() {

        // HomeViewModel is bound to the layout here; StoreRecommendViewModel is created later in
        // initWidgets and must exist before initObservers calls reloadData and before initData
        // observes it.
        mViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        bindingView.lifecycleOwner = this
        bindingView.setViewModel(mViewModel)
    }

    override fun initWidgets() {
        // A failure while reading the extras is swallowed, and the fields keep their defaults.
        try {
            intent.getStringExtra("id")?.let { storeId = it }
            intent.getStringExtra("name")?.let { title = it }
            intent.getStringExtra("msg")?.let { message = it }
            intent.getStringExtra("img")?.let { imageUrl = it }
            intent.getStringExtra("ztimg")?.let { topImageUrl = it }
            intent.getStringExtra("city")?.let { city = it }
        } catch (e: Exception) {
        }

        val params = bindingView.imgBack.layoutParams as ViewGroup.MarginLayoutParams
        // Moves the back button below the status bar: the status bar height plus 1 dp.
        params.topMargin = com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(this) + ScreenUtils.dp2px(this, 1f)
        bindingView.imgBack.layoutParams = params
        val params2 = bindingView.imgBack.layoutParams as ViewGroup.MarginLayoutParams
        params2.topMargin = com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(this) + ScreenUtils.dp2px(this, 1f)
        bindingView.imgBack2.layoutParams = params2
        bindingView.smartRefreshLayout.let {
            // The refresh header gets topBackground, so a pull-to-refresh acts on the header
            // image.
            val header = ScaleImageHeader(this)
            header.setImageView(bindingView.topBackground)
            it.setRefreshHeader(header)
            it.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // The refresh animation ends immediately; progress is then shown by
                    // stateView's loading state or by the loading dialog from reloadData.
                    bindingView.smartRefreshLayout.finishRefresh()
                    if (listEmpty) {
                        stateView?.showLoading()
                        // An error from the lookup or the cast, for example no fragment at the
                        // current index, is swallowed and nothing is requested.
                        try {
                            (fragments[bindingView.viewPager.currentItem] as FindItemStoreFragment2).requestData(
                                refreshFlag = true,
                                clickflag = true
                            )
                        } catch (e: Exception) {
                        }
                    } else {
                        reloadData()
                    }
                }

                // Asks the current fragment for more data; the load-more animation is ended later
                // by dataCallback.
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    try {
                        (fragments[bindingView.viewPager.currentItem] as FindItemStoreFragment2).requestData(
                            refreshFlag = false,
                            clickflag = true
                        )
                    } catch (e: Exception) {
                    }
                }
            })
        }
        bindingView.cityName.text = title
        bindingView.cityMsg.text = message
        ImageLoader.load(imageUrl, bindingView.cityImg, R.drawable.default_home_store_bg)
        ImageLoader.load(
            topImageUrl,
            bindingView.topBackground,
            R.drawable.bg_home_store_top_default
        )


        ClickUtils.setOnClick(bindingView.imgBack, this) {
            finish()
        }

        bindingView.tabLayout2.layoutManager = layoutManager
        bindingView.tabLayout2.adapter = topTableAdapter


        // This must be assigned before initObservers and initData, because both use the lateinit
        // viewModel.
        viewModel = ViewModelProvider(this).get(StoreRecommendViewModel::class.java)

        if (layoutType == 2)
            bindingView.tabLayout.setCustomTabView(R.layout.item_member_find_store_class2, R.id.nameText)
        else
            bindingView.tabLayout.setCustomTabView(R.layout.item_member_find_store_class, R.id.nameText)
        // The indicator, the bottom border and the dividers are all hidden or transparent, so only
        // the custom tab view shows the selection.
        bindingView.tabLayout.setSelectedIndicatorHeight(0)
        bindingView.tabLayout.setHasBottomBorder(false)
        bindingView.tabLayout.setDividerColors(Color.parseColor("#00000000"))
        bindingView.reload.unlockClick {
            showLoadingDialog()
            reloadData()
        }
    }

    override fun initObservers() {
        super.initObservers()
        // The class request starts first; cityMatched is read next, so it is true here only if the
        // location result has already arrived.
        reloadData()
        //初始化
        if (fragmentList.isEmpty() || storeClassBeanList.isEmpty()) {
            // Both lists are cleared together to keep them equal in length, because each index
            // pairs a bean with its fragment.
            fragmentList.clear()
            storeClassBeanList.clear()

            // The index argument equals the tab's position. classCount ends as the next free
            // position (3 or 2), which is used to number the server classes appended later.
            // A location that arrives later adds the nearby tab in onStoreListChanged.
            if (cityMatched == true) {
                // The flid " " marks the nearby tab; onStoreListChanged checks for it to avoid
                // adding that tab twice.
                storeClassBeanList.add(StoreRecommendClassBean(" ", "附近"))
                fragmentList.add(
                    FindItemStoreFragment2(
                        " ",
                        layoutType,
                        storeId,
                        true,
                        bindingView.viewPager,
                        0,
                        dataCallback
                    )
                )

                storeClassBeanList.add(StoreRecommendClassBean("1", "优惠"))
                fragmentList.add(
                    FindItemStoreFragment2(
                        "1",
                        layoutType,
                        storeId,
                        true,
                        bindingView.viewPager,
                        1,
                        dataCallback
                    )
                )



                storeClassBeanList.add(StoreRecommendClassBean("2", "会员"))
                fragmentList.add(
                    FindItemStoreFragment2(
                        "2",
                        layoutType,
                        storeId,
                        true,
                        bindingView.viewPager,
                        2,
                        dataCallback
                    )
                )
                classCount = 3
            } else {

                storeClassBeanList.add(StoreRecommendClassBean("1", "优惠"))
                fragmentList.add(
                    FindItemStoreFragment2(
                        "1",
                        layoutType,
                        storeId,
                        true,
                        bindingView.viewPager,
                        0,
                        dataCallback
                    )
                )

                storeClassBeanList.add(StoreRecommendClassBean("2", "会员"))
                fragmentList.add(
                    FindItemStoreFragment2(
                        "2",
                        layoutType,
                        storeId,
                        true,
                        bindingView.viewPager,
                        1,
                        dataCallback
                    )
                )
                classCount = 2
            }

        }

        // The display lists are copied from the fixed tabs, and titles use flmc, with an empty
        // string for null.
        storeClassBeans.clear()
        fragments.clear()
        storeClassBeans.addAll(storeClassBeanList)
        fragments.addAll(fragmentList)
        titles.clear()
        titles.addAll(storeClassBeans.map { it.flmc ?: "" })
        bindingView.viewPager?.adapter = FragmentTabAdapter(
            supportFragmentManager,
            fragments, titles
        )
        topTableAdapter.setList(titles)
        bindingView.tabLayout?.setViewPager(bindingView.viewPager)

        // Tab 1 is selected and then, 300 ms later, tab 0; both branches create at least two tabs,
        // so index 1 and index 0 always exist here.
        bindingView.tabLayout?.setTabIndex(1)
        bindingView.tabLayout?.postDelayed({ bindingView.tabLayout?.setTabIndex(0) }, 300)
        bindingView.viewPager?.currentItem = 0
        storeClassAdapter?.selectedClassId = storeClassBeans[0].flid ?: ""
        storeClassAdapter?.setList(storeClassBeans)
        storeClassAdapter?.notifyDataSetChanged()
    }

    override fun initData() {
        super.initData()
        // A click in the top strip selects the same index in the SlidingTabLayout found through
        // findViewCached, scrolls the strip to that item and marks it selected.
        topTableAdapter.setOnItemClickListener { _, _, position ->
            (findViewCached(R.id.tabLayout) as SlidingTabLayout).setTabIndex(position)
            layoutManager.scrollToPositionWithOffset(position, 0)
            layoutManager.stackFromEnd = true
            topTableAdapter.selectedPosition = position
        }

        bindingView.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Keeps the popup selection, strip position, pager height and currentPage equal to the
            // new page, then refreshes the new page's data; errors from the lookup are swallowed.
            override fun onPageSelected(position: Int) {
                storeClassAdapter?.selectedClassId = storeClassBeans[position].flid ?: ""
                bindingView.viewPager.resetHeight(position)
                layoutManager.scrollToPositionWithOffset(position, 0)
                layoutManager.stackFromEnd = true
                topTableAdapter.selectedPosition = position
                currentPage = position
                try {
                    (fragments[bindingView.viewPager.currentItem] as FindItemStoreFragment2).requestData(
                        refreshFlag = true,
                        clickflag = true
                    )
                } catch (e: Exception) {
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }


        })
        // ViewPager keeps up to five pages on each side of the current one alive.
        bindingView.viewPager.offscreenPageLimit = 5
        bindingView.recommendText.unlockClick {
            showPopup(it)
        }
        bindingView.recommendText.unlockClick {
            showPopup(it)
        }
        // Every new value of recommendClasses rebuilds the tabs in onStoreListChanged, including a
        // null value, which only dismisses the dialog.
        viewModel.recommendClasses.observe(this) { list ->
            onStoreListChanged(list)
        }

        setScrollListener()
    }

    private fun onStoreListChanged(list: List<StoreRecommendClassBean>?) {
        // The dialog is dismissed whether or not the list is null.
        dismissLoadingDialog()
        listEmpty = !list.isNullOrEmpty()
        if (list != null) {
            // The location arrives after the fixed tabs are built, so the nearby tab is put in
            // front here once the city matches, and the fixed pages move one position on.
            val nearbyAdded = cityMatched && storeClassBeanList.none { it.flid == " " }
            // For example, fixed tabs "1" and "2" plus a match become " ", "1", "2", and all three
            // fragments are rebuilt with indices 0, 1 and 2.
            if (nearbyAdded) {
                storeClassBeanList.add(0, StoreRecommendClassBean(" ", "附近"))
                fragmentList.clear()
                storeClassBeanList.forEachIndexed { i, bean ->
                    fragmentList.add(FindItemStoreFragment2(bean.flid ?: "", layoutType, storeId, true, bindingView.viewPager, i, dataCallback))
                }
            }
            // The display lists are rebuilt from the fixed tabs each time, so a repeated load
            // replaces the server classes instead of adding them again.
            storeClassBeans.clear()
            fragments.clear()
            storeClassBeans.addAll(storeClassBeanList)
            fragments.addAll(fragmentList)
            // For example, 3 fixed tabs and 4 server classes give the appended fragments indices 3
            // to 6, and classCount ends at 7.
            classCount = fragmentList.size
            for (bean in list) {
                storeClassBeans.add(bean)
                fragments.add(
                    FindItemStoreFragment2(
                        bean.flid ?: "",
                        layoutType,
                        storeId,
                        true,
                        bindingView.viewPager,
                        classCount,
                        dataCallback
                    )
                )
                classCount += 1
            }
            titles.clear()
            titles.addAll(storeClassBeans.map { it.flmc ?: "" })
            // A tab put in front needs a new adapter, since the old one keeps its pages at their
            // first positions.
            if (nearbyAdded) bindingView.viewPager?.adapter = FragmentTabAdapter(supportFragmentManager, fragments, titles)
            else bindingView.viewPager?.adapter?.notifyDataSetChanged()
            // The pager height is reset for page 0, because the next lines select the first page
            // again.
            bindingView.viewPager?.resetHeight(0)
            topTableAdapter.setList(titles)
            bindingView.tabLayout?.setViewPager(bindingView.viewPager)
            // This repeats the selection from initObservers; at least two fixed tabs exist, so
            // indices 1 and 0 are valid.
            bindingView.tabLayout?.setTabIndex(1)
            bindingView.tabLayout?.postDelayed({ bindingView.tabLayout?.setTabIndex(0) }, 300)
            bindingView.viewPager?.currentItem = 0
            storeClassAdapter?.selectedClassId = storeClassBeans[0].flid ?: ""
            storeClassAdapter?.setList(storeClassBeans)
            storeClassAdapter?.notifyDataSetChanged()


        }
    }


    /**
     * Forwards the scroll view's events to onScrollChanged.
     */
    fun setScrollListener() {
        bindingView.dicScrollView.setOnScrollChangeListener(object :
            NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY)
            }
        })
    }

    private fun onScrollChanged(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Past topDw's height the title bar is opaque white; below it the alpha follows the scroll
        // position.
        val transY = bindingView.topDw.height
        if (scrollY > transY) {
            bindingView.titleLayout.setBackgroundColor(Color.parseColor("#FFFFFF"))
            bindingView.checkLayout2.visibility = View.VISIBLE
            if (titleWhite) {
                titleWhite = false
                bindingView.imgBack.setImageResource(R.mipmap.nav_icon_back_blank)
            }
            bindingView.titleName.text = title
        } else {
            // For example, a transY of 400 and a scrollY of 100 give a percent of 0.25 and an
            // alpha of 63. When topDw has height 0 and scrollY is 0, percent is NaN, alpha becomes
            // 0, and the else branches below run.
            val percent = scrollY.toFloat() / transY
            val alpha = (percent * 255).toInt()
            bindingView.titleLayout.setBackgroundColor(Color.argb(alpha, 255, 255, 255))
            // In this branch percent reaches 1 only when scrollY equals transY exactly.
            if (percent >= 1f) {
                bindingView.checkLayout2.visibility = View.VISIBLE
            } else {
                bindingView.checkLayout2.visibility = View.GONE
            }

            // At the top, the title text is cleared and the white back icon returns.
            if (percent <= 0f) {
                bindingView.titleName.text = ""
                bindingView.imgBack.setImageResource(R.mipmap.nav_icon_back_white)
                titleWhite = true
            } else {
                bindingView.titleName.text = title
                if (titleWhite) {
                    titleWhite = false
                    bindingView.imgBack.setImageResource(R.mipmap.nav_icon_back_blank)
                }
            }
        }
    }
}
