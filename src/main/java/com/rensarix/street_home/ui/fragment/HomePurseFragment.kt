/*
 * Hosts a two-page pager, a discount page and a member store-card page, under a MagicIndicator tab
 * strip, and pushes the strip and back button below the status bar. A shared useWhiteIcons flag
 * picks the palette for tab titles, the indicator line and the back icon. It is set from the
 * discount page's isTopState on every page change, or from a sticky event with code 500. Each
 * change calls notifyDataSetChanged on the navigator adapter, so PurseTabAdapter rebuilds its
 * views with the new palette. The event subscription is opened at the end of initViews and closed
 * in onDestroyView.
 */
package com.rensarix.street_home.ui.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.ImmersionBar
import com.rensarix.street_common.base.BaseFragment
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_home.R
import com.quaravel.libs.common.events.EventBusUtils
import com.quaravel.libs.common.events.EventMessage
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.utils.CollectionUtils
import com.quaravel.libs.common.utils.ScreenUtils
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

class HomePurseFragment : BaseFragment<BasePresenter>() {

    /**
     * Order matters: index 0 must stay a DiscountFragment, because initViews and onPageSelected
     * cast fragments[0] to it. The pager's page count comes from this list's size.
     */
    val fragments: MutableList<BaseFragment<BasePresenter>> = mutableListOf(
        DiscountFragment.newInstance(DiscountFragment.typeOne),
        MemberStoreCardFragment()
    )

    /**
     * Read by PurseTabAdapter each time it builds title and indicator views, so a change only
     * shows after notifyDataSetChanged.
     */
    var useWhiteIcons = true

    /**
     * Only a value above zero moves the pager at setup; zero leaves it on the first page.
     */
    private var pendingTabIndex = 0

    /**
     * Passed to the discount page's setPageType once the pager is wired.
     */
    private var selectedId = "0"

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_purse
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        val magicIndicator = requireView().findViewById<MagicIndicator>(R.id.magicIndicator)
        val lp: ViewGroup.MarginLayoutParams =
            magicIndicator.layoutParams as ViewGroup.MarginLayoutParams
        // The top margin equals the status bar height, so the tab strip sits just beneath the bar.
        lp.topMargin = ImmersionBar.getStatusBarHeight(requireActivity())
        magicIndicator.layoutParams = lp
        val backImg = requireView().findViewById<ImageView>(R.id.backImg)
        backImg.layoutParams = (backImg.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = ImmersionBar.getStatusBarHeight(requireActivity()) + ScreenUtils.dp2px(context, 15f)
        }
        backImg.unlockClick {
            activity?.finish()
        }
        // Two entries give two tabs. The navigator counts this list, not fragments, so both lists
        // must have the same length for tabs to match pages.
        val list = mutableListOf("", "")
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = PurseTabAdapter(list, this)
        magicIndicator.navigator = commonNavigator
        commonNavigator.titleContainer.let {
            it.showDividers = LinearLayout.SHOW_DIVIDER_NONE
        }
        val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
        // Using the child fragment manager ties the pages to this fragment's lifecycle. The
        // behavior flag lets only the visible page reach RESUMED. getItem hands back the pre-built
        // instances rather than new ones.
        viewPager.adapter = object : FragmentPagerAdapter(
            childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }
        }
        // Makes the indicator follow pager scrolling and selection, so it must run after both
        // adapters are set.
        ViewPagerHelper.bind(magicIndicator, viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // The flag always comes from the first page, even when page 1 is selected. The
                // icon is white only when the flag is true and position is 0, so selecting
                // position 1 always gives the black icon.
                useWhiteIcons = (fragments[0] as DiscountFragment).isTopState
                (magicIndicator.navigator as? CommonNavigator)?.adapter?.notifyDataSetChanged()
                requireView().findViewById<ImageView>(R.id.backImg).apply {
                    setImageResource(
                        if (useWhiteIcons && position == 0) {
                            R.mipmap.nav_icon_back_white
                        } else {
                            R.mipmap.nav_icon_back_black
                        }
                    )
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Runs after the views exist. The handler is sticky and looks views up through
        // requireView, so a pending sticky event may be delivered here.
        EventBusUtils.register2(this)
        if (pendingTabIndex > 0) {
            (viewPager).currentItem = (pendingTabIndex)
        }
        (fragments[0] as DiscountFragment).setPageType(selectedId)
    }

    /**
     * Keeps a back-reference to the host so it can read useWhiteIcons and reach the host's
     * ViewPager.
     */
    private class PurseTabAdapter(
        private val list: List<String>,
        private val fragment: HomePurseFragment
    ) : CommonNavigatorAdapter() {
        override fun getCount(): Int = CollectionUtils.size(list)

        /**
         * Called again for every tab on each notifyDataSetChanged. With white icons, index 0 gets
         * one colour pair and every other index another; otherwise all tabs share a single pair.
         */
        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            return BoldColorTitleView(context).apply {
                text = list[index]
                textSize = 18f
                if (fragment.useWhiteIcons) {
                    when (index) {
                        0 -> {
                            normalColor = Color.parseColor("")
                            selectedColor = Color.parseColor("")
                        }

                        else -> {
                            normalColor = Color.parseColor("")
                            selectedColor = Color.parseColor("")
                        }
                    }
                } else {
                    normalColor = Color.parseColor("")
                    selectedColor = Color.parseColor("")
                }
                // A tab click only sets the pager's current item; the ViewPagerHelper binding then
                // moves the indicator.
                setOnClickListener {
                    selectTab(fragment, index, it)
                }
            }
        }

        private fun selectTab(
            fragment: HomePurseFragment,
            index: Int,
            view: View
        ) {
            fragment.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = index
        }

        /**
         * With white icons, two colours are passed and LinePagerIndicator picks one per position;
         * otherwise one colour serves all tabs. MODE_EXACTLY draws the fixed 33dp lineWidth
         * instead of the title's width.
         */
        override fun getIndicator(context: Context): IPagerIndicator? {
            return LinePagerIndicator(context).apply {
                if (fragment.useWhiteIcons) {
                    setColors(
                        Color.parseColor("")
                        , Color.parseColor("")
                    )
                } else {
                    setColors(
                        Color.parseColor("")
                    )
                }
                mode = LinePagerIndicator.MODE_EXACTLY
                lineHeight = ScreenUtils.dp2px(context, 2.5f).toFloat()
                lineWidth = ScreenUtils.dp2px(context, 33f).toFloat()
                roundRadius = ScreenUtils.dp2px(context, 1.5f).toFloat()
            }
        }

        /**
         * Adds bold text for the selected tab and normal weight for the rest, on top of the
         * parent's colour transition.
         */
        class BoldColorTitleView(context: Context) :
            ColorTransitionPagerTitleView(context) {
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

    /**
     * Unsubscribes before the view is torn down, so onMessage never calls requireView without a
     * view.
     */
    override fun onDestroyView() {
        EventBusUtils.unregister2(this)
        super.onDestroyView()
    }

    /**
     * Because it is sticky, the last such event posted is delivered again on registration. Only
     * code 500 is handled, and its data must be a Boolean. Unlike onPageSelected, the back icon
     * choice here ignores the current page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessage(event: EventMessage<Any>) {
        when (event.code) {
            500 -> {
                useWhiteIcons = event.data as Boolean
                requireView().findViewById<MagicIndicator>(R.id.magicIndicator).apply {
                    (navigator as? CommonNavigator)?.adapter?.notifyDataSetChanged()
                }
                requireView().findViewById<ImageView>(R.id.backImg).apply {
                    setImageResource(
                        if (useWhiteIcons) {
                            R.mipmap.nav_icon_back_white
                        } else {
                            R.mipmap.nav_icon_back_black
                        }
                    )
                }
            }
        }
    }
}
