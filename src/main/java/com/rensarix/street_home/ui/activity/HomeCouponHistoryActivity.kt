/*
 * Shows coupon history in two pages of a ViewPager, each a CouponHistoryFragment created with
 * argument 0 or 1, under a two-tab MagicIndicator strip. initData sets the title, builds the tab
 * strip, hides navi_line, fills the fragment list and only then attaches the pager adapter, which
 * serves those same instances by position. ViewPagerHelper.bind keeps the selected tab in step
 * with pager swipes, while tab clicks set the pager's current item directly. An "index" extra can
 * open the second page first.
 */
package com.rensarix.street_home.ui.activity

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.quaravel.libs.common.helper.NumberParser
import com.quaravel.libs.common.utils.CollectionUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.street_common.base.BaseActivity
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_home.R
import com.rensarix.street_home.ui.fragment.CouponHistoryFragment
import kotlinx.android.synthetic.main.activity_coupon_history.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * 优惠券与立减金的历史记录列表
 */
class HomeCouponHistoryActivity : BaseActivity<BasePresenter>() {
    private val fragments: MutableList<Fragment> = mutableListOf()
    /**
     * The "index" extra arrives as a string and is parsed to an Int on first access.
     */
    private val indexLazy = lazy { NumberParser.parseInt(this.intent.getStringExtra("index")) }
    private val index: Int
        get() = indexLazy.value

    override fun getLayoutId(): Int = R.layout.activity_coupon_history

    override fun initData() {
        setTitleRes(R.string.home_coupon_history_title)
        initMagicIndicator()
        findViewById<View>(R.id.navi_line).visibility = View.GONE
        fragments.add(CouponHistoryFragment.newInstance(0))
        fragments.add(CouponHistoryFragment.newInstance(1))
        // The adapter reads fragments for both its count and its pages, so the list has to be
        // filled before this assignment, as it is just above.
        viewpage_history.adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }
        }
        // Only positions 1 through size - 1 cause a jump; 0 is already the default page and
        // out-of-range values are ignored. With two fragments, index 1 opens the second page,
        // while 5 or -1 leaves the first.
        if (index in 1..(fragments.size - 1)) {
            viewpage_history.currentItem = index
        }
    }

    override fun isFullScreenEnabled(): Boolean {
        return true
    }

    //初始化导航
    private fun initMagicIndicator() {
        val navNames = mutableListOf<String>()
        navNames.add("优惠券")
        navNames.add("立减金")
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the titles evenly across the strip's width instead of letting them
        // scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The tab count comes from navNames and must match the two fragments added in
                // initData, since each tab click selects the pager page with the same position.
                return CollectionUtils.size(navNames)
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = ColorTransitionPagerTitleView(context)
                commonPagerTitleView.text = navNames[index]
                commonPagerTitleView.textSize = 14f
                commonPagerTitleView.normalColor = ContextCompat.getColor(this@HomeCouponHistoryActivity, R.color.common_txt_grey)
                commonPagerTitleView.selectedColor = ContextCompat.getColor(this@HomeCouponHistoryActivity, R.color.colorAccent)
                // Here index is the tab position passed to getTitleView, which shadows the
                // activity's index property.
                commonPagerTitleView.setOnClickListener { viewpage_history.currentItem = index }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setColors(ContextCompat.getColor(this@HomeCouponHistoryActivity, R.color.colorAccent))
                // MODE_EXACTLY draws the underline at the fixed lineWidth of 30dp, not the width
                // of the title text.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = ScreenUtils.dp2px(context, 30f).toFloat()
                indicator.lineHeight = ScreenUtils.dp2px(context, 2.5f).toFloat()
                indicator.roundRadius = ScreenUtils.dp2px(context, 1.5f).toFloat()
                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator
        // Dividers are switched off on the title container only after the navigator has been
        // assigned to magicIndicator.
        commonNavigator.titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_NONE
        // Binding forwards the pager's scroll and selection events to the indicator, so the
        // underline and title colours follow swipes.
        ViewPagerHelper.bind(magicIndicator, viewpage_history)
    }

}
