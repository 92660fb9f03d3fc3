/*
 * Shows a two-column grid of recommended stores, filtered by a category picked from a drop-down
 * popup, in a page whose title bar fades in while the filter bar slides up on scroll. A
 * pull-to-refresh fetches the member card summary; its observer then resolves the device location
 * and loads the first page. Load-more requests the next page with the same filter and location.
 * The store list and load state live in a ViewModel shared with the host activity, and the
 * adapters are refreshed from its LiveData observers. onLoadStateChanged reacts to states 0, 1 and
 * 2, which drive the error layout, load-more and the empty view.
 */
package com.rensarix.street_home.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.rensarix.baidu_map.LocationHelper
import com.rensarix.baidu_map.model.CommonLocation
import com.rensarix.lib_widget.CustomPopWindow
import com.rensarix.street_common.PermissionPrefs
import com.rensarix.street_common.analysis.AnalysisLogger
import com.rensarix.street_common.base.BaseFragment
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.bean.MemberCardSummaryInfo
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_home.R
import com.rensarix.street_home.adapter.StoreRecommendAdapter
import com.rensarix.street_home.adapter.StoreRecommendClassAdapter
import com.rensarix.street_home.bean.StoreRecommendClassBean
import com.rensarix.street_home.ui.activity.HomeStoreDetailActivity
import com.rensarix.street_home.viewmodel.MemberStoreViewModel
import com.quaravel.libs.common.click.clicks
import com.quaravel.libs.common.utils.ScreenUtils
import com.noober.background.drawable.DrawableCreator
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.rensarix.street_home.bean.StoreRecommendBean

class MemberStoreMoreFragment : BaseFragment<BasePresenter>() {

    /**
     * Scoped to the host activity, so it is shared with anything else in that activity using the
     * same ViewModel class; it is assigned in initViews and used by initListeners and initExtra.
     */
    private lateinit var viewModel: MemberStoreViewModel
    /**
     * Built once on the first tap of the filter label and reused afterwards; a class pick and a
     * tap on the blank area both dismiss it.
     */
    private var popWindow: CustomPopWindow? = null
    /**
     * Last location fix, or null when permission is refused, location is off or the user opted
     * out; loadData sends empty strings for a null fix.
     */
    private var location: CommonLocation? = null

    private val recommendAdapter by lazy {
        StoreRecommendAdapter()
    }

    private val classAdapter by lazy {
        StoreRecommendClassAdapter()
    }

    override fun getLayoutId() = R.layout.fragment_member_store_more

    /**
     * The isEmpty argument only swaps the top caption text; the layout is otherwise the same.
     */
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        if (arguments?.getBoolean("isEmpty") == true) {
            requireView().findViewById<TextView>(R.id.topText).text = "你还没有会员卡"
        }
        requireView().findViewById<TextView>(R.id.titleText).apply {
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(requireActivity())
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.topLayout).apply {
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Places topLayout below the title bar, which is the status bar height plus 55dp.
                topMargin = com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(requireActivity()) + ScreenUtils.dp2px(
                    activity,
                    55f
                )
            }
        }

        // Delayed so topLayout has been measured; before layout its height would read 0 and
        // checkLayout would overlap it.
        requireView().findViewById<LinearLayout>(R.id.titleLayout).postDelayed({
            alignCheckLayout()
        }, 50)

        viewModel = ViewModelProvider(activity as ViewModelStoreOwner).get(MemberStoreViewModel::class.java)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            GridLayoutManager(context, 2)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = recommendAdapter
        // The adapter is given the ViewModel's list, and onLoadStateChanged calls
        // notifyDataSetChanged once each load finishes.
        recommendAdapter.setNewInstance(viewModel.storeRecommends as MutableList<Any>)
    }

    /**
     * Puts checkLayout directly under topLayout, which is its position when the page is not
     * scrolled.
     */
    private fun alignCheckLayout() {
        requireView().findViewById<ConstraintLayout>(R.id.checkLayout).apply {
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = requireView().findViewById<ConstraintLayout>(R.id.topLayout).height
            }
        }
    }

    override fun initListeners() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnRefreshLoadMoreListener(object : com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Refresh reloads the member card summary; the observer at 116 then reloads
                    // the store list, so refresh does not call loadData directly.
                    viewModel.fetchMemberCardSummary()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Load-more passes force=false, unlike refresh and filter changes, which pass
                    // true.
                    loadData(false)
                }
            })

        requireView().findViewById<TextView>(R.id.reload).clicks(this) {
            reloadData()
        }

        requireView().findViewById<NestedScrollView>(R.id.scrollView)
            .setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY)
            }

        // Registered with the fragment as lifecycle owner, so updates arrive only while it is
        // started.
        viewModel.memberCardSummary.observe(this) {
            onMemberCardChanged(it)
        }
        viewModel.storeLoadState.observe(this) {
            onLoadStateChanged(it)
        }
        viewModel.storeClasses.observe(this) {
            onClassListChanged(it)
        }

        recommendAdapter.setOnItemClickListener { adapter, view, position ->
            onStoreClick(adapter, view, position)
        }
        requireView().findViewById<TextView>(R.id.recommendText).clicks(this) {
            onRecommendClick()
        }
        classAdapter.setOnItemClickListener { adapter, view, position ->
            onClassItemClick(adapter, view, position)
        }
    }

    private fun reloadData() {
        viewModel.fetchMemberCardSummary()
    }

    // Fades the title bar in and slides the filter bar up as the page scrolls
    private fun onScrollChanged(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Example with topLayout 300px tall and scrollY 150: progress 0.5, title alpha 127,
        // checkLayout top margin 150 and corner radius 7.5dp converted to pixels; at scrollY 300
        // the margin is 0 and the corners are square.
        val topLayoutHeight = requireView().findViewById<ConstraintLayout>(R.id.topLayout).height
        val checkLayout = requireView().findViewById<ConstraintLayout>(R.id.checkLayout)
        val params = checkLayout.layoutParams as ViewGroup.MarginLayoutParams
        var radius = 0f
        // Beyond the top block's height, the filter bar stays pinned at the top with square
        // corners.
        val offset = if (scrollY > topLayoutHeight) {
            requireView().findViewById<LinearLayout>(R.id.titleLayout)
                .setBackgroundColor(Color.parseColor(""))
            0
        } else {
            val progress = 1f * scrollY / topLayoutHeight
            val argb = (255 * progress).toInt()
            requireView().findViewById<LinearLayout>(R.id.titleLayout)
                .setBackgroundColor(Color.argb(argb, 255, 255, 255))
            val offset = (topLayoutHeight * (1f - progress)).toInt()
            // Corners shrink from 15dp to 0 as the bar rises into place.
            radius = ScreenUtils.dp2px(context, 15 * (1f - progress)).toFloat()
            offset
        }

        checkLayout.background = DrawableCreator.Builder()
            .setSolidColor(Color.parseColor(""))
            .setCornersRadius(0f, 0f, radius, radius)
            .build()
        params.topMargin = offset
        checkLayout.layoutParams = params
    }

    private fun onMemberCardChanged(it: MemberCardSummaryInfo?) {
        requestLocation()
    }

    /**
     * The refresh and load-more indicators are stopped for every state, so a failed load does not
     * leave a spinner running.
     */
    private fun onLoadStateChanged(it: Int?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setEnableLoadMore(it == 1)
        recommendAdapter.notifyDataSetChanged()
        // The "no more" footer shows for any state other than 1, but only when some stores are
        // already listed.
        requireView().findViewById<TextView>(R.id.noMoreText).visibility =
            if (it == 1 || viewModel.storeRecommends.isEmpty()) View.GONE else View.VISIBLE
        // State 0 shows the error layout, whose reload button refetches the member card summary.
        requireView().findViewById<LinearLayout>(R.id.errorLayout).visibility =
            if (it == 0) View.VISIBLE else View.GONE
        // State 2 adds the empty view once and reuses it; any other state removes it.
        if (it == 2) {
            if (!recommendAdapter.hasEmptyView()) {
                recommendAdapter.setEmptyView(
                    LayoutInflater.from(activity)
                        .inflate(R.layout.layout_common_empty, null)
                        .apply {
                            findViewById<TextView>(com.rensarix.street_home.R.id.tvEmpty).text = "暂无符合筛选的蓝知店"
                        })
            }
        } else {
            recommendAdapter.removeEmptyView()
        }
    }

    /**
     * Reads the LiveData's current value rather than the parameter; both carry the same list when
     * called from the observer.
     */
    private fun onClassListChanged(it: List<StoreRecommendClassBean>?) {
        classAdapter.setNewInstance(viewModel.storeClasses.value as MutableList<Any>?)
        classAdapter.notifyDataSetChanged()
    }

    private fun onStoreClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Items come from the ViewModel's store list, so each is cast to StoreRecommendBean.
        val item = recommendAdapter.getItem(position) as StoreRecommendBean
        AnalysisLogger.logEvent(
            "002",
            "0003",
            "f=H;uid=${UserSession.uid}" + "" + (item.dpmc ?: "")
        )
        // A missing dpid is passed as an empty string.
        HomeStoreDetailActivity.launchWithFrom(requireContext(), item.dpid ?: "", "", "", "")
    }

    private fun onRecommendClick() {
        showRecommendPopup()
    }

    private fun onClassItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val item = classAdapter.getItem(position) as StoreRecommendClassBean
        // selectedId is read by loadData and by the adapter to mark the chosen row.
        classAdapter.selectedId = item.flid ?: ""
        popWindow?.dismiss()
        // A class whose flid is empty clears the filter label; any other class shows its flmc.
        if (item.flid == "") {
            requireView().findViewById<TextView>(R.id.recommendText).text = ""
        } else {
            requireView().findViewById<TextView>(R.id.recommendText).text = item.flmc
        }
        // A new filter restarts the list from its first page.
        loadData(true)
    }

    /**
     * Category list is fetched once at startup; showRecommendPopup fetches it again if it has
     * still not arrived.
     */
    override fun initExtra() {
        viewModel.fetchStoreRecommendClass()
    }

    /**
     * Every branch ends in loadData(true), so the list loads even without a location, just without
     * coordinates or city.
     */
    private fun requestLocation() {
        // A stored rejection skips the permission request entirely.
        if (PermissionPrefs.isLocationRejected()) {
            location = null
            loadData(true)
            return
        }

        checkLocationPermission { isGranted, _ ->
            if (isGranted) {
                // Permission alone is not enough; with location services off, no fix is requested.
                if (LocationHelper.isLocationEnabled(activity)) {
                    LocationHelper.addCallback {
                        location = it
                        loadData(true)
                    }.start()
                } else {
                    location = null
                    loadData(true)
                }
            } else {
                location = null
                loadData(true)
            }
        }
    }

    /**
     * Filter, coordinates and city are read at call time, so load-more reuses the last class and
     * location.
     */
    private fun loadData(force: Boolean) {
        viewModel.loadStoreMoreList(
            classAdapter.selectedId,
            location?.latitude?.toString() ?: "",
            location?.longitude?.toString() ?: "",
            location?.city ?: "",
            force
        )
    }

    private fun showRecommendPopup() {
        // The popup's RecyclerView shares classAdapter, so the observer at 122 refreshes the popup
        // list too.
        if (popWindow == null) {
            val popView = LayoutInflater.from(context)
                .inflate(R.layout.pop_member_store_recommend, null)
            popView.findViewById<RecyclerView>(R.id.recyclerView).apply {
                layoutManager = LinearLayoutManager(this@MemberStoreMoreFragment.context)
                adapter = classAdapter
            }
            classAdapter.setNewInstance(viewModel.storeClasses.value as MutableList<Any>?)
            popView.findViewById<View>(R.id.blank).setOnClickListener { onPopupBlankClick(it) }
            popWindow = CustomPopWindow.PopupWindowBuilder(context)
                .size(ScreenUtils.getScreenWidth(), ScreenUtils.dp2px(context, 200f))
                .setView(popView)
                .setOutsideTouchable(true)
                .create()
        }

        // A null value means the categories have not arrived; the observer fills the adapter when
        // they do.
        if (viewModel.storeClasses.value == null) {
            viewModel.fetchStoreRecommendClass()
        }

        classAdapter.notifyDataSetChanged()
        // Anchored below the filter label so the popup opens under the filter bar.
        popWindow?.showAsDropDown(requireView().findViewById<TextView>(R.id.recommendText))
    }

    private fun onPopupBlankClick(it: View) {
        popWindow?.dismiss()
    }

    override fun isImmersionDisabled() = true

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
