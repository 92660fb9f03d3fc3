/*
 * Shows a store's images full screen in a swipeable pager, grouped into up to three sections taken
 * in order from dphbList, dnhjTpList and dwhjTpList of the StoreImageInfo passed to start().
 * initData flattens the non-empty lists into images and adds one entry per non-empty section to
 * titles, so a tab's index is its section's rank among the non-empty sections. The tab indicator
 * is not tied to the pager. The page listener turns each pager position into an "n/total" counter
 * and a tab to select, and tapping a tab jumps to the first page of its section.
 */
package com.rensarix.street_home.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.github.chrisbanes.photoview.PhotoView
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.utils.CollectionUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.lib_widget.view.HackyViewPager
import com.rensarix.street_common.base.BaseActivity
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.StoreImageBean
import com.rensarix.street_home.bean.StoreImageInfo
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class HomeStoreImagePreviewActivity :
    BaseActivity<BasePresenter>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_home_store_image_preview
    }

    /**
     * Read once on first use; the cast needs the extra to be present, which start() guarantees.
     */
    private val storeImageInfo by lazy {
        intent.getSerializableExtra("storeImageInfo") as StoreImageInfo
    }
    /**
     * Page to open first; it defaults to 0 when the extra is absent.
     */
    private val index by lazy {
        intent.getIntExtra("index", 0)
    }
    /**
     * All images of the non-empty sections, concatenated in section order; pager positions index
     * into this list.
     */
    private val images = mutableListOf<StoreImageBean>()
    /**
     * One title per non-empty section, in the same order as the images; tab indexes count only
     * these entries.
     */
    private val titles = mutableListOf<String>()

    override fun isFullScreenEnabled(): Boolean {
        return true
    }

    override fun initData() {
        setSwipeBackEnable(false)
        findViewById<RelativeLayout>(R.id.titleLayout).apply {
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            // Because the activity is full screen and does not fit system windows, the title bar
            // is pushed below the status bar by exactly its height.
            layoutParams.topMargin = com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(this@HomeStoreImagePreviewActivity)
            setLayoutParams(layoutParams)
        }
        // Each block adds both the title and the images, so titles and images stay in step; a
        // section whose list is null or empty gets no tab.
        if (!storeImageInfo.dphbList.isNullOrEmpty()) {
            titles.add("店铺海报")
            images.addAll(storeImageInfo.dphbList!!)
        }
        if (!storeImageInfo.dnhjTpList.isNullOrEmpty()) {
            titles.add("店内环境")
            images.addAll(storeImageInfo.dnhjTpList!!)
        }
        if (!storeImageInfo.dwhjTpList.isNullOrEmpty()) {
            titles.add("店外环境")
            images.addAll(storeImageInfo.dwhjTpList!!)
        }
        findViewById<HackyViewPager>(R.id.viewPager).adapter = ImagePagerAdapter()
        findViewById<HackyViewPager>(R.id.viewPager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Finds which section the global position falls in by comparing it with the cumulative
            // sizes of the non-empty lists. Example: sizes 3, 0, 2 give five pages and two tabs,
            // and position 4 passes count1, so it shows 4-3+1 of 2, "2/2", and selects tab 1.
            override fun onPageSelected(position: Int) {
                val count1 = storeImageInfo.dphbList?.size ?: 0
                val count2 = storeImageInfo.dnhjTpList?.size ?: 0
                val count3 = storeImageInfo.dwhjTpList?.size ?: 0
                if (count1 > 0) {
                    //店铺海报
                    if (position < count1) {
                        findViewById<TextView>(R.id.titleText).text =
                            (position + 1).toString() + "/" + count1
                        findViewById<MagicIndicator>(R.id.indicator).onPageSelected(0)
                    } else {
                        // With count1 > 0, the tab for a later section is 1 or 2, depending on
                        // whether dnhjTpList is empty.
                        if (count2 > 0) {
                            if (position < (count1 + count2)) {
                                findViewById<TextView>(R.id.titleText).text =
                                    (position - count1 + 1).toString() + "/" + count2
                                findViewById<MagicIndicator>(R.id.indicator).onPageSelected(1)
                            } else {
                                findViewById<TextView>(R.id.titleText).text =
                                    (position - count1 - count2 + 1).toString() + "/" + count3
                                findViewById<MagicIndicator>(R.id.indicator).onPageSelected(2)
                            }
                        } else {
                            findViewById<TextView>(R.id.titleText).text =
                                (position - count1 + 1).toString() + "/" + count3
                            findViewById<MagicIndicator>(R.id.indicator).onPageSelected(1)
                        }
                    }
                } else if (count2 > 0) {
                    if (position < count2) {
                        findViewById<TextView>(R.id.titleText).text =
                            (position + 1).toString() + "/" + count2
                        findViewById<MagicIndicator>(R.id.indicator).onPageSelected(0)

                    } else {
                        findViewById<TextView>(R.id.titleText).text =
                            (position - count2 + 1).toString() + "/" + count3
                        findViewById<MagicIndicator>(R.id.indicator).onPageSelected(1)
                    }
                } else {
                    findViewById<TextView>(R.id.titleText).text =
                        (position + 1).toString() + "/" + count3
                    findViewById<MagicIndicator>(R.id.indicator).onPageSelected(0)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // The indicator is built after titles is filled, because its adapter reads the tab count
        // from titles.
        initIndicator()
        // onPageSelected does not run for the initial page 0, so the counter is set here from the
        // size of the first non-empty section.
        val count1 = storeImageInfo.dphbList?.size ?: 0
        val count2 = storeImageInfo.dnhjTpList?.size ?: 0
        if (count1 > 0) {
            findViewById<TextView>(R.id.titleText).text = "1/${count1}"
        } else if (count2 > 0) {
            findViewById<TextView>(R.id.titleText).text = "1/${count2}"
        } else {
            findViewById<TextView>(R.id.titleText).text = "1/${storeImageInfo.dwhjTpList?.size}"
        }
        // Index 0 is already the current page and out-of-range values are ignored; a real move
        // fires onPageSelected, which updates the counter and tab.
        if (index > 0 && index < images.size) {
            findViewById<HackyViewPager>(R.id.viewPager).setCurrentItem(index, true)
        }
        // The indicator stays visible unless the caller passes false.
        findViewById<MagicIndicator>(R.id.indicator).visibility =
            if (!intent.getBooleanExtra("indicator", true)) View.GONE else View.VISIBLE
    }

    override fun initListeners() {
        findViewById<ImageView>(R.id.backImg).setOnClickListener {
            finish()
        }
    }


    private fun initIndicator() {
        val navigator = CommonNavigator(this)
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return CollectionUtils.size(titles)
            }

            // Each title takes its text from titles at the same index, and uses white for both the
            // selected and the normal state, so only the bold typeface and the line mark the
            // selection.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return BoldTitleView(context).apply {
                    text = titles[index]
                    textSize = 16f
                    typeface
                    setNormalColor(Color.parseColor("#FFFFFF"))
                    setSelectedColor(Color.parseColor("#FFFFFF"))
                    setOnClickListener {
                        val count1 = storeImageInfo.dphbList?.size ?: 0
                        // Jump to the first image of the tapped section
                        this@HomeStoreImagePreviewActivity.findViewById<HackyViewPager>(R.id.viewPager).setCurrentItem(
                            when (index) {
                                0 -> 0
                                // Tab 1 starts after the first list when that list is non-empty;
                                // otherwise the tabs are the second and third lists, so tab 1
                                // starts after the second list.
                                1 -> {
                                    if (count1 > 0) {
                                        count1
                                    } else {
                                        storeImageInfo.dnhjTpList?.size ?: 0
                                    }
                                }
                                else -> (storeImageInfo.dphbList?.size ?: 0) + (storeImageInfo.dnhjTpList?.size ?: 0)
                            }
                        )
                    }
                }
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context).apply {
                    setColors(Color.parseColor("#FFFFFF"))
                    mode = 2
                    // dp values are converted to pixels so the line keeps the same physical size
                    // on any screen density.
                    lineWidth = ScreenUtils.dp2px(context, 30f).toFloat()
                    lineHeight = ScreenUtils.dp2px(context, 2.5f).toFloat()
                    roundRadius = ScreenUtils.dp2px(context, 1.5f).toFloat()
                }
            }
        }
        findViewById<MagicIndicator>(R.id.indicator).navigator = navigator
        // Turns off the dividers between the tab titles.
        navigator.titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_NONE
    }

    override fun setTransparentStatusBar() {
        immersionBar = ImmersionBar.with(this)
        // Draws the status bar over the content with light icons, matching the full-screen image
        // view.
        immersionBar.fitsSystemWindows(false).statusBarDarkFont(false, 0.2f).init()
    }

    /**
     * Serves one inflated page per entry in images and uses the page view itself as the key that
     * identifies the page.
     */
    internal inner class ImagePagerAdapter : PagerAdapter() {

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val itemView =
                LayoutInflater.from(container.context)
                    .inflate(R.layout.item_home_store_image_preview, container, false)
            val imageView = itemView.findViewById(R.id.zoom_image_view) as PhotoView
            val item = itemAt(position) as StoreImageBean
            val posterLayout = itemView.findViewById<View>(R.id.posterLayout)
            // Entries of dphbList come first in images, so positions below its size are the pages
            // that show poster title, description and time.
            val count = storeImageInfo.dphbList?.size ?: 0
            if (position < count) {
                posterLayout.visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.posterTitle).apply {
                    text = item.tpbt
                }
                itemView.findViewById<TextView>(R.id.posterContent).apply {
                    text = item.tpms
                }
                itemView.findViewById<TextView>(R.id.posterTime).apply {
                    text = item.bgsj
                }
            } else {
                // Pages from the other sections hide the poster block, which is needed because
                // every page is inflated from the same layout.
                posterLayout.visibility = View.GONE
            }
            Glide.with(this@HomeStoreImagePreviewActivity).load(item.tpurl)
                .transition(DrawableTransitionOptions.withCrossFade(200))
                .into(imageView)
            // Double-tap zooming is handled by this listener instead of PhotoView's default
            // behaviour.
            imageView.setOnDoubleTapListener(DoubleTapListener(imageView))
            container.addView(itemView, 0)
            return itemView
        }

        override fun getCount(): Int {
            return images.size
        }

        /**
         * instantiateItem returns the view itself, so a page matches its key only by identity.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        /**
         * Removes the same view that instantiateItem added for this page.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        private fun itemAt(position: Int): Any {
            return images[position]
        }

        private inner class DoubleTapListener(private val photoView: PhotoView) :
            GestureDetector.OnDoubleTapListener {
            override fun onDoubleTap(event: MotionEvent?): Boolean {
                // Toggles the zoom: a page at exactly the maximum scale zooms back out to the
                // minimum, and any other scale, including a partial pinch zoom, jumps to the
                // maximum, animated.
                if (photoView.scale == photoView.maximumScale) {
                    photoView.setScale(photoView.minimumScale, true)
                } else {
                    photoView.setScale(photoView.maximumScale, true)
                }
                return false
            }

            override fun onDoubleTapEvent(event: MotionEvent?): Boolean {
                return false
            }

            override fun onSingleTapConfirmed(event: MotionEvent?): Boolean {
                return false
            }

        }
    }

    companion object {
        /**
         * Puts the data, the start index and the indicator flag into the extras under the keys
         * that the lazy properties and initData read back.
         */
        fun start(
            context: Context,
            storeImageInfo: StoreImageInfo,
            index: Int,
            showIndicator: Boolean
        ) {
            val intent = Intent(context, HomeStoreImagePreviewActivity::class.java)
            intent.putExtra("storeImageInfo", storeImageInfo)
            intent.putExtra("index", index)
            intent.putExtra("indicator", showIndicator)
            context.startActivity(intent)
        }
    }
}
