/*
 * Holds paged store recommendations and the category list for the UI; both loaders call HomeModel
 * inside viewModelScope and publish through LiveData. Paging uses pageIndex plus a sceneName token
 * returned by the first page.
 */
package com.rensarix.street_home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rensarix.street_home.api.HomeModel
import com.rensarix.street_home.bean.StoreRecommendBean
import com.rensarix.street_home.bean.StoreRecommendClassBean
import kotlinx.coroutines.launch

internal class WalletStoreRecommendViewModel : ViewModel() {

    val recommendList = mutableListOf<StoreRecommendBean>()
    var sceneName = ""
    var pageIndex = 1
    var pageCount = 0
    var loadState = MutableLiveData<Int>()
    val classList = MutableLiveData<List<StoreRecommendClassBean?>?>()

    /**
     * 加载钱包推荐商户
     */
    fun loadWalletRecommendList(
        flid: String, pxfs: String, wd: String, jd: String, extra: String?, refresh: Boolean
    ) {
        viewModelScope.launch launchBlock@{
            // A refresh sends the first request with an empty sceneName and page 1.
            if (refresh) {
                sceneName = ""
                pageIndex = 1
            }

            val result = HomeModel.getWalletRecommendList(
                flid, pxfs, wd, jd, extra, sceneName, pageIndex.toString()
            )
            // sceneName and pageCount are taken only from a refresh response; later pages send
            // them back unchanged.
            if (refresh) {
                sceneName = result?.cxsj ?: ""
                pageCount = result?.zys ?: 0
                recommendList.clear()
            }
            result?.let { result ->
                result.dataList?.forEach {
                    //去掉测试账号
                    if (it != null && it.dpmc?.contains("测试") != true) {
                        recommendList.add(it)
                    }
                }
                // Counted before filtering: 15 entries give 2, while 20 give 1 even if some were
                // filtered out; pageIndex advances only on a non-null result.
                loadState.value = if ((result.dataList?.size ?: 0) < 20) 2 else 1
                pageIndex++
            } ?: let {
                // A null result on refresh gives 0 and leaves the list already cleared; on a later
                // page it gives 2.
                loadState.value = if (refresh) 0 else 2
            }
        }

    }

    /**
     * 加载分类信息
     */
    fun loadStoreRecommendClass() {
        viewModelScope.launch launchBlock@{

            HomeModel.getStoreRecommendClass()?.dataList?.toMutableList()
                ?.apply {
                    // A fixed entry with an empty id is placed first; if the call or its dataList
                    // is null, the non-safe let still runs and classList becomes null.
                    add(0, StoreRecommendClassBean("", "全部分类"))
                }.let { list ->
                    classList.value = list
                }

        }
    }
}
