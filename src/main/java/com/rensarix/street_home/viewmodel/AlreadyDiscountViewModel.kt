/*
 * Pages through already-discounted bills from HomeModel.queryAlreadyDiscount into the shared bills
 * list and marks where each month starts. loadDiscountBills runs in viewModelScope. A refresh
 * resets the paging cursor, and the first successful page then fixes queryTime and totalPages for
 * all later pages. Each successful page is appended, the month labels are recomputed, loading is
 * set to whether more pages remain, and pageNum advances. A failure sets loadFailed and turns
 * loading off without changing bills or pageNum.
 */
package com.rensarix.street_home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.helper.NumberParser
import com.rensarix.street_home.api.HomeModel
import com.rensarix.street_home.bean.AlreadyDiscountInfo
import kotlinx.coroutines.launch

class AlreadyDiscountViewModel : ViewModel() {

    val bills = mutableListOf<AlreadyDiscountInfo.AlreadyDiscountBean>()
    /**
     * Starts true; after each load it is true only while pages remain, so observers can use it as
     * a "more to load" flag.
     */
    val loading = MutableLiveData(true)
    var pageNum = 1
    /**
     * Set from the first page's cxsj and sent unchanged with every later page request until the
     * next refresh.
     */
    var queryTime = ""
    var totalPages = 0
    var loadFailed = false
    fun loadDiscountBills(refresh: Boolean) {
        viewModelScope.launch {
            if (refresh) {
                pageNum = 1
                queryTime = ""
            }
            try {
                val resp: CommonResp<AlreadyDiscountInfo>? = HomeModel.queryAlreadyDiscount(queryTime, pageNum)
                val result = resp?.result
                // A null response, a state other than "0" or a null result all count as failure;
                // pageNum is not advanced, so the next call asks for the same page again.
                if (resp?.state != "0" || result == null) {
                    loadFailed = true
                    loading.value = false
                    return@launch
                }
                loadFailed = false
                if (refresh) {
                    queryTime = result.cxsj ?: ""
                    totalPages = result.zys ?: 0
                    bills.clear()
                }
                result.dataList?.let { bills.addAll(it) }
                fillMonthMsg()
                // For example, with totalPages 3 after loading page 2, loading is true and pageNum
                // becomes 3; after page 3, 3 > 3 is false.
                loading.value = totalPages > pageNum
                ++pageNum
            } catch (e: Exception) {
                loadFailed = true
                loading.value = false
            }
        }
    }

    // Labels the first bill of each month with its month number
    fun fillMonthMsg() {
        // Bills accumulate across pages, so every label is cleared and the whole list is labelled
        // again.
        bills.forEach { it.monthMsg = "" }
        if (bills.isNotEmpty()) {
            var month: String
            // The first seven characters form the month key, and the characters from index 5 are
            // parsed as the month number, so a leading zero drops out ("07" gives 7月).
            if ((bills[0].dksj ?: "").length > 6) {
                month = (bills[0].dksj ?: "").substring(0, 7)
                val dateMonthInt = NumberParser.parseInt(month.substring(5))
                bills[0].monthMsg = "${dateMonthInt}月"
            } else {
                // Sentinel key for when the first bill's dksj is too short, so the first later
                // bill with a usable dksj still gets a label.
                month = "无"
            }
            bills.forEach {
                // A bill is labelled only when its dksj no longer contains the current key; if a
                // month appears again after a different one, it is labelled again.
                if (!(it.dksj ?: "").contains(month) && (it.dksj ?: "").length > 6) {
                    month = (it.dksj ?: "").substring(0, 7)
                    val dateMonthInt2 = NumberParser.parseInt(month.substring(5))
                    it.monthMsg = "${dateMonthInt2}月"
                }
            }
        }
    }

}
