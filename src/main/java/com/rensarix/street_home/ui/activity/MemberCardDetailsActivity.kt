/*
 * Shows a member card's records as two swipeable pages under a tab strip. start puts a
 * MemberCardInfo into the launching Intent, cardInfo reads it back lazily, and initData passes its
 * kcpdm and dpid to two MemberCardListFragment pages created with indexes 0 and 1. setupIndicator
 * builds the tab strip from a fixed two-title list and binds it to the same ViewPager. The title
 * list and the fragment list must stay the same length and order, or tab index and page index stop
 * matching.
 */
package com.rensarix.street_home.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.quaravel.libs.common.utils.CollectionUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.street_common.base.BaseActivity
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.bean.MemberCardInfo
import com.rensarix.street_home.R
import com.rensarix.street_home.ui.fragment.MemberCardListFragment
import com.rensarix.street_home.viewmodel.MemberCardListViewModel
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class MemberCardDetailsActivity : BaseActivity<BasePresenter>() {
    companion object {
        /**
         * The card is stored under the key "info", which cardInfo reads back, so the two keys must
         * change together.
         */
        fun start(context: Context, info: MemberCardInfo, dpmc: String) {
            val intent = Intent(context, MemberCardDetailsActivity::class.java)
            intent.putExtra("info", info)
            context.startActivity(intent)
        }
    }

    /**
     * 获取当前布局ID
     */
    override fun getLayoutId(): Int = R.layout.activity_member_card_details

    /**
     * 初始化数据
     */
    override fun initData() {
        this.setTitleRes(R.string.member_card_details)
        // The ?. call skips hiding when the layout has no navi_line view and findViewById returns
        // null.
        findViewById<View>(R.id.navi_line)?.visibility = View.GONE
        viewModel = ViewModelProvider(this).get(MemberCardListViewModel::class.java)
        setupIndicator()

        fragments.apply {
            // Index 0 is the first tab page and 1 the second, matching the title order in
            // setupIndicator. dpid falls back to an empty string when cardInfo or its dpid is
            // null.
            add(MemberCardListFragment.create(0, cardInfo?.kcpdm.toString(),cardInfo?.dpid?:""))
            add(MemberCardListFragment.create(1, cardInfo?.kcpdm.toString(),cardInfo?.dpid?:""))
        }
        findViewById<ViewPager>(R.id.viewpage_member_card).apply {
            // getItem returns list entries by position and getCount follows the list size, so the
            // list is filled above before the adapter is set.
            adapter = object : FragmentPagerAdapter(supportFragmentManager, 0) {
                override fun getCount(): Int = fragments.size
                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }
            }
        }

    }

    private lateinit var viewModel: MemberCardListViewModel

    private val fragments: MutableList<Fragment> = mutableListOf()

    /**
     * The Intent is read on first access; the cast to a nullable type gives null when the extra is
     * absent and throws if it holds another type.
     */
    val cardInfo: MemberCardInfo? by lazy {
        intent.getSerializableExtra("info") as MemberCardInfo?
    }

    private fun setupIndicator() {
        // The order here must match fragment indexes 0 and 1 in initData, and getCount reads this
        // list's size.
        val indicators: MutableList<String> = mutableListOf("消费记录", "充值记录")
        val commonNavigator = CommonNavigator(this).apply {
            // Adjust mode spreads the titles evenly across the indicator's width instead of
            // letting them scroll.
            isAdjustMode = true
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int = CollectionUtils.getSize(indicators)

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    return ColorTransitionPagerTitleView(context).apply {
                        text = indicators[index]
                        textSize = 16f
                        normalColor = ContextCompat.getColor(this@MemberCardDetailsActivity, R.color.common_txt_grey)
                        selectedColor = ContextCompat.getColor(this@MemberCardDetailsActivity, R.color.common_txt_title)
                        // A tap looks the pager up again and selects the page at the same index,
                        // which relies on title index equalling page index.
                        setOnClickListener {
                            this@MemberCardDetailsActivity.findViewById<ViewPager>(R.id.viewpage_member_card).apply {
                                currentItem = index
                            }
                        }
                    }
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    return LinePagerIndicator(context).apply {
                        setColors(ContextCompat.getColor(this@MemberCardDetailsActivity, R.color.colorAccent))
                        // MODE_EXACTLY draws the line at lineWidth, 30dp, under the selected title
                        // instead of matching the title's width.
                        mode = LinePagerIndicator.MODE_EXACTLY
                        lineWidth = ScreenUtils.dp2px(context, 30f).toFloat()
                        lineHeight = ScreenUtils.dp2px(context, 2.5f).toFloat()
                        roundRadius = (ScreenUtils.dp2px(context, 1.5f)).toFloat()
                    }
                }
            }
        }
        findViewById<MagicIndicator>(R.id.magicIndicator).run {
            navigator = commonNavigator
        }
        // Set after navigator is assigned above, which is when CommonNavigator builds its title
        // container.
        commonNavigator.titleContainer.showDividers =
                LinearLayout.SHOW_DIVIDER_NONE
        // Binding keeps the selected title and the line in step with swipes and page changes on
        // the pager.
        ViewPagerHelper.bind(
            findViewById(R.id.magicIndicator),
            findViewById(R.id.viewpage_member_card)
        )
    }

    /**
     * 初始化数据监听
     */
    override fun onPostInit() {
    }

    override fun isFullScreenEnabled(): Boolean = true

}
