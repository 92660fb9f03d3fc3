/*
 * Pages merchant store records from HomeModel.getMerchantCrmByType, filtered by orgId and the
 * queryType field, into storeList. On a refresh with queryType "4" it also publishes three-field
 * totals. Paging, generation checks and failure handling follow the same order as the other
 * loaders: reset on refresh, check loadGen after the request, capture cxsj and zys from the first
 * page, then append, set loading and advance pageNum.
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

class DiscountViewModel : ViewModel() {

    val storeList = mutableListOf<MerchantStoreInfo>()
    val total = MutableLiveData<YhxxTotalBean>()
    val loading = MutableLiveData(true)
    var pageNum = 1
    private var loadGen = 0
    var queryTime = ""
    var totalPages = 0
    var loadFailed = false
    var queryType = "4"
    var orgId = DiscountFragment.TitleNavigatorAdapter.defaultOrgId()

    fun loadAllData(sjhm: String?, qdhtId: String?, bcDate: String?, refresh: Boolean) {
        viewModelScope.launch {
            if (refresh) {
                pageNum = 1
                queryTime = ""
                // Invalidates any request still in flight from before this refresh.
                loadGen++
            }
            val gen = loadGen
            try {
                val resp: CommonResp<MerchantCrmInfo>? = HomeModel.getMerchantCrmByType(orgId, queryType, sjhm, qdhtId, bcDate, queryTime, pageNum)
                // A reply from an older generation is dropped so it cannot mix into the refreshed
                // list.
                if (gen != loadGen) return@launch
                val result = resp?.result
                if (resp?.state != "0" || result == null) {
                    loadFailed = true
                    loading.value = false
                    // Unlike the user-based loader, queryType here is the field itself, with no
                    // parameter shadowing it.
                    this@DiscountViewModel.takeIf { refresh && queryType == "4" }?.total?.postValue(null)
                    return@launch
                }
                loadFailed = false
                if (refresh) {
                    queryTime = result.cxsj ?: ""
                    totalPages = result.zys ?: 0
                    storeList.clear()
                    if (queryType == "4") {
                        // Only dpsl, qsl and jjze are passed to the totals.
                        total.postValue(YhxxTotalBean(result.dpsl, result.qsl, result.jjze))
                    }
                }
                result.dataList?.let { storeList.addAll(it) }
                // True only while pages beyond the current one remain, for example totalPages 2
                // after page 1.
                loading.value = totalPages > pageNum
                ++pageNum
            } catch (e: Exception) {
                loadFailed = true
                loading.value = false
            }
        }
    }

}
