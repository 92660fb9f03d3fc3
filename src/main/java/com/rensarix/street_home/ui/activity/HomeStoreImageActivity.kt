/*
 * Shows a shop's images grouped into sections in one vertical list, with a tab strip that both
 * follows and drives the scroll position. initData fetches the images for the shop id from the
 * intent and fills the parallel titles and groupDatas lists in a fixed order. It then builds the
 * tabs and binds the outer adapter, where each group row holds its own two-column grid. Scrolling
 * reports the first visible group to the indicator. Tapping a tab scrolls by a pixel distance
 * estimated from group sizes minus the running scrollOffset. Tapping an image opens the preview
 * with its position counted across all groups.
 */
package com.rensarix.street_home.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.utils.CollectionUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.street_common.base.BaseActivity
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_home.R
import com.rensarix.street_home.api.HomeModel
import com.rensarix.street_home.bean.GroupStoreImageEntity
import com.rensarix.street_home.bean.StoreImageBean
import com.rensarix.street_home.bean.StoreImageInfo
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class HomeStoreImageActivity : BaseActivity<BasePresenter>() {

    private val layoutManager by lazy { LinearLayoutManager(this) }

    /**
     * Tab to open at start. A value above 0 triggers a simulated tab click after the list is laid
     * out, while 0 leaves the list at its top.
     */
    private val index by lazy { intent.getIntExtra("index", 0) }

    private var titleEmpty = false

    private var storeImageInfo: StoreImageInfo? = null

    /**
     * Running sum of vertical scroll deltas in pixels since the list was created. Tab clicks
     * subtract it from the target offset to turn an absolute position into a relative
     * smoothScrollBy distance.
     */
    private var scrollOffset = 0

    /**
     * One entry per non-empty image section, in the same order as titles, so a group's position in
     * the outer list equals its tab index.
     */
    private val groupDatas = mutableListOf<GroupStoreImageEntity>()

    /**
     * Outer list adapter with one row per group, holding a heading and a nested grid.
     */
    private val adapter: KotlinAdapter<GroupStoreImageEntity> by lazy {
        KotlinAdapter.Builder<GroupStoreImageEntity>(R.layout.item_group_store_image)
            .onItemBind { helper, item ->
                helper.setText(R.id.title, item.title)
                // Each bind installs a fresh two-column GridLayoutManager and a new ImageAdapter
                // holding a copy of the group's list, so a recycled row never keeps a previous
                // group's grid.
                helper.getView<RecyclerView>(R.id.recyclerView).apply {
                    this.layoutManager = GridLayoutManager(this@HomeStoreImageActivity, 2)
                    val imageAdapter = ImageAdapter()
                    this.adapter = imageAdapter
                    imageAdapter.setNewInstance(item.dataList.toMutableList())
                    imageAdapter.setOnItemClickListener { _, _, position ->
                        val bean = item.dataList[position]
                        // Flattens every group's images in display order so the preview gets an
                        // index over all images. With groups of 3 and 4 images, the second image
                        // of the second group gives 4. indexOf returns the first equal bean, so a
                        // repeated bean maps to its first occurrence.
                        val list = mutableListOf<StoreImageBean>()
                        this@HomeStoreImageActivity.adapter.data.forEach {
                            list.addAll(it.dataList)
                        }
                        val indexOf = list.indexOf(bean)
                        HomeStoreImagePreviewNewActivity.start(this@HomeStoreImageActivity, bean, indexOf, this@HomeStoreImageActivity.adapter.data, true)
                    }
                }
            }.build()
    }

    /**
     * Tab labels, filled in step with groupDatas.
     */
    private val titles = mutableListOf<String>()

    override fun getLayoutId(): Int {
        return R.layout.activity_home_store_image
    }

    override fun initView() {
        setTitleText("店铺图片")
        findViewById<View>(R.id.navi_line).visibility = View.GONE
    }

    override fun initData() {
        lifecycleScope.launch {
            // A missing dpid is sent as an empty string. If the request yields null, no groups or
            // tabs are built and the indicator is not set up. The adapter then gets an empty list,
            // and dataLayout and emptyView keep the visibility the layout gives them.
            HomeModel.getStoreImageList(intent.getStringExtra("dpid") ?: "").let {
                it?.let { info ->
                    if (!TextUtils.isEmpty(intent.getStringExtra("dptx"))) {
                        if (info.dpMtzList == null) {
                            info.dpMtzList = mutableListOf()
                        }
                        info.dpMtzList?.add(0, StoreImageBean(intent.getStringExtra("dptx")))
                        titles.add("封面(${info.dpMtzList?.size})")
                        groupDatas.add(GroupStoreImageEntity("1", "封面(${info.dpMtzList?.size})", info.dpMtzList!!))
                    } else {
                        info.dpMtzList?.let {
                            if (!info.dpMtzList.isNullOrEmpty()) {
                                titles.add("封面(${it.size})")
                                groupDatas.add(GroupStoreImageEntity("1", "封面(${it.size})", it))
                            }
                        }
                    }
                    // The remaining sections follow in this fixed order, each skipped when null or
                    // empty. Their ids do not follow display order.
                    info.dnhjTpList?.let {
                        if (!info.dnhjTpList.isNullOrEmpty()) {
                            titles.add("店内环境(${it.size})")
                            groupDatas.add(GroupStoreImageEntity("3", "店内环境(${it.size})", it))
                        }
                    }
                    info.dwhjTpList?.let {
                        if (!info.dwhjTpList.isNullOrEmpty()) {
                            titles.add("店外环境(${it.size})")
                            groupDatas.add(GroupStoreImageEntity("4", "店外环境(${it.size})", it))
                        }
                    }
                    info.dphbList?.let {
                        if (!info.dphbList.isNullOrEmpty()) {
                            titles.add("店铺海报(${it.size})")
                            groupDatas.add(GroupStoreImageEntity("2", "店铺海报(${it.size})", it))
                        }
                    }
                    // The indicator reads titles when built, so it is set up only after all
                    // sections are added.
                    initIndicator()
                    if (titles.isEmpty()) {
                        findViewById<LinearLayout>(R.id.dataLayout).visibility = View.GONE
                        findViewById<TextView>(R.id.emptyView).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.dataLayout).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.emptyView).visibility = View.GONE
                    }
                }
                storeImageInfo = it
                findViewById<RecyclerView>(R.id.recyclerView).apply {
                    layoutManager = this@HomeStoreImageActivity.layoutManager
                    adapter = this@HomeStoreImageActivity.adapter
                }
                // 底部留白
                if (groupDatas.isNotEmpty()) {
                    val entity = groupDatas[groupDatas.size - 1]
                    titleEmpty = entity.title?.isEmpty() ?: false
                    val footView = LayoutInflater.from(this@HomeStoreImageActivity).inflate(R.layout.common_foot_empty, null)
                    // The footer height is the screen height minus an estimate of the last group's
                    // height, using rvLine = size / 2 + 1 rows of 180dp plus 150dp. For example,
                    // one image gives 1 row and subtracts 330dp. This leaves room for the list to
                    // scroll the last section up toward the top.
                    val rvLine = entity.dataList.size / 2 + 1
                    footView.findViewById<View>(R.id.emptyFooter).layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ScreenUtils.getScreenHeight() - ScreenUtils.dp2px(this@HomeStoreImageActivity, (180 * rvLine + 150).toFloat())
                        )
                    this@HomeStoreImageActivity.adapter.setFooterView(footView)
                }
                // setNewInstance hands groupDatas itself to the adapter, so adapter.data and
                // groupDatas are the same list afterwards.
                this@HomeStoreImageActivity.adapter.setNewInstance(groupDatas)
                if (index > 0) {
                    // Posted so the tab click runs after the RecyclerView has laid out. An index
                    // past the last tab finds no child and does nothing.
                    findViewById<RecyclerView>(R.id.recyclerView).post {
                        (findViewById<MagicIndicator>(R.id.indicator).navigator as? CommonNavigator)?.titleContainer?.getChildAt(index)?.performClick()
                    }
                }
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Accumulates every dy so scrollOffset tracks the absolute scroll position used by
                // the tab click handler.
                scrollOffset += dy
                // The first visible adapter position is used directly as the tab index, which
                // holds because the groups are the only items before the footer.
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                findViewById<MagicIndicator>(R.id.indicator).onPageSelected(firstVisibleItemPosition)
                if (firstVisibleItemPosition == 0 || firstVisibleItemPosition == groupDatas.size - 1) {
                    (findViewById<MagicIndicator>(R.id.indicator).navigator as CommonNavigator).requestLayout()
                }
            }
        })
    }

    private fun initIndicator() {
        CommonNavigator(this).apply {
            adapter = object : net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return CollectionUtils.getSize(titles)
                }

                override fun getTitleView(context: Context, index: Int): net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView? {
                    return TitleView(context).apply {
                        text = titles[index]
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                        normalColor = ContextCompat.getColor(this@HomeStoreImageActivity, R.color.color_46505f)
                        selectedColor = ContextCompat.getColor(this@HomeStoreImageActivity, R.color.white)
                        val context = this@HomeStoreImageActivity
                        setOnClickListener {
                            var offset = 0
                            // The target is the estimated height of all groups before this tab:
                            // ceil(size / 2) grid rows of 180dp plus 40dp each. For groups of 3
                            // and 4 images, tapping the third tab gives 2 rows and 2 rows, so
                            // 400dp + 400dp = 800dp.
                            groupDatas.forEachIndexed { i, it ->
                                if (i < index) {
                                    val rvLine = (it.dataList.size + 1) / 2
                                    offset += ScreenUtils.dp2px(context, 180 * rvLine + 40f)
                                }
                            }
                            // Subtracting scrollOffset converts the absolute target into the
                            // relative distance smoothScrollBy expects.
                            context.findViewById<RecyclerView>(R.id.recyclerView).smoothScrollBy(0, offset - scrollOffset)
                        }
                    }
                }

                override fun getIndicator(context: Context): net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator? {
                    return WrapPagerIndicator(context)
                }
            }
            // Assigning the navigator makes it create its title views, so titleContainer only has
            // children after this line.
            this@HomeStoreImageActivity.findViewById<MagicIndicator>(R.id.indicator).navigator = this
            // Outer tabs get 15dp on their screen-edge side and 5dp elsewhere. With a single tab
            // only the first-tab branch runs, giving 15dp left and 5dp right.
            val childCount = titleContainer.childCount
            for (j in 0 until childCount) {
                val titleView = titleContainer.getChildAt(j)
                val lp = titleView.layoutParams as LinearLayout.LayoutParams
                if (j == 0) {
                    lp.leftMargin = ScreenUtils.dp2px(this@HomeStoreImageActivity, 15f)
                    lp.rightMargin = ScreenUtils.dp2px(this@HomeStoreImageActivity, 5f)
                } else if (j == childCount - 1) {
                    lp.leftMargin = ScreenUtils.dp2px(this@HomeStoreImageActivity, 5f)
                    lp.rightMargin = ScreenUtils.dp2px(this@HomeStoreImageActivity, 15f)
                } else {
                    lp.leftMargin = ScreenUtils.dp2px(this@HomeStoreImageActivity, 5f)
                    lp.rightMargin = ScreenUtils.dp2px(this@HomeStoreImageActivity, 5f)
                }
                titleView.setPadding(
                    ScreenUtils.dp2px(this@HomeStoreImageActivity, 15f),
                    ScreenUtils.dp2px(this@HomeStoreImageActivity, 5f),
                    ScreenUtils.dp2px(this@HomeStoreImageActivity, 15f),
                    ScreenUtils.dp2px(this@HomeStoreImageActivity, 5f)
                )
                titleView.layoutParams = lp
            }

            titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_NONE
        }
    }

    /**
     * Cancels the coroutine started in initData if it is still running, before the superclass
     * teardown.
     */
    override fun onDestroy() {
        lifecycleScope.cancel()
        super.onDestroy()
    }

    // A named class: kotlin-android-extensions gives an anonymous View subclass its view cache
    // field twice (ClassFormatError when loaded).
    inner class TitleView(context: Context) : SimplePagerTitleView(context) {
        /**
         * The selected and deselected states differ only by background drawable, which is loaded
         * through the enclosing activity. The typeface is reset to the default in both.
         */
        override fun onSelected(index: Int, totalCount: Int) {
            super.onSelected(index, totalCount)
            typeface = Typeface.DEFAULT
            background = getDrawable(R.drawable.bg_home_store_blue_14dp)
        }

        override fun onDeselected(index: Int, totalCount: Int) {
            super.onDeselected(index, totalCount)
            typeface = Typeface.DEFAULT
            background = getDrawable(R.drawable.bg_home_store_gray_14dp)
        }
    }

    /**
     * Grid cell adapter for one group. Each cell only loads tpurl through ImageLoader into its
     * ImageView.
     */
    inner class ImageAdapter : BaseQuickAdapter<StoreImageBean, BaseViewHolder>(R.layout.item_store_image_big) {

        override fun convert(holder: BaseViewHolder, item: StoreImageBean) {
            ImageLoader.setImage(item.tpurl, holder.getView<ImageView>(R.id.image), R.drawable.shape_gray_f8)
        }
    }

    companion object {
        /**
         * Opens the screen for a shop without a separate cover image. index selects the starting
         * tab.
         */
        fun start(context: Context, dpid: String, index: Int) {
            Intent(context, HomeStoreImageActivity::class.java).run {
                putExtra("dpid", dpid)
                putExtra("index", index)
                context.startActivity(this)
            }
        }

        /**
         * Same as the overload above, but also passes a cover image url, which initData puts first
         * in the first section.
         */
        fun start(context: Context, dpid: String, dptx: String, index: Int) {
            Intent(context, HomeStoreImageActivity::class.java).run {
                putExtra("dpid", dpid)
                putExtra("dptx", dptx)
                putExtra("index", index)
                context.startActivity(this)
            }
        }
    }

}
