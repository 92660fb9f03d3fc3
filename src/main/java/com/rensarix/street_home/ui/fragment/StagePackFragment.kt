/*
 * Shows a list of stage packs as a horizontally looping, scaled ViewPager of cards over a remotely
 * chosen background image. setData stores the list, and initViews builds the adapter, installs the
 * scaling transformer and, for more than one pack, jumps to a middle page so the user can swipe
 * either way. Tapping a card sends a claim request for an unclaimed pack, or opens the store
 * detail screen for a claimed one. The adapter reads stagePacks each time a page is built, but the
 * middle-page jump happens only if setData ran before initViews.
 */
package com.rensarix.street_home.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.gson.reflect.TypeToken
import com.quaravel.lib_bean.bean.NullInfo
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.helper.unlockClick
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.street_common.base.BaseFragment
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_home.R
import com.rensarix.street_home.binding.StagePackBaseBinding
import com.rensarix.street_home.binding.ViewPagerBaseBinding
import com.rensarix.street_home.bean.StagePackBean
import com.rensarix.street_home.ui.activity.HomeStoreDetailActivity
import com.rensarix.street_home.ui.dialog.StagePackDialog
import com.rensarix.zhidao_core.PushManager2
import com.rensarix.octopus_zhidao.ZhiDaoManager
import kotlinx.coroutines.launch

/**
 * 阶段礼包fragment
 */
class StagePackFragment : BaseFragment<BasePresenter>() {

    companion object{
        /**
         * Half the virtual page count used for looping; getCount returns OFFSET*2 pages when there
         * is more than one pack.
         */
        private const val OFFSET = 10000
    }

    private lateinit var bindingView: ViewPagerBaseBinding

    /**
     * Lets applyPageTransform skip its very first call and scale only on later calls.
     */
    private var pageTransformReady = false

    private var stagePacks:List<StagePackBean>?=null

    override fun getLayoutId(): Int = R.layout.fragment_stage_pack

    override fun useImmersionBar(): Boolean {
        return false
    }

    /**
     * One dialog instance, created on first use and reused for every successful claim.
     */
    private val packDialog by lazy { StagePackDialog() }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        bindingView = DataBindingUtil.bind(rootView)!!
        bindingView.viewPager.adapter = object : PagerAdapter() {
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val itemBinding = StagePackBaseBinding.inflate(LayoutInflater.from(context))
                stagePacks?.run {
                    if(this.isEmpty()) return@run
                    // Maps the virtual page index back onto the list, e.g. page 9999 with 3 packs
                    // gives index 0.
                    val pack = this[position%this.size]
                    if (pack.isDiscount()) {
                        itemBinding.amountLeft.textSize = 28f
                        itemBinding.amountRight.textSize = 14f
                        itemBinding.amountLeft.text = pack.qje
                        itemBinding.amountRight.text = ""
                        itemBinding.limitText.text = "指定商品可用"
                    } else {
                        itemBinding.amountLeft.textSize = 14f
                        itemBinding.amountRight.textSize = 28f
                        itemBinding.amountLeft.text = ""
                        itemBinding.amountRight.text = pack.qje
                        itemBinding.limitText.text = "${pack.yqzdje}"
                    }
                    itemBinding.nameText.text = pack.qbt
                    // Only claimed packs show dataLayout; unclaimed ones reveal it after a
                    // successful claim.
                    if (!pack.hasGot()) {
                        itemBinding.dataLayout.visibility = View.GONE
                    } else {
                        itemBinding.dataLayout.visibility = View.VISIBLE
                    }
                    itemBinding.root.unlockClick {
                        if (!pack.hasGot()) {
                            // The request runs in lifecycleScope, so it is cancelled if the
                            // fragment's lifecycle is destroyed.
                            lifecycleScope.launch {
                                val body: MutableMap<String, String> = BaseReq().toMap().toMutableMap()
                                body["yhid"] = UserSession.instance.uid
                                body["ffids"] = pack.ffids ?: ""
                                val rsp = RemoteApi.instance.request<CommonResp<NullInfo>>(
                                    "",
                                    body,
                                    object:TypeToken<CommonResp<NullInfo>>(){}.type,
                                    {true}
                                )
                                // A null response or a failed result leaves the card unchanged, so
                                // the user can tap again.
                                if(rsp?.isSuccess() == true){
                                    // Squeezes the card to zero width, shows dataLayout while it
                                    // is hidden, then widens it back, taking 1000 ms in all.
                                    ViewCompat.animate(itemBinding.root).scaleX(0f).setDuration(500L).withEndAction {
                                        itemBinding.dataLayout.visibility = View.VISIBLE
                                        ViewCompat.animate(itemBinding.root).scaleX(1f).setDuration(500L).start()
                                    }.start()
                                    packDialog.setStagePack(pack)
                                    packDialog.show(childFragmentManager,null)
                                    // Updates the pack held in the list, so the same card's next
                                    // tap is checked against the new value.
                                    pack.ylq = "0"
                                }
                            }
                        } else {
                            HomeStoreDetailActivity.launchWithFrom(requireContext(), pack.dpid ?: "", "", "", "")
                        }
                    }
                    container.addView(itemBinding.root)
                }
                // With a null or empty list the inflated view is returned without being added to
                // the container.
                return itemBinding.root
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }

            // A single pack, or none, gives a plain count with no looping.
            override fun getCount(): Int  = if((stagePacks?.size ?:0) > 1) OFFSET*2 else (stagePacks?.size?: 0)


            override fun isViewFromObject(view: View, obj: Any): Boolean {
                // Pages are keyed by their root view, which instantiateItem returns and
                // destroyItem removes.
                return view == obj
            }
        }
        bindingView.viewPager.pageMargin = 20
        bindingView.viewPager.setPageTransformer(false) { page, position ->
            applyPageTransform(page, position)
        }
        stagePacks?.run {
            if(this.size<=1){
                return@run
            }
            // The jump happens only while still on page 0, so an existing position is kept.
            if (bindingView.viewPager.currentItem == 0) {
                // Rounds down to a whole multiple of the list size so the start page maps to index
                // 0, e.g. 10000/3 = 3333 and 3333*3 = 9999.
                val times = (OFFSET / this.size)
                // 旋转到"中间位置"
                bindingView.viewPager.setCurrentItem(times * size, false)
            }
        }
        loadTopImage()
    }

    private fun applyPageTransform(view:View,position:Float){
        if(!pageTransformReady){
            pageTransformReady = true
        }else{
            val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
            val paddingLeft = viewPager.paddingLeft
            val paddingRight = viewPager.paddingRight
            // Shifts position by the left padding as a share of the content width. With padding 60
            // on each side and width 660 this is 60/540 ≈ 0.11, so a page at position 0.11 gets
            // offset 0.
            val offset: Float = position - (paddingLeft * 1F / (viewPager.measuredWidth -paddingLeft-paddingRight))
            // Scale falls by 0.2 for each page of distance on either side. Offset 0 gives 1.0, and
            // offset 1 or -1 gives 0.8.
            val scaleFactor: Float = 1 + ((if (offset < 0) 0.2f else -0.2f) * offset)
            view.scaleX = scaleFactor
            view.scaleY = scaleFactor
        }
    }

    fun loadTopImage(){
        // Clears PushManager2 before the stage image is read from ZhiDaoManager.
        PushManager2.clear()
        val bean = ZhiDaoManager.getMainStage("")
        val tpUrl = bean?.tpUrl ?: ""
        // A missing stage bean or tpUrl becomes an empty URL, and the bundled drawable is passed
        // alongside it.
        ImageLoader.load(tpUrl,bindingView.backgroundImage, R.drawable.bg_home_stage_pack)
    }

    fun setData(stagePacks: List<StagePackBean>?) {
        // This only stores the list and does not refresh an adapter that already exists.
        this.stagePacks = stagePacks
    }
}
