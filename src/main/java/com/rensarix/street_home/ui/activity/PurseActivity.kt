/*
 * Hosts DiscountFragment and PageFragment in a ViewPager with a MagicIndicator tab strip, and is
 * opened through start() with string extras for the first page and a page type. initData moves the
 * top views below the status bar, connects the pager to the indicator, selects the requested page,
 * passes the page type to DiscountFragment and then starts the location permission flow.
 * lightTheme is shared state that page selection and sticky EventBus messages with code 500 both
 * set. After each change, notifyDataSetChanged makes TitleAdapter rebuild the titles and indicator
 * from the flag, and the back icon is swapped. A location result is handed to both fragments, and
 * those already added reload their data.
 */
package com.rensarix.street_home.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.events.EventBusUtils
import com.quaravel.libs.common.events.EventMessage
import com.quaravel.libs.common.helper.int
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.utils.CollectionUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.commonui.dialog.TipDialog
import com.rensarix.street_common.base.BaseActivity
import com.rensarix.street_common.base.BaseFragment
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.misc.PermissionChecker
import com.rensarix.street_home.R
import com.rensarix.street_home.ui.fragment.DiscountFragment
import com.rensarix.street_home.ui.fragment.PageFragment
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PurseActivity : BaseActivity<BasePresenter>() {
    /**
     * When the extra is absent the page type falls back to "0", the same default start
     * passes.
     */
    private val showType: String by lazy { intent.getStringExtra("showType") ?: "0" }
    /**
     * Parsed from the "index" string extra with the int helper; only values from 1 to
     * fragments.size - 1 change the starting page (see the check in initData).
     */
    private val index: Int by lazy { intent.getStringExtra("index").int }
    /**
     * Built on first use from the fragments the FragmentManager restored, if any, so this list and
     * the pager adapter hold the same instances. Index 0 is DiscountFragment and index 1 is
     * PageFragment, which is the order of the titles.
     */
    val fragments by lazy {
        listOf<BaseFragment<BasePresenter>>(
            supportFragmentManager.fragments.filterIsInstance<DiscountFragment>().firstOrNull() ?: DiscountFragment.create(DiscountFragment.defaultParam()),
            supportFragmentManager.fragments.filterIsInstance<PageFragment>().firstOrNull() ?: PageFragment.create(PageFragment.defaultParam())
        )
    }
    /**
     * True gives white titles, indicator and back icon, false the dark set. TitleAdapter reads it
     * only when the navigator rebuilds, so set it before calling notifyDataSetChanged.
     */
    var lightTheme: Boolean = true

    override fun getLayoutId(): Int = R.layout.activity_home_purse

    override fun isFullScreenEnabled(): Boolean = true

    /**
     * The page listener is added before EventBus registration and before currentItem is set. A
     * sticky message can set the theme on registration, and a later jump to page 1 then fires
     * onPageSelected, which recomputes lightTheme from that fragment.
     */
    override fun initData() {
        // 调整指示器的top边距，为了不被顶部的状态栏遮住
        val indicator = findViewById<MagicIndicator>(R.id.magicIndicator)
        val indicatorLayoutParams = indicator.layoutParams as ViewGroup.MarginLayoutParams
        // isFullScreenEnabled returns true, so the layout draws under the status bar. Assigning
        // the params back on the next line makes the view lay out again with the new margin.
        indicatorLayoutParams.topMargin = ImmersionBar.getStatusBarHeight(this)
        indicator.layoutParams = indicatorLayoutParams

        // 调整返回键的top边距，为了不被顶部的状态栏遮住
        val backImg = findViewById<ImageView>(R.id.backImg)
        val backImgLayoutParams = backImg.layoutParams as ViewGroup.MarginLayoutParams
        // Status bar height plus 15dp. For example, a 72px status bar on a 3x screen gives 72 + 45
        // = 117px.
        backImgLayoutParams.topMargin = ImmersionBar.getStatusBarHeight(this) + ScreenUtils.dp2px(this, 15f)
        backImg.layoutParams = backImgLayoutParams

        // 调整历史文本的范围，为了不被顶部的状态栏遮住
        val historyText = findViewById<TextView>(R.id.historyText)
        val historyTextLayoutParams = historyText.layoutParams as ViewGroup.MarginLayoutParams
        historyTextLayoutParams.topMargin = ImmersionBar.getStatusBarHeight(this) + ScreenUtils.dp2px(this, 15f)
        historyText.layoutParams = historyTextLayoutParams

        // 返回键
        backImg.unlockClick { finish() }
        // 历史
        historyText.unlockClick {
            startActivity(Intent(this@PurseActivity, HomeCouponHistoryActivity::class.java))
        }
        // 指示器标题
        val titles = listOf("优惠券", "立减金")
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = TitleAdapter(titles, this)
        findViewById<MagicIndicator>(R.id.magicIndicator).navigator = commonNavigator
        // 0 equals LinearLayout.SHOW_DIVIDER_NONE, so no dividers are drawn between the titles.
        commonNavigator.titleContainer.showDividers = 0
        findViewById<ViewPager>(R.id.viewPager).adapter =
            object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount() = fragments.size
                override fun getItem(position: Int) = fragments[position]
            }
        ViewPagerHelper.bind(
            findViewById<MagicIndicator>(R.id.magicIndicator),
            findViewById(R.id.viewPager)
        )
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {}
            override fun onPageScrollStateChanged(p0: Int) {}
            // Reads isTopState from the fragment just shown and then repeats the same refresh that
            // onMessage performs for code 500.
            override fun onPageSelected(position: Int) {
                if (fragments[position] is DiscountFragment){
                    val isTopState = (fragments[position] as DiscountFragment).isTopState
                    lightTheme = isTopState
                }else if (fragments[position] is PageFragment){
                    val isTopState = (fragments[position] as PageFragment).isTopState
                    lightTheme = isTopState
                }
                (findViewById<MagicIndicator>(R.id.magicIndicator).navigator as? CommonNavigator)?.adapter?.notifyDataSetChanged()
                findViewById<ImageView>(R.id.backImg)
                    .setImageResource(
                        if (lightTheme)
                            R.mipmap.nav_icon_back_white
                        else
                            R.mipmap.nav_icon_back_black
                    )
            }
        })
        EventBusUtils.register2(this)
        // With two fragments only index 1 moves the pager. A value of 0, a negative value or 2 and
        // above leaves page 0 showing.
        if (index > 0 && index < fragments.size) {
            findViewById<ViewPager>(R.id.viewPager).currentItem = index
        }
        if (fragments[0] is DiscountFragment) {
            (fragments[0] as DiscountFragment).setPageType(showType)
        }
        
        // 检查并请求定位权限
        checkLocationPermission()
    }

    /**
     * 检查定位权限，如果没有则提示打开
     */
    fun checkLocationPermission() {
        // Both fine and coarse location are checked together, and each one must already be granted
        // for the direct path.
        val permissions = arrayOf(
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION
        )
        
        // When both are granted, the request path runs at once. Otherwise TipDialog shows an
        // explanation, and the lambda passed to it starts the request.
        if (PermissionChecker.hasAllPermissions(this, *permissions)) {
            requestLocationPermission()
        } else {
            TipDialog(
               this,
                "为蓝知街开启定位权限用于附近店铺推荐、店铺地址等场景",
                { requestLocationPermission() }
            ).show()
        }
    }

    private fun requestLocationPermission() {
        // Only the granted case does anything: shouldShowRationale is not read, and nothing is
        // started when isLocationEnabled returns false.
        checkLocationPermissions { isGranted, shouldShowRationale ->
            if (isGranted) {
                // 权限已授予，检查GPS是否开启
                if (com.rensarix.baidu_map.LocationHelper.isLocationEnabled(this)) {
                    // The callback is registered before start() is called on the object
                    // addCallback returns, and on each location it loops over both fragments.
                    com.rensarix.baidu_map.LocationHelper.addCallback { location ->
                        // 定位成功，更新所有Fragment的位置
                        fragments.forEach { fragment ->
                            if (fragment is DiscountFragment) {
                                // DiscountFragment receives the location even when it is not added
                                // yet, but it reloads only once added. PageFragment receives the
                                // location only when it is added.
                                fragment.setLocation(location)
                                if (fragment.isAdded) {
                                    // 重新加载数据
                                    fragment.loadData(true)
                                }
                            } else if (fragment is PageFragment) {
                                // 已添加时才设置位置并重新加载数据
                                if (fragment.isAdded) {
                                    fragment.setLocation(location)
                                    if (fragment.isAdded) {
                                        fragment.loadData(true)
                                    }
                                }
                            }
                        }
                    }.start()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with register2 in initData, so this activity stops getting theme messages once it
        // is destroyed.
        EventBusUtils.unregister2(this)
    }

    // 接收顶部主题变化，刷新标题颜色和返回图标
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessage(event: EventMessage<Any>) {
        when (event.code) {
            500 -> {
                lightTheme = event.data as Boolean
                (findViewById<MagicIndicator>(R.id.magicIndicator).navigator as? CommonNavigator)?.adapter?.notifyDataSetChanged()
                findViewById<ImageView>(R.id.backImg)
                    .setImageResource(
                        if (lightTheme)
                            R.mipmap.nav_icon_back_white
                        else
                            R.mipmap.nav_icon_back_black
                    )
            }
        }
    }

    /**
     * Keeps the activity so it can read lightTheme on every rebuild and find the pager when a
     * title is clicked.
     */
    private class TitleAdapter(
        private val titles: List<String>,
        private var activity: PurseActivity
    ) : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return CollectionUtils.size(titles)
        }

        /**
         * Each call builds a new BoldTitleView, so colours set here take effect only after a
         * rebuild. A click sets the pager page, and the ViewPagerHelper binding then moves the
         * indicator.
         */
        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val title = BoldTitleView(context)
            title.text = titles[index]
            title.textSize = 18f
            if (activity.lightTheme) {
                title.normalColor =Color.parseColor("#CCFFFFFF")
                title.selectedColor = Color.parseColor("#FFFFFF")
            } else {
                title.normalColor = Color.parseColor("#CC0F1E34")
                title.selectedColor = Color.parseColor("#0F1E34")
            }

            title.setOnClickListener { v: View? ->
                activity.findViewById<ViewPager>(R.id.viewPager).currentItem = index
            }
            return title
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            // MODE_EXACTLY draws a line of fixed lineWidth (33dp) rather than the width of the
            // title, with a height of 2.5dp and a corner radius of 1.5dp.
            val indicator = LinePagerIndicator(context)
            if (activity.lightTheme) {
                indicator.setColors(Color.parseColor("#FFFFFF"))
            } else {
                indicator.setColors(Color.parseColor("#0F1E34"))
            }
            indicator.mode = LinePagerIndicator.MODE_EXACTLY
            indicator.lineHeight = ScreenUtils.dp2px(context, 2.5f).toFloat()
            indicator.lineWidth = ScreenUtils.dp2px(context, 33f).toFloat()
            indicator.roundRadius = ScreenUtils.dp2px(context, 1.5f).toFloat()
            return indicator
        }

        /**
         * Colour changes during swipes come from ColorTransitionPagerTitleView, and this subclass
         * adds a bold typeface to the selected title and the plain one to the others.
         */
        private class BoldTitleView(context: Context) : ColorTransitionPagerTitleView(context) {
            override fun onSelected(index: Int, totalCount: Int) {
                super.onSelected(index, totalCount)
                typeface = Typeface.DEFAULT_BOLD
            }

            override fun onDeselected(index: Int, totalCount: Int) {
                super.onDeselected(index, totalCount)
                typeface = Typeface.DEFAULT
            }
        }
    }

    companion object {

        /**
         * Both values travel as strings. The default "0" for index keeps page 0, and the default
         * "0" for showType matches the fallback of the showType field.
         */
        fun start(context: Context, index: String = "0", showType: String = "0") {
            context.startActivity(Intent(context, PurseActivity::class.java).apply {
                putExtra("index", index)
                putExtra("showType", showType)
            })
        }
    }
}
