/*
 * Fills a shopping page for the chosen pack from several remote lists. When the page becomes
 * visible, or the first pack is started, loadData asks nearStoreHelper for nearby stores and then
 * launches three separate coroutines. FirstFetch and SecondFetch each put the first returned store
 * on a header card and the remaining stores in a list. CategoryFetch builds titled category
 * sections. The helper later calls onNearStoreReceived, which chooses which of its store lists the
 * banner shows according to the current scene resource.
 */
package com.rensarix.street_home.ui.fragment

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.helper.NumberParser
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.utils.NumberUtils
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.ShoppingRecommendCategoryBean
import com.rensarix.street_home.bean.ShoppingStoreBean
import com.rensarix.street_home.bean.StreetBean
import com.rensarix.street_home.databinding.FragmentPromotionBinding
import com.rensarix.street_home.ui.activity.HomeStoreDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 推广
 */
class ShoppingFragment : HomePageLazyFragment<FragmentPromotionBinding>() {
    //是潜心挑选的数据？ 是就使用上一次缓存的数据，或者是最新的精选好店的数据
    private var isPackData = false

    /**
     * The callback only logs the scene value the helper passes to it.
     */
    private val nearStoreHelper = NearStoreHelper(false, 2) {
        LogUtils.d("场景：$it")
    }

    /**
     * Holds the titled sections built by CategoryFetch, each pairing a category name with its
     * stores.
     */
    private val recommendCategoryAdapter = RecommendCategoryAdapter(R.layout.item_store_category_recommend_layout, mutableListOf())

    //快速点餐
    private val storeAdapter = ShoppingStoreAdapter(R.layout.item_promotion_store_layout, mutableListOf())

    //精选好店
    private val recommendStoreAdapter = ShoppingRecommendStoreAdapter(R.layout.item_shopping_store_layout, mutableListOf())

    // 购买推荐中除首个店铺外的其余店铺
    private val promotionAdapter = ShoppingPromotionAdapter(R.layout.item_shopping_promotion, mutableListOf())

    /**
     * Binds each RecyclerView to its adapter, and gives every adapter an EmptyView to show when
     * its list is empty.
     */
    override fun initView() {
        //分类-》附近好物
        bindingView.recommendRv.run {
            adapter = recommendCategoryAdapter
            layoutManager = LinearLayoutManager(this.context)
        }

        recommendCategoryAdapter.setEmptyView(EmptyView(requireContext()))

        bindingView.storeRecyclerView.run {
            adapter = storeAdapter
            // The layout manager must be assigned here, because the cast on the next statement
            // relies on it being a BannerLayoutManager.
            bindingView.storeRecyclerView.layoutManager = BannerLayoutManager(
                bindingView.storeRecyclerView,
                BannerLayoutManager.HORIZONTAL,
                BannerLayoutManager.ALIGN_CENTER
            ).apply { maxScale = 1.091f }
            (layoutManager as BannerLayoutManager).setOnCenterCountListener(object : BannerLayoutManager.OnCenterCountListener {
                override fun onCenterCount(childLayoutPosition: Int, isCenter: Boolean) {
                    // This listener is replaced on every onCenterCount callback. A tapped item that
                    // the latest callback reported as centered opens its store, and any other item
                    // scrolls the banner to the tapped position instead.
                    storeAdapter.setOnItemChildClickListener { adapter, view, position ->
                        if (isCenter && position == childLayoutPosition) {
                            // dpid!! throws if the store has no id.
                            HomeStoreDetailActivity.launchWithFrom(this@ShoppingFragment.requireContext(), storeAdapter.getItem(position).dpid!!)
                        } else {
                            // Any exception from the scroll is swallowed, so the banner just stays
                            // where it is.
                            runCatching {
                                bindingView.storeRecyclerView.smoothScrollToPosition(position)
                            }
                        }
                    }
                }
            })
        }

        storeAdapter.setEmptyView(EmptyView(requireContext()))

        bindingView.promoRecyclerView.adapter = promotionAdapter

        bindingView.serviceRecyclerView.run {
            adapter = recommendStoreAdapter
            layoutManager = CustomLinearLayoutManager(
                requireContext(),
                RecyclerView.HORIZONTAL, false, CustomLinearLayoutManager.CENTER
            )
            this.addItemDecoration(
                LeftRightEqualSpaceDecoration(
                    2.dp, 333.dp, 14.dp
                )
            )
        }
        // Unlike the header cards, which fall back to an empty id, this click throws when dpid is
        // null.
        recommendStoreAdapter.setOnItemClickListener { _, _, position ->
            HomeStoreDetailActivity.launchWithFrom(this.requireContext(), recommendStoreAdapter.getItem(position).dpid!!)
        }
        recommendStoreAdapter.setEmptyView(EmptyView(requireContext()))

        bindingView.root.setBackgroundRequiredOrVisible(BackgroundRequired.H)
    }

    /**
     * With isPackData false, the needUpdate property reports false, and onVisible reloads only
     * when its caller passes true.
     */
    override fun initData() {
        isPackData = false
    }

    /**
     * Lets the helper drop its state while the page is out of view.
     */
    override fun onVisibleAreaBecomesInvisible() {
        nearStoreHelper.clear()
    }

    //true:需要更新
    override fun onVisible(needUpdate: Boolean) {
        // A reload always uses packList[0]. fetchLatLng starts only after loadData returns, and
        // loadData does not wait for the three fetches it launches.
        if (isPackData || needUpdate) {
            viewScope.launch {
                loadData(packList[0])
                nearStoreHelper.fetchLatLng(viewContext)
            }
        }
    }

    override fun onPackStartChange(list: MutableList<PackBean>, index: Int) {
        super.onPackStartChange(list, index)

        // Pending work is cancelled first, so results from a previous pack do not land on this
        // one. Only index 0 triggers a load here.
        cancelAll()
        if (index == 0) {
            //待上轮申请完后再执行本轮申请操作
            viewScope.launch {
                loadData(packList[index])
                // This runs whatever click handler cardView has at that moment. SecondFetch sets
                // that handler in its own coroutine, which loadData launches without waiting for
                // it.
                bindingView.cardView.performClick()
            }
        }
    }

    override fun onNearStoreReceived() {
        // A null scene name shows as empty text.
        bindingView.storeTitleTV.text = nearStoreHelper.currentSceneName.orEmpty()
        val currentSceneResource = nearStoreHelper.currentSceneResource
        // For these two scene resources, nearStoreBeans replaces the banner list only when it has
        // entries, so an empty result keeps the previous stores. Any other scene shows
        // nearStoreBeansDefaultScene.
        if (currentSceneResource == SITUATION_QUOTED_DISCOVERY || currentSceneResource == SITUATION_SECKILL) {
            if (!nearStoreHelper.nearStoreBeans.isNullOrEmpty()) {
                storeAdapter.setNewInstance(nearStoreHelper.nearStoreBeans)
            }
        } else {
            //离我最近
            (bindingView.storeRecyclerView.adapter as? ShoppingStoreAdapter)?.setNewInstance(nearStoreHelper.nearStoreBeansDefaultScene)
        }
    }

    private suspend fun loadData(pack: PackBean) {

        // In this scene the helper is queried by scene code and storeAdapter is filled here
        // directly. Otherwise the near list is fetched and checkScene decides the scene, which
        // later reaches onNearStoreReceived.
        if (nearStoreHelper.currentSceneResource == NOW_SCENE_BUT_WITHOUT_CHECK_LOGIN) {
            nearStoreHelper.fetchStoreListBySceneCode(pack, false)
            if (!nearStoreHelper.nearStoreBeans.isNullOrEmpty()) {
                storeAdapter.setNewInstance(nearStoreHelper.nearStoreBeans)
            }
        } else {
            nearStoreHelper.fetchNearStoreList(pack)
            nearStoreHelper.checkScene()
        }

        // Each request runs in its own coroutine, so the three sections may fill in any order.
        // Each request gets a fresh map holding the pack id.
        viewScope.launch {
            FirstFetch(mutableMapOf("pack" to pack.packId)).invokeOnScope(this)
        }
        viewScope.launch {
            SecondFetch(mutableMapOf("pack" to pack.packId)).invokeOnScope(this)
        }
        //分类
        viewScope.launch {
            // CategoryFetch needs a mutable map because it adds the category id to it for each
            // request.
            CategoryFetch(mutableMapOf("pack" to pack.packId), mutableListOf()).invokeOnScope(this)
        }
    }

    /**
     * 潜心挑选-精选好店
     * 快速点餐
     */
    inner class FirstFetch(private val params: Map<String, String>) {
        /**
         * Shows the first returned store on promoCard and sends the rest to promotionAdapter. For
         * example, three stores give a card for store 0 and a visible list of two. One store gives
         * the card only, with the list hidden and handed an empty list.
         */
        suspend fun invokeOnScope(scope: CoroutineScope) {
            val resp: CommonListResp<ShoppingStoreBean>? = RemoteApi.request(
                "/msvr-lz/0623230212000007",
                params,
                object : TypeToken<CommonListResp<ShoppingStoreBean>>() {}.type,
                { true }
            )
            val infoList = resp?.result?.dataList

            if (!infoList.isNullOrEmpty()) {
                bindingView.promoCard.visibility = View.VISIBLE
                bindingView.promoRecyclerView.visibility = if (infoList.size > 1) View.VISIBLE else View.GONE

                val info = infoList[0]
                // Uses the first picture's zpUrl when picList has entries, otherwise txUrl. The
                // default drawable is shown in its place.
                ImageLoader.load(
                    if (info.picList.isNullOrEmpty()) info.txUrl else info.picList!![0].zpUrl,
                    bindingView.arrowIcon,
                    R.drawable.default_shopping_store_hor
                )

                bindingView.promoCard.unlockClick { _ ->
                    HomeStoreDetailActivity.launchWithFrom(requireContext(), info.dpid ?: "")
                }
                bindingView.ratingText.text = info.dpmc
                // A "w" is added only when gmrs parses to 10000 or more. For example, "800" gets
                // the 人购买 suffix with no w.
                bindingView.reviewText.text = NumberUtils.formatCountWan(info.gmrs) +
                    if (NumberParser.parseInt(info.gmrs) >= 10000) "w人购买" else "人购买"

                // This removes the header store from the response list itself, so the adapter
                // receives only the remaining stores.
                infoList.removeAt(0)
                promotionAdapter.setNewInstance(infoList)
            } else {
                bindingView.promoCard.visibility = View.GONE
                bindingView.promoRecyclerView.visibility = View.GONE
            }
        }
    }

    /**
     * 潜心挑选-精选好店
     * 无障碍
     */
    inner class SecondFetch(private val params: Map<String, String>) {
        /**
         * Works like FirstFetch, but for cardView, badgeImage and recommendStoreAdapter. It shows
         * the htkrs count with a 回购 suffix.
         */
        suspend fun invokeOnScope(scope: CoroutineScope) {
            val resp: CommonListResp<ShoppingStoreBean>? = RemoteApi.request(
                "/msvr-lz/0623230212000008",
                params,
                object : TypeToken<CommonListResp<ShoppingStoreBean>>() {}.type,
                { true }
            )
            val infoList = resp?.result?.dataList

            // An empty or null response hides both the card and its list.
            if (!infoList.isNullOrEmpty()) {
                bindingView.cardView.visibility = View.VISIBLE
                bindingView.serviceRecyclerView.visibility = if (infoList.size > 1) View.VISIBLE else View.GONE

                val info = infoList[0]
                ImageLoader.load(
                    if (info.picList.isNullOrEmpty()) info.txUrl else info.picList!![0].zpUrl,
                    bindingView.badgeImage,
                    R.drawable.default_shopping_store_hor
                )

                bindingView.cardView.unlockClick { _ ->
                    HomeStoreDetailActivity.launchWithFrom(requireContext(), info.dpid ?: "")
                }
                bindingView.addressText.text = info.dpmc
                bindingView.phoneText.text = NumberUtils.formatCountWan(info.htkrs) +
                    if (NumberParser.parseInt(info.htkrs) >= 10000) "w人回购" else "人回购"

                infoList.removeAt(0)
                recommendStoreAdapter.setNewInstance(infoList)
            } else {
                bindingView.cardView.visibility = View.GONE
                bindingView.serviceRecyclerView.visibility = View.GONE
            }
        }
    }

    /**
     * 附近好物
     *
     * 新店
     * 查询不同分类下的店铺
     */
    inner class CategoryFetch(private val params: MutableMap<String, String>, private val list: MutableList<ShoppingRecommendCategoryBean>) {
        /**
         * First requests the 新店 section. Then, one after another, it requests stores for each
         * category of the current pack, adding only sections that returned stores. The adapter is
         * set once all requests have finished.
         */
        suspend fun invokeOnScope(scope: CoroutineScope) {
            val resp: CommonListResp<ShoppingStoreBean>? = RemoteApi.request(
                "/msvr-lz/0623230212000009",
                params,
                object : TypeToken<CommonListResp<ShoppingStoreBean>>() {}.type,
                { true }
            )
            val infoList1 = resp?.result?.dataList

            if (!infoList1.isNullOrEmpty()) {
                list.add(ShoppingRecommendCategoryBean("新店", infoList1))
            }
            // The as cast throws if the current pack is not a StreetBean. With no category list,
            // only the 新店 section, if any, is shown, and an empty list brings up the EmptyView.
            val categoryList = (packList[packIndex] as StreetBean).syrflList ?: kotlin.run {
                recommendCategoryAdapter.setNewInstance(list)
                return
            }

            categoryList.forEach { category ->
                // 同一参数表中带上当前分类id后查询
                params["syrflid"] = category.syrflId ?: ""
                val resp: CommonListResp<ShoppingStoreBean>? = RemoteApi.request(
                    "/msvr-lz/0623230212000010",
                    params,
                    object : TypeToken<CommonListResp<ShoppingStoreBean>>() {}.type,
                    { true }
                )
                val list1 = resp?.result?.dataList

                if (!list1.isNullOrEmpty()) {
                    list.add(
                        ShoppingRecommendCategoryBean(
                            category.syrflmc,
                            list1
                        )
                    )
                }
            }

            // For example, a non-empty 新店 result plus three categories, one of which returns
            // nothing, yields three sections.
            recommendCategoryAdapter.setNewInstance(list)
        }
    }

    /**
     * 疫情启动时
     */
    class EmptyView(context: Context) : FrameLayout(context) {
        /**
         * YIQING_REASON_SECOND picks one of two empty layouts. One inflates a tips layout and tags
         * ivTips. The other sets a stroked background and inflates the category body empty layout.
         */
        init {
            if (YIQING_REASON_SECOND) {
                View.inflate(context, R.layout.item_shopping_empty_layout, this)
                findViewById<View>(R.id.ivTips).tag = "无障碍跳转"
            } else {
                background = context.getDrawableCompat(R.drawable.shape_stroke_corner_0_7_0_0_bg)
                View.inflate(context, R.layout.item_store_category_recommend_body_empty_layout, this)
            }
        }
    }

    /**
     * Mirrors isPackData, which initData resets to false.
     */
    override val needUpdate: Boolean
        get() = isPackData
}
