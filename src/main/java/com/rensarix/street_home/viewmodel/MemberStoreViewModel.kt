/*
 * Keeps UI state for two paged lists, nearby member cards and recommended stores, plus a card
 * summary and the store category list. Each loader runs on viewModelScope. A refresh resets
 * paging, keeps the first page's cxsj and zys for later pages, and clears the list. Every page
 * then appends filtered entries and posts a load state. Payment details instead go through an Rx
 * chain bound to the caller's lifecycle.
 */
package com.rensarix.street_home.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.libs.common.rx.LifecycleTransformer
import com.quaravel.libs.common.utils.ViewUtils
import com.rensarix.lib_net.error.BaseCallback
import com.rensarix.lib_net.error.ErrorConsumer
import com.rensarix.street_common.bean.MemberCardBean
import com.rensarix.street_common.bean.MemberCardSummaryInfo
import com.rensarix.street_home.api.HomeModel
import com.rensarix.street_home.bean.MemberCardPayDetailsInfo
import com.rensarix.street_home.bean.StoreRecommendBean
import com.rensarix.street_home.bean.StoreRecommendClassBean
import kotlinx.coroutines.launch

/**
 * 会员卡与商户推荐的数据状态管理
 */
class MemberStoreViewModel : ViewModel() {

    // ===== 会员卡数据 =====

    val memberCardSummary = MutableLiveData<MemberCardSummaryInfo?>()
    /**
     * This list is not observable itself; memberLoadState is set after each change to it.
     */
    val memberCards = mutableListOf<MemberCardBean>()
    /**
     * Empty until a refresh succeeds; from then on the first page's cxsj is sent with every later
     * page.
     */
    var memberQueryTime = ""
    /**
     * The next page to request; it advances only after a successful load that reports more pages.
     */
    var memberPageNum = 1
    var memberTotalPages = 1
    /** 加载状态：1 还有下一页，2 没有更多，0 刷新失败 */
    val memberLoadState = MutableLiveData<Int>()

    // ===== 商户推荐数据 =====

    val storeRecommends = mutableListOf<StoreRecommendBean>()
    var storeQueryTime = ""
    var storePageNum = 1
    var storeTotalPages = 0
    /** 加载状态：1 还有下一页，2 没有更多，0 刷新失败 */
    val storeLoadState = MutableLiveData<Int>()
    /**
     * Null when the category request returns no list; otherwise the list starts with the added
     * all-categories entry.
     */
    val storeClasses = MutableLiveData<MutableList<StoreRecommendClassBean>?>()

    /**
     * 加载会员卡汇总
     */
    fun fetchMemberCardSummary() {
        viewModelScope.launch {
            memberCardSummary.value = HomeModel.getMemberCardSummary()
        }
    }

    /**
     * 查询附近会员卡
     */
    fun loadHomeMemberList(wd: String, jd: String, isRefresh: Boolean) {
        viewModelScope.launch {
            if (isRefresh) {
                memberQueryTime = ""
                memberPageNum = 1
                memberTotalPages = 1
            }
            var result = HomeModel.getHomeMemberCardList(wd, jd, memberPageNum, memberQueryTime)
            if (result != null) {
                if (isRefresh) {
                    memberQueryTime = result.cxsj.toString()
                    memberTotalPages = result.zys
                    memberCards.clear()
                }
                // 过滤测试品牌和不支持的
                result.dataList?.let { dataList ->
                    for (bean in dataList) {
                        if (!bean.containsTestData() && bean.isSupport()) {
                            memberCards.add(bean)
                        }
                    }
                }
                // The state is chosen before the page advances. With zys 3, page 1 gives 3 > 1,
                // state 1 and pageNum 2. Page 3 gives state 2, and pageNum stays 3.
                if (memberTotalPages > memberPageNum) {
                    memberLoadState.value = 1
                    memberPageNum++
                } else {
                    memberLoadState.value = 2
                }
            } else {
                // A failed refresh keeps the old list and reports 0. A failed next page reports 2,
                // the same as the end of the list.
                if (isRefresh) memberLoadState.value = 0 else memberLoadState.value = 2
            }
        }
    }

    /**
     * 支付明细查询（事件回调）
     */
    fun fetchPayDetails(context: Context, dpid: String, callBack: (MemberCardPayDetailsInfo?) -> Unit) {
        HomeModel.getMemberCardPayDetails(dpid)
            .compose(LifecycleTransformer.bindLifecycle(context, true))
            .`as`(ViewUtils.autoDisposeScope(context as LifecycleOwner))
            .subscribe(object : BaseCallback<MemberCardPayDetailsInfo>() {
                override fun onSuccess(result: MemberCardPayDetailsInfo) {
                    callBack(result)
                }
            }, object : ErrorConsumer() {
                override fun shouldReport(t: Throwable): Boolean {
                    // Errors reach the caller as null before the usual report decision is
                    // returned.
                    callBack(null)
                    return super.shouldReport(t)
                }
            })
    }

    /**
     * 获取推荐店铺分类
     */
    fun fetchStoreRecommendClass() {
        viewModelScope.launch {
            val result = HomeModel.getStoreRecommendClass()
            val classList = result?.dataList?.toMutableList()
            // An entry with an empty id is put first as the all-categories option; nothing is
            // added when the list is null.
            classList?.add(0, StoreRecommendClassBean("", "全部分类"))
            storeClasses.value = classList
        }
    }

    /**
     * 加载推荐店铺列表
     */
    fun loadStoreMoreList(flid: String, wd: String, jd: String, csmc: String, isRefresh: Boolean) {
        viewModelScope.launch {
            if (isRefresh) {
                storeQueryTime = ""
                storePageNum = 1
            }
            val result = HomeModel.getRecommendStoreList(flid, wd, jd, csmc, storeQueryTime, storePageNum.toString())
            // Unlike the member loader, a refresh here clears the list and resets cxsj to empty
            // and zys to 0 even when the request fails.
            if (isRefresh) {
                storeQueryTime = result?.cxsj ?: ""
                storeTotalPages = result?.zys ?: 0
                storeRecommends.clear()
            }
            if (result == null) {
                storeLoadState.value = if (isRefresh) 0 else 2
            } else {
                result.dataList?.let { dataList ->
                    for (bean in dataList) {
                        if (bean.isValid && bean.dpmc?.contains("测试") != true) {
                            storeRecommends.add(bean)
                        }
                    }
                }
                // With zys 3, after page 1 pageNum is 2, and 3 >= 2 gives state 1. After page 3
                // pageNum is 4, which gives state 2.
                storePageNum++
                // storePageNum 已指向下一页
                storeLoadState.value = if (storeTotalPages >= storePageNum) 1 else 2
            }
        }
    }

}
