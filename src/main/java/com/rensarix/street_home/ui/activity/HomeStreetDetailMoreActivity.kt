/*
 * Shows a street's stores as a pager of category tabs, with a dropdown grid popup for jumping
 * between categories. Callers launch it through start, which packs the street, an optional
 * starting category and a location into intent extras that are read lazily. After init,
 * initCategoryList puts three fixed entries in classList, fetches more in lifecycleScope, and then
 * setupIndicator builds one tab and one fragment per entry. The popup adapter, the tabs and the
 * pager all read the same classList, so a position in one is the same entry in the others.
 */
package com.rensarix.street_home.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.quaravel.libs.common.helper.setViewPadding
import com.quaravel.libs.common.helper.setVisible
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.logging.LogUtil
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.baidu_map.model.CommonLocation
import com.rensarix.lib_widget.PopupWindowFactory
import com.rensarix.street_common.base.BaseActivity
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_home.R
import com.rensarix.street_home.api.HomeModel
import com.rensarix.street_home.bean.StoreRecommendClassBean
import com.rensarix.street_home.bean.StreetBean
import com.rensarix.street_home.ui.fragment.StreetCategoryDetailFragment
import com.rensarix.street_home.ui.fragment.StreetCategorySpecialDetailFragment as StreetCategoryFragment2
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class HomeStreetDetailMoreActivity : BaseActivity<BasePresenter>() {

    private var popupWindow: PopupWindowFactory? = null

    /**
     * Each extra is read on first access and becomes null if it is missing or of another type.
     */
    private val streetBean: StreetBean? by lazy { intent.getSerializableExtra(keyStreetBean) as? StreetBean }
    private val classBean: StoreRecommendClassBean? by lazy { intent.getSerializableExtra(keyBean) as? StoreRecommendClassBean }
    /**
     * start puts the location as a Parcelable, so it is read back as one and cast to
     * CommonLocation.
     */
    private val location: CommonLocation? by lazy { intent.getParcelableExtra<Parcelable>(keyLocation) as? CommonLocation }

    override fun getLayoutId(): Int = R.layout.activity_street_detail_more_store

    override fun initData() {
        setTitleText(streetBean?.jmc)
        LogUtil.error("cai", location.toString())
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<TextView>(R.id.moreText).unlockClick {
            showCategoryPopup()
        }

        // The popup adapter and the pager share classList, so the tapped position is used directly
        // as the page index; the popup is closed before the page changes.
        categoryAdapter.setOnItemClickListener { _, _, position ->
            val item = categoryAdapter.getItem(position)
            // A null flid is stored as an empty string.
            categoryAdapter.selectedFlid = item.flid ?: ""
            popupWindow?.dismiss()
            findViewById<ViewPager>(R.id.viewPagerDetail).currentItem = position
        }
    }

    override fun onPostInit() {
        super.onPostInit()
        initCategoryList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a category request still in flight, so its continuation does not go on to build
        // the pager.
        lifecycleScope.cancel()
    }

    // ──────────────────────────────────────────────────────────────────────────────
    // Category
    // ──────────────────────────────────────────────────────────────────────────────

    private val classList = ArrayList<StoreRecommendClassBean>()
    /**
     * setNewInstance hands classList itself to the adapter, so later edits to classList show after
     * a notify call.
     */
    private val categoryAdapter by lazy { CategoryAdapter().apply { setNewInstance(classList) } }

    private fun initCategoryList() {
        // Clearing first keeps a repeat call from duplicating entries.
        classList.clear()
        // The three fixed entries always come first in this order, so fetched categories start at
        // index 3.
        classList.add(StoreRecommendClassBean("", "全部"))
        classList.add(StoreRecommendClassBean(StoreRecommendClassBean.ID_RENQI, "人气榜"))
        classList.add(StoreRecommendClassBean(StoreRecommendClassBean.ID_HUIGOU, "回购榜"))
        categoryAdapter.notifyDataSetChanged()

        lifecycleScope.launch {
            // Fetched categories are appended after the three fixed entries. If the request yields
            // null or no dataList, the pager gets only the three fixed pages.
            HomeModel.getStoreRecommendClass()?.dataList?.let { newList ->
                classList.addAll(newList)
            }
            // Runs whether or not the fetch returned data, so tabs and pages appear only after the
            // request finishes.
            setupIndicator()
        }
    }

    inner class CategoryAdapter : BaseQuickAdapter<StoreRecommendClassBean, BaseViewHolder>(
        R.layout.item_home_street_catogry
    ) {
        /**
         * Matched against each item's flid in convert; an item whose flid is null is never
         * highlighted.
         */
        var selectedFlid: String = StoreRecommendClassBean.ID_ALL

        override fun convert(holder: BaseViewHolder, item: StoreRecommendClassBean) {
            holder.setText(R.id.nameText, item.flmc)
            // The selected state lets the item layout's state drawables mark the current category.
            holder.itemView.isSelected = selectedFlid == item.flid
        }

        /**
         * Rebinds the list only when the selection actually changes.
         */
        fun updateSelected(newId: String) {
            if (newId != selectedFlid) {
                selectedFlid = newId
                notifyDataSetChanged()
            }
        }
    }

    private fun showCategoryPopup() {
        // The popup is built on demand; the dismiss listener sets popupWindow back to null, so
        // each opening after a dismissal inflates a fresh view and reattaches categoryAdapter.
        if (popupWindow == null) {
            val popupView = LayoutInflater.from(this).inflate(R.layout.pop_find_store_recommend, null)
            val recyclerView = popupView.findViewById<RecyclerView>(R.id.recyclerView)

            // Category chips flow left to right and wrap into new rows from the start edge.
            val layoutManager = FlexboxLayoutManager(this).apply {
                flexWrap = FlexWrap.WRAP
                flexDirection = FlexDirection.ROW
                setJustifyContent(JustifyContent.FLEX_START)
                setAlignItems(AlignItems.FLEX_START)
            }
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = categoryAdapter

            // The popup spans the full screen width, and its height wraps the chip grid.
            popupWindow = PopupWindowFactory(this, popupView, ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setOnDissmissListener { popupWindow = null; findViewById<View>(R.id.shadow).setVisible(false) }
            }
        }

        // The pager may have been swiped since the last opening, so the highlight is synced to the
        // current page first.
        categoryAdapter.updateSelected(getCurrentFlid())
        popupWindow?.showAsDropDown(findViewById(R.id.moreText))
        // The shadow stays visible while the popup is open, and the dismiss listener hides it
        // again.
        findViewById<View>(R.id.shadow).setVisible(true)
    }

    // ──────────────────────────────────────────────────────────────────────────────
    // Indicator
    // ──────────────────────────────────────────────────────────────────────────────

    private fun setupIndicator() {
        // The fetch can finish after the activity has started finishing, and then no views are
        // built.
        if (isFinishing) return
        val magicIndicator = findViewById<MagicIndicator>(R.id.magicIndicatorDetail)
        val commonNavigator = CommonNavigator(this).apply {
            adapter = object : CommonNavigatorAdapter() {
                // One tab per classList entry, matching the fragment list built below.
                override fun getCount(): Int = classList.size
                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    // The first context passed in is used for dp conversion, and the navigator's
                    // own context is used to create the view.
                    return TabTitleView(context, this@apply.context).apply {
                        text = classList[index].flmc
                        textSize = 13f
                        normalColor = Color.parseColor("#FF46505F")
                        selectedColor = Color.parseColor("#FF1882FB")
                        // A tab tap changes the page; the binding made below then moves the tab
                        // highlight.
                        setOnClickListener { this@HomeStreetDetailMoreActivity.findViewById<ViewPager>(R.id.viewPagerDetail).currentItem = index }
                    }
                }

                override fun getIndicator(context: Context?): IPagerIndicator? {
                    // A zero line height hides the underline, so TabTitleView's backgrounds are
                    // the only mark of the selected tab.
                    return LinePagerIndicator(context).apply { lineHeight = 0f }
                }
            }
        }
        magicIndicator.navigator = commonNavigator

        val fragments = ArrayList<Fragment>().apply {
            for (temp in classList) {
                // isSpecialPage picks the fragment type for each entry; a missing street id is
                // passed as an empty string.
                add(if (temp.isSpecialPage) {
                    StreetCategoryFragment2(streetBean?.lzjid ?: "", temp, location)
                } else {
                    StreetCategoryDetailFragment.newInstance(streetBean?.lzjid ?: "", temp, location)
                })
            }
        }
        val viewPager = findViewById<ViewPager>(R.id.viewPagerDetail)
        viewPager.adapter = FragmentListAdapter(fragments, supportFragmentManager)
        // Binding lets pager scrolling drive tab selection and scrolling.
        ViewPagerHelper.bind(findViewById(R.id.magicIndicatorDetail), viewPager)
        // Open on the category passed in the intent, if it is in the list
        classBean?.let {
            // If the passed category's flid matches the fifth entry, index is 4 and the pager
            // opens there. If no entry matches, or the first entry matches, index is 0: the pager
            // stays on the first page and selectedFlid is left unchanged.
            val index = classList.indexOfFirst { e -> e.flid == it.flid }.let { idx -> if (idx < 0) 0 else idx }
            if (index > 0 && index in classList.indices) {
                viewPager.currentItem = index
                categoryAdapter.selectedFlid = it.flid ?: StoreRecommendClassBean.ID_ALL
            }
        }
    }

    private fun getCurrentFlid(): String {
        // Maps the current page to its category id; an index outside classList falls back to
        // ID_ALL.
        val index = findViewById<ViewPager>(R.id.viewPagerDetail).currentItem
        return if (index in classList.indices) {
            classList[index].flid ?: StoreRecommendClassBean.ID_ALL
        } else {
            StoreRecommendClassBean.ID_ALL
        }
    }

    private class TabTitleView(context: Context, context1: Context) : SimplePagerTitleView(context1) {
        /**
         * Padding is set again in both states because setting a background drawable can replace
         * the view's padding.
         */
        val dp5 = ScreenUtils.dp2px(context, 5f)
        override fun onSelected(index: Int, totalCount: Int) {
            super.onSelected(index, totalCount)
            typeface = Typeface.DEFAULT_BOLD
            setBackgroundResource(R.drawable.shape_street_more_indicator_select)
            setViewPadding(dp5, 0, dp5, 0)
        }

        override fun onDeselected(index: Int, totalCount: Int) {
            super.onDeselected(index, totalCount)
            typeface = Typeface.DEFAULT
            setBackgroundResource(R.drawable.shape_street_more_indicator_unsel)
            setViewPadding(dp5, 0, dp5, 0)
        }
    }

    private class FragmentListAdapter(
        private val list: List<Fragment>,
        fragmentManager: FragmentManager,
    ) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int = list.size

        /**
         * Returns the prebuilt instances; FragmentPagerAdapter asks for an item only when the
         * manager holds no fragment for that position yet.
         */
        override fun getItem(i: Int): Fragment = list[i]
    }

    companion object {
        val keyBean = "key_bean"
        val keyStreetBean = "key_street_bean"
        val keyLocation = "key_location"

        /**
         * Any of the arguments may be null, and the activity then reads that extra as null. The
         * cast on location selects the Parcelable overload of putExtra.
         */
        fun start(context: Context, streetBean: StreetBean?, bean: StoreRecommendClassBean?, location: CommonLocation?) {
            context.startActivity(Intent(context, HomeStreetDetailMoreActivity::class.java).apply {
                putExtra(keyStreetBean, streetBean)
                putExtra(keyBean, bean)
                putExtra(keyLocation, location as Parcelable?)
            })
        }
    }
}
