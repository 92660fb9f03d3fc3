/*
 * Shows a district detail screen with name, description and images taken from intent extras, above
 * a ViewPager of store-list fragments, one per recommendation class. The sliding tab strip, a
 * horizontal top list and a dropdown grid popup all select pages of that ViewPager. initWidgets
 * reads the extras and wires views and viewModel. initObservers starts location, builds the fixed
 * tabs and the first pager adapter, and initData registers listeners and observes
 * viewModel.recommendClasses, whose emissions rebuild the tabs as the fixed set plus the loaded
 * classes. recommendClasses, fragments and tabTitles are parallel lists indexed by page, and
 * onScrollChanged turns a scroll offset into header fading, margins and the scrollDistance handed
 * to fragments on page change.
 */
package com.rensarix.street_home.ui.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.click.ClickBinder
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.helper.setVisible
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.baidu_map.LocationHelper
import com.rensarix.baidu_map.model.CommonLocation
import com.rensarix.lib_widget.PopupWindowFactory
import com.rensarix.street_common.PermissionPrefs
import com.rensarix.street_common.base.BaseDataBindingActivity
import com.rensarix.street_common.ui.FragmentTabAdapter
import com.rensarix.street_common.ui.ScaleImageHeader
import com.rensarix.street_home.R
import com.rensarix.street_home.adapter.FindStoreRecommendClassAdapter
import com.rensarix.street_home.adapter.TopTableAdapter
import com.rensarix.street_home.bean.StoreRecommendClassBean
import com.rensarix.street_home.binding.StreetHomeCityBinding
import com.rensarix.street_home.ui.fragment.FindItemStoreFragment
import com.rensarix.street_home.viewmodel.HomeViewModel
import com.rensarix.street_home.viewmodel.StoreRecommendViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class HomeCityDetailActivity3 : BaseDataBindingActivity<StreetHomeCityBinding>() {
    //当前选中的商圈位置
    private var selectedIndex = 0
    //当前位置信息，用于判断是否匹配当前城市
    private var location: CommonLocation?=null
    //滚动距离
    var scrollDistance=0
        private set

    //商圈对象自带的推荐标签总数,因为存在动态创建
    private var recommendCount = 0
    lateinit var  mViewModel:HomeViewModel
    //弹窗
    private var loadingDialog: Dialog? = null
    //viewModel
    private lateinit var viewModel: StoreRecommendViewModel

    private val horizontalLayoutManager by lazy {
        LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    }
    private val topTableAdapter by lazy {
        TopTableAdapter()
    }
    private val recommendAdapter by lazy {
        FindStoreRecommendClassAdapter()
    }
    private var popupWindow: PopupWindowFactory? = null
    //页面数据
    private var cityMatched= false // 城市是否匹配
    /**
     * Each key written here must match the key read in initWidgets; every value is passed as a
     * non-null String.
     */
    companion object Starter {
        fun start(context: Context,id: String,name: String,msg: String,img: String,ztimg: String, city: String) {
            val intent = Intent(context, HomeCityDetailActivity3::class.java)
            intent.putExtra("id", id)
            intent.putExtra("name", name)
            intent.putExtra("msg", msg)
            intent.putExtra("img", img)
            intent.putExtra("ztimg", ztimg)
            intent.putExtra("city", city)
            context.startActivity(intent)
        }
    }
    /**
     * Fixed at 2, so initWidgets always picks the item_member_find_store_class2 tab layout.
     */
    private var tabLayoutType=2
    //数据加载状态（是否存在动态推荐标签）
    private var listEmpty = false
    /**
     * Index i of fragments and index i of recommendClasses both describe pager page i, which lets
     * popup, top-list and page positions be used interchangeably.
     */
    private val fragments = mutableListOf<Fragment>()
    private val recommendClasses = mutableListOf<StoreRecommendClassBean>()
    private val tabTitles = mutableListOf<String?>()
    private val pageFragments = mutableListOf<FindItemStoreFragment>()
    /**
     * The fixed tabs and their fragments are built once in initObservers and kept across class
     * reloads; the observer inserts into both at index 0 together, so their indexes stay aligned.
     */
    private val defaultClasses = mutableListOf<StoreRecommendClassBean>()

    /**
     * 商圈数据
     */
    private var storeName = ""
    private var storeMsg = ""
    private var storeId = ""
    private var imgUrl = ""
    private var topImgUrl = ""
    private var cityName = ""
    /**
     * 标题栏数据
     */
    //标题导航按钮状态,true为白色，false为深色
    private var isNavIconWhite = true
    //透明颜色
    private var transparentColor = "#00FFFFFF"
    /**
     * 生命周期
     * */
    override val layoutId: Int get() = R.layout.activity_home_city_details3
    override fun initView() {
       // The layout binds to HomeViewModel, and setting lifecycleOwner lets bound LiveData update
       // the views while this activity is active.
       mViewModel= ViewModelProvider(this)[HomeViewModel::class.java]
        bindingView.lifecycleOwner = this
        bindingView.viewModel = mViewModel
    }
    override fun initWidgets() {
        //获取页面数据
        try {
            // A missing extra leaves its field at the empty-string default, so the texts and image
            // loads below still receive non-null values.
            intent.getStringExtra("id")?.let { storeId = it }
            intent.getStringExtra("name")?.let { storeName = it }
            intent.getStringExtra("msg")?.let { storeMsg = it }
            intent.getStringExtra("img")?.let { imgUrl = it }
            intent.getStringExtra("ztimg")?.let { topImgUrl = it }
            intent.getStringExtra("city")?.let { cityName = it }
        } catch (_: Exception) {
        }
        //根据状态栏高度设置按钮位置
        (bindingView.imgBack.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Moves the back button down by the status bar height plus 1dp.
            topMargin = ImmersionBar.getStatusBarHeight(activity) + ScreenUtils.dp2px(activity, 1.0f)
            bindingView.imgBack.layoutParams = this
        }
        //根据状态栏高度设置按钮位置
        (bindingView.imgBack.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = ImmersionBar.getStatusBarHeight(activity) + ScreenUtils.dp2px(activity, 1.0f)
            bindingView.imgBack2.layoutParams = this
        }
        bindingView.smartRefreshLayout.setRefreshHeader(ScaleImageHeader(this).apply {
            setImageView(bindingView.topBackground)
        })
        //只下拉刷新，不支持上拉加载
        bindingView.smartRefreshLayout.setEnableLoadMore(false)
        bindingView.smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            // Refresh finishes at once without reloading anything, so a pull only plays the header
            // effect on topBackground.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                //刷新数据
                bindingView.smartRefreshLayout.finishRefresh()
            }
            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }
        })
        //设置商家基础介绍信息
        bindingView.cityName.setText(storeName)
        bindingView.cityMsg.setText(storeMsg)
        ImageLoader.load(
            imgUrl,
            bindingView.cityImg,
            R.drawable.default_home_store_bg
        )
        ImageLoader.load(
            topImgUrl,
            bindingView.topBackground,
            R.drawable.bg_home_store_top_default
        )
        //返回点击监听
        ClickBinder.bind(bindingView.imgBack, this) { finish() }
        //顶部分类列表
        bindingView.tabLayout2.layoutManager= horizontalLayoutManager
        bindingView.tabLayout2.adapter = topTableAdapter
        //viewModel,主要用于数据加载
        viewModel= ViewModelProvider(this)[StoreRecommendViewModel::class.java]
        if (tabLayoutType==2){
            bindingView.tabLayout.setCustomTabView(R.layout.item_member_find_store_class2, R.id.nameText)
        }else{
            bindingView.tabLayout.setCustomTabView(R.layout.item_member_find_store_class, R.id.nameText)
        }

        // With indicator, bottom border and dividers hidden, selection is shown only through the
        // custom tab views.
        bindingView. tabLayout.setSelectedIndicatorHeight(0)
        bindingView. tabLayout.setHasBottomBorder(false)
        bindingView. tabLayout.setDividerColors(Color.parseColor("#00000000"))
        // 重试按钮点击事件
        bindingView.reload.unlockClick { // 添加loading动画
            showLoadingDialog()
            // 执行重新获取数据操作
            requestLocationAndLoad()
        }

    }

    /**
     * 设置市区匹配否
     */
    fun updateCityMatch() {
        // Reset first, so a null location, an empty located city or an empty cityName all leave it
        // false.
        cityMatched = false
        location?.let { loc ->
            try {
                // Containment is tested both ways: a located city "Hangzhou City" matches cityName
                // "Hangzhou", and a located "Hangzhou" matches "Hangzhou City" as well.
                if (!TextUtils.isEmpty(loc.city)
                    && !TextUtils.isEmpty(cityName) &&
                    (loc.city.contains(cityName) || cityName.contains(loc.city))
                ) {
                    // 城市匹配
                    cityMatched = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 定位后加载推荐类，定位权限拒绝时直接加载
     */

    private fun requestLocationAndLoad() {
        // 定位权限拒绝时，加载推荐类
        if (PermissionPrefs.isLocationRejected()) {
            // A stored rejection skips the permission prompt; clearing location keeps an earlier
            // fix from making the city match.
            location = null
            updateCityMatch()                              // 计算 cityMatched
            viewModel.loadRecommendClasses()
        } else {
            // Every branch sets or clears location and runs updateCityMatch before
            // loadRecommendClasses, so cityMatched is current when the classes are requested.
            requestLocationPermissions { isLocationGranted, _ ->
                if (isLocationGranted) {
                    if (LocationHelper.isLocationEnabled(activity)) {
                        // With location services on, classes are requested only from inside this
                        // callback, so no location result means no request from this branch.
                        LocationHelper.addCallback { loc ->
                            location = loc                       // 存储定位结果
                            updateCityMatch()                    // 计算 cityMatched
                            // 定位成功回调里也加载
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

    private fun showClassPopup(anchorView: View) {
        if (popupWindow==null){
            // The popup is created lazily and cached; its dismiss listener sets popupWindow back
            // to null and hides the shadow, so the next call inflates a new one on the same
            // recommendAdapter. After this block, classes are requested only when the LiveData
            // holds no value yet.
            var contentView=LayoutInflater.from(this@HomeCityDetailActivity3).inflate(R.layout.pop_find_store_recommend,null)
            var recyclerView= contentView.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView. layoutManager= FlexboxLayoutManager(this@HomeCityDetailActivity3).also { m ->
                m.flexWrap = FlexWrap.WRAP
                m.flexDirection = FlexDirection.ROW
                m.justifyContent = JustifyContent.FLEX_START
                m.alignItems = AlignItems.FLEX_START
            }
            recyclerView.adapter= recommendAdapter
            // Filled with recommendClasses as it stands when the popup is first built.
            recommendAdapter.setList(recommendClasses)
            //弹窗
            popupWindow= PopupWindowFactory(this@HomeCityDetailActivity3, contentView, ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setOnDissmissListener {
                    popupWindow=null
                    bindingView.shadow.setVisible(false)
                }

            }
        }
        //未加载过动态类时加载
        viewModel.recommendClasses.value ?: viewModel.loadRecommendClasses()
        recommendAdapter.notifyDataSetChanged()
        //列表点击事件
        recommendAdapter.setOnItemClickListener { adapter, view1, position ->
            recommendAdapter.selectedClassId = recommendClasses[position]?.flid?:""
            // The listener is replaced on every show. Position indexes recommendClasses and, since
            // fragments follows the same order, is also the page opened below.
            popupWindow?.dismiss()

            //fragments 列表滚动到最大值（实时置顶）
            onScrollChanged(0, 0)
            // The onScrollChanged(0, 0) call just above resets the header: topMargin becomes
            // topDwHeight and scrollDistance 0. That value is handed to the new page when
            // onPageSelected runs.
            bindingView.viewPage.currentItem=  position
        }
        popupWindow?.showAsDropDown(anchorView)
        bindingView.shadow.setVisible(true)
    }

    /**
     * 数据加载和页面逻辑
     * */
    override fun initObservers() {
        // requestLocationAndLoad uses viewModel, so initWidgets must have assigned it before this
        // runs. On the rejected path, location is null and cityMatched stays false, so the fixed
        // set below has no nearby tab.
        super.initObservers()
        //定位信息
        requestLocationAndLoad()
        //构建固定标签集合
        if (pageFragments.isEmpty() ||
            defaultClasses.isEmpty()) {
            // Built only when either list is empty; both are cleared together so they keep equal
            // length. Fixed tabs are ids "1" and "2", plus " " first when the city matched, with
            // recommendCount set to 3 or 2.
            pageFragments.clear()
            defaultClasses.clear()

            // This is read right after requestLocationAndLoad, usually before the location
            // arrives; the class observer adds the nearby tab once the city matches.
            if (cityMatched) {
                defaultClasses.add(StoreRecommendClassBean(" ", "附近"))
                pageFragments.add(FindItemStoreFragment.newInstance(" ",2, storeId))
                defaultClasses.add(StoreRecommendClassBean("1", "优惠"))
                pageFragments.add(FindItemStoreFragment.newInstance("1",2, storeId))
                defaultClasses.add(StoreRecommendClassBean("2", "会员"))
                pageFragments.add(FindItemStoreFragment.newInstance("2",2, storeId))
                recommendCount = 3
            } else {
                defaultClasses.add(StoreRecommendClassBean("1", "优惠"))
                pageFragments.add(FindItemStoreFragment.newInstance("1",2, storeId))
                defaultClasses.add(StoreRecommendClassBean("2", "会员"))
                pageFragments.add(FindItemStoreFragment.newInstance("2",2, storeId))
                recommendCount = 2
            }
        }

        // 确保初始化默认值
        recommendClasses.clear()
        // Resets the shown tabs to only the fixed ones; loaded classes are appended later by the
        // observer.
        fragments.clear()

        // The fixed tabs come first, in the same order in both lists.
        recommendClasses.addAll(defaultClasses)
        fragments.addAll(pageFragments)
        // 触发页面更新
        tabTitles.clear()
        for (mClass in recommendClasses) tabTitles.add(mClass?.flmc)
        // A new adapter is built over the refilled lists, and the tab strip is then bound to the
        // pager.
        bindingView.viewPage?.adapter = FragmentTabAdapter(supportFragmentManager, fragments, tabTitles)
        topTableAdapter.setList(tabTitles as Collection<Any>)
        bindingView. tabLayout?.setViewPager(bindingView.viewPage)
        // Selects tab 1, then tab 0 after 300 ms; index 1 exists because the fixed set always has
        // at least two tabs.
        bindingView.tabLayout?.setTabIndex(1)
        // 延迟恢复到第一个Tab
        bindingView.tabLayout?.postDelayed({ bindingView.tabLayout?.setTabIndex(0) }, 300)
        bindingView.viewPage?.currentItem = 0

        // Index 0 always exists for the same reason; a null flid becomes an empty id.
        recommendAdapter?.selectedClassId = recommendClasses[0].flid?:""
        recommendAdapter?.setList(recommendClasses)
        recommendAdapter?.notifyDataSetChanged()

    }

    /**
     * The top list, the ViewPager and the class observer are wired here, after initObservers has
     * already set the first adapter.
     */
    override fun initData() {
        super.initData()

        //顶部标题滚动
        topTableAdapter.setOnItemClickListener { _, _, position ->
            //同步下标Tab
            bindingView.tabLayout.setTabIndex(position)
            //列表滚动
            horizontalLayoutManager.scrollToPositionWithOffset(position,0)
            // The tap then selects the matching tab, scrolls the horizontal list to that position
            // with zero offset and marks it selected.
            horizontalLayoutManager.setStackFromEnd(true)
            topTableAdapter.selectedPosition = position
        }
        // ViewPage滚动监听
        bindingView.viewPage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Keeps the popup selection, the top list and selectedIndex on the same page, then
            // asks the new fragment to match scrollDistance. A failed cast or an index outside
            // fragments is swallowed.
            override fun onPageSelected(position: Int) {
                //顶部类滚动列表获取焦点
                recommendAdapter?.selectedClassId = recommendClasses[position].flid?:""
                horizontalLayoutManager.scrollToPositionWithOffset(position,0)
                horizontalLayoutManager.setStackFromEnd(true)
                topTableAdapter.selectedPosition = position
                selectedIndex=position
                onTabsChanged()
                try {
                    (fragments[position] as FindItemStoreFragment).scrollToTop(scrollDistance)
                } catch (_: Exception) {
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        //最大缓存页数
        bindingView.viewPage.offscreenPageLimit=5

        // 类选择点击
        bindingView.recommendText.unlockClick { showClassPopup(it) }
        bindingView.recommendText.unlockClick  { showClassPopup(it) }

        // Observers
        viewModel.recommendClasses.observe(this) { list: List<StoreRecommendClassBean>? ->
            // 获取到数据后关闭加载弹窗
            dismissLoadingDialog()
            // Set before the null check, so a null emission leaves it false and only a non-empty
            // list makes it true.
            listEmpty = list?.isNotEmpty()?:false
            // A null list stops here after the dialog dismissal, and the tabs stay unchanged.
            list ?: return@observe
            // The location arrives after the fixed tabs are built, so the nearby tab is added
            // here once the city matches.
            val nearbyAdded = cityMatched && defaultClasses.none { it.flid == " " }
            // The nearby tab's flid is " ", so checking for it keeps a later emission from
            // inserting the tab a second time.
            if (nearbyAdded) {
                defaultClasses.add(0, StoreRecommendClassBean(" ", "附近"))
                pageFragments.add(0, FindItemStoreFragment.newInstance(" ",2, storeId))
                // This counter grows here, and by one for each loaded class below.
                recommendCount++
            }
            // Tabs are rebuilt from the fixed set plus this list, so classes from an earlier
            // emission do not pile up. Example: cityMatched true with two fixed tabs and a list of
            // four gives 1 + 2 + 4 = 7 pages, nearby first.
            recommendClasses.clear()
            fragments.clear()
            recommendClasses.addAll(defaultClasses)
            fragments.addAll(pageFragments)

            // Each loaded class gets a fresh fragment on every emission, and a null flid is passed
            // as an empty id.
            for (clazz in list) {
                recommendClasses.add(clazz)
                // The fragment is added at the same index as its class, which keeps the two lists
                // parallel.
                fragments.add(FindItemStoreFragment.newInstance(clazz.flid?:"",2, storeId))
                recommendCount++
            }
            // 通知页面更新
            tabTitles.clear()
            for (mClass in recommendClasses) tabTitles.add(mClass?.flmc)
            // fragments and tabTitles are refilled in place; a tab inserted in front needs a new
            // adapter, since the old one keeps its pages at their first positions.
            if (nearbyAdded) bindingView.viewPage?.adapter = FragmentTabAdapter(supportFragmentManager, fragments, tabTitles)
            else bindingView.viewPage?.adapter?.notifyDataSetChanged()
            // The top list, tab strip, selection and popup are then reset to page 0, in the same
            // order as in initObservers.
            topTableAdapter.setList(tabTitles as Collection<Any>)
            bindingView.tabLayout?.setViewPager(bindingView.viewPage)
            bindingView.tabLayout?.setTabIndex(1)
            // 延迟恢复到第一个Tab
            bindingView.tabLayout?.postDelayed({ bindingView.tabLayout?.setTabIndex(0) }, 300)
            bindingView.viewPage?.currentItem = 0

            recommendAdapter?.selectedClassId = recommendClasses[0].flid?:""
            recommendAdapter?.setList(recommendClasses)
            recommendAdapter?.notifyDataSetChanged()
        }
        // Runs once at the end of initData, right after the observers are registered, not when
        // data arrives; its body is empty.
        onDataReady()

    }
    /**
     * 弹窗
     * */
    fun showLoadingDialog(){
        // Each call creates a new dialog and overwrites the reference; touching outside does not
        // close it.
        loadingDialog =Dialog(this,R.style.AppTheme_ConfirmDialog)
        val inflate=LayoutInflater.from(activity).inflate(R.layout.dialog_loading,null)
        loadingDialog!!.setContentView(inflate)
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }
    fun dismissLoadingDialog(){
        if (loadingDialog != null) {
            // Closing waits 300 ms on the dialog's decor view, and the reference is cleared only
            // then. With no dialog, the call does nothing.
            loadingDialog!!.window?.decorView?.postDelayed({
                loadingDialog?.dismiss()
                loadingDialog=null
            },300)
        }

    }
    /**
     * 获取滚动距离
     * */
    fun currentScrollDistance(): Int = scrollDistance
    /**
     * 首页滚动，不退回滚动距离
     * */
    fun onScrollChanged(dx: Int, dy: Int) {
        // dy is used as the total offset from the top, not as a delta. Past topDwHeight the header
        // turns fully white, checkLayout2 shows and topMargin stays 0.
        val topDwHeight: Int = bindingView.topDw.getHeight()
        val layoutHeight: Int = bindingView.layout.getHeight()
        val layoutParams1: ViewGroup.MarginLayoutParams = bindingView.checkLayout.getLayoutParams() as ViewGroup.MarginLayoutParams
        val layoutParams2: ViewGroup.MarginLayoutParams = bindingView.layout.getLayoutParams() as ViewGroup.MarginLayoutParams
        var topMargin = 0
        if (dy > topDwHeight) {
            bindingView.titleLayout.setBackgroundColor(Color.parseColor("#FFFFFF"))
            bindingView.checkLayout.setBackgroundColor(Color.parseColor("#FFFFFF"))
            bindingView.checkLayout2.setVisibility(View.VISIBLE)
            // The flag keeps the dark icon from being set again on every scroll event.
            if (isNavIconWhite) {
                isNavIconWhite = false
                bindingView.imgBack.setImageResource(R.mipmap.nav_icon_back_blank)
            }
            bindingView.titleName.setText(storeName)
        } else {
            // Example: topDwHeight 200 and dy 50 give ratio 0.25, alpha 63 and topMargin 150. With
            // dy 0 they give alpha 0, topMargin 200, an empty title and the white back icon.
            val ratio = dy / topDwHeight.toFloat()
            val alpha = (255 * ratio).toInt()
            bindingView.titleLayout.setBackgroundColor(Color.argb(alpha, 255, 255, 255))
            topMargin = (topDwHeight * (1 - ratio)).toInt()
            if (ratio >= 1.0f) {
                bindingView.checkLayout2.setVisibility(View.VISIBLE)
            } else {
                bindingView.checkLayout2.setVisibility(View.GONE)
            }
            if (ratio <= 0.0f) {
                bindingView.titleName.setText("")
                bindingView.imgBack.setImageResource(R.mipmap.nav_icon_back_white)
                isNavIconWhite = true
            } else {
                bindingView.titleName.setText(storeName)
                if (isNavIconWhite) {
                    isNavIconWhite = false
                    bindingView.imgBack.setImageResource(R.mipmap.nav_icon_back_blank)
                }
            }
            bindingView.checkLayout.setBackgroundColor(Color.argb(alpha, 255, 255, 255))
        }
        layoutParams1.topMargin = topMargin
        // layout's top margin always stays layoutHeight below checkLayout's, so both move
        // together.
        layoutParams2.topMargin = topMargin - layoutHeight
        // Ranges from 0 when unscrolled to topDwHeight once dy reaches it; the first example gives
        // 200 - 150 = 50. onPageSelected passes this value to the selected fragment.
        scrollDistance = topDwHeight - topMargin
        onTabsChanged()
        bindingView.checkLayout.setLayoutParams(layoutParams1)
        bindingView.layout.setLayoutParams(layoutParams2)
    }

    /**
     * Tells the base activity to use a transparent status bar, the one the back button margin is
     * offset for.
     */
    override fun isTransparentBar(): Boolean = true

    /**
     * 切换选中项数据联动
     * */
    fun onTabsChanged(){

    }

    /**
     * 初始化数据后的回调
     * */
     fun onDataReady(){

     }
}
