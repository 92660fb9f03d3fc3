/*
 * Shows one street's detail page: a header, a description, a horizontal list of recommended
 * stores, paged store categories and a shop-visit progress bar. initView first renders the
 * StreetBean taken from the intent. loadData then fetches the full detail, renders again, builds
 * the category tabs and pages once, and fills the recommended list. The street's lzjid is the key
 * for every request and for the saved visit record. showAward reads that record on each resume.
 */
package com.rensarix.street_home.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.MmkvUtils
import com.quaravel.libs.common.utils.NumberUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.baidu_map.model.CommonLocation
import com.rensarix.lib_net.ssl.JsonUtils
import com.rensarix.street_common.base.BaseDataBindingActivity
import com.rensarix.street_common.misc.NavigationLauncher
import com.rensarix.street_home.R
import com.rensarix.street_home.api.HomeModel
import com.rensarix.street_home.bean.ShoppingStoreBean
import com.rensarix.street_home.bean.StoreRecommendClassBean
import com.rensarix.street_home.bean.StreetAwardBean
import com.rensarix.street_home.bean.StreetBean
import com.rensarix.street_home.binding.StreetHomeBinding2
import com.rensarix.street_home.ui.dialog.StreetDescDialog
import com.rensarix.street_home.ui.dialog.StreetDetailGuideDialog
import com.rensarix.street_home.ui.fragment.StreetCategoryFragment
import com.rensarix.street_home.ui.fragment.StreetCategorySpecialFragment
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 街道详情：街道信息、推荐店铺、分类店铺（每类一页，"更多"进入 HomeStreetDetailMoreActivity）、逛店进度
 */
class HomeStreetDetailActivity : BaseDataBindingActivity<StreetHomeBinding2>() {

    companion object {
        private const val KEY_LOCATION = "key_location"
        private const val KEY_STREET = "key_street"
        /**
         * Flag in MMKV's default store. Once it is true, the guide dialog is not shown again.
         */
        private const val GUIDE_KEY = "home_street_detail_guide"

        /** fromList: opened from a street list; the screen loads the street the same way either way. */
        @Suppress("UNUSED_PARAMETER")
        fun start(context: Context, location: CommonLocation?, street: StreetBean?, fromList: Boolean = false) {
            // location is cast to Parcelable so that the Parcelable overload of putExtra is
            // picked. initView reads street back with getSerializableExtra, and the location
            // property reads location with getParcelableExtra.
            context.startActivity(Intent(context, HomeStreetDetailActivity::class.java).apply {
                putExtra(KEY_LOCATION, location as Parcelable?)
                putExtra(KEY_STREET, street)
            })
        }
    }

    override val layoutId: Int = R.layout.activity_home_street_detail

    /**
     * Read lazily from the intent and never reassigned. It may be null, and it is passed as-is to
     * every category page and to the more-stores screen.
     */
    private val location: CommonLocation? by lazy { intent.getParcelableExtra<CommonLocation>(KEY_LOCATION) }
    private var street: StreetBean? = null
    /**
     * Falls back to an empty string while no street is known, so the requests and the MMKV lookup
     * still get a non-null key.
     */
    private val lzjid get() = street?.lzjid ?: ""

    /** 分类页：全部、人气榜、回购榜，再加街道自己的品类 */
    val classList = ArrayList<StoreRecommendClassBean>()

    /**
     * Each row shows the first picture's zpUrl, or txUrl when there is no picture or that URL is
     * empty. The discount label is hidden when yhje is null or empty, although its text is still
     * set.
     */
    private val recommendAdapter by lazy {
        KotlinAdapter.Builder<ShoppingStoreBean>(R.layout.item_home_street_recommend_store)
            .onItemBind { holder, item ->
                val pic = item.picList?.firstOrNull()?.zpUrl
                ImageLoader.load(if (pic.isNullOrEmpty()) item.txUrl else pic, holder.getView(R.id.storeIcon), R.drawable.icon_default_store)
                holder.setText(R.id.storeName, item.dpmc)
                holder.setGone(R.id.discountText, item.yhje.isNullOrEmpty())
                holder.setText(R.id.discountText, "¥${NumberUtils.formatAmount(item.yhje)}")
            }.onItemClick { item, _ ->
                HomeStoreDetailActivity.launchWithFrom(this, item.dpid ?: "")
            }.build()
    }

    override fun isTransparentBar(): Boolean = true

    override fun initView() {
        // The street is read before the first showStreet so the header can render from intent data
        // before the network detail arrives. A missing or wrongly typed extra leaves street null.
        street = intent.getSerializableExtra(KEY_STREET) as? StreetBean
        showStreet()
        bindingView.recommendRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        bindingView.recommendRecyclerView.adapter = recommendAdapter
    }

    override fun initListener() {
        bindingView.whiteBack.unlockClick { finish() }
        bindingView.blackBack.unlockClick { finish() }
        bindingView.backTop.unlockClick { bindingView.scrollView.smoothScrollTo(0, 0) }
        bindingView.descText.setOnClickListener { StreetDescDialog(this, street?.jms ?: "").show() }
        bindingView.navigationText.unlockClick {
            street?.let { NavigationLauncher.navigate(this, it.wd, it.jd, it.jmc) }
        }
        bindingView.picText.unlockClick { HomeStreetImageActivity.start(this, lzjid, street?.xcid ?: "") }
        bindingView.moreText.unlockClick {
            // Pager index and classList index line up because setupCategories builds one page per
            // class in the same order. Before the pages exist, classList is empty, so the range
            // check skips the launch.
            val index = bindingView.viewPage.currentItem
            if (index in classList.indices) {
                HomeStreetDetailMoreActivity.start(this, street, classList[index], location)
            }
        }
        // 顶图滑出后显示白底标题栏
        bindingView.scrollView.setOnScrollChangeListener { _: androidx.core.widget.NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            val overTop = scrollY > bindingView.topBg.height - bindingView.titleLayout.height
            bindingView.titleLayout.visibility = if (overTop) View.VISIBLE else View.GONE
            bindingView.whiteBack.visibility = if (overTop) View.GONE else View.VISIBLE
            bindingView.backTop.visibility = if (scrollY > ScreenUtils.getScreenHeight()) View.VISIBLE else View.GONE
        }
    }

    override fun initData() {
        // The guide is shown right away and does not wait for loadData's coroutine to finish.
        loadData()
        showGuide()
    }

    override fun loadData() {
        lifecycleScope.launch {
            // If street is null, the fetched detail becomes the street; otherwise detail is passed
            // to copy on the existing bean. A null response leaves the intent's street on screen,
            // and the categories and recommendations still load.
            HomeModel.getStreetDetail("", lzjid)?.let { detail ->
                street?.copy(detail) ?: run { street = detail }
                showStreet()
            }
            // Runs after the detail step so that syrflList from the fetched detail can feed the
            // tabs. On later loads classList is already filled, so the pages are not rebuilt.
            setupCategories()
            HomeModel.getStreetRecommendStores(lzjid)?.let { recommendAdapter.setList(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Read again on every resume, so a visit record saved while another screen was on top
        // shows up when the user comes back.
        showAward()
    }

    private fun showStreet() {
        // Copied into a local so that every null check below sees the same value.
        val bean = street
        bindingView.setStreetBean(bean)
        bindingView.descText.setCurrentText(bean?.jms ?: "")
        ImageLoader.load(bean?.fmtUrl, bindingView.topBg, R.drawable.bg_street_detail_top)
        bindingView.picText.text = getString(R.string.street_photos)
        bindingView.addressText.text = bean?.getTipText() ?: ""
        // Applies setStreetBean immediately instead of waiting for the next frame.
        bindingView.executePendingBindings()
    }

    /** 逛店奖励：今天在本街进过的店（分类页记下，最多 3 家） */
    private fun showAward() {
        val award = try {
            // The record is JSON stored in the current MMKV instance under the street's lzjid. The
            // catch turns any parse exception into a null record.
            JsonUtils.fromJson(MmkvUtils.getCurrent()?.decodeString(lzjid), StreetAwardBean::class.java)
        } catch (e: Exception) {
            null
        }
        // Only a record dated today counts. An older date or a missing record gives 0.
        val count = if (award?.date == DateUtils.getStringDateShort()) award!!.dpids.size else 0
        // The whole block is hidden once the street reports its award as taken. The count and bar
        // width are still computed.
        bindingView.awardLayout.visibility = if (street?.hasGetAward() == true) View.GONE else View.VISIBLE
        bindingView.awardText.text = getString(R.string.street_award, count)
        bindingView.awardProgress.layoutParams = bindingView.awardProgress.layoutParams.apply {
            // Width grows in thirds of 144 dp. Worked example: on a screen where 144 dp is 432 px,
            // a count of 2 gives 432 * 2 / 3 = 288 px. Multiplying before the integer division
            // keeps exact thirds.
            width = ScreenUtils.dp2px(this@HomeStreetDetailActivity, 144f) * count / 3
        }
    }

    /** 首次进入街道详情时显示引导 */
    private fun showGuide() {
        if (!MmkvUtils.getDefault().decodeBool(GUIDE_KEY)) {
            // The flag is saved before the dialog shows, so the guide appears only on the first
            // visit even if the dialog never finishes.
            MmkvUtils.getDefault().encode(GUIDE_KEY, true)
            StreetDetailGuideDialog(this).show()
        }
    }

    private fun setupCategories() {
        // isFinishing stops fragments from being added after the activity starts closing during
        // the coroutine. A non-empty classList means the pages already exist.
        if (isFinishing || classList.isNotEmpty()) return
        classList.add(StoreRecommendClassBean(StoreRecommendClassBean.ID_ALL, "全部"))
        classList.add(StoreRecommendClassBean(StoreRecommendClassBean.ID_RENQI, "人气榜"))
        classList.add(StoreRecommendClassBean(StoreRecommendClassBean.ID_HUIGOU, "回购榜"))
        // The street's own categories follow the three fixed ones, in syrflList order. With no
        // street or a null list, only the three fixed pages exist.
        street?.syrflList?.forEach { classList.add(StoreRecommendClassBean(it.syrflId, it.syrflmc)) }

        val navigator = CommonNavigator(this)
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = classList.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return BoldTitleView(context).apply {
                    text = classList[index].flmc
                    textSize = 14f
                    normalColor = Color.parseColor("#FF46505F")
                    selectedColor = Color.parseColor("#FF1882FB")
                    // A title click only moves the pager. ViewPagerHelper.bind then keeps the
                    // indicator in step with the pager's scrolling.
                    setOnClickListener { bindingView.viewPage.currentItem = index }
                }
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context).apply {
                    mode = LinePagerIndicator.MODE_WRAP_CONTENT
                    setColors(Color.parseColor("#FF1882FB"))
                    lineHeight = ScreenUtils.dp2px(context, 2f).toFloat()
                }
            }
        }
        bindingView.magicIndicator.navigator = navigator
        val fragments = classList.map {
            // isSpecialPage decides which fragment class a category gets. Both classes receive the
            // same lzjid, street, category and location.
            if (it.isSpecialPage) {
                StreetCategorySpecialFragment.newInstance(lzjid, street, it, location)
            } else {
                StreetCategoryFragment.newInstance(lzjid, street, it, location)
            }
        }
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page RESUMED; the other
        // created pages stop at STARTED.
        bindingView.viewPage.adapter = PageAdapter(fragments, supportFragmentManager)
        ViewPagerHelper.bind(bindingView.magicIndicator, bindingView.viewPage)
    }

    private class PageAdapter(private val list: List<Fragment>, fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = list.size
        /**
         * Returns the prebuilt fragments in classList order. The adapter asks for a position only
         * when it has no fragment for that page yet.
         */
        override fun getItem(position: Int): Fragment = list[position]
    }
}
