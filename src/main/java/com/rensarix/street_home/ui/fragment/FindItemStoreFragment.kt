/*
 * Shows a two-column staggered list of stores for one category and loads it page by page through
 * FindMoreStoreViewModel, using the fragment's arguments and the best location it has. On start,
 * requestLocation settles the location and permission state, then triggers the first load.
 * Pull-to-refresh, load-more and the reload button all go through fetchStores. Each value posted
 * to viewModel.resultState comes back into handleLoadResult. That method appends the new page,
 * closes the refresh and loading indicators and chooses among the footer, error and empty views.
 * When type is 2, the scroll position is shared with a HomeCityDetailActivity3 host.
 */
package com.rensarix.street_home.ui.fragment

import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaravel.libs.common.events.EventBusUtils
import com.quaravel.libs.common.helper.throttleClick
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.logging.LogUtil
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.baidu_map.LocationHelper
import com.rensarix.baidu_map.model.CommonLocation
import com.rensarix.street_common.PermissionPrefs
import com.rensarix.street_common.base.BaseFragment
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_home.R
import com.rensarix.street_home.adapter.FindItemStoreRecommendAdapter
import com.rensarix.street_home.bean.StoreFindBean
import com.rensarix.street_home.ui.FindStoreRefreshHeader
import com.rensarix.street_home.ui.activity.HomeCityDetailActivity3
import com.rensarix.street_home.ui.activity.HomeStoreDetailActivity
import com.rensarix.street_home.viewmodel.FindMoreStoreViewModel
import com.rensarix.street_home.viewmodel.StoreRecommendViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class FindItemStoreFragment : BaseFragment<BasePresenter>() {

    /**
     * Defaults to an empty string when the argument is absent, so flid is never null inside
     * fetchStores.
     */
    private val flid by lazy { arguments?.getString("key_fl_id") ?: "" }
    /**
     * Defaults to 0 when no arguments were set; only the value 2 changes behaviour.
     */
    private val type by lazy { arguments?.getInt("key_type") ?: 0 }
    private val dpId by lazy { arguments?.getString("key_dp_id") ?: "" }

    private lateinit var viewModel: FindMoreStoreViewModel
    private val adapter by lazy { FindItemStoreRecommendAdapter() }
    private lateinit var findStoreViewModel: StoreRecommendViewModel
    /**
     * Set by requestLocation; while non-null it overrides the session coordinates and city in
     * fetchStores.
     */
    private var location: CommonLocation? = null
    private lateinit var emptyView: View
    /**
     * Holds only the most recent dialog from showLoadingDialog; it is reset to null once
     * dismissed.
     */
    private var loadingDialog: Dialog? = null


    companion object {
        /**
         * dpId may be null; it is stored as is, and the argument is read back with an empty-string
         * fallback.
         */
        fun newInstance(flid: String, type: Int, dpId: String?): FindItemStoreFragment {
            val fragment = FindItemStoreFragment()
            val args = Bundle().apply {
                putString("key_fl_id", flid)
                putInt("key_type", type)
                putString("key_dp_id", dpId)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_find_item_store
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroyView, so events are received only while the view
        // exists.
        EventBusUtils.register2(this)
    }

    override fun onDestroyView() {
        EventBusUtils.unregister2(this)
        super.onDestroyView()
    }
    override fun initViews(view: View, savedInstanceState: Bundle?) {

        // 初始化ViewModel
        viewModel = ViewModelProvider(this).get(FindMoreStoreViewModel::class.java)
        // Scoped to the host activity, so other fragments in that activity share it; viewModel
        // above is scoped to this fragment alone.
        findStoreViewModel = ViewModelProvider(activity as ViewModelStoreOwner).get(StoreRecommendViewModel::class.java)

        // 初始化空视图
        emptyView = layoutInflater.inflate(R.layout.find_empty_data_layout, null)
        // 初始化RecyclerView
        val rv_store = requireView().findViewById<RecyclerView>(R.id.rv_store)
        rv_store.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        // Drops an existing decoration so that only one spacing decoration applies.
        if (rv_store.itemDecorationCount > 0) {
            rv_store.removeItemDecorationAt(0)
        }
        rv_store.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Each item gets 3.5dp on both sides, so two neighbouring columns are 7dp apart, and
            // 10dp below each row.
            private val colSpan = ScreenUtils.dp2px(context, 3.5f)
            private val rowSpan = ScreenUtils.dp2px(context, 10f)
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.bottom = rowSpan
                outRect.left = colSpan
                outRect.right = colSpan
            }
        })

        // The adapter starts with the view model's storeList, so items the view model still holds
        // show again when the view is rebuilt.
        rv_store.adapter = adapter

        // 设置适配器数据
        adapter.setList(viewModel.storeList)

        // 设置item点击事件
        adapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->

            val storeFindBean = adapter.getItem(position) as StoreFindBean?

            HomeStoreDetailActivity.launch(requireContext(), storeFindBean!!.dpid?:"","","")

        }


        // 设置下拉刷新和加载更多监听器
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            // Refresh passes isShowLoading false because the pull header already shows progress.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // 下拉刷新
                fetchStores(true,false)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // 加载更多
                fetchStores(false,false)
            }
        })


        // A reload loads the recommended classes only if the shared list is still empty, then
        // fetches page one with the blocking dialog shown.
        requireView().findViewById<TextView>(R.id.reload).throttleClick {
            if (findStoreViewModel.recommendClasses.value.isNullOrEmpty()) {
                findStoreViewModel.loadRecommendClasses()
            }
            // 显示加载对话框
            showLoadingDialog()
            fetchStores(true)
        }

        // With type 2, the inner scroll offsets go to the host activity and a custom refresh
        // header is installed; other types just hide the top view.
        if (type == 2) {
            requireView().findViewById<TextView>(R.id.top).visibility = View.VISIBLE
            requireView().findViewById<NestedScrollView>(R.id.netScrollView).setOnScrollChangeListener(
                View.OnScrollChangeListener { v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                    if (activity is HomeCityDetailActivity3) {
                        (activity as HomeCityDetailActivity3).onScrollChanged(
                            scrollX,
                            scrollY
                        )
                    }
                })
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                .setOnScrollChangeListener(
                    View.OnScrollChangeListener { v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                        LogUtil.debug("dev---", "smartRefreshLayout scroll: " + scrollX + "   " + scrollY + " ")
                    })


            val header = FindStoreRefreshHeader(activity)
            header.setMovingListener { isHeaderMoving, percent, offset, headerHeight, extendHeight ->

            }
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                .setRefreshHeader(header)

        } else {
            requireView().findViewById<TextView>(R.id.top).visibility = View.GONE
        }

    }

    /**
     * Loading is started from here, through requestLocation, rather than from initViews.
     */
    override fun initExtra() {
        requestLocation()
    }

    /**
     * Each emitted state runs handleLoadResult, which appends the page the view model just
     * filtered.
     */
    override fun initListeners() {
        // 观察结果状态变化
        viewModel.resultState.observe(this) { resultState: Int? ->
            // 处理加载结果
            handleLoadResult(resultState)

        }

    }

    override fun useLazyImmersion(): Boolean {
        return true
    }

    /**
     * 处理加载结果
     */
    private fun handleLoadResult(resultState: Int?) {

        // Waits 300 ms before closing the dialog, and does nothing if no dialog is showing.
        dismissLoadingDialogDelayed()
        // 获取下拉刷新布局
        val smartRefreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)

        smartRefreshLayout!!.unlockClick(true)

        // The refresh animation ends after a 500 ms delay, while load-more ends right away.
        smartRefreshLayout.finishRefresh(500)
        smartRefreshLayout.finishLoadMore()

        // Only state 1 keeps paging open; any other state, null included, stops further load-more
        // requests.
        smartRefreshLayout.setEnableLoadMore(resultState == 1)



        // Appended rather than replaced, so a refresh depends on fetchStores having cleared the
        // list first.
        adapter.addData(viewModel.filteredStoreList)

        // 更新加载状态提示视图的显示状态
        val foot = requireView().findViewById<LinearLayout>(R.id.ll_foot)
        // The footer shows only when the state is not 1 and storeList has items; for example,
        // state 2 with an empty storeList keeps it hidden.
        foot!!.visibility =
            if (resultState == null || resultState != 1) if (viewModel.storeList.isNotEmpty()) View.VISIBLE else View.GONE else View.GONE

        // 错误提示
        val errorLayout = requireView().findViewById<LinearLayout>(R.id.errorLayout)
        // The error block shows only for state 0.
        errorLayout!!.visibility =
            if (resultState == null || resultState != 0) View.GONE else View.VISIBLE

        // 设置或移除空视图
        if (resultState == null || resultState != 2) {
            adapter.removeEmptyView()

        } else {
            // Attaches the shared emptyView only once, for state 2.
            if (!adapter.hasEmptyView()) {
                adapter.setEmptyView(emptyView)
            }
        }
    }

    /**
     * 获取商户列表数据
     * @param isRefresh 是否为刷新操作
     */
    fun fetchStores(isRefresh: Boolean, isShowLoading: Boolean = true) { // 获取经纬度

        // Starts from the login session values, turning a null or empty value into "".
        var jd: String? = UserSession.getLoginInitInfo()?.jd
        var wd: String? = UserSession.getLoginInitInfo()?.wd
        var city: String? = UserSession.getLoginInitInfo()?.csmc

        if (jd.isNullOrEmpty()) {
            jd = ""
        }
        if (wd.isNullOrEmpty()) {
            wd = ""
        }
        if (city.isNullOrEmpty()) {
            city = ""
        }

        // A known location replaces all three values: wd takes the latitude, jd the longitude and
        // city the location's city.
        if (location != null) {
            wd = location!!.latitude.toString()
            jd = location!!.longitude.toString()
            city = location!!.city
        }


        // On refresh the list is cleared before the request, so handleLoadResult's append starts
        // from empty.
        if (isRefresh) {
            adapter.setList(ArrayList())
        }

        // The values " ", "1" and "2" go in the first argument slot, and anything else goes in the
        // second; for example, flid "7" is sent as ("", "7", ...).
        if (flid == " " || flid == "1" || flid == "2") {
            viewModel.loadFindMoreList(flid,"",wd, jd,city,isRefresh,type, dpId, isShowLoading)
        } else {
            viewModel.loadFindMoreList("",flid,wd, jd,city,isRefresh,type, dpId, isShowLoading)
        }
    }

    /**
     * 获取定位并加载列表
     */
    private fun requestLocation() {

        // Whatever this returns is used by an immediate fetch, unless a later branch clears it.
        location = LocationHelper.getCurrentLocation()

        // After an earlier refusal, the permission prompt is skipped and the list loads without a
        // location.
        if (PermissionPrefs.isLocationRejected) {
            location = null

            // Type 2 fetches directly with no header animation; other types call autoRefresh,
            // which runs onRefresh and so fetchStores(true, false).
            if (type == 2) {
                fetchStores(true,false)
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
            }
        } else {
            checkLocationPermission { isGranted, _ ->
                if (isGranted) {
                    if (LocationHelper.isLocationEnabled(activity)) {
                        // The callback updates location for later fetches; the fetch just below
                        // reads whatever location holds at that moment.
                        LocationHelper.addCallback { location = it }.start()

                        if (type == 2) {
                            fetchStores(true,false)
                        } else {
                            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
                        }
                    } else {
                        // Location services are off, so any cached location is dropped and the
                        // list loads without coordinates.
                        location = null
                        if (type == 2) {
                            fetchStores(true,false)
                        } else {
                            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
                        }
                    }
                } else {
                    location = null
                    if (type == 2) {
                        fetchStores(true,false)
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
                    }
                    // Records the refusal, so later calls take the branch above and skip the
                    // permission check.
                    PermissionPrefs.isLocationRejected = true
                }
            }
        }
    }

    fun dismissLoadingDialogDelayed() {
        // Posting on the dialog's decor view ties the delayed dismissal to that window; with no
        // dialog, nothing is posted.
        if (this.loadingDialog?.window?.decorView != null) {
            this.loadingDialog!!.window!!.decorView.postDelayed(
                { dismissLoadingDialog() }, 300
            )
        }
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Each call builds a new dialog and overwrites the reference, so only the latest one can be
     * dismissed later.
     */
    fun showLoadingDialog() { // 创建Dialog，加载loading布局
        loadingDialog = Dialog(
            requireContext(),
            R.style.AppTheme_ConfirmDialog
        )
        val view: View =
            LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null)
        loadingDialog!!.setContentView(view)
        // Touching outside does not close the dialog; only dismissLoadingDialog does.
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (activity is HomeCityDetailActivity3) {
            Log.e(
                "main",
                "------显示::" + (activity as HomeCityDetailActivity3).currentScrollDistance()
            )
            // When the fragment is shown or hidden, the inner scroll view moves to the offset the
            // host activity reports, keeping the two in step.
            scrollToTop((activity as HomeCityDetailActivity3).currentScrollDistance())
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Despite its name, this scrolls to the given vertical offset, which is the top only when the
     * offset is 0.
     */
    fun scrollToTop(scrollDistanceValue: Int) {
        Log.e("main", "------scroolToTop:$scrollDistanceValue")
        requireView().findViewById<NestedScrollView>(R.id.netScrollView).scrollTo(0, scrollDistanceValue)
        requireView().findViewById<NestedScrollView>(R.id.netScrollView).requestLayout()
    }


}
