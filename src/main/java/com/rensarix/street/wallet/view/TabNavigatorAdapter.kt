/*
 * Builds the tab titles and the underline indicator for the fragment's MagicIndicator. A title
 * click moves the indicator, scrolls the page to the top and sets viewModel.tabType to the index.
 * It then either fetches that tab from the start or redisplays its cached list through
 * refreshList. Clicks reach the fragment's public bindingView and viewModel, so they work only
 * after initViews has run.
 */
package com.rensarix.street.wallet.view

import android.content.Context
import android.graphics.Color
import com.rensarix.street.wallet.MoneyParser
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class TabNavigatorAdapter(
    private val titles: List<String>,
    private val fragment: DiscountFragment
) : CommonNavigatorAdapter() {
    override fun getCount(): Int = titles.size
    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val titleView = TabTitleView(context).apply {
            text = titles[index]
            textSize = 13f
            normalColor = Color.parseColor("#0F1E34")
            selectedColor = Color.parseColor("#288BFC")
            setOnClickListener { view ->
                fragment.bindingView.magicIndicator.onPageSelected(index)
                fragment.bindingView.magicIndicator.onPageScrolled(index, 0f, 0)
                fragment.bindingView.dicScrollView.scrollTo(0, 0)
                fragment.viewModel.tabType = index.toString()
                // A tab is fetched only when its list is empty and its hasMore is true; an empty
                // list with hasMore false goes to refreshList, which shows the empty view. Index 0
                // falls through to the else branch.
                when (index) {
                    1 -> {
                        // The hasMore value must already be set, because !! throws on null.
                        if (fragment.viewModel.activeStores.size<=0 && fragment.viewModel.activeHasMore.value!!) {
                            fragment.fetchData(true)
                        } else {
                            fragment.refreshList(fragment.viewModel.activeHasMore.value!!)
                        }
                    }

                    2 -> {
                        if (fragment.viewModel.newStores.size<=0 && fragment.viewModel.newHasMore.value!!) {
                            fragment.fetchData(true)
                        } else {
                            fragment.refreshList(fragment.viewModel.newHasMore.value!!)
                        }
                    }

                    3 -> {
                        if (fragment.viewModel.outTimeStores.size<=0 && fragment.viewModel.outHasMore.value!!) {
                            fragment.fetchData(true)
                        } else {
                            fragment.refreshList(fragment.viewModel.outHasMore.value!!)
                        }
                    }

                    else -> {
                        if (fragment.viewModel.allStores.size<=0 && fragment.viewModel.allHasMore.value!!) {
                            fragment.fetchData(true)
                        } else {
                            fragment.refreshList(fragment.viewModel.allHasMore.value!!)
                        }
                    }
                }
            }
        }
        return titleView
    }

    /**
     * The underline uses the selected title color and is 2.5 dp high.
     */
    override fun getIndicator(context: Context): IPagerIndicator = LinePagerIndicator(context).apply {
        setColors(Color.parseColor("#288BFC"))
        mode = 1
        lineHeight = MoneyParser.dp2px(context, 2.5F).toFloat()
    }
}
