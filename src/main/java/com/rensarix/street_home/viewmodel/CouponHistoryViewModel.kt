/*
 * Loads two paged lists, coupon-use records and expense records, which share one cached
 * CouponHistoryInfo in UserRepository and are told apart by each record's isExpense flag. Each
 * query first posts the matching subset of the cache, then fetches page 1 from the network and
 * replaces the LiveData value. Each load-more works out the next page from the current list size
 * and appends to that same object. Every cache write reads the cache, keeps the other kind's
 * records, adds this kind's list, then clears and saves. A query must run before load-more,
 * because load-more uses the query time and page total that the query sets.
 */
package com.rensarix.street_home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rensarix.street_common.bean.CouponHistoryInfo
import com.rensarix.street_common.room.UserRepository
import com.rensarix.street_home.api.HomeModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The coupon and expense halves mirror each other and differ only in the endpoint, the page fields
 * they use and the isExpense value they keep.
 */
class CouponHistoryViewModel : ViewModel() {

    // 用券记录相关
    val couponLiveData = MutableLiveData<CouponHistoryInfo>()
    val hasMoreCoupon = MutableLiveData<Boolean>()
    private val couponPageSize = 10
    /**
     * Pages are 1-based; couponTotalPages comes from zys and couponQueryTime from cxsj of the
     * first page, and both are reused by loadMoreCoupon.
     */
    private var couponPage = 1
    private var couponTotalPages = 1
    private var couponQueryTime = ""

    // 消费记录相关
    val expenseLiveData = MutableLiveData<CouponHistoryInfo>()
    val hasMoreExpense = MutableLiveData<Boolean>()
    private val expensePageSize = 10
    private var expensePage = 1
    private var expenseTotalPages = 1
    private var expenseQueryTime = ""

    /**
     * 查询用券记录（优先读取缓存，后加载网络数据）
     */
    fun queryCouponHistory() {
        couponPage = 1
        viewModelScope.launch {
            // 优先从缓存读取用券记录
            val cachedInfo = withContext(Dispatchers.IO) {
                UserRepository.getInstance().getCouponHistory()
            }
            cachedInfo?.apply {
                // 过滤：移除消费记录（isExpense = true），只保留用券记录（isExpense = false）
                couponList?.removeAll { it?.isExpense == true }
                couponLiveData.value = this
            }

            // 查询用券记录
            val couponHistory = CouponHistoryInfo(mutableListOf())
            val queryCouponRs = HomeModel.queryExpiredTickets(
                "",
                couponPage.toString(),
                couponPageSize.toString()
            )
            queryCouponRs?.apply {
                // If page 1 is empty or null, couponHistory stays empty and hasMoreCoupon keeps
                // its old value, yet the cache is still rewritten, which leaves only the other
                // kind's records in it.
                if (!datalist.isNullOrEmpty()) {
                    couponQueryTime = cxsj ?: ""
                    couponHistory.couponList?.addAll(datalist!!)
                    couponTotalPages = zys
                    // With zys = 3, this posts true; with zys = 1, it posts false.
                    hasMoreCoupon.value = couponTotalPages > 1
                }
                // 更新缓存
                withContext(Dispatchers.IO) {
                    UserRepository.getInstance().apply {
                        // The other list's cached records are merged back in before clearing
                        // and saving.
                        val merged = mergeWithCached(couponHistory, false)
                        clearCouponHistory()
                        saveCouponHistory(merged)
                    }
                }
            }
            // This replaces the cached list that was shown earlier, even with an empty list when
            // the request returned nothing.
            couponLiveData.value = couponHistory
        }
    }

    /**
     * 加载更多用券记录
     */
    fun loadMoreCoupon() {
        viewModelScope.launch {
            val couponHistory = couponLiveData.value
            val currentSize = couponHistory?.couponList?.size ?: 0
            // The page number comes from the list size: 20 items gives page 3, while 15 items
            // gives 15 / 10 + 1 = page 2 again.
            couponPage = currentSize / couponPageSize + 1
            
            val queryCouponRs = HomeModel.queryExpiredTickets(
                couponQueryTime,
                couponPage.toString(),
                couponPageSize.toString()
            )
            queryCouponRs?.apply {
                if (!datalist.isNullOrEmpty()) {
                    couponHistory?.couponList?.addAll(datalist!!)
                    // On page 3 of 3, this posts false; it depends on couponTotalPages having been
                    // set by queryCouponHistory.
                    hasMoreCoupon.value = couponPage < couponTotalPages
                    // 更新缓存
                    withContext(Dispatchers.IO) {
                        UserRepository.getInstance().apply {
                            val merged = mergeWithCached(couponHistory, false)
                            clearCouponHistory()
                            saveCouponHistory(merged)
                        }
                    }
                }
            }
            couponLiveData.value = couponHistory
        }
    }

    /**
     * 查询消费记录（优先读取缓存，后加载网络数据）
     */
    fun queryExpenseHistory() {
        expensePage = 1
        viewModelScope.launch {
            // 优先从缓存读取消费记录
            val cachedInfo = withContext(Dispatchers.IO) {
                UserRepository.getInstance().getCouponHistory()
            }
            cachedInfo?.apply {
                // 只保留消费记录（isExpense = true）
                couponList?.removeAll { it?.isExpense == false }
                expenseLiveData.value = this
            }

            // 查询消费记录
            val expenseHistory = CouponHistoryInfo(mutableListOf())
            val queryExpenseRs = HomeModel.getHistoryLjjList(
                "",
                expensePage.toString(),
                expensePageSize.toString()
            )
            queryExpenseRs?.apply {
                if (!dataList.isNullOrEmpty()) {
                    // 标记为消费记录
                    dataList!!.forEach { it?.isExpense = true }
                    expenseHistory.couponList?.addAll(dataList!!)
                    expenseQueryTime = cxsj ?: ""
                    expenseTotalPages = zys
                    hasMoreExpense.value = expenseTotalPages > 1
                }
                // 更新缓存
                withContext(Dispatchers.IO) {
                    UserRepository.getInstance().apply {
                        val merged = mergeWithCached(expenseHistory, true)
                        clearCouponHistory()
                        saveCouponHistory(merged)
                    }
                }
            }
            expenseLiveData.value = expenseHistory
        }
    }

    /**
     * 加载更多消费记录
     */
    fun loadMoreExpense() {
        viewModelScope.launch {
            val expenseHistory = expenseLiveData.value
            val currentSize = expenseHistory?.couponList?.size ?: 0
            // This is the same size-based page calculation as loadMoreCoupon.
            expensePage = currentSize / expensePageSize + 1
            
            val queryExpenseRs = HomeModel.getHistoryLjjList(
                expenseQueryTime,
                expensePage.toString(),
                expensePageSize.toString()
            )
            queryExpenseRs?.apply {
                if (!dataList.isNullOrEmpty()) {
                    // 标记为消费记录
                    dataList!!.forEach { it?.isExpense = true }
                    expenseHistory?.couponList?.addAll(dataList!!)
                    // This compares the page against expenseTotalPages, which is set only by
                    // queryExpenseHistory.
                    hasMoreExpense.value = expensePage < expenseTotalPages
                    // 更新缓存
                    withContext(Dispatchers.IO) {
                        UserRepository.getInstance().apply {
                            val merged = mergeWithCached(expenseHistory, true)
                            clearCouponHistory()
                            saveCouponHistory(merged)
                        }
                    }
                }
            }
            expenseLiveData.value = expenseHistory
        }
    }

    /**
     * This keeps cached records whose kind differs from ownIsExpense and then appends own, so the
     * other kind comes first. For example, with ownIsExpense = true and a cache of [couponA,
     * expenseB], only couponA is kept before own's rows are added. It reads the cache on the
     * caller's dispatcher, which is IO at every call site here.
     */
    private suspend fun mergeWithCached(own: CouponHistoryInfo?, ownIsExpense: Boolean): CouponHistoryInfo {
        val merged = CouponHistoryInfo(mutableListOf())
        UserRepository.getInstance().getCouponHistory()?.couponList
            ?.filter { (it?.isExpense == true) != ownIsExpense }
            ?.let { merged.couponList?.addAll(it) }
        own?.couponList?.let { merged.couponList?.addAll(it) }
        return merged
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling here stops any pending query or load-more before it can post to LiveData or
        // write the cache.
        viewModelScope.cancel()
    }
}
