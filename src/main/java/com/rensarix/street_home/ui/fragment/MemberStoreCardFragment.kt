/*
 * Shows a member's store cards: a header with store count, card count and accumulated amount, a
 * list of the member's cards, and a two-column grid of recommended stores when the member has no
 * cards. Loading runs in a chain. initExtra asks the activity-scoped view model for the summary,
 * and each summary delivery fills the header and calls requestLocation. That resolves the location
 * and calls refreshCards, and the memberLoadState observer then picks which sections to show. When
 * the card list is empty it calls requestCards, and storeLoadState then toggles the recommendation
 * section.
 */
package com.rensarix.street_home.ui.fragment

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.utils.NumberUtils
import com.rensarix.baidu_map.LocationHelper
import com.rensarix.baidu_map.model.CommonLocation
import com.rensarix.street_common.PermissionPrefs
import com.rensarix.street_common.analysis.AnalysisLogger
import com.rensarix.street_common.base.BaseFragment
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.bean.MemberCardBean
import com.rensarix.street_common.bean.MemberCardInfo
import com.rensarix.street_common.misc.NavigationLauncher
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_home.R
import com.rensarix.street_home.adapter.DiscountRecommendAdapter
import com.rensarix.street_home.adapter.HomeMemberCardAdapter
import com.rensarix.street_home.pay.MemberCardWebOpener
import com.rensarix.street_home.ui.activity.HomeStoreDetailActivity
import com.rensarix.street_home.ui.activity.MemberCardDetailsActivity
import com.rensarix.street_home.ui.activity.PayDiscountCodeActivity
import com.rensarix.street_home.ui.activity.PayDiscountHistoryActivity
import com.rensarix.street_home.viewmodel.MemberStoreViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class MemberStoreCardFragment : BaseFragment<BasePresenter>() {
    private lateinit var viewModel: MemberStoreViewModel
    /**
     * Stays null when location permission was rejected or is missing, or when the location service
     * is off; refreshCards and requestCards then send empty strings for the coordinates.
     */
    private var location: CommonLocation? = null

    /**
     * Read once in initViews to set the back icon's visibility, so it must be set before the view
     * is created; later changes only affect whether tapping the icon finishes the activity.
     */
    private var showBackButton = false

    /**
     * Holds the dialog created by showLoading until dismissLoading clears it after its delay.
     */
    private var loadingDialog: Dialog? = null
    private val memberCardAdapter by lazy {
        HomeMemberCardAdapter()
    }

    private val discountAdapter by lazy {
        DiscountRecommendAdapter()
    }

    fun setShowBackButton(show: Boolean) {
        showBackButton = show
    }

    fun isShowBackButton(): Boolean {
        return showBackButton
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_member_store_has_card
    }

    /**
     * Immersion handling is turned off here; initViews pushes the title bar below the status bar
     * by hand instead.
     */
    override fun isImmersionDisabled(): Boolean = true

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // 设置沉浸式状态栏的影响
        val titleLayout = requireView().findViewById<FrameLayout>(R.id.titleLayout)
        val titleContainerFl =
            requireView().findViewById<FrameLayout>(R.id.titleLayout).layoutParams as ViewGroup.MarginLayoutParams
        // Using the status bar height as the top margin keeps the title layout from sliding under
        // the status bar.
        titleContainerFl.topMargin = ImmersionBar.getStatusBarHeight(requireActivity())
        titleLayout.layoutParams = titleContainerFl

        // Scoping the view model to the host activity means its card and store lists are shared
        // with the activity and outlive this fragment's views.
        viewModel =
            ViewModelProvider(activity as ViewModelStoreOwner)[MemberStoreViewModel::class.java]
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = memberCardAdapter

        val discountRecyclerView = requireView().findViewById<RecyclerView>(R.id.disCount_recyclerView)
        discountRecyclerView.layoutManager = GridLayoutManager(context, 2)
        requireView().findViewById<RecyclerView>(R.id.disCount_recyclerView).adapter = discountAdapter
        // The storeLoadState observer never hands this adapter a new list and only calls
        // notifyDataSetChanged, so the grid is bound to storeRecommends here, once.
        discountAdapter.setNewInstance(viewModel.storeRecommends)

        // Reload shows the loading dialog and asks again for the first card page with the last
        // known location, without fetching the summary; the memberLoadState observer closes the
        // dialog.
        requireView().findViewById<TextView>(R.id.reload).unlockClick {
            showLoading()
            refreshCards(true)
        }
        requireView().findViewById<AppCompatImageView>(R.id.ivBack).isVisible = showBackButton
    }

    override fun initExtra() {
        viewModel.fetchMemberCardSummary()
    }

    /**
     * Every branch ends in refreshCards(true); only the branch with permission and location
     * service on waits for the location callback before loading.
     */
    private fun requestLocation() {
        // 如果已经拒绝定位权限，不再检测位置服务
        if (PermissionPrefs.isLocationRejected()) {
            location = null
            refreshCards(true)
            return
        }

        if (hasPermissions()) {
            // 有权限，检测位置服务
            if (LocationHelper.isLocationEnabled(activity)) {
                // 位置服务开启，开始定位
                LocationHelper.addCallback { location ->
                    this.location = location
                    refreshCards(true)
                }.start()
            } else {
                // 位置服务未开启，不检测
                location = null
                refreshCards(true)
            }
        } else {
            // 无权限，不检测位置服务
            location = null
            refreshCards(true)
        }
    }

    /**
     * Asks for the recommended stores near the current location, with an empty first argument; it
     * is only called from the memberLoadState observer when the member has no cards.
     */
    private fun requestCards(isRefresh: Boolean) {
        val longitude = location?.longitude?.toString() ?: ""
        val latitude = location?.latitude?.toString() ?: ""
        val address = location?.address ?: ""

        viewModel.loadStoreMoreList("", latitude, longitude, address, isRefresh)
    }


    override fun initListeners() {
        requireView().findViewById<AppCompatImageView>(R.id.ivBack).unlockClick {
            if (isShowBackButton()) {
                requireActivity().finish()
            }
        }

        // Pull to refresh restarts the whole chain from the summary, whose observer reloads the
        // first card page; load more only asks for the next card page.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    viewModel.fetchMemberCardSummary()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    refreshCards(false)
                }
            })
        val scrollView = requireView().findViewById<NestedScrollView>(R.id.scrollView)
        // Below the top layout's height the title fades in with white: for a height of 400 and
        // scrollY 100, alpha is 100 / 400 * 255 = 63.75, cut to 63, and at scrollY 400 it is 255.
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val topLayout = requireView().findViewById<LinearLayout>(R.id.topLayout)
            val topLayoutHeight = topLayout.height

            // 根据滚动的距离调整透明度和颜色
            if (scrollY > topLayoutHeight) {
                requireView().findViewById<FrameLayout>(R.id.titleContainer)
                    .setBackgroundColor(Color.parseColor(""))
                requireView().findViewById<AppCompatImageView>(R.id.ivBack)
                    .setImageResource(R.mipmap.nav_icon_back_black)
                requireView().findViewById<TextView>(R.id.titleText).setTextColor(Color.BLACK)
            } else {
                val alpha = (scrollY.toFloat() / topLayoutHeight * 255).toInt()
                requireView().findViewById<FrameLayout>(R.id.titleContainer)
                    .setBackgroundColor(Color.argb(alpha, 255, 255, 255))
                requireView().findViewById<AppCompatImageView>(R.id.ivBack)
                    .setImageResource(R.mipmap.nav_icon_back_white)
                requireView().findViewById<TextView>(R.id.titleText).setTextColor(Color.WHITE)
            }
        })

        // Child clicks are told apart by view id; the row's item is read from the adapter at the
        // clicked position.
        memberCardAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as MemberCardBean
            when (view.id) {
                R.id.tvUse -> {
                    // Pay-discount cards open the discount code page directly; other cards first
                    // fetch pay details for the store id, and the web page opens with the card
                    // code only when that response arrives.
                    if (item.isPayDiscount()) {
                        PayDiscountCodeActivity.start(requireContext(), item)
                    } else {
                        viewModel.fetchPayDetails(
                            requireContext(),
                            item.dpid.orEmpty()
                        ) { response ->
                            MemberCardWebOpener.openPayDetails(
                                requireContext(),
                                response,
                                item.cardCode
                            )
                        }
                    }
                }

                R.id.tvUseRecord -> {
                    // Usage records follow the same split: pay-discount cards open the discount
                    // history with kcpdm and dpid, and other cards open the card details page.
                    if (item.isPayDiscount()) {
                        // 支付优惠套餐 - 跳转到支付优惠使用记录页面
                        PayDiscountHistoryActivity.start(requireContext(), item.kcpdm, item.dpid)
                    } else {
                        MemberCardDetailsActivity.start(
                            requireContext(),
                            MemberCardInfo.copy(item),
                            item.dpmc.orEmpty()
                        )
                    }
                }

                R.id.tvDistance -> {
                    NavigationLauncher.navigate(
                        requireContext(),
                        item.wd,
                        item.jd,
                        item.dpmc
                    )
                }
                R.id.tvStoreName ->{
                    // A missing or empty store id makes a store name tap do nothing.
                    if(TextUtils.isEmpty(item.dpid))return@setOnItemChildClickListener
                    HomeStoreDetailActivity.launchWithFrom(requireContext(), item.dpid.orEmpty(), "","","")
                }
            }
        }


        // Each summary delivery, including those from pull to refresh, ends the refresh animation
        // and then runs requestLocation, so it always reloads the first card page.
        viewModel.memberCardSummary.observe(viewLifecycleOwner) { response ->
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                .finishRefresh()
            // A null summary shows "--" in all three fields, while a summary with a null count
            // shows "0" for that count.
            if (response == null) {

                // 没有获取到汇总数据时，重置所有数据
                requireView().findViewById<TextView>(R.id.tv_store_count).setText("--")
                requireView().findViewById<TextView>(R.id.tv_member_card_count).setText("--")
                requireView().findViewById<TextView>(R.id.tv_balance).setText("--")

            } else {
                val storeCount = response.dzs ?: "0"
                requireView().findViewById<TextView>(R.id.tv_store_count).setText(storeCount)

                val memberCardCount = response.hykzs ?: "0"
                requireView().findViewById<TextView>(R.id.tv_member_card_count)
                    .setText(memberCardCount)


                val balance = ""+ NumberUtils.formatAmount(response.ljje)
                requireView().findViewById<TextView>(R.id.tv_balance).setText(balance)
            }

            requestLocation()
        }

        // State 0 means the load failed, 1 means more pages can be loaded and 2 means the list has
        // ended; load more is enabled only for state 1, so null or any other value turns it off.
        viewModel.memberLoadState.observe(viewLifecycleOwner) { state ->
            dismissLoading()
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                .finishLoadMore()
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                .setEnableLoadMore(state != null && state == 1)
            memberCardAdapter.removeEmptyView()
            // The adapter takes the view model's current card list before the state is checked, so
            // it is refreshed even when the error layout is shown.
            memberCardAdapter.setList(viewModel.memberCards)
            requireView().findViewById<View>(R.id.viewBg).isVisible = true
            scrollView.setBackgroundColor(Color.parseColor(""))
            // On failure only the error layout stays visible, and the return skips the card and
            // recommendation handling below.
            if (state == 0) {
                requireView().findViewById<LinearLayout>(R.id.errorLayout)
                    .isVisible = true
                requireView().findViewById<RecyclerView>(R.id.recyclerView)
                    .isVisible = false
                requireView().findViewById<LinearLayout>(R.id.llDiscountList)
                    .isVisible = false
                requireView().findViewById<LinearLayout>(R.id.ll_foot)
                    .isVisible = false
                scrollView.setBackgroundColor(Color.WHITE)

                return@observe
            }
            if (!viewModel.memberCards.isEmpty()) {
                scrollView.setBackgroundColor(Color.WHITE)
                requireView().findViewById<LinearLayout>(R.id.errorLayout)
                    .isVisible = false
                requireView().findViewById<RecyclerView>(R.id.recyclerView)
                    .isVisible = true
                requireView().findViewById<LinearLayout>(R.id.llDiscountList)
                    .isVisible = false
                // The footer is shown for state 1 and hidden for state 2; any other non-zero state
                // leaves it as it was.
                if (state == 1) {
                    requireView().findViewById<LinearLayout>(R.id.ll_foot)
                        .isVisible = true
                } else if (state == 2) {
                    requireView().findViewById<LinearLayout>(R.id.ll_foot)
                        .isVisible = false
                }
            } else {
                // With no cards, the empty layout is set once, the recommendation section is
                // shown, and recommended stores are requested; storeLoadState then hides that
                // section again if none come back.
                requireView().findViewById<RecyclerView>(R.id.recyclerView)
                    .isVisible = true
                requireView().findViewById<LinearLayout>(R.id.errorLayout)
                    .isVisible = false
                requireView().findViewById<LinearLayout>(R.id.llDiscountList)
                    .isVisible = true
                requireView().findViewById<LinearLayout>(R.id.ll_foot)
                    .isVisible = false
                if (!memberCardAdapter.hasEmptyView()) {
                    memberCardAdapter.setEmptyView(R.layout.layout_member_no_card_empty)
                }
                requestCards(true)


            }
        }

        // The state value is not used; both the footer and the recommendation section depend only
        // on whether storeRecommends is empty.
        viewModel.storeLoadState.observe(viewLifecycleOwner) { state ->
            discountAdapter.notifyDataSetChanged()
            if (viewModel.storeRecommends.isEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.ll_foot).isVisible =
                    false
                requireView().findViewById<LinearLayout>(R.id.llDiscountList).isVisible =
                    false
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_foot).isVisible =
                    true
                requireView().findViewById<LinearLayout>(R.id.llDiscountList).isVisible =
                    true
            }
        }
        // Tapping a recommended store logs an analytics event with the user id and store name,
        // then opens that store's detail page.
        discountAdapter.setOnItemClickListener { adapter, view, position ->
            val item = discountAdapter.getItem(position)

            Log.e("main", "")

            AnalysisLogger.logEvent("002","0003", "f=H;uid=" + UserSession.instance.uid + "" + (item.dpmc ?: ""))
            HomeStoreDetailActivity.launchWithFrom(requireContext(), item.dpid.orEmpty(), "","","")

        }
    }

    /**
     * The adapter gets the same coordinates the list is requested with; with no location both are
     * empty strings.
     */
    fun refreshCards(isRefresh: Boolean) {
        val latitude = location?.latitude?.toString() ?: ""
        val longitude = location?.longitude?.toString() ?: ""
        memberCardAdapter.setUserLongitude(longitude)
        memberCardAdapter.setUserLatitude(latitude)
        viewModel.loadHomeMemberList(latitude, longitude, isRefresh)

    }

    /**
     * The dialog cannot be closed by touching outside it; it stays up until the memberLoadState
     * observer calls dismissLoading.
     */
    fun showLoading() {
        loadingDialog = Dialog(requireContext(), R.style.AppTheme_ConfirmDialog)
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_loading, null)
        loadingDialog!!.setContentView(view)
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    /**
     * Does nothing when there is no dialog or it has no window; otherwise it dismisses the dialog
     * 300 ms later through its decor view and then clears the field.
     */
    fun dismissLoading() {
        // 延时关闭
        if (null != loadingDialog && null != loadingDialog!!.window) {
            val decorView: View =
                loadingDialog!!.window!!.decorView
            decorView.postDelayed({
                loadingDialog?.dismiss()
                loadingDialog = null
            }, 300)
        }
    }
}
