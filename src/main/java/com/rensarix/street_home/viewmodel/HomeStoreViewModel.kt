/*
 * Holds a store page's state as LiveData and fills each field from its own network call, launched
 * in viewModelScope. Each load method posts its result, or null on failure, to one LiveData that
 * the views observe. couponVisible depends on both detail and goodCoupon, and is recomputed by
 * whichever of queryStoreDetail or getGoodCoupon finishes last, so the result is right in either
 * order. The nearby-stores request starts only after the store detail has loaded.
 * receiveGoodCoupon is a suspend function that the caller must run in its own coroutine, and it
 * takes dpid from detail, so the detail should be loaded first.
 */
package com.rensarix.street_home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.helper.NumberParser
import com.rensarix.street_common.api.commons.RemoteApi as ApiClient
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.bean.CommonResp
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_common.bean.CouponInfo
import com.rensarix.street_common.bean.EquityInfo
import com.rensarix.street_common.bean.StoreMemberCardInfo
import com.rensarix.street_home.api.HomeModel
import com.rensarix.street_home.bean.StoreAroundBean
import com.rensarix.street_home.bean.StoreCommentBean
import com.rensarix.street_home.bean.StoreCouponCheckBean
import com.rensarix.street_home.bean.StoreCouponGetBean
import com.rensarix.street_home.bean.StoreDetailBean
import com.rensarix.street_home.bean.StoreDishBean
import com.rensarix.street_home.bean.StoreGoodCoupon
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class HomeStoreViewModel : ViewModel() {
    val detail = MutableLiveData<StoreDetailBean>()
    val equity = MutableLiveData<EquityInfo>()
    val memberCard = MutableLiveData<StoreMemberCardInfo>()
    /**
     * A plain list rather than LiveData, so observers learn that it changed through imageLoaded.
     */
    val imageUrls = mutableListOf<String>()
    val around = MutableLiveData<StoreAroundBean>()
    val imageLoaded = MutableLiveData(false)
    val dishes = MutableLiveData<List<StoreDishBean>>()
    val comment = MutableLiveData<StoreCommentBean>()
    val couponVisible = MutableLiveData<Boolean>()
    val goodCoupon = MutableLiveData<StoreGoodCoupon>()

    fun getImageList(dpid: String?) {
        viewModelScope.launch {
            val res = HomeModel.getStoreImageList(dpid.orEmpty())
            if (res != null) {
                // Cleared only when a response arrives, so a failed reload keeps the earlier URLs.
                imageUrls.clear()
                if (!res.dphbList.isNullOrEmpty()) {
                    // return@forEach skips an entry whose tpurl is null but keeps the loop going;
                    // the dpMtzList branch adds an empty string for a null tpurl instead.
                    res.dphbList.forEach { imageUrls.add(it.tpurl ?: return@forEach) }
                }
                if (!res.dpMtzList.isNullOrEmpty()) {
                    res.dpMtzList?.forEach { imageUrls.add(it.tpurl.orEmpty()) }
                }
                if (!res.dnhjTpList.isNullOrEmpty()) {
                    res.dnhjTpList.forEach {
                        imageUrls.add(it.tpurl ?: return@forEach)
                    }
                }
                if (!res.dwhjTpList.isNullOrEmpty()) {
                    res.dwhjTpList.forEach {
                        imageUrls.add(it.tpurl ?: return@forEach)
                    }
                }
            }
            // After a failed or empty load the list holds one empty entry, so it is never empty
            // once loading ends.
            if (imageUrls.isEmpty()) {
                imageUrls.add("")
            }
            // Set to true even when the request failed; it starts false and is never reset, so a
            // repeat call does not emit false first.
            imageLoaded.value = true
        }
    }

    fun queryStoreDetail(
        dpid: String, wd: String?, jd: String?, cs: String?, ibeacon: String?
    ) {
        viewModelScope.launch {
            // A null result leaves detail, couponVisible and around unchanged and skips the nearby
            // request.
            HomeModel.getStoreRightInfo(wd, jd, dpid, cs, ibeacon)?.also {
                detail.value = it
                // For example, if the coupon loaded first with showCoupon true, this stays true
                // even when showActivity is false.
                couponVisible.value = detail.value?.showActivity() == true ||
                        goodCoupon.value?.showCoupon() == true

                // Nearby stores are only requested once the detail has loaded
                val req = BaseReq().toMap().toMutableMap()
                req["dpid"] = dpid
                req["cxsj"] = ""
                req["page"] = "1"
                // Asks for page 1 with max 6, and cxsj left empty.
                req["max"] = "6"
                req["csmc"] = cs.orEmpty()
                req["jd"] = jd.orEmpty()
                req["wd"] = wd.orEmpty()
                val type = object : TypeToken<CommonResp<StoreAroundBean>>() {}.type
                val info = ApiClient.request<CommonResp<StoreAroundBean>>(
                    "/msvr-lz/0604231117000003", req, type, false, null
                )
                // A failed request posts null, which clears any earlier nearby list.
                around.value = info?.result
            }
        }
    }

    fun queryCouponList(storeId: String) {
        viewModelScope.launch {
            HomeModel.queryStoreRights(storeId)?.also {
                // Only a positive xfjje, as parsed by NumberParser, adds an expense entry; an
                // empty value or "0" adds none.
                if (!it.xfjje.isNullOrEmpty() &&
                    NumberParser.parseFloat(it.xfjje) > 0f) {
                    val item = CouponInfo()
                    item.isExpense = true
                    item.xfjje = it.xfjje
                    item.sxje = it.sxje
                    item.usxq = it.usxq
                    // The list is created if missing, so the cast below finds a mutable list and
                    // the expense item lands at index 0.
                    if (it.dataList == null) {
                        it.dataList = mutableListOf()
                    }
                    (it.dataList as? MutableList<CouponInfo>)?.add(0, item)
                }
            }.also {
                // Runs after the first block, so equity receives the list with the inserted item;
                // a null response is posted as null.
                equity.value = it
            }
        }
    }

    fun getMemberCard(dpid: String) {
        viewModelScope.launch {
            // A null result is posted too, which clears any card shown before.
            memberCard.value = HomeModel.getMemberCardList(dpid)
        }
    }

    fun getDishes(dpid: String) {
        viewModelScope.launch {
            val req = BaseReq().toMap().toMutableMap()
            req["dpid"] = dpid
            val type = object : TypeToken<CommonListResp<StoreDishBean>>() {}.type
            val info = ApiClient.request<CommonListResp<StoreDishBean>>(
                "/msvr-lz/0604231117000001", req, type, false, null)
            // Null when the request fails or the response carries no dataList.
            dishes.value = info?.result?.dataList
        }
    }

    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
    }

    fun getComment(dpid: String) {
        viewModelScope.launch {
            val req = BaseReq().toMap().toMutableMap()
            req["dpid"] = dpid
            val type = object : TypeToken<CommonResp<StoreCommentBean>>() {}.type
            val info = ApiClient.request<CommonResp<StoreCommentBean>>(
                "/msvr-lz/0201231117000004", req, type, false, null)
            // A failed request posts null.
            comment.value = info?.result
        }
    }

    fun getGoodCoupon(dpid: String) {
        viewModelScope.launch {
            val req = BaseReq().toMap().toMutableMap()
            req["dpid"] = dpid
            val type = object : TypeToken<CommonResp<StoreGoodCoupon>>() {}.type
            val info = ApiClient.request<CommonResp<StoreGoodCoupon>>(
                "/msvr-lz/0604240109000006", req, type, false, null)
            goodCoupon.value = info?.result
            // The same rule as in queryStoreDetail, so it holds whichever response arrives last.
            couponVisible.value = detail.value?.showActivity() == true ||
                    goodCoupon.value?.showCoupon() == true
        }
    }

    /**
     * Each load function passes its argument unchanged to the matching get method.
     */
    fun loadImages(dpid: String?) = getImageList(dpid)
    fun loadMemberCard(dpid: String) = getMemberCard(dpid)
    fun loadDishes(dpid: String) = getDishes(dpid)
    fun loadComment(dpid: String) = getComment(dpid)
    fun loadGoodCoupon(dpid: String) = getGoodCoupon(dpid)

    /**
     * Claims the store's good coupon: eligibility check, then the claim; the coupon is reloaded
     * after a claim, and marked claimed ("2") when the check says it already is.
     */
    suspend fun receiveGoodCoupon() {
        // Empty when the detail has not loaded yet.
        val dpid = detail.value?.dpid.orEmpty()
        val req = BaseReq().toMap().toMutableMap()
        req["dpid"] = dpid
        req["qydm"] = goodCoupon.value?.qydm.orEmpty()
        val check = ApiClient.request<CommonResp<StoreCouponCheckBean>>("/msvr-lz/0604240109000005", req)
        // Only "0" (claim) and "2" (mark qzt as claimed, reposting the same coupon object) are
        // handled; any other status or a failed check does nothing.
        when (check?.result?.zgzt) {
            "0" -> {
                // Added to the same map, so the claim also sends dpid and qydm.
                req["ywlx"] = "HBMMDM"
                val got = ApiClient.request<CommonResp<StoreCouponGetBean>>("/msvr-lz/0604231128000013", req)
                // A non-empty qlx counts as success; getGoodCoupon then launches a reload that
                // also recomputes couponVisible, and this function returns before that reload
                // finishes.
                if (!got?.result?.qlx.isNullOrEmpty()) getGoodCoupon(dpid)
            }
            "2" -> goodCoupon.value = goodCoupon.value?.apply { qzt = "2" }
        }
    }
}
