/*
 * Loads two paged lists of member card records, consumption and recharge, from HomeModel and
 * publishes them to the UI through LiveData. Each list has its own page number, total page count
 * and cxsj value. The query method resets that state and fetches the first page. The load-more
 * method appends the next page. Load-more reuses the cxsj and total pages saved by a previous
 * query, so a query should run first.
 */
package com.rensarix.street_home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rensarix.street_home.api.HomeModel
import com.rensarix.street_home.bean.MemberCardListInfo
import kotlinx.coroutines.launch

/**
 * 会员卡消费记录&充值记录列表视图模型
 * <p>
 * 处理会员卡消费记录和充值记录的数据加载和分页逻辑
 */
class MemberCardListViewModel: ViewModel(){

    /**
     * 每页数据量
     */
    val pageSize = 10

    // ====== 消费记录相关 ======

    /**
     * 消费记录数据列表
     */
    val consumeList = MutableLiveData<List<MemberCardListInfo>>()

    /**
     * 消费记录是否有更多数据
     */
    val consumeHasMore = MutableLiveData<Boolean>()

    /**
     * 消费记录加载失败
     */
    val consumeLoadFailed = MutableLiveData<Boolean>()

    /**
     * 消费记录当前页码
     */
    var consumePage = 1

    /**
     * 消费记录总页数
     */
    var consumeTotalPages = 1

    /**
     * 消费记录上次查询返回的 cxsj，随下次查询一并提交
     */
    var consumeCxsj = ""

    // ====== 充值记录相关 ======

    /**
     * 充值记录数据列表
     */
    val rechargeList = MutableLiveData<List<MemberCardListInfo>>()

    /**
     * 充值记录是否有更多数据
     */
    val rechargeHasMore = MutableLiveData<Boolean>()

    /**
     * 充值记录加载失败
     */
    val rechargeLoadFailed = MutableLiveData<Boolean>()

    /**
     * 充值记录当前页码
     */
    var rechargePage = 1

    /**
     * 充值记录总页数
     */
    var rechargeTotalPages = 1

    /**
     * 充值记录上次查询返回的 cxsj，随下次查询一并提交
     */
    var rechargeCxsj = ""

    // ====== 消费记录方法 ======

    /**
     * 首次加载消费记录列表
     */
    fun queryConsumeList(kcpdm: String, dpid: String) {
        // Reset before launching so the first request always sends page 1 with an empty cxsj.
        consumePage = 1
        consumeCxsj = ""
        viewModelScope.launch {
            val pageInfo = HomeModel.getMemberCardConsumeList(kcpdm, dpid, consumeCxsj, consumePage)
            if (pageInfo != null) {
                // The returned cxsj is kept for every later page request of this list; a null
                // value is stored as an empty string.
                consumeCxsj = pageInfo.cxsj ?: ""
                consumeTotalPages = pageInfo.zys
                consumeList.value = pageInfo.dataList
                consumeLoadFailed.value = false
                // For example, zys 3 gives true, while zys 1 or 0 gives false.
                consumeHasMore.value = consumeTotalPages > 1
            } else {
                consumeLoadFailed.value = true
                consumeHasMore.value = false
            }
        }
    }

    /**
     * 加载更多消费记录
     */
    fun loadMoreConsumeList(kcpdm: String, dpid: String) {
        viewModelScope.launch {
            val currentList = consumeList.value
            // The page number comes from the count already loaded: 20 items with pageSize 10
            // requests page 3, and a null or empty list requests page 1.
            consumePage = (currentList?.size ?: 0) / pageSize + 1
            val pageInfo = HomeModel.getMemberCardConsumeList(kcpdm, dpid, consumeCxsj, consumePage)
            if (pageInfo != null) {
                // An empty page appends nothing and leaves the has-more flag unchanged.
                if (!pageInfo.dataList.isNullOrEmpty()) {
                    (currentList as MutableList<MemberCardListInfo>?)?.addAll(pageInfo.dataList!!)
                    // For example, page 3 with zys 3 gives false, which ends further paging.
                    consumeHasMore.value = consumePage < consumeTotalPages
                }
            } else {
                // On failure the loaded items stay, paging stops, and the failed flag is not set.
                consumeHasMore.value = false
            }
            // Setting the value again, even to the same list object, makes LiveData notify
            // observers of the appended items.
            consumeList.value = currentList
        }
    }

    // ====== 充值记录方法 ======

    /**
     * 首次加载充值记录列表
     */
    fun queryRechargeList(kcpdm: String, dpid: String) {
        rechargePage = 1
        rechargeCxsj = ""
        viewModelScope.launch {
            val pageInfo = HomeModel.getMemberCardRechargeList(kcpdm, dpid, rechargeCxsj, rechargePage)
            if (pageInfo != null) {
                rechargeCxsj = pageInfo.cxsj ?: ""
                // zys from this response limits later load-more calls for the recharge list.
                rechargeTotalPages = pageInfo.zys
                rechargeList.value = pageInfo.dataList
                rechargeHasMore.value = rechargeTotalPages > 1
                rechargeLoadFailed.value = false
            } else {
                rechargeHasMore.value = false
                rechargeLoadFailed.value = true
            }
        }
    }

    /**
     * 加载更多充值记录
     */
    fun loadMoreRechargeList(kcpdm: String, dpid: String) {
        viewModelScope.launch {
            val currentList = rechargeList.value
            // This uses the same size-based page rule as the consumption list.
            rechargePage = (currentList?.size ?: 0) / pageSize + 1
            val pageInfo = HomeModel.getMemberCardRechargeList(kcpdm, dpid, rechargeCxsj, rechargePage)
            if (pageInfo != null) {
                if (!pageInfo.dataList.isNullOrEmpty()) {
                    (currentList as MutableList<MemberCardListInfo>?)?.addAll(pageInfo.dataList!!)
                    rechargeHasMore.value = rechargePage < rechargeTotalPages
                }
            } else {
                // A failed request keeps the loaded items and stops paging.
                rechargeHasMore.value = false
            }
            rechargeList.value = currentList
        }
    }
}
