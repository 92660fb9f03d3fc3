/*
 * Pages through store search results, keeping the request cursor (queryTime, pageNum) between
 * calls. A refresh resets the cursor, then takes queryTime and totalCount from the response, and
 * later calls reuse them. storeList gathers every loaded page, filteredStoreList holds only the
 * latest page, and resultState tells the observer how the load ended.
 */
package com.rensarix.street_home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rensarix.street_common.bean.HomeLocalLanzhiStoreInfo
import com.rensarix.street_home.api.HomeModel
import com.rensarix.street_home.bean.StoreFindBean
import kotlinx.coroutines.launch

class FindMoreStoreViewModel : ViewModel() {
    //总量
    var totalCount = 0
    //本地商铺信息列表
    private val localStoreList: MutableList<HomeLocalLanzhiStoreInfo> = mutableListOf()

    //商铺列表
    val storeList: MutableList<StoreFindBean> = mutableListOf()

    //处理过后的商铺列表
    var filteredStoreList: MutableList<StoreFindBean> = mutableListOf()
        private set


    var queryTime: String = ""
    var pageNum: Int = 1
    // 0: 刷新失败, 1: 还有更多, 2: 没有更多
    val resultState = MutableLiveData<Int>()


    fun loadFindMoreList(
        cxlx: String,
        flid: String,
        areaCode: String,
        longitude: String,
        latitude: String?,
        isRefresh: Boolean,
        distance: Int,
        keyword: String,
        showNearbyPlan: Boolean
    ) {
        viewModelScope.launch {
            if (isRefresh) {
                queryTime = ""
                pageNum = 1
            }
            val result = HomeModel.queryFindStore(
                cxlx,
                flid,
                areaCode,
                longitude,
                latitude,
                queryTime,
                pageNum.toString(),
                distance,
                keyword,
                showNearbyPlan
            )
            // Only a refresh stores the returned query time and total, so later pages send that
            // same queryTime back.
            if (isRefresh) {
                queryTime = result?.cxsj ?: ""
                totalCount = result?.zys ?: 0
                storeList.clear()
            }
            //清空列表
            filteredStoreList.clear()
            if (result == null) {
                resultState.value = if (isRefresh) 0 else 2
            } else {
                result.dataList?.forEach {
                    // A null dpmc yields null, which is not true, so such stores are kept; only
                    // names containing the marker are dropped.
                    if (it.dpmc?.contains("测试") != true) {//测试商家
                        storeList.add(it)
                        filteredStoreList.add(it)
                    }
                }
                // With totalCount 3, loading pageNum 2 reports 1 (more), and pageNum 3 reports 2
                // (none).
                resultState.value =
                    if (totalCount > pageNum) 1 else 2
                pageNum++
            }
        }
    }
}
