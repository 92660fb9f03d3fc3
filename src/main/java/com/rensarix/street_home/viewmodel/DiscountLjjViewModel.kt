/*
 * Pages merchant store records from HomeModel.getMerchantCrmByUser into storeList, and on a
 * refresh with queryType "4" also publishes summary totals. A refresh resets paging and bumps
 * loadGen. Each coroutine captures the generation before its request and discards the reply if a
 * newer refresh has started. The first successful page fixes queryTime and totalPages, and each
 * success appends data, sets loading to whether pages remain and advances pageNum. Failures set
 * loadFailed and stop loading.
 */
package com.rensarix.street_home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.libs.common.bean.CommonResp
import com.rensarix.street_home.api.HomeModel
import com.rensarix.street_home.bean.MerchantCrmInfo
import com.rensarix.street_home.bean.MerchantStoreInfo
import com.rensarix.street_home.bean.YhxxTotalBean
import com.rensarix.street_home.ui.fragment.DiscountFragment
import kotlinx.coroutines.launch

class DiscountLjjViewModel : ViewModel() {

    val storeList = mutableListOf<MerchantStoreInfo>()
    val total = MutableLiveData<YhxxTotalBean>()
    val loading = MutableLiveData(true)
    var pageNum = 1
    /**
     * Bumped only on refresh; non-refresh loads share the current generation and are not cancelled
     * by one another.
     */
    private var loadGen = 0
    var queryTime = ""
    var totalPages = 0
    var loadFailed = false
    /**
     * Sent as the first request argument; the loadData parameter of the same name shadows it,
     * hence the this@ qualifier below.
     */
    var queryType = "4"
    var orgId = DiscountFragment.TitleNavigatorAdapter.defaultOrgId()

    fun loadData(queryType: String?, bcDate: String?, jmType: String?, refresh: Boolean) {
        viewModelScope.launch {
            if (refresh) {
                pageNum = 1
                queryTime = ""
                loadGen++
            }
            val gen = loadGen
            try {
                val resp: CommonResp<MerchantCrmInfo>? = HomeModel.getMerchantCrmByUser(this@DiscountLjjViewModel.queryType, queryType, bcDate, jmType, queryTime, pageNum)
                // Checked after the suspending call: if refresh A holds gen 1 and refresh B bumps
                // it to 2 before A returns, A exits without touching the list or flags.
                if (gen != loadGen) return@launch
                val result = resp?.result
                if (resp?.state != "0" || result == null) {
                    loadFailed = true
                    loading.value = false
                    // Posts null so observers clear stale totals, but only when this was a refresh
                    // and the field queryType is "4".
                    this@DiscountLjjViewModel.takeIf { refresh && this@DiscountLjjViewModel.queryType == "4" }?.total?.postValue(null)
                    return@launch
                }
                loadFailed = false
                if (refresh) {
                    queryTime = result.cxsj ?: ""
                    totalPages = result.zys ?: 0
                    storeList.clear()
                    if (this@DiscountLjjViewModel.queryType == "4") {
                        // postValue delivers asynchronously, while loading is set synchronously
                        // just below.
                        total.postValue(YhxxTotalBean(result.dpsl, result.qsl, result.jjze, result.zje))
                    }
                }
                result.dataList?.let { storeList.addAll(it) }
                loading.value = totalPages > pageNum
                ++pageNum
            } catch (e: Exception) {
                loadFailed = true
                loading.value = false
            }
        }
    }

}
