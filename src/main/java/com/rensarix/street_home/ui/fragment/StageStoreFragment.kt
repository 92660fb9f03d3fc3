/*
 * Shows one nearby store at a time as a card, loaded from a remote list request, with switching,
 * retry and location prompts. loadStores picks either the parent StageFragment's location or the
 * session's saved coordinates and fetches the list. It refills storeList and hands off to
 * showCurrentStore and showLoadResult. Those two fill the card and pick which of the three layouts
 * shows: the store card, the error/loading layout or the location prompt. Because loadStores needs
 * bindingView, calls made before initViews set hasLoaded are deferred through needsLoad until
 * initExtra runs.
 */
package com.rensarix.street_home.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.baidu_map.LocationHelper
import com.rensarix.octopus_zhidao.ZhiDaoManager
import com.rensarix.street_common.PermissionPrefs
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.street_common.base.BaseFragment
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_common.misc.CommonActivityUtils
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_home.R
import com.rensarix.street_home.binding.StoreCardBaseBinding
import com.rensarix.street_home.bean.StageStoreBean
import com.rensarix.street_home.pay.FormatUtils
import com.rensarix.street_home.ui.activity.HomeStoreDetailActivity
import com.rensarix.zhidao_core.PushManager2
import com.noober.background.drawable.DrawableCreator
import kotlinx.coroutines.launch

/**
 * 今日逛街页-周边店铺
 */
class StageStoreFragment : BaseFragment<BasePresenter>() {
    /**
     * Index into storeList of the store on the card. onNextClick increments it without a bound,
     * and showCurrentStore wraps it back to 0. A reload does not reset it.
     */
    private var position = 0
    /**
     * Becomes true once initViews has bound the views. Until then loadStores only sets needsLoad,
     * because bindingView is not yet assigned.
     */
    private var hasLoaded = false
    /**
     * Cleared and refilled on every response, so a failed or empty response leaves it empty.
     */
    private val storeList by lazy { mutableListOf<StageStoreBean>() }
    /**
     * Lazy because loading the animation needs a context, so it is first created inside initViews.
     */
    private val rotateAnimation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.rotate_anim)
    }

    /**
     * Assigned in initViews. Touching it earlier throws, which is why loadStores checks hasLoaded
     * first.
     */
    private lateinit var bindingView: StoreCardBaseBinding

    //是否需要加载数据
    private var needsLoad = true;

    override fun getLayoutId(): Int {
        return R.layout.fragment_stage_store
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // The non-null assertion throws if the inflated root view has no data binding.
        bindingView = DataBindingUtil.bind(rootView)!!
        //换一个
        bindingView.exchange.setOnClickListener { onNextClick(it) }
        //店铺详情
        bindingView.storeLayout.unlockClick {
            // Only navigates when a store is shown. position is valid here because
            // showCurrentStore has wrapped it after every change.
            if (storeList.isNotEmpty()) {
                HomeStoreDetailActivity.launch(
                    requireContext(),
                    storeList[position].dpid ?: "",
                    "",
                    ""
                )
            }
        }
        //重试
        bindingView.errorLayout.setOnClickListener { onRefreshClick(it) }
        // From here on, loadStores runs its request instead of only deferring it.
        hasLoaded = true
        rotateAnimation.duration = 1000
        bindingView.loadingImg.startAnimation(rotateAnimation)
        //去打开
        bindingView.openText.unlockClick {
            // With system location on, a location permission not marked rejected asks the parent
            // to reload, and a rejected one opens the app settings; the rejected flag is cleared
            // in both cases. With system location off, the system location settings open instead.
            if (LocationHelper.isLocationEnabled(context)) {
                if (!PermissionPrefs.isLocationRejected()) {
                    (parentFragment as? StageFragment)?.loadStreets()
                } else {
                    CommonActivityUtils.openAppSettings(activity)
                }
                PermissionPrefs.setLocationRejected(false)
            } else {
                LocationHelper.openLocationSettings(requireActivity())
            }
        }
        //去浏览
        bindingView.lookText.unlockClick {
            // Browsing without location reuses the error layout as a loading state. It is made
            // non-clickable so a retry cannot start while the request runs.
            bindingView.locationLayout.visibility = View.GONE
            bindingView.errorLayout.visibility = View.VISIBLE
            bindingView.errorText.text = ""
            bindingView.loadingImg.startAnimation(rotateAnimation)
            bindingView.errorLayout.isClickable = false
            lifecycleScope.launch {
                val req = BaseReq()
                val type = object : TypeToken<CommonListResp<StageStoreBean>>() {}.type
                // Same list request as loadStores but sent with only the base request fields, so
                // no coordinates are attached.
                val list = RemoteApi.instance.request<CommonListResp<StageStoreBean>>(
                    "",
                    req.toMap(),
                    type
                ) { true }
                // Clearing before adding means a null result leaves the list empty. showLoadResult
                // then decides between the empty prompt and the error state from state alone.
                storeList.clear()
                list?.result?.dataList?.let {
                    storeList.addAll(it)
                    showCurrentStore()
                }
                // Only state "0" counts as success. A successful response with no stores shows the
                // empty prompt rather than the error layout.
                showLoadResult(list?.state == "0")
            }
        }
        loadBackground()
    }

    /**
     * Example with 3 stores: position 2 becomes 3, and showCurrentStore resets it to 0.
     */
    private fun onNextClick(view: View) {
        position++
        showCurrentStore()
    }

    /**
     * Retry from the error layout. It clears the message and locks the layout against repeat taps;
     * showLoadResult unlocks it again on failure.
     */
    private fun onRefreshClick(view: View) {
        bindingView.errorText.text = ""
        bindingView.loadingImg.startAnimation(rotateAnimation)
        bindingView.errorLayout.isClickable = false
        loadStores()
    }

    /**
     * Any status other than "1" uses the store placeholder, and "1" uses the error placeholder.
     * The image URL comes from the main stage, or is empty when there is no stage.
     */
    private fun loadBackground(status: String = "") {
        PushManager2.getInstance().reset()
        val stage = ZhiDaoManager.instance.getMainStage("")
        if (status == "1") {
            ImageLoader.loadWithPlaceholder(
                stage?.tpUrl ?: "",
                bindingView.backgroundImage,
                R.drawable.bg_home_stage_error
            )
        } else {
            ImageLoader.loadWithPlaceholder(
                stage?.tpUrl ?: "",
                bindingView.backgroundImage,
                R.drawable.bg_home_stage_store
            )
        }
    }

    /**
     * needsLoad makes this load happen once, or again only if an early loadStores call was
     * deferred.
     */
    override fun initExtra() {
        if (needsLoad) {
            loadStores()
            needsLoad = false
        }
    }

    /**
     * 加载附近的今日逛街主人公
     */
    fun loadStores() {
        // Called before initViews has run: the request is postponed to initExtra.
        if (!hasLoaded) {
            //尚未加载界面
            needsLoad = true
            return
        }
        // Null when the parent is not a StageFragment or has no location yet.
        val location = (parentFragment as? StageFragment)?.location
        // With neither a live location nor a saved jd in the session, no request is made. The
        // spinner stops and the enable-location prompt shows with its open button.
        if (location == null && UserSession.instance.loginInitInfo?.jd.isNullOrEmpty()) {
            bindingView.loadingImg.clearAnimation()
            bindingView.storeLayout.visibility = View.GONE
            bindingView.errorLayout.visibility = View.GONE
            bindingView.locationLayout.visibility = View.VISIBLE
            bindingView.openText.visibility = View.VISIBLE
            bindingView.locationText.text = "无法获取您的当前定位，请开启"
            bindingView.locationImg.setImageResource(R.drawable.ic_home_store_location)
        } else {
            bindingView.locationLayout.visibility = View.GONE
            lifecycleScope.launch {
                val map = BaseReq().toMap().toMutableMap()
                map[""] = UserSession.instance.bdsjh
                // Without a live location, the session's saved jd, wd and csmc values are sent
                // instead. A null value in the session becomes an empty string.
                if (location == null) {
                    map[""] = UserSession.instance.loginInitInfo?.jd ?: ""
                    map[""] = UserSession.instance.loginInitInfo?.wd ?: ""
                    map[""] = UserSession.instance.loginInitInfo?.csmc ?: ""
                } else {
                    /*定位对象*/
                    map[""] = location.longitude.toString()
                    map[""] = location.latitude.toString()
                    map[""] = location.address ?: ""
                }
                map[""] = "10"
                val type = object : TypeToken<CommonListResp<StageStoreBean>>() {}.type
                val list = RemoteApi.instance.request<CommonListResp<StageStoreBean>>(
                    "",
                    map,
                    type
                ) { true }
                storeList.clear()
                list?.result?.dataList?.let {
                    storeList.addAll(it)
                    showCurrentStore()
                }
                showLoadResult(list?.state == "0")
            }
        }
    }

    /**
     * 显示加载结果
     */
    private fun showLoadResult(result: Boolean) {
        // The spinner stops in every outcome.
        bindingView.loadingImg.clearAnimation()
        if (result) {
            //加载成功
            if (storeList.isEmpty()) {
                //主体背景
                loadBackground()
                //没有数据
                bindingView.storeLayout.visibility = View.GONE
                bindingView.errorLayout.visibility = View.GONE
                bindingView.locationLayout.visibility = View.VISIBLE
                bindingView.openText.visibility = View.GONE
                bindingView.locationText.text = "您所在的城市暂无推荐店铺"
                bindingView.locationImg.setImageResource(R.drawable.ic_home_store_empty)
            } else {
                //主体背景
                loadBackground()
                //显示界面
                bindingView.storeLayout.visibility = View.VISIBLE
                bindingView.errorLayout.visibility = View.GONE
                bindingView.locationLayout.visibility = View.GONE
            }
        } else {
            //主体背景
            loadBackground("1")
            //加载出错
            bindingView.storeLayout.visibility = View.GONE
            bindingView.errorLayout.visibility = View.VISIBLE
            bindingView.locationLayout.visibility = View.GONE
            bindingView.errorLayout.isClickable = true
            bindingView.errorText.text = ""
        }
    }

    private fun showCurrentStore() {
        // With no stores, the card keeps whatever it showed before.
        if (storeList.isEmpty()) {
            return
        }
        // Wraps after onNextClick moves past the end, or after a reload returns fewer stores.
        // Example: position 4 with 3 stores becomes 0.
        if (position >= storeList.size) {
            position = 0
        }
        val bean = storeList[position]
        bindingView.storeIcon.setUrl(bean.txUrl, bean.dpmc)
        bindingView.nameText.text = bean.dpmc
        // The layout manager and adapter are rebuilt on every call, so each store gets a fresh
        // label list.
        bindingView.labelRecyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val adapter = KotlinAdapter.Builder<Int>(R.layout.item_home_stage_store_label)
            .onItemBind { holder, item ->
                val label = holder.getView<TextView>(R.id.labelText)
                // Label codes 1 to 4 each set their own text and a solid background with 2dp
                // rounded corners.
                when (item) {
                    1 -> {
                        label.apply {
                            text = ""
                            background = DrawableCreator.Builder()
                                .setSolidColor(Color.parseColor(""))
                                .setCornersRadius(ScreenUtils.dp2px(this@StageStoreFragment.context, 2f).toFloat())
                                .build()

                        }
                    }
                    2 -> {
                        label.apply {
                            text = ""
                            background = DrawableCreator.Builder()
                                .setSolidColor(Color.parseColor(""))
                                .setCornersRadius(ScreenUtils.dp2px(this@StageStoreFragment.context, 2f).toFloat())
                                .build()

                        }
                    }
                    3 -> {
                        label.apply {
                            text = ""
                            background = DrawableCreator.Builder()
                                .setSolidColor(Color.parseColor(""))
                                .setCornersRadius(ScreenUtils.dp2px(this@StageStoreFragment.context, 2f).toFloat())
                                .build()

                        }
                    }
                    4 -> {
                        label.apply {
                            text = "消费券派发中"
                            background = DrawableCreator.Builder()
                                .setSolidColor(Color.parseColor(""))
                                .setCornersRadius(ScreenUtils.dp2px(this@StageStoreFragment.context, 2f).toFloat())
                                .build()

                        }
                    }
                }
            }
            .build()
        bindingView.labelRecyclerView.adapter = adapter
        // Codes are collected in a fixed order and at most the first two are shown. Example: all
        // four flags true gives [1,2,3,4], which is trimmed to [1,2].
        val qHpType = ArrayList<Int>()
        if (bean.isShowDd())
            qHpType.add(1)
        if (bean.isShowTrade())
            qHpType.add(2)
        if (bean.isShowVip())
            qHpType.add(3)
        if (bean.isShowQ())
            qHpType.add(4)
        if (qHpType.size > 2)
            adapter.setNewInstance(qHpType.subList(0, 2))
        else
            adapter.setNewInstance(qHpType)
        // isShowLabel hides the whole label row, even when codes were collected.
        bindingView.labelRecyclerView.visibility = if (bean.isShowLabel()) View.VISIBLE else View.GONE

        bindingView.addressText.text = bean.dz
        bindingView.distanceText.apply {
            // The distance is formatted even when hidden, so formatDistance also receives null or
            // empty values.
            visibility = if (bean.jl.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = FormatUtils.formatDistance(bean.jl)
        }
        // tpUrls is a comma-separated list, and up to three images are shown. All three are
        // cleared first so a previous store's pictures never remain. Example: "a,b" fills images 1
        // and 2 and leaves image 3 blank.
        val tpUrl = bean.tpUrls?.split(",")
        bindingView.apply {
            storeImage1.setImageDrawable(null)
            storeImage2.setImageDrawable(null)
            storeImage3.setImageDrawable(null)
            tpUrl?.let {
                if (it.isNotEmpty()) {
                    ImageLoader.load(it[0], storeImage1)
                }
                if (it.size > 1) {
                    ImageLoader.load(it[1], storeImage2)
                }
                if (it.size > 2) {
                    ImageLoader.load(it[2], storeImage3)
                }
            }
        }
        // The switch button appears only when there is another store to switch to.
        bindingView.exchange.visibility = if (storeList.size > 1) View.VISIBLE else View.GONE
    }

    override fun useImmersionBar(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
