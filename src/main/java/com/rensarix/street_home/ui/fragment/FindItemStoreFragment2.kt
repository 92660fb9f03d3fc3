/*
 * Shows a two-column staggered grid of stores from a fragment-scoped view model, with
 * pull-to-refresh, load-more and a reload button. initViews wires the list, the refresh listener
 * and the reload button, and initExtra starts a location request whose every branch triggers an
 * automatic refresh. That refresh calls requestData, which picks coordinates from the last
 * location fix or the stored login info. The resultState observer then settles the refresh layout,
 * footer, error layout, empty view and loading dialog. Event bus registration lasts from
 * onViewCreated to onDestroyView.
 */
package com.rensarix.street_home.ui.fragment

import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.quaravel.libs.common.events.EventBusUtils
import com.quaravel.libs.common.helper.clickWithTrigger
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.baidu_map.LocationHelper
import com.rensarix.baidu_map.model.CommonLocation
import com.rensarix.lib_widget.view.slidingtab.MyViewPager
import com.rensarix.street_common.PermissionPrefs
import com.rensarix.street_common.base.BaseFragment
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_home.R
import com.rensarix.street_home.adapter.FindItemStoreRecommendAdapter
import com.rensarix.street_home.ui.activity.HomeCityDetailActivity
import com.rensarix.street_home.ui.activity.HomeStoreDetailActivity
import com.rensarix.street_home.viewmodel.FindMoreStoreViewModel
import com.rensarix.street_home.viewmodel.StoreRecommendViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 发现页-发现门店
 */
class FindItemStoreFragment2(private val flid: String, private val sortType: Int, private val keyword: String?, private val refreshDisabled: Boolean, private val viewPager:MyViewPager?,private val position:Int?,
                             private val cityDetailCallback: HomeCityDetailActivity.DataCallback?):BaseFragment<BasePresenter>(){

    /**
     * Scoped to this fragment; its storeList is handed to the adapter as the backing list, so each
     * result only needs notifyDataSetChanged.
     */
    private lateinit var viewModel: FindMoreStoreViewModel

    /**
     * Scoped to the hosting activity, so it outlives this fragment; here it is only used to reload
     * recommend classes from the reload button.
     */
    private lateinit var findStoreViewModel: StoreRecommendViewModel

    /**
     * Last fix delivered by LocationHelper; null when permission is rejected or location is off,
     * in which case requestData falls back to login info.
     */
    private var location: CommonLocation? = null
    private lateinit var emptyView: View

    private var loadingDialog: Dialog? = null
    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View? {
        rootView = super.onCreateView(inflater, container, savedInstanceState)
        // The root view is registered with the pager only when both the pager and the position
        // were passed in.
        if ((viewPager != null) && (position != null)){
            viewPager.setObjectForPosition(rootView,position)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 注册事件总线
        EventBusUtils.register2(this)
    }

    override fun onDestroyView() {
        // 反注册事件总线
        EventBusUtils.unregister2(this)
        super.onDestroyView()
    }

    override fun getLayoutId() = R.layout.fragment_find_item_store

    override fun initViews(view: View, bundle: Bundle?) {
        viewModel= ViewModelProvider(this)[FindMoreStoreViewModel::class.java]
        findStoreViewModel= ViewModelProvider(activity as ViewModelStoreOwner)[StoreRecommendViewModel::class.java]

        // 初始化UI状态 -->搜索空状态
        emptyView = layoutInflater.inflate(R.layout.find_empty_data_layout, null)

        // 初始化RecyclerView
        requireView().findViewById<RecyclerView>(R.id.rv_store).layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        // 清除可能存在的旧ItemDecoration
        if (requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_store).itemDecorationCount > 0) {
            // Only the first decoration is removed, which keeps a second run of initViews on the
            // same list from stacking spacing.
            requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_store).removeItemDecorationAt(0)
        }
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_store).addItemDecoration(object : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
            // topSpace is applied to left and right, not top, so two neighbouring columns end up
            // 3.5 + 3.5 = 7dp apart, with 10dp under each item.
            private val topSpace = ScreenUtils.dp2px(context, 3.5f)
            private val bottomSpace = ScreenUtils.dp2px(context, 10f)

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.bottom = bottomSpace
                outRect.right = topSpace
                outRect.left = topSpace
            }
        })

        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_store).adapter = adapter
        // Binds the view model's own list, so the adapter shows whatever the view model puts into
        // it.
        adapter.setNewInstance(viewModel.storeList)
        adapter.setOnItemClickListener { _, _, i ->
            var storeFindBean = adapter.getItem(i)
            // A null dpid is passed as an empty string.
            HomeStoreDetailActivity.launch(requireContext(), storeFindBean.dpid ?: "", "","")
        }

        // 初始化刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).let {
            it.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Pull-to-refresh and load-more both pass false for the click flag; only the
                    // reload button uses the default of true.
                    requestData(refreshFlag = true,false)

                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    requestData(false, false)
                }
            })
        }


        requireView().findViewById<TextView>(R.id.reload).clickWithTrigger {
            // Recommend classes are fetched again only when they are null or empty, then the store
            // list is reloaded with a loading dialog.
            if (findStoreViewModel.recommendClasses.value.isNullOrEmpty()){
                findStoreViewModel.loadRecommendClasses()
            }
            showLoadingDialog()
            requestData(true)
        }
    }


    private val adapter by lazy {
        FindItemStoreRecommendAdapter()
    }

    override fun initExtra() {
        requestLocation()
    }

    override fun initListeners() {
        // load 1 means more pages exist, 0 shows the error layout and 2 shows the empty view. For
        // example, load 0 with five stored items enables no load-more, shows both the footer and
        // the error layout, and removes the empty view.
        viewModel.resultState.observe(this) { load ->
            Log.e("main","-----监听：$load")
            cityDetailCallback?.onResult(load == 1)
            dismissLoadingDialogDelayed()

            unlockClick(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout), true)
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(500)
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
            // Load-more is enabled only for load 1, but a true refreshDisabled then turns off both
            // load-more and refresh.
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(load != null && load == 1)

            if (refreshDisabled){
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(false)
            }else{
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(true)
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(true)
            }
            adapter.notifyDataSetChanged()
            // The footer is shown only when load is not 1 and the list already has items, so an
            // empty list never shows it.
            requireView().findViewById<LinearLayout>(R.id.ll_foot).visibility = if(load == null || load != 1){
                if (viewModel.storeList.isEmpty()){
                    View.GONE
                } else {
                    View.VISIBLE
                }
            } else {
                View.GONE
            }

            requireView().findViewById<LinearLayout>(R.id.errorLayout).visibility = when (load) {
                0 -> View.VISIBLE
                else -> View.GONE
            }

            // The empty view is added only for load 2 and only if none is present, so repeated
            // results do not add it twice.
            if (load == null || load != 2) {
                adapter.removeEmptyView()
            } else if (!adapter.hasEmptyView()) {
                adapter.setEmptyView(emptyView)
            }
        }
    }

    fun isLazyLoad() = true


    fun requestData(refreshFlag:Boolean,clickflag:Boolean = true) {
        Log.e("main","-----requestData：$refreshFlag")
        // Login-info jd and wd fill longitude and latitude, and csmc fills the region; null or
        // empty values become empty strings.
        var longitude = UserSession.instance.getLoginInitInfo()?.jd.takeIf { !it.isNullOrEmpty() } ?: ""
        var latitude = UserSession.instance.getLoginInitInfo()?.wd.takeIf { !it.isNullOrEmpty() } ?: ""
        var region: String? = UserSession.instance.getLoginInitInfo()?.csmc.takeIf { !it.isNullOrEmpty() } ?: ""
        // A non-null fix overrides all three, and the region becomes the fix's city, which may be
        // null even when the login info had one.
        location?.let { latitude = it.latitude.toString() }
        location?.let { longitude = it.longitude.toString() }
        location?.let { region = it.city?.toString() }
        // flid values " ", "1" and "2" go in the first argument with the second left empty; any
        // other flid, for example "7", is sent as ("", "7", ...).
        if (flid==" " || flid=="1" || flid=="2"){
            viewModel.loadFindMoreList(flid,"", latitude,longitude,region,refreshFlag,sortType,keyword ?: "",clickflag)
        }else{
            viewModel.loadFindMoreList("",flid, latitude,longitude,region,refreshFlag,sortType,keyword ?: "",clickflag)
        }

    }


    /**
     * Every branch ends in autoRefresh. In the granted and enabled branch it runs right after
     * start(), so requestData uses whatever location is set at that moment.
     */
    private fun requestLocation() {
        if (PermissionPrefs.isLocationRejected) {
            location = null
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        }else {
            this.checkLocationPermission { isGranted, isFromSetting ->
                if (isGranted) {
                    if (LocationHelper.isLocationEnabled(activity)) {
                        LocationHelper.addCallback {
                            location = it
                        }.start();
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
                    } else {
                        location = null
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
                    }
                } else {
                    location = null
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
                    // The rejection is stored, so later calls skip the permission check and
                    // refresh without a location.
                    PermissionPrefs.isLocationRejected = true
                }
            }
        }
    }

    /**
     * Each call builds a new dialog and replaces the reference; an outside touch does not close
     * it.
     */
    fun showLoadingDialog() {
        loadingDialog = Dialog(requireContext(), R.style.AppTheme_ConfirmDialog)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null)
        loadingDialog!!.setContentView(view)
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    fun dismissLoadingDialogDelayed(){
        // Dismissal waits 300 ms on the dialog's window; when no dialog exists, nothing is posted.
        loadingDialog?.window?.decorView?.postDelayed({
            dismissLoadingDialog()
        }, 300)
    }

    private fun dismissLoadingDialog() {
        // The reference is cleared, so a later delayed dismiss does nothing.
        loadingDialog?.dismiss()
        loadingDialog = null
    }
}
