/*
 * Shows a store's posters, first from the local cache and then from the first remote page, which
 * replaces that cache. Later pages are appended to the list already held in posterLiveData and are
 * queried with the time stamp from the first page, so loadMoreCoupon needs an earlier
 * queryCouponHistory. hasMoreLiveData compares the current page with the server's page count.
 * Praise calls report through callbacks, and updatePraise edits only the cached copy.
 */
package com.rensarix.street_home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.libs.common.utils.DateUtils
import com.rensarix.street_common.bean.StorePosterInfo
import com.rensarix.street_common.bean.StreetPosterInfo
import com.rensarix.street_common.room.UserRepository
import com.rensarix.street_home.api.HomeModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeStorePosterViewModel : ViewModel() {

    val posterLiveData = MutableLiveData<StorePosterInfo>()
    val hasMoreLiveData = MutableLiveData<Boolean>()

    private val pageSize = 10
    private var page = 1
    private var pageCount = 1
    /**
     * Holds the first page's cxsj, which every later page request reuses; it stays empty until a
     * first page with items arrives.
     */
    private var promoTime = ""

    fun queryCouponHistory(dpid: String) {
        page = 1
        viewModelScope.launch {
            val list = withContext(Dispatchers.IO) {
                UserRepository.getInstance().getStorePoster(dpid)
            }

            // Cached posters appear before the network answers; a null cache leaves the current
            // value as it is.
            if (list != null) posterLiveData.value = list

            val storePoster = StorePosterInfo(dpid,ArrayList())

            val now = DateUtils.format(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss")
            val remoteList = HomeModel.queryStoreDiscover(
                dpid,
                now,
                "1",
                pageSize.toString()
            )

            remoteList?.let {
                if (!it.dataList.isNullOrEmpty()) {
                    promoTime = it.cxsj.orEmpty()
                    storePoster.posterList?.addAll(it.dataList!!)

                    // zys is taken as the page count, so zys = 3 means more pages remain after
                    // page 1.
                    pageCount = it.zys
                    val hasMore = pageCount > 1
                    hasMoreLiveData.value = hasMore
                }
                // Posted even when the remote list is empty, which also leaves an empty list in
                // the cache.
                posterLiveData.value = storePoster

                // Delete, then save, so the cache holds only this fresh result.
                withContext(Dispatchers.IO) {
                    UserRepository.getInstance().deleteStorePoster(dpid)
                    UserRepository.getInstance().saveStorePoster(storePoster)
                }

            }


        }
    }

    fun loadMoreCoupon(dpid: String) {
        viewModelScope.launch {
            val storeHistory = posterLiveData.value
            val size = storeHistory?.posterList?.size ?: 0
            // The next page follows from how many items are loaded: 20 items with pageSize 10 give
            // count 2 and page 3.
            val count = size / pageSize
            page = count + 1
            HomeModel.queryStoreDiscover(
                dpid,
                promoTime,
                page.toString(),
                pageSize.toString()
            )?.let {
                if (!it.dataList.isNullOrEmpty()) {
                    // Appends in place to the object held by posterLiveData, so the reassignment
                    // at the end is what notifies observers.
                    storeHistory?.posterList?.addAll(it.dataList!!)

                    // Asking for page 3 when pageCount is 3 gives false.
                    val hasMore = page < pageCount
                    hasMoreLiveData.value = hasMore

                    withContext(Dispatchers.IO) {
                        UserRepository.getInstance().deleteStorePoster(dpid)
                        UserRepository.getInstance().saveStorePoster(storeHistory)
                    }
                }
            }
            posterLiveData.value = storeHistory
        }
    }

    fun setPraise(dpid: String, tpid: String, callBack: (Int) -> Unit) {
        viewModelScope.launch {
            // The callback runs only when HomeModel returns a non-null value.
            HomeModel.setPraise(dpid, tpid)?.let {
                callBack(it)
            }

        }

    }

    fun cancelPraise(dpid: String, tpid: String, callBack: (Int) -> Unit) {
        viewModelScope.launch {
            HomeModel.cancelPraise(dpid, tpid)?.let {
                callBack(it)
            }

        }

    }

    /**
     * Replaces the item at index in the cached copy on the IO thread, and posterLiveData does not
     * change.
     */
    fun updatePraise(dpid: String,index:Int, info: StreetPosterInfo) {

        viewModelScope.launch {

            withContext(Dispatchers.IO) {
                val storePoster = UserRepository.getInstance().getStorePoster(dpid)
                storePoster?.posterList?.let {
                    it[index] = info
                }
                UserRepository.getInstance().updateStorePoster(storePoster)
            }

        }

    }

    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
    }
}
