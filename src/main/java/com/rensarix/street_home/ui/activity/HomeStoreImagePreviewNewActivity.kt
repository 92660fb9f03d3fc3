/*
 * Shows a full-screen, swipeable preview of a store's images grouped by type, with a tab strip of
 * group titles and an "n/total" counter for the current group. initData flattens the groups from
 * the launch intent into allImages and into one list per type. ImagePagerAdapter pages over
 * allImages, while the page-change listener and the tab click handler convert between a flat page
 * position and a group by summing block sizes. Both read allImages as consecutive blocks of types
 * 1, 3, 4 and then 2 (posters), and leave empty blocks out of the tab numbering. Launcher.start
 * builds the intent whose extras initData reads.
 */
package com.rensarix.street_home.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.street_common.base.BaseActivity
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.GroupStoreImageEntity
import com.rensarix.street_home.bean.StoreImageBean

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_home_store_image_preview.*

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/*
 * 按标题分组的图片预览：点击标题跳转到对应分组的第一张图片
 */
class HomeStoreImagePreviewNewActivity : BaseActivity<BasePresenter>() {

    /**
     * Extras are read lazily on first use inside initData; the keys match those written by
     * Launcher.start.
     */
    private val storeImageBean by lazy { intent.getSerializableExtra("storeImageBean") as StoreImageBean }
    /**
     * Defaults to 0, the first page, when the extra is absent.
     */
    private val index by lazy { intent.getIntExtra("index", 0) }
    private val groupDatas by lazy { intent.getSerializableExtra("groupStoreImageDatas") as ArrayList<GroupStoreImageEntity> }

    //标题
    private val titles = mutableListOf<String>()
    //各个类型的图片，用于左右滑动限制和点击标题跳转对应的类型图片
    private var typeOneImages = mutableListOf<StoreImageBean>()
    private var typeTwoImages = mutableListOf<StoreImageBean>()
    private var typeThreeImages = mutableListOf<StoreImageBean>()
    private var typeFourImages = mutableListOf<StoreImageBean>()
    //所有图片：用于ViewPager加载
    private val allImages = mutableListOf<StoreImageBean>()

    override fun getLayoutId(): Int {
        return R.layout.activity_home_store_image_preview
    }

    override fun initData() {
        setSwipeBackEnable(false)
        // Pushes the title bar down by the status bar height, because setTransparentStatusBar lets
        // the layout draw under the status bar.
        titleLayout.layoutParams = (titleLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(this@HomeStoreImagePreviewNewActivity)
        }
        //处理所有图片和各个类型图片
        for(i in 0 until groupDatas.size) {
            // The title is added before the null check, so a group without a dataList still gets a
            // tab while adding no pages.
            titles.add(groupDatas[i].title.orEmpty())
            val allImgList = groupDatas[i].dataList ?: continue
            // allImages keeps the groups' arrival order, and the page math below treats it as
            // blocks of types 1, 3, 4, then 2, so groups must arrive in that order for counters
            // and tabs to line up. A group whose type is none of 1 to 4 adds pages but goes into
            // no type list.
            allImages.addAll(allImgList)
            if(TextUtils.equals("1", groupDatas[i].type)) {
                typeOneImages.addAll(allImgList)
            } else if(TextUtils.equals("2", groupDatas[i].type)) {
                typeTwoImages.addAll(allImgList)
            } else if(TextUtils.equals("3", groupDatas[i].type)) {
                typeThreeImages.addAll(allImgList)
            } else if(TextUtils.equals("4", groupDatas[i].type)) {
                typeFourImages.addAll(allImgList)
            }
        }
        viewPager.adapter = ImagePagerAdapter()
        viewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Finds the block holding a flat position by subtracting the sizes of the blocks
            // before it, shows the position within that block over the block size, and selects the
            // tab whose index is the number of non-empty blocks before it. With sizes type1 = 3,
            // type3 = 0, type4 = 2 and type2 = 4, position 4 gives 4 - 3 + 1, so "2/2" on tab 1,
            // and position 6 gives 6 - 3 - 2 + 1, so "2/4" on tab 2.
            override fun onPageSelected(position: Int) {
                val typeOneSize = typeOneImages.size
                val typeTwoSize = typeTwoImages.size
                val typeThreeSize = typeThreeImages.size
                val typeFourSize = typeFourImages.size
                // Each nested branch handles one combination of empty and non-empty blocks, and
                // any position past the last non-poster block is counted against typeTwoSize.
                if(typeOneSize > 0) {
                    if(position < typeOneSize) {
                        titleText.text = "${position + 1}/$typeOneSize"
                        indicator.onPageSelected(0)
                    } else if(typeThreeSize > 0) {
                        if(position < typeOneSize + typeThreeSize) {
                            titleText.text = "${position - typeOneSize + 1}/$typeThreeSize"
                            indicator.onPageSelected(1)
                        } else if(typeFourSize > 0) {
                            if(position < typeOneSize + typeThreeSize + typeFourSize) {
                                titleText.text = "${position - typeOneSize - typeThreeSize + 1}/${typeFourSize}"
                                indicator.onPageSelected(2)
                            } else { // 海报图片
                                titleText.text = "${position - typeOneSize - typeThreeSize - typeFourSize + 1}/${typeTwoSize}"
                                indicator.onPageSelected(3)
                            }
                        } else { //海报图片
                            titleText.text = "${position - typeOneSize - typeThreeSize + 1}/${typeTwoSize}"
                            indicator.onPageSelected(2)
                        }
                    } else if(typeFourSize > 0) {
                        if(position < typeOneSize + typeFourSize) {
                            titleText.text = "${position - typeOneSize + 1}/${typeFourSize}"
                            indicator.onPageSelected(1)
                        } else { //海报图片
                            titleText.text = "${position - typeOneSize - typeFourSize + 1}/${typeTwoSize}"
                            indicator.onPageSelected(2)
                        }
                    } else { //海报图片
                        titleText.text = "${position - typeOneSize + 1}/${typeTwoSize}"
                        indicator.onPageSelected(1)
                    }
                } else if(typeThreeSize > 0) {
                    if(position < typeThreeSize) {
                        titleText.text = "${position + 1}/$typeThreeSize"
                        indicator.onPageSelected(0)
                    } else if(typeFourSize > 0) {
                        if(position < typeThreeSize + typeFourSize) {
                            titleText.text = "${position - typeThreeSize + 1}/$typeFourSize"
                            indicator.onPageSelected(1)
                        } else { //海报图片
                            titleText.text = "${position - typeThreeSize - typeFourSize + 1}/${typeTwoSize}"
                            indicator.onPageSelected(2)
                        }
                    } else { //海报图片
                        titleText.text = "${position - typeThreeSize + 1}/${typeTwoSize}"
                        indicator.onPageSelected(1)
                    }
                } else if(typeFourSize > 0) {
                    if(position < typeFourSize) {
                        titleText.text = "${position + 1}/$typeFourSize"
                        indicator.onPageSelected(0)
                    } else if(typeTwoSize > 0) { //海报图片
                        if(position < typeFourSize + typeTwoSize) {
                            titleText.text = "${position - typeFourSize + 1}/$typeTwoSize"
                            indicator.onPageSelected(1)
                        } else { //海报图片
                            titleText.text = "${position + 1}/${typeTwoSize}"
                            indicator.onPageSelected(1)
                        }
                    }
                } else { //海报图片
                    // With no images of types 1, 3 or 4, every page is a poster, so the position
                    // itself is the index within the poster block and tab 0 is selected.
                    titleText.text = "${position + 1}/${typeTwoSize}"
                    indicator.onPageSelected(0)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        initIndicator()
        val typeOneSize = typeOneImages.size
        val typeTwoSize = typeTwoImages.size
        val typeThreeSize = typeThreeImages.size
        val typeFourSize = typeFourImages.size
        // ViewPager does not call onPageSelected for the initial page 0, so the first block's
        // counter is set here, using the same 1, 3, 4, 2 precedence.
        if(typeOneSize > 0) {
            titleText.text = "1/$typeOneSize"
        } else if(typeThreeSize > 0) {
            titleText.text = "1/$typeThreeSize"
        } else if(typeFourSize > 0) {
            titleText.text = "1/$typeFourSize"
        } else {
            titleText.text = "1/$typeTwoSize"
        }

        // Only indices 1 through allImages.size - 1 trigger a smooth jump; 0 keeps the first page,
        // and an out-of-range index is ignored. Changing the item fires onPageSelected, which
        // updates the counter and the tab.
        if(index > 0 && index < allImages.size) {
            viewPager.setCurrentItem(index, true)
        }
        // The tab strip is shown unless the launcher passed indicator = false.
        indicator.setVisibility(if(intent.getBooleanExtra("indicator", true)) View.VISIBLE else View.GONE)
    }

    override fun initListeners() {
        backImg.setOnClickListener { finish() }
    }

    private fun initIndicator() {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.setSmoothScroll(true)
        commonNavigator.setAdapter(object : net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // One tab per group, including groups that have no images.
                return com.quaravel.libs.common.utils.CollectionUtils.getSize(titles)
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = TitleView(context)
                simplePagerTitleView.setText(titles[index])
                simplePagerTitleView.textSize = 13f
                simplePagerTitleView.typeface
                simplePagerTitleView.normalColor = Color.parseColor("#F3F5F8")
                simplePagerTitleView.selectedColor = Color.WHITE
                // Tapping a tab selects it on the indicator directly, then turns the tab index
                // into the first page of its block and moves the pager there.
                simplePagerTitleView.setOnClickListener {
                    indicator.onPageSelected(index)
                    commonNavigator.requestLayout()

                    val typeOneSize = typeOneImages.size
                    // Here typeTwoSize holds the type 3 block size and typeThreeSize the type 4
                    // block size, matching the block order the pager uses.
                    val typeTwoSize = typeThreeImages.size
                    val typeThreeSize = typeFourImages.size
                    var position = 0
                    // Empty blocks are dropped so that a tab index lines up with a non-empty
                    // block. The poster block is never summed, since it comes last and only its
                    // start position is needed.
                    val blockSizes = listOf(typeOneSize, typeTwoSize, typeThreeSize).filter { it > 0 }
                    // Jumps to the first image of the tapped tab's block, using the order 1, 3, 4
                    // with empty blocks skipped.
                    // With sizes 3, 1 and 2, tab 2 goes to position 4 and tab 3 to position 6.
                    // onPageSelected then updates the counter text.
                    when(index) {
                        0 -> position = 0
                        1 -> position = blockSizes.take(1).sum()
                        2 -> position = blockSizes.take(2).sum()
                        else -> position = blockSizes.take(3).sum()
                    }
                    // Without the smooth flag, ViewPager animates the move once it has been laid
                    // out; the resulting onPageSelected refreshes the counter text.
                    viewPager.setCurrentItem(position)
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator? {
                return WrapPagerIndicator(context)
            }

        })
        // Attaching the navigator creates the title views, so the margin loop below must follow
        // this call.
        indicator.setNavigator(commonNavigator)
        //设置每一项的item左右间距及padding值
        commonNavigator.titleContainer.apply {
            // The outer tabs get 15dp toward the screen edge and 5dp toward their neighbours,
            // giving 10dp between adjacent tabs. A single tab matches index 0 and gets 15dp left
            // and 5dp right.
            for(index in 0 until childCount) {
                val view = getChildAt(index)
                var layoutParams = view.layoutParams as LinearLayout.LayoutParams
                if(index == 0) {
                    layoutParams.leftMargin = ScreenUtils.dp2px(this@HomeStoreImagePreviewNewActivity, 15f)
                    layoutParams.rightMargin = ScreenUtils.dp2px(this@HomeStoreImagePreviewNewActivity, 5f)
                } else if(index == childCount - 1) {
                    layoutParams.leftMargin = ScreenUtils.dp2px(this@HomeStoreImagePreviewNewActivity, 5f)
                    layoutParams.rightMargin = ScreenUtils.dp2px(this@HomeStoreImagePreviewNewActivity, 15f)
                } else {
                    layoutParams.leftMargin = ScreenUtils.dp2px(this@HomeStoreImagePreviewNewActivity, 5f)
                    layoutParams.rightMargin = ScreenUtils.dp2px(this@HomeStoreImagePreviewNewActivity, 5f)
                }
                // Adds 15dp horizontal and 5dp vertical padding around each title so the selected
                // background drawable extends beyond the text.
                view.setPadding(ScreenUtils.dp2px(this@HomeStoreImagePreviewNewActivity, 15f), ScreenUtils.dp2px(this@HomeStoreImagePreviewNewActivity, 5f), ScreenUtils.dp2px(this@HomeStoreImagePreviewNewActivity, 15f), ScreenUtils.dp2px(this@HomeStoreImagePreviewNewActivity, 5f))
                view.layoutParams = layoutParams
            }
            showDividers = LinearLayout.SHOW_DIVIDER_NONE
        }
    }


    override fun setTransparentStatusBar() {
        // Lets content draw under the status bar with light status bar icons; initData offsets
        // titleLayout by the status bar height to make room for it.
        immersionBar = com.gyf.immersionbar.ImmersionBar.with(this)
        immersionBar.fitsSystemWindows(false)
                .statusBarDarkFont(false, 0.2f)
                .init()
    }

    override fun isFullScreenEnabled(): Boolean {
        return true
    }

    // A named class: kotlin-android-extensions gives an anonymous View subclass its view cache
    // field twice (ClassFormatError when loaded).
    inner class TitleView(context: Context) : SimplePagerTitleView(context) {
        /**
         * Selection state is shown by swapping the background drawable, with the typeface kept at
         * the default in both states; the superclass applies selectedColor or normalColor to the
         * text.
         */
        override fun onSelected(index: Int, totalCount: Int) {
            super.onSelected(index, totalCount)
            typeface = Typeface.DEFAULT
            background = getDrawable(R.drawable.bg_home_store_blue_14dp)
        }

        override fun onDeselected(index: Int, totalCount: Int) {
            super.onDeselected(index, totalCount)
            typeface = Typeface.DEFAULT
            background = getDrawable(R.drawable.bg_home_store_dark_14dp)
        }
    }

    inner class ImagePagerAdapter : androidx.viewpager.widget.PagerAdapter() {

        /**
         * One page per image across all groups, posters included.
         */
        override fun getCount(): Int {
            return allImages.size
        }

        /**
         * Remove a page for the given position. The adapter is responsible
         * for removing the view from its container, although it only must ensure
         * this is done by the time it returns from [.finishUpdate].
         *
         * @param container The containing View from which the page will be removed.
         * @param position The page position to be removed.
         * @param item The same object that was returned by
         * [.instantiateItem].
         */
        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            // Each page's key object is its inflated view, so the item passed in is the view to
            // remove.
            container.removeView(item as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {

            val context = container.context
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_home_store_image_preview, container, false)
            val imgView = itemView.findViewById<PhotoView>(R.id.zoom_image_view)
            val item = getItem(position)

            val posterLayout = itemView.findViewById<View>(R.id.posterLayout)
            // Positions at or after the combined size of the type 1, 3 and 4 blocks are posters
            // and show their title, description and time fields. With sizes 3, 0 and 2, pages 5
            // and later show the poster layout.
            if(position >= typeOneImages.size + typeThreeImages.size + typeFourImages.size) { //海报图片
                posterLayout.visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.posterTitle).text = item.tpbt
                itemView.findViewById<TextView>(R.id.posterContent).text = item.tpms
                itemView.findViewById<TextView>(R.id.posterTime).text = item.bgsj
            } else {
                posterLayout.visibility = View.GONE
            }

            // Glide ties the load to the activity's lifecycle, and the image fades in over 200 ms.
            Glide.with(this@HomeStoreImagePreviewNewActivity).load(item.tpurl).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(200)).into(imgView)

            imgView.setOnDoubleTapListener(object: GestureDetector.OnDoubleTapListener {
                override fun onDoubleTap(e: MotionEvent?): Boolean {
                    // Double tap zooms to maximum scale unless the scale is already exactly at
                    // maximum, in which case it returns to minimum. Any in-between scale zooms in.
                    if (imgView.scale == imgView.maximumScale)
                        imgView.setScale(imgView.minimumScale, true)
                    else
                        imgView.setScale(imgView.maximumScale, true)
                    return false
                }

                override fun onDoubleTapEvent(e: MotionEvent?): Boolean {
                    return false
                }

                override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                    return false
                }
            })
            // The view is returned as the page key, which isViewFromObject later compares against
            // the pager's child views.
            container.addView(itemView, 0)
            return itemView
        }

        /**
         * Return the Item at the position
         *
         * @param position the item position
         * @return the Item object
         */
        private fun getItem(position: Int): StoreImageBean {
            return allImages[position]
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // A page matches only its own view, because instantiateItem returns the view itself as
            // the key.
            return view == obj
        }

    }


    companion object Launcher {
        /**
         * The keys written here must match those read by the lazy fields and initData. The list
         * must be an ArrayList at runtime, or the cast throws ClassCastException. curIndex is a
         * flat position across all groups' images combined, not an index within one group.
         */
        fun start(context: Context, bean: StoreImageBean?, curIndex: Int, groupStoreImageEntitys: List<GroupStoreImageEntity>, indicator: Boolean) {
            val intent = Intent(context, HomeStoreImagePreviewNewActivity::class.java)
            intent.putExtra("storeImageBean", bean)
            intent.putExtra("index", curIndex)
            intent.putExtra("groupStoreImageDatas", groupStoreImageEntitys as ArrayList<GroupStoreImageEntity>)
            intent.putExtra("indicator", indicator)
            context.startActivity(intent)
        }
    }

}
