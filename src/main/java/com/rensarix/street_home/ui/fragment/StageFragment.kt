/*
 * Builds a swipeable strip of card pages from a summary of flags fetched from the server, and
 * looks up the user's district on setup. layoutInflater inflates the view, starts the one-off
 * district request and installs a pager adapter that reads stageList directly. getTotalData
 * fetches the summary and, for each set flag, the matching list. It then rebuilds stageList, pads
 * both ends with copies for looping and tells the adapter to recreate every page. The first time
 * several pages appear, a sliding-hand hint is shown once and remembered in MMKV.
 */
package com.rensarix.street_home.ui.fragment

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import com.google.gson.reflect.TypeToken
import com.quaravel.lib_bean.bean.NullInfo
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.utils.MmkvUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.baidu_map.model.CommonLocation
import com.rensarix.common_network.ApiClient
import com.rensarix.common_network.CommonResp
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_home.api.HomeModel
import com.rensarix.street_home.bean.StageBillBean
import com.rensarix.street_home.bean.StageOrderBean
import com.rensarix.street_home.bean.SubmitLocationDistrictInfo
import com.rensarix.street_home.binding.BaseWalletBinding
import com.rensarix.street_home.databinding.ActivityStageBinding
import kotlinx.coroutines.launch

class StageFragment : BaseWalletBinding() {

    /**
     * Never reassigned in this class, so every award page is created with 0.
     */
    private var stageGate: Int = 0

    /**
     * Offset added to each adapter item id; grows with every rebuild and is never reset.
     */
    private var currentPage: Int = 0
    /**
     * MMKV key whose true value means the swipe hint has already been shown.
     */
    private val tipKey: String = "stagetranslateanimationshowed"

    /**
     * Backing list for the pager adapter. After a rebuild with more than one page it holds padded
     * copies at index 0 and at the end.
     */
    private val stageList: MutableList<Fragment> = mutableListOf()

    /**
     * Stays null unless a caller assigns it, because this class only writes into an existing
     * object.
     */
    var location: CommonLocation? = null

    /**
     * Guard for initLocation: false while a district request is in flight, so repeated calls do
     * not start a second one.
     */
    var enableLocation: Boolean = true

    private lateinit var bindingView: ActivityStageBinding

    /**
     * Sets up the view, the right-side action and the adapter. stageList is still empty here, so
     * the pager shows nothing until getTotalData fills it.
     */
    override fun layoutInflater() {
        setPageLoadEnable(true)

        bindingView = ActivityStageBinding.inflate(layoutInflater)
        contentView = bindingView.root
        setRightContent(bindingView.rightContent)
        setRightContentClickListener(NotOpenToastAction)
        setRightContentEnable(true)
        initLocation()
        // currentPage grows by the old page count at each rebuild, so rebuilt pages get new ids.
        bindingView.viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = stageList.size
            override fun getItem(position: Int) = stageList[position]
            override fun getItemId(position: Int) = (currentPage + position).toLong()
            // POSITION_NONE makes notifyDataSetChanged drop and recreate every page instead of
            // keeping those at matching positions.
            override fun getItemPosition(`object`: Any) = PagerAdapter.POSITION_NONE
        }
        // Keeps the header indicator in step with the pager's current index, padding pages
        // included.
        bindingView.viewPager.setPageChangeListener { p0 -> bindingView.stageHeader.setCurrentPage(p0) }
        bindingView.stageHeader.setCurrentPage(currentPage)
    }

    /**
     * Click handler for the right-side content; it only shows a "not yet available" toast.
     */
    private val NotOpenToastAction = { it: AppCompatTextView ->
        ToastUtils.showToast("该功能暂未开放")
    }

    /**
     * Reopens the initLocation guard so the next call may request again.
     */
    private fun cancelLocationTimer() {
        enableLocation = true
    }

    private fun initLocation() {
        if (!enableLocation) {
            return
        }

        enableLocation = false

        lifecycleScope.launch {
            val body = BaseReq().toMap()

            // Request body holds only BaseReq's defaults, and onError returns false for any failed
            // request; either way a null response leads to the else branch.
            val request: CommonResp<SubmitLocationDistrictInfo>? = ApiClient.request(
                "/msvr-lz/0201220322000001",
                body,
                object : TypeToken<CommonResp<SubmitLocationDistrictInfo>>() {}.type,
                onError = { false }
            )

            val location = request?.result
            if (location != null) {
                // With location null these safe calls skip the writes silently. A missing shi or
                // csbm is stored as an empty string.
                this@StageFragment.location?.city = location.shi ?: ""
                this@StageFragment.location?.cityCode = location.csbm ?: ""
                cancelLocationTimer()
            } else {
                cancelLocationTimer()
            }
            // Runs on success and on failure, so the header always redraws once the request ends.
            bindingView.stageHeader.refresh()
        }
    }

    /**
     * Loads the summary and, when refreshPages is true, rebuilds the pages. targetPage is used
     * only when the pager sits at index 0 after the rebuild. The list requests run one after
     * another inside the coroutine.
     */
    fun getTotalData(refreshPages: Boolean, targetPage: Int) {
        lifecycleScope.launch {

            val totalResp = HomeModel.getYxjlTotal() ?: return@launch
            val total = totalResp.result ?: return@launch

            // With refreshPages false the summary is fetched but nothing on screen changes.
            if (!refreshPages) {
                return@launch
            }

            // The pack list is fetched only when hbmbs is "1"; otherwise mDataPack is null and no
            // pack page is built.
            val mDataPack = if (total.hbmbs == "1") {
                val params = BaseReq().toMap().toMutableMap()
                params["yhid"] = UserSession.uid
                val type = object : TypeToken<CommonListResp<Any>>() {}.type
                val resp: CommonListResp<Any>? =
                    RemoteApi.request("/msvr-lz/0610230105000003", params, type, { true })
                resp?.result?.dataList
            } else null

            val mDataCoupon = ArrayList<Any?>()

            if (total.smdcbs == "1") {
                val params = BaseReq().toMap().toMutableMap()
                params["sjh"] = UserSession.phone
                params["cxsj"] = ""
                params["page"] = "1"
                params["max"] = "8"
                val type = object : TypeToken<CommonListResp<StageOrderBean>>() {}.type
                val resp: CommonListResp<StageOrderBean>? =
                    RemoteApi.request("/msvr-lz/0605230106000003", params, type, { true })
                val orders = resp?.result?.dataList
                if (orders != null) {
                    for (it in orders) {
                        // `!= true` keeps entries whose dpmc is null and drops those whose dpmc
                        // contains the filter text.
                        if (it.dpmc?.contains("测试") != true) {
                            mDataCoupon.add(it)
                        }
                    }
                }
            }

            val mDataBill = ArrayList<Any?>()

            if (total.jybs == "1") {
                val params = BaseReq().toMap().toMutableMap()
                params["sjh"] = UserSession.phone
                params["cxsj"] = ""
                params["page"] = "1"
                params["max"] = "8"
                val type = object : TypeToken<CommonListResp<StageBillBean>>() {}.type
                val resp: CommonListResp<StageBillBean>? =
                    RemoteApi.request("/msvr-lz/0605230106000002", params, type, { true })
                val bills = resp?.result?.dataList
                if (bills != null) {
                    for (it in bills) {
                        if (it.dpmc?.contains("测试") != true) {
                            mDataBill.add(it)
                        }
                    }
                }
            }

            // ljjbs "1" adds one StageKtkFragment per returned item; a null list adds none.
            val mDataKtk = if (total.ljjbs == "1") {
                BaseReq().toMap().toMutableMap()["uid"] = UserSession.uid
                HomeModel.getZhuLjjList()?.dataList
            } else null

            // Example: if the last rebuild held 5 pages and currentPage was 0, it becomes 5, so
            // the new ids start at 5.
            currentPage += stageList.size

            stageList.clear()

            var newPage: Fragment? = null

            // stageList was just cleared, so the size is below 2 only for the first page added.
            // newPage therefore ends up as a second, separate instance of the first page.
            if (total.klqyhbs == "1") {
                stageList.add(StageCouponFragment())
                if (stageList.size < 2) {
                    newPage = StageCouponFragment()
                }
            }

            if (total.qydlqbs == "1") {
                stageList.add(StageDisCountFragment())
                if (stageList.size < 2) {
                    newPage = StageDisCountFragment()
                }
            }

            if (mDataKtk != null) {
                for (ktkBean in mDataKtk) {
                    val stageKtkFragment = StageKtkFragment()
                    stageKtkFragment.setKtkBean(ktkBean)
                    stageList.add(stageKtkFragment)
                    if (stageList.size < 2) {
                        newPage = StageKtkFragment().also { it.setKtkBean(ktkBean) }
                    }
                }
            }

            // Requires both the flag and a non-empty list, since a flag alone does not guarantee
            // data.
            if (total.hbmbs == "1" && !mDataPack.isNullOrEmpty()) {
                stageList.add(StagePackFragment().also { it.packList = mDataPack })
                if (stageList.size < 2) {
                    newPage = StagePackFragment().also { it.packList = mDataPack }
                }
            }

            // Counts above zero add an award page; zero or negative adds none.
            if (total.newCouponCount > 0) {
                stageList.add(StageAwardFragment.newInstance(stageGate))
                if (stageList.size < 2) {
                    newPage = StageAwardFragment.newInstance(stageGate)
                }
            }

            if (total.smdcbs == "1" && mDataCoupon.isNotEmpty()) {
                stageList.add(StageOrderFragment())
                if (stageList.size < 2) {
                    newPage = StageOrderFragment()
                }
            }

            if (total.jybs == "1" && mDataBill.isNotEmpty()) {
                // Only StageBillBean items are ever added to mDataBill, so the cast matches; the
                // page shows just the first bill.
                stageList.add(StageBillFragment().also { it.bill = mDataBill[0] as StageBillBean })
                if (stageList.size < 2) {
                    newPage = StageBillFragment().also { it.bill = mDataBill[0] as StageBillBean }
                }
            }

            // The store page is always the last real page. A list holding only it means no flag
            // produced a page.
            stageList.add(StageStoreFragment())

            // With a single page there is nothing to scroll, so both arrows are hidden and no
            // padding is added.
            if (stageList.size <= 1) {
                bindingView.leftArrow.visibility = View.GONE
                bindingView.rightArrow.visibility = View.GONE
            } else {

                // Extra pages at both ends let the pager loop around
                stageList.add(0, StageStoreFragment())
                // Reaching here means at least one page was added before the store page, so
                // newPage was set and cannot be null. Example: [Coupon, Pack, Store] becomes
                // [Store, Coupon, Pack, Store, Coupon].
                stageList.add(newPage!!)

                // The flag is written before the hint starts, so the hint is shown at most once
                // per MMKV store.
                if (MmkvUtils.getCurrent()?.decodeBool(tipKey) != true) {
                    MmkvUtils.getCurrent()?.encode(tipKey, true)
                    val stageFragment = this@StageFragment
                    bindingView.slideHandView.postDelayed(
                        { startTranslateAnimation(stageFragment) },
                        200
                    )
                }
            }

            // Recreates all pages with the new item ids.
            bindingView.viewPager.adapter?.notifyDataSetChanged()

            if (stageList.size > 1) {
                // Index 0 is the padded copy of the store page. A positive targetPage scrolls
                // there with animation; otherwise the pager jumps without animation to index 1,
                // the first real page.
                if (bindingView.viewPager.currentItem == 0) {
                    if (targetPage > 0) {
                        bindingView.viewPager.setCurrentItem(targetPage)
                    } else {
                        bindingView.viewPager.setCurrentItem(1, false)
                    }
                    return@launch
                }
            }
            // Reached when the pager was not at index 0 or only one page exists.
            bindingView.viewPager.refreshCurrentPage()
        }
    }

    private fun startTranslateAnimation(stageFragment: StageFragment) {
        bindingView.slideTipView.visibility = View.VISIBLE
        bindingView.slideHandView.visibility = View.VISIBLE
        // The hand starts 45 dp to the right and slides back to its own position.
        val translateAnimation = TranslateAnimation(
            ScreenUtils.dp2px(context, 45f).toFloat(),
            0f,
            0f,
            0f
        )
        translateAnimation.duration = 1000
        // -1 repeats forever and repeatMode 1 restarts from the start, so the slide loops until
        // the view's animation is cleared.
        translateAnimation.repeatCount = -1
        translateAnimation.repeatMode = 1
        translateAnimation.interpolator = DecelerateInterpolator()
        bindingView.slideHandView.startAnimation(translateAnimation)
    }
}
