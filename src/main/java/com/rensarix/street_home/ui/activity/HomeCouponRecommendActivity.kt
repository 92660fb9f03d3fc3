/*
 * Shows a looping pager of industry categories above a paged, pull-to-refresh coupon list that
 * follows the selected industry. initData fetches the industries for the "wd" and "jd" intent
 * extras and keeps only seven known ids. It then moves the pager so that onPageSelected sets
 * selectedIndustryId and calls getCouponData(true). Load-more calls getCouponData(false), which
 * appends the next page using the currentPage and promoTime left by earlier responses. onResume
 * and onStop together log how long the screen stayed visible.
 */
package com.rensarix.street_home.ui.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.helper.NumberParser
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.logging.LogUtil
import com.quaravel.libs.common.utils.NumberUtils
import com.rensarix.analytics.HyxAnalytics
import com.rensarix.baidu_map.LocationHelper
import com.rensarix.street_common.analysis.AnalysisLogger
import com.rensarix.street_common.base.BaseActivity
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.misc.NavigationLauncher
import com.rensarix.street_home.R
import com.rensarix.street_home.api.HomeModel
import com.rensarix.street_home.bean.CouponRecommendBean
import com.rensarix.street_home.bean.IndustryRecommendBean
import com.rensarix.street_home.pay.FormatUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_home_coupon_recommend.*
import kotlinx.android.synthetic.main.item_home_recommend_industry.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class HomeCouponRecommendActivity : BaseActivity<BasePresenter>() {

    companion object

    /**
     * Filtered industries shared by the pager adapter and the page listener, both of which index
     * it with position modulo its size.
     */
    private val industryList = mutableListOf<IndustryRecommendBean>()

    /**
     * Backing list handed to couponAdapter through setNewInstance, so it is changed in place and
     * then followed by notifyDataSetChanged.
     */
    private val couponList = mutableListOf<CouponRecommendBean>()

    /**
     * With more than one industry the pager reports loopBase * 2 = 20000 pages that wrap through
     * industryList, so swiping seems endless in both directions.
     */
    private val loopBase = 10000

    private val industryPager by lazy {
        IndustryPagerAdapter()
    }

    private val couponAdapter by lazy {
        CouponAdapter()
    }

    /**
     * Set on the transformer's first call and read on every later call.
     */
    private var transformed = false

    /**
     * Industry id sent with each coupon request; it stays empty until an industry is chosen.
     */
    private var selectedIndustryId = ""

    /**
     * Next page to request: set to 1 on refresh and incremented only after a successful response.
     */
    private var currentPage = 1

    /**
     * The cxsj value from a refresh response, sent back with later pages; cleared on refresh.
     */
    private var promoTime = ""

    /**
     * The zys value from a refresh response, which gates load-more.
     */
    private var totalPages = 0

    override fun getLayoutId(): Int = R.layout.activity_home_coupon_recommend

    override fun initView() {
        setTitleText("精选好券")
        viewPager.apply {
            adapter = industryPager
            pageMargin = 20
            // Keeps up to three pages on each side of the current one attached, so the scaled
            // neighbours stay visible.
            offscreenPageLimit = 3
            setPageTransformer(false) { page: View, position: Float ->
                // The first transform call is skipped; later ones scale pages by their offset
                if (transformed) {
                    val paddingLeft = viewPager.paddingLeft
                    val paddingRight = viewPager.paddingRight
                    // Subtracts the left padding as a fraction of the content width, so a page
                    // aligned at the padding edge gets 0. For example, width 1000 with padding 100
                    // on each side gives 100/800 = 0.125, so position 0.125 becomes 0 and the page
                    // scale stays 1.
                    val newPosition =
                        position - paddingLeft.toFloat() / (viewPager.measuredWidth - paddingLeft - paddingRight)
                    LogUtil.debug("HomeCouponRecommendActivity", "position:$position, newPosition:$newPosition")
                    // The factor's sign flips with the side, so pages shrink symmetrically:
                    // newPosition -1 gives 1 + 0.2 * -1 = 0.8, and newPosition 1 gives 1 - 0.2 * 1
                    // = 0.8.
                    val scaleFactor = if (newPosition < 0) 0.2f else -0.2f
                    val scale = 1 + scaleFactor * newPosition
                    page.scaleX = scale
                    page.scaleY = scale
                } else {
                    transformed = true
                }
            }
        }
        recyclerView.adapter = couponAdapter
        couponAdapter.setNewInstance(couponList)
        HyxAnalytics.onEventAnaly(JSONObject().apply {
            put("anayleType", "jxhq_page_show")
        })
    }

    override fun initListeners() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getCouponData(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh reloads the industries first, and the coupons reload from there.
                initData()
            }
        })
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                if (industryList.isNotEmpty()) {
                    // The modulo maps a looping page back to an industry, e.g. size 7 and position
                    // 9996 gives index 0. A null id is sent as an empty string.
                    selectedIndustryId = industryList[position % industryList.size].syrflId ?: ""
                    getCouponData(true)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            toTop.visibility = if (scrollY > 2000) View.VISIBLE else View.GONE
        })
        toTop.unlockClick {
            scrollView.smoothScrollTo(0, 0)
        }
        // Fires only for toCheck, the child view registered in CouponAdapter, and starts
        // navigation with the bean's wd, jd and hxfczbt.
        couponAdapter.setOnItemChildClickListener { _, _, position ->
            val bean = couponAdapter.getItem(position)
            NavigationLauncher.navigate(this, bean.wd, bean.jd, bean.hxfczbt)
        }
        // A tap on the row body logs a click event and then opens the store detail page for dpId.
        couponAdapter.setOnItemClickListener { _, _, position ->
            val bean = couponAdapter.getItem(position)
            HyxAnalytics.onEventAnaly(JSONObject().apply {
                put("anayleType", "tj_quan_click")
                put("source", "1")
                put("info", "${bean.yqzdje ?: ""}," + bean.qfbt)
                put("shopName", bean.hxfczbt ?: "")
            })
            HomeStoreDetailActivity.launch(this, bean.dpId ?: "", "", "")
        }
        // Retries the first page for the current industry.
        reloadText.unlockClick {
            getCouponData(true)
        }
    }

    override fun initData() {
        lifecycleScope.launch {
            // The network call runs on the IO dispatcher, and the code after it runs back on the
            // main thread inside the lifecycle scope.
            val list = withContext(Dispatchers.IO) {
                HomeModel.getRecommendIndustry(
                    intent.getStringExtra("wd") ?: "",
                    intent.getStringExtra("jd") ?: ""
                )
            }
            if (!list.isNullOrEmpty()) {
                // Removes, in place from the returned list, every entry whose syrflId is not one
                // of the seven ids, which are the ones the pager has dedicated icons for.
                val iterator = (list as MutableList).iterator()
                while (iterator.hasNext()) {
                    if (!(iterator.next().syrflId in arrayOf("10000", "20000", "30000", "40000", "50000", "60000", "70000"))) {
                        iterator.remove()
                    }
                }
                industryList.clear()
                industryList.addAll(list)
                industryPager.notifyDataSetChanged()
                if (industryList.isNotEmpty()) {
                    // With one industry the pager does not loop and onPageSelected does not fire,
                    // so coupons are loaded directly.
                    if (industryList.size == 1) {
                        selectedIndustryId = industryList[0].syrflId ?: ""
                        getCouponData(true)
                    } else {
                        // Start from a page near the middle of the looping range that maps to the first industry
                        if (viewPager.currentItem == loopBase / industryList.size * industryList.size) {
                            getCouponData(true)
                        } else {
                            viewPager.setCurrentItem(
                                loopBase / industryList.size * industryList.size,
                                true
                            )
                        }
                    }
                }
            }
            // Ends the refresh indicator even when no industries came back; in that case the
            // coupon list is not reloaded.
            smartRefreshLayout.finishRefresh()
        }
    }

    private inner class IndustryPagerAdapter : PagerAdapter() {
        override fun isViewFromObject(p0: View, p1: Any): Boolean {
            return p0 == p1
        }

        override fun getCount(): Int {
            // A single industry or none gives a plain count, and only two or more switch to the
            // looping range.
            return if (industryList.size > 1) {
                loopBase * 2
            } else {
                industryList.size
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Inflates a fresh view for every position. The returned view doubles as the page key
            // compared in isViewFromObject.
            val view = LayoutInflater.from(this@HomeCouponRecommendActivity)
                .inflate(R.layout.item_home_recommend_industry, null)
            // With an empty list the view is returned without being added to the container.
            if (industryList.size > 0) {
                val index = position % industryList.size
                view.imageView.setImageResource(
                    when (industryList[index].syrflId) {
                        "10000" -> R.drawable.ic_home_recommend_industry_shkx
                        "20000" -> R.drawable.ic_home_recommend_industry_nret
                        "30000" -> R.drawable.ic_home_recommend_industry_smdq
                        "40000" -> R.drawable.ic_home_recommend_industry_wtyj
                        "50000" -> R.drawable.ic_home_recommend_industry_xxyl
                        "60000" -> R.drawable.ic_home_recommend_industry_jjjc
                        "70000" -> R.drawable.ic_home_recommend_industry_djpf
                        else -> R.drawable.ic_home_recommend_industry_cyl
                    }
                )
                view.nameText.text = industryList[index].syrflName
                container.addView(view)
            }
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
            container.removeView(view as View)
        }
    }

    inner class CouponAdapter : BaseQuickAdapter<CouponRecommendBean, BaseViewHolder>(
        R.layout.item_home_recommend_list_item
    ) {
        init {
            addChildClickViewIds(R.id.toCheck)
        }

        /**
         * toCheck is registered in init so that taps on it reach setOnItemChildClickListener
         * instead of the row listener.
         */
        override fun convert(holder: BaseViewHolder, item: CouponRecommendBean) {
            bindCoupon(holder, item)
        }

        protected fun bindCoupon(holder: BaseViewHolder, item: CouponRecommendBean) {
            holder.setText(R.id.couponAmount, NumberUtils.toNumberText(item.je))
            holder.setText(R.id.couponLimit, "满${NumberUtils.toNumberText(item.yqzdje)}元可用")
            holder.setText(R.id.storeName, item.hxfczbt)
            // The distance and the navigation button need both store coordinates, so either one
            // missing hides both.
            if (item.wd.isNullOrEmpty() || item.jd.isNullOrEmpty()) {
                holder.setGone(R.id.distanceText, true)
                holder.setGone(R.id.toCheck, true)
            } else {
                holder.setGone(R.id.distanceText, false)
                holder.setGone(R.id.toCheck, false)
                // Measures from the store's coordinates to the coordinates passed in the intent. A
                // non-positive result shows blank text.
                val distance = LocationHelper.distanceBetween(
                    NumberParser.parseDouble(item.wd),
                    NumberParser.parseDouble(item.jd),
                    NumberParser.parseDouble(intent.getStringExtra("wd")),
                    NumberParser.parseDouble(intent.getStringExtra("jd"))
                )
                if (distance > 0) {
                    holder.setText(R.id.distanceText, "距你" + FormatUtils.formatDistance("" + distance))
                } else {
                    holder.setText(R.id.distanceText, "")
                }
            }
        }
    }

    private fun getCouponData(refresh: Boolean) {
        lifecycleScope.launch {
            // Resets paging before the request so a refresh or industry change starts from page 1
            // without a stale promoTime.
            if (refresh) {
                currentPage = 1
                promoTime = ""
            }
            val response = withContext(Dispatchers.IO) {
                HomeModel.getCouponStoreRecommend(
                    intent.getStringExtra("wd"),
                    intent.getStringExtra("jd"),
                    selectedIndustryId,
                    promoTime,
                    currentPage.toString()
                )
            }
            smartRefreshLayout.apply {
                if (response != null && response.isSuccess()) {
                    // Only a refresh replaces the list and stores promoTime, totalPages and the
                    // header totals; every success appends dataList.
                    if (refresh) {
                        promoTime = response.result?.cxsj ?: ""
                        totalPages = response.result?.zys ?: 0
                        couponList.clear()
                        totalText.text =
                            "附近${response.result?.dpTotal}家店铺，累计优惠${NumberUtils.toNumberText(response.result?.yhTotal)}元"
                    }
                    response.result?.dataList?.let { information -> couponList.addAll(information) }
                    couponAdapter.notifyDataSetChanged()
                    currentPage++
                    errorLayout.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                    couponTotal.visibility = View.VISIBLE
                } else {
                    // Any failure shows the error layout, even on load-more. currentPage is
                    // unchanged, so the next attempt requests the same page.
                    errorLayout.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                    couponTotal.visibility = View.GONE
                }
                finishLoadMore()
                finishRefresh()
                // For example, zys 3: after page 1, currentPage 2 keeps load-more on, and after
                // page 3, currentPage 4 turns it off. A failed refresh keeps the previous
                // totalPages.
                setEnableLoadMore(totalPages >= currentPage)
            }
        }
    }

    /**
     * Time of the last onResume, used by onStop to compute the visible duration.
     */
    private var resumeTime = 0L

    override fun onResume() {
        super.onResume()
        resumeTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        // Logs the milliseconds since the last onResume each time the activity stops.
        AnalysisLogger.logEvent("002", "0002",
                "t=${System.currentTimeMillis() - resumeTime};f=LJ")
    }
}
