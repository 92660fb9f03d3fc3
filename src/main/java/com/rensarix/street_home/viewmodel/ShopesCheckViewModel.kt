/*
 * Loads nearby shops page by page into shops. It reports whether more pages exist through
 * hasMoreState and the outcome of the last request through hasLoadFailed. A refresh resets paging
 * and, on success, stores the first page's cxsj and zys and replaces the list; later pages append
 * to it.
 */
package com.rensarix.street_home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rensarix.street_home.api.HomeModel
import com.rensarix.street_home.bean.FJShopesInfo
import kotlinx.coroutines.launch

class ShopesCheckViewModel : ViewModel() {

    /** 附近商铺 */
    val shops = mutableListOf<FJShopesInfo.FjShopesBean>()
    /** 是否还有下一页 */
    val hasMoreState = MutableLiveData(true)
    /** 最后一次请求失败 */
    var hasLoadFailed = false

    // ===== 分页状态 =====
    var pageNum = 1
    var totalPages = 0
    var queryTime = ""

    /**
     * 加载附近商铺。
     * @param isRefresh true 重置分页；false 拉下一页。
     */
    fun queryNearbyStore(wd: String?, jd: String?, isRefresh: Boolean) {
        viewModelScope.launch {
            if (isRefresh) {
                pageNum = 1
                queryTime = ""
            }
            try {
                val resp = HomeModel.queryFjShopes(wd, jd, queryTime, pageNum)
                // Only state "0" with a result counts as success. Anything else, or an exception,
                // marks a failure, sets hasMoreState to false and leaves pageNum unchanged.
                if (resp?.state == "0" && resp.result != null) {
                    val result = resp.result as FJShopesInfo
                    hasLoadFailed = false
                    if (isRefresh) {
                        queryTime = result.cxsj ?: ""
                        totalPages = result.zys ?: 0
                        shops.clear()
                    }
                    result.dataList?.let { shops.addAll(it) }
                    // This is checked before the increment: with zys 2, page 1 gives true and page
                    // 2 gives false.
                    hasMoreState.value = totalPages > pageNum
                    pageNum++
                } else {
                    hasLoadFailed = true
                    hasMoreState.value = false
                }
            } catch (e: Exception) {
                hasLoadFailed = true
                hasMoreState.value = false
            }
        }
    }
}
