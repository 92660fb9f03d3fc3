/*
 * Three suspend extensions on ShoppingFragment each request store lists through RemoteApi.request
 * and fill parts of the fragment's binding. The first two show the first store in a card and pass
 * the remaining stores to an adapter. They hide both the card and its list when the response is
 * null or empty. The third appends category entries to the caller's list and then hands that list
 * to recommendCategoryAdapter. It reuses the same params map for every category request.
 */
package com.rensarix.street_home.ui.fragment

import android.view.View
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
import com.rensarix.street_home.ui.activity.HomeStoreDetailActivity

/**
 * 潜心挑选-精选好店
 * 快速点餐
 */
suspend fun ShoppingFragment.loadMoreData(params: Map<String, String>) {
    val resp: CommonListResp<ShoppingStoreBean>? = RemoteApi.request(
        "/msvr-lz/0623230212000007",
        params,
        object : TypeToken<CommonListResp<ShoppingStoreBean>>() {}.type,
        { true }
    )
    // Null when the response, its result or dataList is null. toMutableList makes a separate list,
    // so the removeAt below does not change the response's list.
    val infoList = resp?.result?.dataList?.toMutableList()

    if (!infoList.isNullOrEmpty()) {
        binding.promoCard.visibility = View.VISIBLE
        // With 3 stores the list is shown and later receives 2; with 1 store it is hidden and the
        // adapter receives an empty list.
        binding.promoRecyclerView.visibility = if (infoList.size > 1) View.VISIBLE else View.GONE

        val info = infoList[0]
        // Uses the first picture's zpUrl when picList has entries and falls back to txUrl
        // otherwise. The drawable is the placeholder image.
        ImageLoader.load(
            if (info.picList.isNullOrEmpty()) info.txUrl else info.picList!![0].zpUrl,
            binding.arrowIcon,
            R.drawable.default_shopping_store_hor
        )

        // A null dpid is passed as an empty string.
        binding.promoCard.unlockClick { _ ->
            HomeStoreDetailActivity.launchWithFrom(requireContext(), info.dpid ?: "")
        }
        binding.ratingText.text = info.dpmc
        // The suffix switches to the "w" form when the parsed count is 10000 or more.
        binding.reviewText.text = NumberUtils.formatCountWan(info.gmrs) +
            if (NumberParser.parseInt(info.gmrs) >= 10000) "w人购买" else "人购买"

        // The first store is shown in the card above and the rest go to the adapter.
        infoList.removeAt(0)
        storeAdapter.setNewInstance(infoList)
    } else {
        // Covers a failed request as well as an empty result.
        binding.promoCard.visibility = View.GONE
        binding.promoRecyclerView.visibility = View.GONE
    }
}

/**
 * 潜心挑选-精选好店
 * 无障碍
 */
suspend fun ShoppingFragment.loadPackDetail(params: Map<String, String>) {
    val resp: CommonListResp<ShoppingStoreBean>? = RemoteApi.request(
        "/msvr-lz/0623230212000008",
        params,
        object : TypeToken<CommonListResp<ShoppingStoreBean>>() {}.type,
        { true }
    )
    val infoList = resp?.result?.dataList?.toMutableList()

    if (!infoList.isNullOrEmpty()) {
        binding.cardView.visibility = View.VISIBLE
        // Same rule as in loadMoreData: a single store hides serviceRecyclerView.
        binding.serviceRecyclerView.visibility = if (infoList.size > 1) View.VISIBLE else View.GONE

        val info = infoList[0]
        ImageLoader.load(
            if (info.picList.isNullOrEmpty()) info.txUrl else info.picList!![0].zpUrl,
            binding.badgeImage,
            R.drawable.default_shopping_store_hor
        )

        binding.cardView.unlockClick { _ ->
            HomeStoreDetailActivity.launchWithFrom(requireContext(), info.dpid ?: "")
        }
        binding.addressText.text = info.dpmc
        // Same suffix rule as in loadMoreData, applied to htkrs; for example, a value parsing to
        // 12000 gets the "w人回购" suffix.
        binding.phoneText.text = NumberUtils.formatCountWan(info.htkrs) +
            if (NumberParser.parseInt(info.htkrs) >= 10000) "w人回购" else "人回购"

        // The first store fills cardView and the rest fill serviceRecyclerView.
        infoList.removeAt(0)
        recommendStoreAdapter.setNewInstance(infoList)
    } else {
        binding.cardView.visibility = View.GONE
        binding.serviceRecyclerView.visibility = View.GONE
    }
}

/**
 * 附近好物
 *
 * 新店
 * 查询不同分类下的店铺
 */
suspend fun ShoppingFragment.loadPackStores(params: MutableMap<String, String>, list: MutableList<ShoppingRecommendCategoryBean>) {
    val resp: CommonListResp<ShoppingStoreBean>? = RemoteApi.request(
        "/msvr-lz/0623230212000009",
        params,
        object : TypeToken<CommonListResp<ShoppingStoreBean>>() {}.type,
        { true }
    )
    val infoList1 = resp?.result?.dataList

    // Appends to the caller's list, so entries the caller added earlier stay in front of "新店".
    if (!infoList1.isNullOrEmpty()) {
        list.add(ShoppingRecommendCategoryBean("新店", infoList1))
    }
    // When syrflList is null, only the "新店" entry is shown.
    val categoryList = packList[packIndex].syrflList ?: kotlin.run {
        // The caller's list is set as is, with at most the "新店" entry added.
        recommendCategoryAdapter.setNewInstance(list)
        return
    }

    // "新店" first, then the categories in syrflList order; categories with no stores are left out.
    categoryList.forEach { category ->
        // 同一参数表中带上当前分类id后查询
        params["syrflid"] = category.syrflId ?: ""
        // Categories are requested one after another, each with params carrying that category's
        // syrflid. The caller's map keeps the last category's id after this returns.
        val resp: CommonListResp<ShoppingStoreBean>? = RemoteApi.request(
            "/msvr-lz/0623230212000010",
            params,
            object : TypeToken<CommonListResp<ShoppingStoreBean>>() {}.type,
            { true }
        )
        val list1 = resp?.result?.dataList

        if (!list1.isNullOrEmpty()) {
            list.add(ShoppingRecommendCategoryBean(category.syrflmc, list1))
        }
    }

    // Set once after every category request, so the adapter does not show a partial list while
    // requests run.
    recommendCategoryAdapter.setNewInstance(list)
}
