/*
 * Shows a paged list of stores with their images and coupons, each page fetched from a remote
 * endpoint using either the device's position or the coordinates saved in the session. initWidgets
 * binds the adapter to the shared stores list and starts the location flow. Each branch of that
 * flow ends by calling getData, which loads the first page. After that, load-more calls getData
 * again, which appends rows and moves page and cxsj forward. Main-thread events then update
 * individual rows in place.
 */
package com.rensarix.street_home.ui.activity

import android.Manifest
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.events.EventMessage
import com.quaravel.libs.common.glide.loadImage
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.utils.ScreenUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.baidu_map.LocationHelper
import com.rensarix.baidu_map.model.CommonLocation
import com.rensarix.commonui.dialog.TipDialog
import com.rensarix.street_common.PermissionPrefs
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.street_common.base.BaseDataBindingActivity
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_common.misc.PermissionChecker
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_common.ui.StoreIconView
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.LookStoreBean
import com.rensarix.street_home.binding.StreetHomeListBinding
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LookStoreActivity : BaseDataBindingActivity<StreetHomeListBinding>() {

    /**
     * The list that backs the adapter. getData appends to it, and onMessage changes its items by
     * index, notifying the adapter after each change.
     */
    private val stores = mutableListOf<LookStoreBean>()
    private val adapterLazy = lazy {
        KotlinAdapter.Builder<LookStoreBean>(R.layout.item_home_look_store)
            .onItemBind { helper, data ->
                val storeIcon = helper.getView<StoreIconView>(R.id.storeIcon)
                storeIcon.setUrl(data.txUrl, data.dpmc)
                helper.setText(R.id.nameText, data.dpmc)
                // tpUrls is split on commas and at most the first three entries are shown. For
                // "a,b", two images load and the third view stays cleared.
                val imgList = data.tpUrls?.split(",")
                val imageView1 = helper.getView<ImageView>(R.id.storeImage1)
                val imageView2 = helper.getView<ImageView>(R.id.storeImage2)
                val imageView3 = helper.getView<ImageView>(R.id.storeImage3)
                // Rows are recycled, so each view is cleared first. Otherwise a row with fewer
                // images would keep pictures from the store it showed before.
                imageView1.setImageDrawable(null)
                imageView2.setImageDrawable(null)
                imageView3.setImageDrawable(null)
                helper.setGone(R.id.imageLayout, imgList.isNullOrEmpty())
                if (!imgList.isNullOrEmpty()) {
                    if (imgList.isNotEmpty()) {
                        imgList[0].loadImage(imageView1)
                    }
                    // The size checks keep the indexing in range when there are fewer than three
                    // URLs.
                    if (imgList.size > 1) {
                        imgList[1].loadImage(imageView2)
                    }
                    if (imgList.size > 2) {
                        imgList[2].loadImage(imageView3)
                    }
                }
                // Coupons that are not discounts are joined with " | ". For example, coupons with
                // yqzdje 100, qme 20 and yqzdje 200, qme 50 give "100减20 | 200减50".
                var cashText = ""
                data.yhqList?.filter { !it.isDiscount() }?.forEach {
                    if (cashText.isNotEmpty()) {
                        cashText += " | "
                    }
                    cashText += "${it.yqzdje}减${it.qme}"
                }
                helper.setText(R.id.cashLabel, cashText)
                helper.setGone(R.id.cashLabel, cashText.isEmpty())
                // Discount coupons show only qme. Values 8 and 9 give "8折 | 9折".
                var discountText = ""
                data.yhqList?.filter { it.isDiscount() }?.forEach {
                    if (discountText.isNotEmpty()) {
                        discountText += " | "
                    }
                    discountText += "${it.qme}折"
                }
                helper.setText(R.id.discountLabel, discountText)
                helper.setGone(R.id.discountLabel, discountText.isEmpty())
                // The label row is hidden only when both the cash text and the discount text are
                // empty.
                helper.setGone(R.id.labelLayout, cashText.isEmpty() && discountText.isEmpty())
                // hasLooked sets the button text and also disables the button, so a finished store
                // can't be tapped again from here.
                helper.setText(R.id.lookText, if (data.hasLooked()) "已完成" else "逛店铺领券")
                helper.setEnabled(R.id.lookText, !data.hasLooked())
            }.onItemClick { data, _ ->
                HomeLookStoreDetailActivity.start(this@LookStoreActivity, data)
            }.build()
    }
    private val adapter by adapterLazy

    /**
     * page starts at 1 and increases only after a response that has a result. totalPage comes from
     * zys, and cxsj is whatever the server returned last, sent back on the next request.
     */
    private var page = 1
    private var totalPage = 0
    private var cxsj = ""
    private var location: CommonLocation? = null

    override val layoutId: Int get() = R.layout.activity_home_look_store

    override fun initWidgets() {
        // The bar is transparent and the window doesn't fit system windows, so both the title and
        // the top text are pushed down by the status bar height.
        val statusBarHeight = ImmersionBar.getStatusBarHeight(this)
        val layout = bindingView.titleLayout.layoutParams as ViewGroup.MarginLayoutParams
        layout.topMargin = statusBarHeight
        bindingView.titleLayout.layoutParams = layout

        val topTextLayout = bindingView.topText.layoutParams as ViewGroup.MarginLayoutParams
        // The top text sits 30dp below the status bar.
        topTextLayout.topMargin = statusBarHeight + ScreenUtils.dp2px(this, 30f)
        bindingView.topText.layoutParams = topTextLayout

        // Stretch the background down to the bottom edge of the top image once it is laid out
        bindingView.topBackground.postDelayed({
            bindingView.topBackground.layoutParams.height = (bindingView.topText.y + bindingView.topText.height).toInt()
        }, 60)

        bindingView.recyclerView.adapter = adapter
        adapter.setNewInstance(stores)

        // Every branch of the location check ends in getData, so the first page load starts here.
        checkPermissionAndLocate()
    }

    override fun initData() {
        bindingView.backImg.unlockClick { finish() }
        // Load-more asks for the current value of page, which the previous successful response
        // already advanced.
        bindingView.smartRefreshLayout.setOnLoadMoreListener {
            getData()
        }
    }

    private fun checkPermissionAndLocate() {
        // Once the stored rejection flag is set, the dialog and the permission request are skipped
        // and the list loads without a position.
        if (PermissionPrefs.isLocationRejected()) {
            location = null
            getData()
        } else {
            if (PermissionChecker.hasAllPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                stateView?.showLoading()
                // Even with permission granted, location services may be off. In that case the
                // list loads without a device position.
                if (LocationHelper.isLocationEnabled(this)) {
                    locateDevice()
                } else {
                    location = null
                    getData()
                }
            } else {
                // The dialog runs the permission request only from its callback.
                TipDialog(this, "为星河坊开启定位权限用于附近店铺推荐、店铺地址等场景") {
                    requestLocationPermissions { allGranted, _ ->
                        if (allGranted) {
                            stateView?.showLoading()
                            if (LocationHelper.isLocationEnabled(this)) {
                                locateDevice()
                            } else {
                                location = null
                                getData()
                            }
                        } else {
                            // On denial the list still loads, and the saved flag sends later
                            // visits straight to the first branch.
                            stateView?.showLoading()
                            location = null
                            getData()
                            PermissionPrefs.setLocationRejected(true)
                        }
                    }
                }.show()
            }
        }
    }

    private fun locateDevice() {
        // Each time the callback delivers a result, it stores the position and then calls getData.
        LocationHelper.addCallback { result -> location = result; getData() }.start()
    }

    private fun getData() {
        // The location hint is shown only when neither a located position nor a stored coordinate exists
        if (location == null) {
            if (UserSession.getLoginInitInfo()?.jd.isNullOrEmpty()) {
                bindingView.locationLayout.visibility = View.VISIBLE
            } else {
                bindingView.locationLayout.visibility = View.GONE
            }
        } else {
            bindingView.locationLayout.visibility = View.GONE
        }
        lifecycleScope.launch {
            val req = BaseReq().toMap().toMutableMap().apply {
                put("sjh", UserSession.getBdsjh())
                // Coordinate fallback goes from the device position, to the session's jd/wd, to an
                // empty string. For example, with no position and a session jd of "113.2", jd is
                // sent as "113.2".
                put("jd", location?.run { longitude.toString() } ?: UserSession.getLoginInitInfo()?.jd ?: "")
                put("wd", location?.run { latitude.toString() } ?: UserSession.getLoginInitInfo()?.wd ?: "")
                put("cxsj", cxsj)
                put("page", page.toString())
                put("max", "10")
            }
            // If resp or its result is null, stores, page and cxsj stay as they were, so the next
            // load-more asks for the same page again.
            val resp = RemoteApi.request<CommonListResp<LookStoreBean>>("/msvr-lz/0605230106000007", req)
            resp?.result?.let {
                cxsj = it.cxsj ?: ""
                totalPage = it.zys
                it.dataList?.let { list -> stores.addAll(list) }
                page++
            }
            // Notifying and finishing load-more happen even on failure, so the loading footer
            // always stops.
            adapter.notifyDataSetChanged()
            bindingView.smartRefreshLayout.finishLoadMore()
            if (resp?.result != null) {
                // Load-more stays enabled while totalPage >= page. With zys 3, loading page 3
                // moves page to 4, and 3 >= 4 turns it off.
                bindingView.smartRefreshLayout.setEnableLoadMore(totalPage >= page)
            }
            // The empty view is created once, after the first response, and then reused.
            if (!adapter.hasEmptyView()) {
                val emptyView = LayoutInflater.from(activity).inflate(R.layout.layout_common_empty, null)
                val emptyText = emptyView.findViewById<TextView>(R.id.tvEmpty)
                emptyText.text = "暂无店铺"
                adapter.setEmptyView(emptyView)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(eventMessage: EventMessage<Any>) {
        // For code 512 the data must be a String store id, otherwise the cast throws. Every row
        // whose dpid matches gets yffbs "1" and is redrawn.
        if (eventMessage.code == 512) {
            val dpId = eventMessage.data as String
            stores.forEachIndexed { i, it ->
                if (it.dpid == dpId) {
                    it.yffbs = "1"
                    adapter.notifyItemChanged(i)
                }
            }
        } else if (eventMessage.code == 513) {
            // Code 513 only shows a toast and leaves the list unchanged.
            ToastUtils.showCenterToast(this, "浏览10秒才能领到券哦~")
        }
    }

    override fun isTransparentBar() = true

    override fun initTransparentBar() {
        immersionBar = ImmersionBar.with(this)
        immersionBar.fitsSystemWindows(false).statusBarDarkFont(false, 0.2f).init()
    }

}
