/*
 * Loads a card code and pages through a pay discount record history, publishing the results
 * through LiveData. A reset call clears the accumulated records, sets pageNo back to 1 and takes
 * totalCount and queryTime from the first page. Later calls reuse that queryTime and append the
 * next page. A generation counter drops replies to requests that a newer reset has replaced.
 */
package com.rensarix.street_home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rensarix.street_home.api.HomeModel
import com.rensarix.street_home.bean.PayDiscountRecordBean
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class HomeMemberViewModel : ViewModel() {

    // Values published through loadState after a history request
    companion object {
        const val STATE_EMPTY = 0
        const val STATE_LOAD_MORE = 1
        const val STATE_NO_MORE = 2
    }

    val cardCodeLiveData = MutableLiveData<String?>()
    val loadState = MutableLiveData<Int>()

    var pageNo = 1
    var totalCount = 0
    var queryTime = ""
    val records = mutableListOf<PayDiscountRecordBean>()
    /**
     * Incremented only by reset calls; each request keeps the value it saw and drops its reply if
     * the counter has since changed.
     */
    private var historyGeneration = 0

    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
    }

    fun loadCardCode(kcp: String) {
        viewModelScope.launch {
            try {
                val codeResp = HomeModel.getPayDiscountCardCode(kcp)
                // A null response gives an empty string, while null is posted only when the call
                // throws.
                cardCodeLiveData.value = codeResp?.result?.mz ?: ""
            } catch (e: Exception) {
                cardCodeLiveData.value = null
            }
        }
    }

    fun loadHistoryList(kcpdm:String,dpid:String,resetPage:Boolean) {
        val generation = if (resetPage) ++historyGeneration else historyGeneration
        viewModelScope.launch {
            if (resetPage) {
                records.clear()
                queryTime = ""
                pageNo = 1
            }
            val recordPage = HomeModel.getCardPayRecord(kcpdm, dpid, queryTime, pageNo.toString())
            // A paging call is dropped here only if a reset started while it was waiting for its
            // reply.
            if (generation != historyGeneration) return@launch
            val list = recordPage?.dataList ?: arrayListOf()
            if (resetPage) {
                totalCount = recordPage?.zys ?: 0
                queryTime = recordPage?.cxsj ?: ""
            }
            // With totalCount 2, pages 1 and 2 are appended and pageNo reaches 3, so the next call
            // posts STATE_NO_MORE.
            if (totalCount >= pageNo) {
                records.addAll(list)
                pageNo++
                loadState.value = STATE_LOAD_MORE
            } else {
                if (resetPage) loadState.value = STATE_EMPTY else loadState.value =
                    STATE_NO_MORE
            }
        }
    }
}
