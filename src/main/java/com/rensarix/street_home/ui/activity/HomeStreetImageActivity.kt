/*
 * Shows a tabbed gallery of street images and lets the user add new ones. The tabs are one
 * fragment per label, paged by a ViewPager tied to a MagicIndicator tab strip. A toolbar button
 * picks up to nine images, uploads them, then submits their file ids through HomeModel. initView
 * builds the first tab and attaches the indicator and pager adapter, and initData later appends
 * fetched tabs and refreshes both. labels and fragments are parallel lists that must stay
 * index-aligned, because the indicator counts labels while the pager counts fragments.
 */
package com.rensarix.street_home.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.quaravel.libs.common.click.clicks
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.logging.LogUtil
import com.quaravel.libs.common.utils.CollectionUtils
import com.quaravel.libs.common.utils.MmkvUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.common.utils.autoDisposeScope
import com.rensarix.commonui.dialog.LoadingDialog2
import com.rensarix.lib_net.error.ErrorConsumer
import com.rensarix.mediapicker.core.MediaPickerHelper
import com.rensarix.street_common.api.commons.FileUploader
import com.rensarix.street_common.base.BaseActivity
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.bean.FileUploadInfo
import com.rensarix.street_home.R
import com.rensarix.street_home.api.HomeModel
import com.rensarix.street_home.ui.fragment.HomeStreetImageFragment
import com.rensarix.street_home.ui.view.GuideViewHelper
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import java.io.File

class HomeStreetImageActivity : BaseActivity<BasePresenter>() {

    companion object {
        /**
         * Matched in onActivityResult so only results from the media picker started here are
         * handled.
         */
        private val PICK_REQ_CODE = 0x001
        /**
         * MMKV key whose stored boolean records that the add-image guide has been shown.
         */
        private var guideTip = "home_street_add_image_guide"

        /**
         * The extra keys written here must match the keys the lazy delegates below read back.
         */
        fun start(context: Context, lzjid: String, xcid: String) {
            val intent = Intent(context, HomeStreetImageActivity::class.java)
            intent.putExtra("", lzjid)
            intent.putExtra("xcid", xcid)
            context.startActivity(intent)
        }
    }

    /**
     * Read lazily from the launching intent on first use; a missing extra becomes an empty string.
     */
    private val lzjid by lazy { intent.getStringExtra("") ?: "" }
    private val xcid by lazy { intent.getStringExtra("xcid") ?: "" }
    /**
     * Starts with one title to pair with the first fragment added in initView, so with three
     * fetched labels both lists end at size four.
     */
    val labels = mutableListOf("")
    val fragments = mutableListOf<HomeStreetImageFragment>()

    override fun getLayoutId(): Int {
        return R.layout.activity_home_street_image
    }

    override fun isFullScreenEnabled(): Boolean {
        return true
    }

    override fun initView() {
        setTitleText("")
        this@HomeStreetImageActivity.findViewById<View>(R.id.navi_line).visibility = View.GONE
        val imageRight = this@HomeStreetImageActivity.findViewById<View>(R.id.img_right)
        imageRight.visibility = View.VISIBLE
        imageRight.setBackgroundResource(R.drawable.iv_add_image)
        imageRight.unlockClick(ScreenUtils.dp2px(this@HomeStreetImageActivity, 5f))
        // Opens the picker with a limit of nine items and the camera enabled; the selection
        // returns through onActivityResult under PICK_REQ_CODE.
        imageRight.clicks(this@HomeStreetImageActivity) {
            MediaPickerHelper.maxCount(9)
                .showCamera(true)
                .mediaType(1)
                .start(this@HomeStreetImageActivity, PICK_REQ_CODE)
        }
        // Added before initIndicator so the pager already has its index-0 page when the adapter is
        // attached; this fragment is created with an empty label.
        fragments.add(HomeStreetImageFragment.newInstance(lzjid, xcid, ""))
        initIndicator()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val imageViewRight = this@HomeStreetImageActivity.findViewById<View>(R.id.img_right)
        // The guide is only scheduled while the flag is unset, and it runs 100 ms later on the
        // button's handler rather than during creation.
        val isShow = MmkvUtils.getDefault().decodeBool(guideTip)
        if (!isShow) {
            imageViewRight.postDelayed({ showGuideTip(imageViewRight) }, 100)
        }
    }

    override fun initData() {
        // Runs in lifecycleScope, so it is cancelled with the activity; a null list leaves only
        // the first tab.
        lifecycleScope.launch {
            val list = HomeModel.getStreetImageLabel(lzjid)
            if (list != null) {
                list.forEach {
                    // Each fetched item supplies the tab title from tpbqms and the fragment's
                    // filter from tpbq, with nulls becoming empty strings.
                    labels.add(it.tpbqms ?: "")
                    fragments.add(HomeStreetImageFragment.newInstance(lzjid, xcid, it.tpbq ?: ""))
                }
                // Both the navigator and the pager adapter cache their own counts, so each must be
                // notified or tabs and pages go out of step.
                this@HomeStreetImageActivity.findViewById<MagicIndicator>(R.id.magicIndicator).navigator.notifyDataSetChanged()
                this@HomeStreetImageActivity.findViewById<ViewPager>(R.id.viewPager).adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or unrelated results are ignored.
        if (requestCode == PICK_REQ_CODE && resultCode == Activity.RESULT_OK) {
            val resultList = MediaPickerHelper.obtainResult(data)
            if (resultList?.isNotEmpty() == true) {
                val files = arrayListOf<File>()
                for (media in resultList) {
                    // A null path becomes an empty path, which fails exists() and is dropped; if
                    // every file is dropped, uploadImageAndSubmit returns at once.
                    val file = File(media.path ?: "")
                    if (file.exists()) {
                        files.add(file)
                    }
                }
                uploadImageAndSubmit(files)
            }
        }
    }

    /**
     * Kept so onDestroy can dispose the upload subscription.
     */
    private var disposable: Disposable? = null

    /**
     * Counts every upload response, and submits only when every file produced a successful result.
     * For example, with three files and two successes, the third response shows the failure toast
     * and nothing is submitted.
     */
    private fun uploadImageAndSubmit(files: List<File>) {
        if (files.isEmpty()) {
            return
        }
        // Despite the name, this collects the uploaded file infos, and its size is the success
        // count.
        val successCount = arrayListOf<FileUploadInfo>()
        var responseCount = 0
        LoadingDialog2.show(this@HomeStreetImageActivity, "")
        disposable = FileUploader.uploadFiles(files)
            .`as`(autoDisposeScope(this@HomeStreetImageActivity))
            .subscribe(
                { resp ->
                    responseCount++
                    if (resp?.isSuccess() == true) {
                        resp.result?.let { successCount.add(it) }
                    }
                    // Completion is reached once as many responses as files have arrived.
                    if (responseCount >= files.size) {
                        //上传失败
                        if (successCount.size < files.size) {
                            LoadingDialog2.dismiss()
                            ToastUtils.showToast("上传失败，请重试")
                            return@subscribe
                        }
                        // Joins the file ids with commas and no trailing separator, so ids 11 and
                        // 12 give "11,12".
                        val sb = StringBuilder()
                        for (idx in successCount.indices) {
                            sb.append(successCount[idx].fjid)
                            if (idx != successCount.size - 1) {
                                sb.append(",")
                            }
                        }
                        LogUtil.e("uploadImageAndSubmit", sb.toString())
                        //调用提交接口
                        lifecycleScope.launch {
                            val submitResp =
                                HomeModel.submitStreetPoster(lzjid, sb.toString(), "")
                            LoadingDialog2.dismiss()
                            if (submitResp?.isSuccess() == true) {
                                ToastUtils.showToast("上传成功，图片正在审核中")
                            } else {
                                ToastUtils.showToast("上传失败，请重试")
                            }
                        }
                    }
                },
                object : ErrorConsumer() {
                    // Errors also count toward responseCount, so a failed upload still lets the
                    // dialog close when it is the last expected response; no toast is shown on
                    // this path, and super decides reporting.
                    override fun shouldReport(e: Throwable): Boolean {
                        responseCount++
                        if (responseCount == files.size) {
                            LoadingDialog2.dismiss()
                        }
                        return super.shouldReport(e)
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends any upload still in flight when the screen goes away.
        disposable?.dispose()
    }

    private fun showGuideTip(view: View) {
        // Skipped when the activity is finishing, since the delayed post can fire after the user
        // has left.
        if (isFinishing) return
        // The flag is saved before showing, so the guide does not return on later visits even if
        // this one is interrupted.
        MmkvUtils.getDefault().encode(guideTip, true)
        val guide = GuideViewHelper(this@HomeStreetImageActivity)
        guide.setDismissOnClick(false)
        // Pads the highlight around the button by 5 dp on both axes.
        guide.highlight(view, ScreenUtils.dp2px(this@HomeStreetImageActivity, 5f), ScreenUtils.dp2px(this@HomeStreetImageActivity, 5f))
        guide.addGuideView(this@HomeStreetImageActivity)
        guide.show()
    }

    private fun initIndicator() {
        val indicator = CommonNavigator(this@HomeStreetImageActivity)
        indicator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                // The tab count comes from labels, not fragments, which is why the two lists must
                // grow together.
                return CollectionUtils.getSize(labels)
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = object : ColorTransitionPagerTitleView(context) {

                    // On top of the color transition, the selected tab is bold at 16 sp and
                    // deselected tabs are regular at 14 sp.
                    override fun onSelected(index: Int, totalCount: Int) {
                        super.onSelected(index, totalCount)
                        typeface = Typeface.DEFAULT_BOLD
                        textSize = 16f
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        super.onDeselected(index, totalCount)
                        typeface = Typeface.DEFAULT
                        textSize = 14f
                    }
                }
                commonPagerTitleView.text = labels[index]
                commonPagerTitleView.normalColor = Color.parseColor("")
                commonPagerTitleView.selectedColor = Color.parseColor("")
                // Tapping a title moves the pager, and ViewPagerHelper.bind handles the other
                // direction.
                commonPagerTitleView.setOnClickListener {
                    this@HomeStreetImageActivity.findViewById<ViewPager>(R.id.viewPager).currentItem = index
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setColors(Color.parseColor(""))
                // In wrap-content mode the underline width follows the title text width.
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.lineHeight =
                    ScreenUtils.dp2px(context, 2.5f).toFloat()
                indicator.roundRadius =
                    ScreenUtils.dp2px(context, 1.5f).toFloat()
                return indicator
            }
        }

        this@HomeStreetImageActivity.findViewById<MagicIndicator>(R.id.magicIndicator).navigator = indicator
        indicator.titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_NONE
        this@HomeStreetImageActivity.findViewById<ViewPager>(R.id.viewPager).adapter = object : FragmentPagerAdapter(
            this@HomeStreetImageActivity.supportFragmentManager,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {

            // Returns the pre-built instance at that index from the shared list.
            override fun getItem(i: Int): Fragment = fragments[i]

            override fun getCount(): Int = fragments.size
        }
        // Forwards the pager's scroll and selection events to the indicator so the underline and
        // title styles track the current page.
        ViewPagerHelper.bind(
            this@HomeStreetImageActivity.findViewById<MagicIndicator>(R.id.magicIndicator),
            this@HomeStreetImageActivity.findViewById(R.id.viewPager)
        )
    }
}
