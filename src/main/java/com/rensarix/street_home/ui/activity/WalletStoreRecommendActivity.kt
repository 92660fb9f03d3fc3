/*
 * Shows recommended stores in a two-column grid, filtered by a category chosen from a drop-down
 * popup, and sends the device location with each request when it is available. initData sizes the
 * header around the status bar, binds the grid to the view model's list and starts
 * requestLocation, whose every branch ends in loadData(true). The view model reports results
 * through loadState, which drives the refresh and load-more state, the footer, the error view and
 * the empty view, while classList fills the category adapter. Scrolling fades in the title bar and
 * slides the filter bar up as the header leaves view. loadData reads location,
 * classAdapter.selectedId and keyword, so any change to these takes effect on the next load.
 */
package com.rensarix.street_home.ui.activity

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.ext.clickNoRepeat
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.baidu_map.LocationHelper
import com.rensarix.baidu_map.model.CommonLocation
import com.rensarix.lib_widget.CustomPopWindow
import com.rensarix.street_common.PermissionPrefs
import com.rensarix.street_common.base.BaseActivity
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_home.R
import com.rensarix.street_home.adapter.StoreRecommendClassAdapter
import com.rensarix.street_home.adapter.WalletRecommendAdapter
import com.rensarix.street_home.bean.StoreRecommendBean
import com.rensarix.street_home.bean.StoreRecommendClassBean
import com.rensarix.street_home.viewmodel.WalletStoreRecommendViewModel
import com.noober.background.drawable.DrawableCreator
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 钱包店铺推荐
 */
class WalletStoreRecommendActivity : BaseActivity<BasePresenter>() {
    private lateinit var viewModel: WalletStoreRecommendViewModel
    /**
     * Built on the first showClassPopup call and reused after that.
     */
    private var popWindow: CustomPopWindow? = null

    //定位
    private var location: CommonLocation? = null
    private val walletAdapter by lazy { WalletRecommendAdapter() }
    private val classAdapter by lazy { StoreRecommendClassAdapter() }
    /**
     * Passed to every list request and never changed in this class.
     */
    private var keyword = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_wallet_store_recommend
    }

    override fun initData() {
        //状态栏
        findViewById<TextView>(R.id.titleText).apply {
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            // The activity runs full screen, so content draws under the status bar, and this
            // margin pushes the title below it.
            lp.topMargin = ImmersionBar.getStatusBarHeight(this@WalletStoreRecommendActivity)
            layoutParams = lp
        }
        findViewById<ConstraintLayout>(R.id.topLayout).apply {
            var lp = layoutParams as ViewGroup.MarginLayoutParams
            // Places topLayout below the status bar plus the 55dp title bar.
            lp.topMargin = ImmersionBar.getStatusBarHeight(this@WalletStoreRecommendActivity) + ScreenUtils.dp2px(this@WalletStoreRecommendActivity, 55f)
            layoutParams = lp
        }

        // Waits 50 ms so that topLayout has been laid out; before layout its height reads 0 and
        // checkLayout would get no margin.
        findViewById<ConstraintLayout>(R.id.titleLayout).postDelayed({
            findViewById<ConstraintLayout>(R.id.checkLayout).apply {
                var lp = layoutParams as ViewGroup.MarginLayoutParams
                lp.topMargin = this@WalletStoreRecommendActivity.findViewById<ConstraintLayout>(R.id.topLayout).height
                layoutParams = lp
            }
        }, 50)

        viewModel = ViewModelProvider(this)[WalletStoreRecommendViewModel::class.java]
        //推荐店铺列表
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = walletAdapter
        // Hands the view model's list to the adapter; the loadState observer calls
        // notifyDataSetChanged after each load.
        walletAdapter.setNewInstance(viewModel.recommendList)

        //请求定位授权
        requestLocation()
    }

    override fun onPostInit() {
        // Starts loading categories early; showClassPopup asks again if they have still not
        // arrived.
        viewModel.loadStoreRecommendClass()
    }

    override fun initListeners() {
        //返回
        findViewById<ImageView>(R.id.backImg).clickNoRepeat(this) { finish() }

        //列表刷新
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load more keeps the current location and only fetches the next page.
                loadData(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh asks for location again, so the first page reloads with fresh
                // coordinates.
                requestLocation()
            }
        })

        //滚动
        findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val tempHeight = findViewById<ConstraintLayout>(R.id.topLayout).height
            val infoLayout = findViewById<ConstraintLayout>(R.id.checkLayout)
            var lp = infoLayout.layoutParams as ViewGroup.MarginLayoutParams
            var topMargin:Int
            var topRadius:Float
            // Past the header, the title bar is fully white and the filter bar is square and flush
            // with the top.
            if (scrollY > tempHeight) {
                topMargin = 0
                topRadius = 0f
                findViewById<ConstraintLayout>(R.id.titleLayout).setBackgroundColor(Color.parseColor("#FFFFFF"))
            } else {
                // Example: tempHeight 200 and scrollY 50 give a ratio of 0.25, alpha 63, a radius
                // of 15 × 0.75 = 11.25dp and a margin of 150.
                val mRatio = (scrollY / tempHeight.toFloat())
                val alpha = (255 * mRatio).toInt()
                findViewById<ConstraintLayout>(R.id.titleLayout).setBackgroundColor(Color.argb(alpha,255,255,255))

                topRadius = 15 * (1 - mRatio)
                topMargin = (tempHeight * (1 - mRatio) ).toInt()
                topRadius = ScreenUtils.dp2px(this,topRadius).toFloat()
            }
            // Rebuilt on every scroll event, so the corner radius follows the ratio above.
            infoLayout.background = DrawableCreator.Builder().setSolidColor(Color.parseColor("#FFFFFF")).setCornersRadius(0f,0f,topRadius,topRadius).build()
            lp.topMargin = topMargin
            infoLayout.layoutParams = lp
        })

        //加载完成
        viewModel.loadState.observe(this) {
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
            // In this observer, 1 enables load more, 0 shows the error layout and 2 shows the
            // empty view; the "no more" footer appears for any value other than 1 when the list
            // has items.
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(it == 1)
            walletAdapter.notifyDataSetChanged()
            findViewById<TextView>(R.id.noMoreText).visibility = if (it == 1 || viewModel.recommendList.isEmpty()) View.GONE else View.VISIBLE
            findViewById<LinearLayout>(R.id.errorLayout).visibility = if (it != null && it == 0) View.VISIBLE else View.GONE
            if (it != 2) {
                walletAdapter.removeEmptyView()
            } else if(!walletAdapter.hasEmptyView()) {
                val emptyLayout = LayoutInflater.from(this).inflate(R.layout.layout_common_empty, null)
                emptyLayout.findViewById<TextView>(R.id.tvEmpty).text = "暂无符合筛选的蓝知店"
                walletAdapter.setEmptyView(emptyLayout)
            }
        }

        viewModel.classList.observe(this) {
            // Unchecked cast; a null value leaves the adapter with its default data.
            classAdapter.setNewInstance(viewModel.classList.value as MutableList<Any>?)
            classAdapter.notifyDataSetChanged()
        }

        walletAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as StoreRecommendBean
            // A null dpid is passed as an empty string.
            HomeStoreDetailActivity.launch(this, item.dpid ?: "","","")
        }

        findViewById<TextView>(R.id.recommendText).clickNoRepeat(this) {
            showClassPopup()
        }

        classAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as StoreRecommendClassBean
            // loadData reads selectedId, so set it before the reload below; an empty flid restores
            // the default label.
            classAdapter.selectedId = item.flid ?: ""
            popWindow?.dismiss()
            if (item.flid == "") {
                findViewById<TextView>(R.id.recommendText).text = "推荐分类"
            } else {
                findViewById<TextView>(R.id.recommendText).text = item.flmc
            }
            // true restarts the list from the first page under the new category.
            loadData(true)
        }
    }

    override fun isFullScreenEnabled(): Boolean {
        return true
    }

    private fun requestLocation() {
        // If location was rejected before, skip the prompt and load without coordinates.
        if (PermissionPrefs.isLocationRejected()) {
            location = null
            loadData(true)
            return
        }
        //权限检查
        this.checkLocationPermissions { status, _ ->
            if (status) {
                //如果权限赋予
                if (LocationHelper.isLocationEnabled(this)) {
                    // Location arrives asynchronously, and the list loads only once this callback
                    // fires.
                    LocationHelper.addCallback { aLocation ->
                        //百度定位回调
                        location = aLocation
                        loadData(true)

                    }.start()
                } else {
                    location = null
                    loadData(true)
                }
            } else {
                // Permission denied: load without coordinates rather than waiting.
                location = null
                loadData(true)
            }
        }
    }

    private fun loadData(refresh:Boolean) {
        // Missing coordinates go out as empty strings, and cityCode may be null.
        val lat = location?.latitude?.toString() ?: ""
        val lon = location?.longitude?.toString() ?: ""
        viewModel.loadWalletRecommendList(classAdapter.selectedId,keyword,lat,lon,location?.cityCode,refresh)
    }

    private fun showClassPopup() {
        // Create the popup on the first call only; later calls reuse the same window and adapter.
        if (popWindow == null) {
            //A、若未创建，则先创建
            val contentView = LayoutInflater.from(this).inflate(R.layout.pop_member_store_recommend,null)
            contentView.findViewById<RecyclerView>(R.id.recyclerView).apply {
                layoutManager = LinearLayoutManager(this@WalletStoreRecommendActivity)
                adapter = classAdapter
            }
            // Fills the adapter with whatever categories are already loaded, possibly none.
            classAdapter.setNewInstance(viewModel.classList.value as MutableList<Any>?)
            //点击空白
            contentView.findViewById<View>(R.id.blank).setOnClickListener {
                dismissPopup()
            }

            // Full screen width and 200dp high; touching outside or tapping the blank view closes
            // it.
            popWindow = CustomPopWindow.PopupWindowBuilder(this)
                .size(ScreenUtils.getScreenWidth(), ScreenUtils.dp2px(this,200f))
                .setView(contentView)
                .setOutsideTouchable(true)
                .create()
        }

        // If categories have not arrived, request them; the classList observer fills the adapter
        // when they do.
        if (viewModel.classList.value == null) {
            viewModel.loadStoreRecommendClass()
        }
        classAdapter.notifyDataSetChanged()

        // Anchored directly under the category label.
        popWindow?.showAsDropDown(findViewById<TextView>(R.id.recommendText))
    }

    private fun dismissPopup() {
        popWindow?.dismiss()
    }
}
