/*
 * Hosts a two-tab wallet screen: a ViewPager holding two DiscountFragment pages, each told its
 * kind through a "type" argument, and a MagicIndicator tab strip bound to that pager. One shared
 * titleWhite flag drives the tab text colours, the indicator colour and the back icon. The flag is
 * set either by the selected page's isTitleWhite or by sticky String events from EventBus, and
 * after each change the navigator adapter is notified so it rebuilds its views. Callers launch the
 * screen through start, whose string extras pick the first tab shown and the mode passed to the
 * first page.
 */
package com.rensarix.street.wallet.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.ImmersionBar
import com.rensarix.street.wallet.MoneyParser
import com.rensarix.street.wallet.R
import com.rensarix.street.wallet.binding.ActivityWalletPurseBinding
import com.rensarix.street.wallet.util.StatusBarUtil
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PurseActivity : AppCompatActivity() {

    companion object {
        /**
         * Both extras are strings: index is parsed to an int later, and showType is handed
         * unchanged to the first page, so a caller passes "1" to open the second tab.
         */
        fun start(context: Context, index: String = "0", showType: String = "0") {
            val intent = Intent(context, PurseActivity::class.java)
            intent.putExtra("index", index)
            intent.putExtra("showType", showType)
            context.startActivity(intent)
        }
    }

    private lateinit var bindingView: ActivityWalletPurseBinding
    /**
     * Falls back to "0" when the extra is absent, which matches the default in start.
     */
    private val showType by lazy {
        intent.getStringExtra("showType") ?: "0"
    }
    private val index by lazy {
        MoneyParser.parseInt(intent.getStringExtra("index"))
    }

    /**
     * Built lazily, so it is created after onCreate has let the fragment manager restore its
     * fragments. The list order fixes the tab order and must match the titles in initViews.
     */
    val fragments by lazy {
        listOf(
            restoredPage(DiscountFragment.TYPE_DISCOUNT) ?: DiscountFragment().apply {
                arguments = Bundle().apply {
                    putString("type", DiscountFragment.TYPE_DISCOUNT)
                }
            },
            restoredPage(DiscountFragment.TYPE_JECK) ?: DiscountFragment().apply {
                arguments = Bundle().apply {
                    putString("type", DiscountFragment.TYPE_JECK)
                }
            }
        )
    }

    /**
     * After recreation the fragment manager re-adds the pager pages itself. Reusing the instance
     * whose "type" argument matches keeps this list pointing at the attached fragments rather than
     * at fresh copies that are never shown, so calls such as setPageType reach the visible page.
     */
    private fun restoredPage(type: String): DiscountFragment? =
        supportFragmentManager.fragments.filterIsInstance<DiscountFragment>()
            .firstOrNull { it.arguments?.getString("type") == type }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before initViews, which reaches every view through
        // bindingView.
        bindingView = DataBindingUtil.setContentView(this, R.layout.activity_wallet_purse)
        ImmersionBar.with(this).keyboardEnable(false).statusBarDarkFont(true, 0.2f).init()
        initViews()
    }

    private fun initViews() {
        // Pushes the tab strip below the status bar; the back icon gets the same offset plus 15dp.
        with(bindingView.magicIndicator.layoutParams as ViewGroup.MarginLayoutParams) {
            topMargin = StatusBarUtil.instance.getStatusBarHeight(this@PurseActivity)
            bindingView.magicIndicator.layoutParams = this
        }

        with(bindingView.backImg.layoutParams as ViewGroup.MarginLayoutParams) {
            topMargin = StatusBarUtil.instance.getStatusBarHeight(this@PurseActivity) + MoneyParser.dp2px(this@PurseActivity, 15f)
            bindingView.backImg.layoutParams = this
        }
        bindingView.backImg.setOnClickListener {
            finish()
        }

        // The title count and order must match the fragments list, because both adapters are
        // indexed by the same position.
        val list = listOf("优惠券", "立减金")
        val commonNavigator = net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(this)
        commonNavigator.adapter = PurseNavigatorAdapter(list,this)
        bindingView.magicIndicator.navigator = commonNavigator
        commonNavigator.titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_NONE

        // Only the visible page is moved to the resumed state; the other pages stay started.
        bindingView.viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = fragments.size

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }
        }
        // Links page scrolls and selection to the tab strip, so the titles and the indicator
        // follow swipes.
        ViewPagerHelper.bind(bindingView.magicIndicator, bindingView.viewPager)
        bindingView.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Each page sets the title scheme when it is selected. Notifying the navigator
                // rebuilds the titles and the indicator, which read titleWhite only when they are
                // created.
                titleWhite = fragments[position].isTitleWhite
                (bindingView.magicIndicator.navigator as? CommonNavigator)?.adapter?.notifyDataSetChanged()
                bindingView.backImg.setImageResource(if (titleWhite) {
                    R.drawable.wallet_nav_icon_back_white
                } else {
                    R.drawable.wallet_nav_icon_back_black
                })
            }
        })

        // Registers only after the bindings exist, because a sticky event can be delivered during
        // register and onMessage touches bindingView.
        EventBus.getDefault().register(this)
        // Index 0 is already the default page, and values outside the list are ignored. For
        // example, "1" opens the second tab, while "5" leaves the first.
        if (index > 0 && index < fragments.size) {
            bindingView.viewPager.currentItem = index
        }
        fragments[0].setPageType(showType)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * PurseNavigatorAdapter reads this whenever it creates views, so it must be set before
     * notifyDataSetChanged is called.
     */
    var titleWhite = true

    // Switches the title bar between its white and dark colour scheme
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessage(event: String) {
        // Any other string keeps the current scheme but still refreshes the tab views and the back
        // icon.
        if (event == "updateTitleBlack") {
            titleWhite = false
        } else if (event == "updateTitleWhite") {
            titleWhite = true
        }
        (bindingView.magicIndicator.navigator as? CommonNavigator)?.adapter?.notifyDataSetChanged()
        bindingView.backImg.setImageResource(if (titleWhite) {
            R.drawable.wallet_nav_icon_back_white
        } else {
            R.drawable.wallet_nav_icon_back_black
        })
    }

    /**
     * Holds the activity so it can read titleWhite and switch pages when a title is clicked.
     */
    class PurseNavigatorAdapter(private val list: List<String>, private val activity: PurseActivity) : CommonNavigatorAdapter() {
        override fun getCount(): Int = list.size

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            return PurseTitleView(context).apply {
                text = list[index]
                textSize = 18f
                if (activity.titleWhite) {
                    // Unselected titles use the same colour at reduced opacity, and
                    // ColorTransitionPagerTitleView blends between the two colours while the pager
                    // scrolls.
                    normalColor = Color.parseColor("#CCFFFFFF")
                    selectedColor = Color.parseColor("#FFFFFF")
                } else {
                    normalColor = Color.parseColor("#CC0F1E34")
                    selectedColor = Color.parseColor("#0F1E34")
                }
                setOnClickListener {
                    activity.bindingView.viewPager.currentItem = index
                }
            }
        }

        class PurseTitleView(context: Context) : ColorTransitionPagerTitleView(context) {
            /**
             * Bold type marks the selected tab, on top of the colour change done by the parent
             * class.
             */
            override fun onSelected(index: Int, totalCount: Int) {
                super.onSelected(index, totalCount)
                typeface = Typeface.DEFAULT_BOLD
            }

            override fun onDeselected(index: Int, totalCount: Int) {
                super.onDeselected(index, totalCount)
                typeface = Typeface.DEFAULT
            }
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            return LinePagerIndicator(context).apply {
                if (activity.titleWhite) {
                    setColors(Color.parseColor("#FFFFFF"))
                } else {
                    setColors(Color.parseColor("#0F1E34"))
                }
                // MODE_EXACTLY draws the line at the fixed lineWidth, here 33dp wide and 2.5dp
                // high, instead of matching the title's width.
                mode = LinePagerIndicator.MODE_EXACTLY
                lineHeight = MoneyParser.dp2px(activity, 2.5f).toFloat()
                lineWidth = MoneyParser.dp2px(activity, 33f).toFloat()
                roundRadius = MoneyParser.dp2px(activity, 1.5f).toFloat()
            }
        }
    }
}
