/*
 * Loads four paged merchant store lists, a nearby top shop and a user type check for the discount
 * screen, and exposes them to the UI as plain lists and LiveData. The four lists call one endpoint
 * and differ only in the sxtj value, so each keeps its own page, cxsj, zys total, hasMore flag and
 * generation counter. A call with refresh = true resets that list's state and must come first,
 * because it saves the cxsj that later pages send back. The UI picks the list through tabType and
 * observes the hasMore flags to decide whether to request another page.
 */
package com.rensarix.street.wallet.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.rensarix.street.wallet.WalletConfig
import com.rensarix.street.wallet.bean.FJShopesInfo
import com.rensarix.street.wallet.bean.MerchantCrmInfo
import com.rensarix.street.wallet.bean.MerchantStoreInfo
import com.rensarix.street.wallet.bean.UserTypeBean
import com.rensarix.street.wallet.bean.YhxxTotalBean
import com.rensarix.street.wallet.network.WalletRequest
import com.rensarix.street.wallet.network.WalletResp
import kotlinx.coroutines.launch

class DiscountViewModel : ViewModel() {

    // 加载失败标记（所有门店接口失败时置 true，成功时置 false）
    var isError = false

    // 所有门店接口返回的 zys，与当前页码比较判断是否还有更多
    var allTotal: Int = 0

    // 活跃客户接口返回的 zys，与当前页码比较判断是否还有更多
    var activeTotal: Int = 0

    // 新商户接口返回的 zys，与当前页码比较判断是否还有更多
    var newTotal: Int = 0
    // 过期门店接口返回的 zys，与当前页码比较判断是否还有更多
    var outTotal: Int = 0

    // 所有门店（未分类）
    val allStores = mutableListOf<MerchantStoreInfo>()
    // 过期门店 sxtj=2
    val outTimeStores = mutableListOf<MerchantStoreInfo>()
    // 活跃客户 sxtj=3
    val activeStores = mutableListOf<MerchantStoreInfo>()
    // 新商户 sxtj=1
    val newStores = mutableListOf<MerchantStoreInfo>()

    /**
     * The tab numbers do not match the sxtj values sent to the server: tab "1" maps to sxtj 3, tab
     * "2" to sxtj 1 and tab "3" to sxtj 2.
     */
    var tabType: String = "0" // "0"=所有门店, "1"=活跃客户, "2"=新商户, "3"=过期门店

    /**
     * Only the all-stores refresh sets this, built from dpsl, qsl and jjze; a failed refresh sets
     * it to null.
     */
    val summary = MutableLiveData<YhxxTotalBean?>()
    /**
     * Holds the first entry of the nearby shop list, or null when that list is empty or missing.
     */
    val topShop = MutableLiveData<FJShopesInfo.FjShopesBean?>(null)
    // 各接口是否还有更多数据（分别使用）
    val allHasMore = MutableLiveData(true)
    val outHasMore = MutableLiveData(true)
    val activeHasMore = MutableLiveData(true)
    val newHasMore = MutableLiveData(true)
    var allPage = 1
    /**
     * Each refresh increments this counter, and a response is applied only if the counter still
     * equals the value read when its request started.
     */
    private var allLoadGen = 0
    var allQueryTime = ""  // API 0605220713000001 的 cxsj
    var activePage = 1
    private var activeLoadGen = 0
    var activeQueryTime = ""  // API 0605220713000001 的 cxsj
    var newPage = 1
    private var newLoadGen = 0
    var newQueryTime = ""  // API 0605220713000001 的 cxsj
    var outPage = 1
    private var outLoadGen = 0
    var outQueryTime = "" // API 0605220713000001 的 cxsj

    // 当前商户类型过滤，作为各列表请求的 lx 参数
    var categoryType: String = DiscountFragment.defaultCategoryType()

    /**
     * Resolves on each read, so the returned list changes when tabType changes; any value outside
     * "1" to "3" falls back to allStores.
     */
    val currentStores: MutableList<MerchantStoreInfo> get() = when (tabType) {
        "1" -> activeStores
        "2" -> newStores
        "3" -> outTimeStores
        else -> allStores
    }

    fun loadAllStores(wd: String?, jd: String?, csmc: String?, refresh: Boolean) {
        viewModelScope.launch {
            if (refresh) {
                allPage = 1
                allQueryTime = ""
                // Incrementing here makes any older request still in flight drop its response, so
                // a stale page cannot be appended after the list is cleared.
                allLoadGen++
            }
            val gen = allLoadGen
            // Request parameters start from the current user's map, or from an empty map when no
            // user is set.
            val data = WalletConfig.user?.toMap() ?: mutableMapOf()
            data["sxtj"] = "0"
            data["wd"] = wd ?: ""
            data["jd"] = jd ?: ""
            data["csmc"] = csmc ?: ""
            // This is empty on a refresh and holds the cxsj from the first page afterwards.
            data["cxsj"] = allQueryTime
            data["page"] = allPage.toString()
            data["max"] = "10"
            data["lx"] = categoryType

            val resp = WalletRequest.request<WalletResp<MerchantCrmInfo>>(
                "/msvr-lz/0605220713000001", data, AllStoresRespToken().type
            )
            // A refresh started after this request makes its response stale, so the response is
            // ignored.
            if (gen != allLoadGen) return@launch
            if (resp?.state == "0" && resp.result != null) {
                // Only the all-stores list tracks isError. The other three lists report failure
                // only through their hasMore.
                isError = false
                val result = resp.result
                if (refresh) {
                    // cxsj and zys are saved only from the first page; later pages keep using
                    // these values.
                    allQueryTime = result?.cxsj ?: ""
                    allTotal = result?.zys ?: 0
                    allStores.clear()
                    summary.postValue(YhxxTotalBean(result?.dpsl, result?.qsl, result?.jjze))
                }
                result?.dataList?.let { allStores.addAll(it) }
                // zys is compared with the page just loaded. With zys = 3, pages 1 and 2 give true
                // and page 3 gives false.
                allHasMore.value = allTotal > allPage
                // The page number advances only after a success, so a failed load-more retries the
                // same page.
                allPage++
            } else {
                isError = true
                allHasMore.value = false
                // On a failed load-more the summary keeps its last value; only a failed refresh
                // clears it.
                if (refresh) summary.postValue(null)
            }
        }
    }

    /**
     * Follows the same steps as loadAllStores with sxtj 3. It does not touch isError or summary,
     * and it leaves out items whose name contains "测试".
     */
    fun loadActiveStores(wd: String?, jd: String?, csmc: String?, refresh: Boolean) {
        viewModelScope.launch {
            if (refresh) {
                activePage = 1
                activeQueryTime = ""
                activeLoadGen++
            }
            val gen = activeLoadGen
            val data = WalletConfig.user?.toMap() ?: mutableMapOf()
            data["sxtj"] = "3"
            data["wd"] = wd ?: ""
            data["jd"] = jd ?: ""
            data["csmc"] = csmc ?: ""
            data["cxsj"] = activeQueryTime
            data["page"] = activePage.toString()
            data["max"] = "10"
            data["lx"] = categoryType

            val resp = WalletRequest.request<WalletResp<MerchantCrmInfo>>(
                "/msvr-lz/0605220713000001", data, MerchantCrmRespToken().type
            )
            if (gen != activeLoadGen) return@launch
            if (resp?.state == "0" && resp.result != null) {
                val result = resp.result
                if (refresh) {
                    activeQueryTime = result?.cxsj ?: ""
                    activeTotal = result?.zys ?: 0
                    activeStores.clear()
                }
                result?.dataList?.forEach { item ->
                    if (item.dpmc?.contains("测试") != true) {
                        activeStores.add(item)
                    }
                }
                // Filtered items do not change the page count, so a page can add fewer than ten
                // rows while hasMore still follows zys.
                activeHasMore.value = activeTotal > activePage
                activePage++
            } else {
                activeHasMore.value = false
            }
        }
    }

    /**
     * Loads the new-merchant list with sxtj 1, using the same page, cxsj, generation and name
     * filter steps as loadActiveStores.
     */
    fun loadNewStores(wd: String?, jd: String?, csmc: String?, refresh: Boolean) {
        viewModelScope.launch {
            if (refresh) {
                newPage = 1
                newQueryTime = ""
                newLoadGen++
            }
            val gen = newLoadGen
            val data = WalletConfig.user?.toMap() ?: mutableMapOf()
            data["sxtj"] = "1"
            data["wd"] = wd ?: ""
            data["jd"] = jd ?: ""
            data["csmc"] = csmc ?: ""
            data["cxsj"] = newQueryTime
            data["page"] = newPage.toString()
            data["max"] = "10"
            data["lx"] = categoryType

            val resp = WalletRequest.request<WalletResp<MerchantCrmInfo>>(
                "/msvr-lz/0605220713000001", data, NewStoresRespToken().type
            )
            if (gen != newLoadGen) return@launch
            if (resp?.state == "0" && resp.result != null) {
                val result = resp.result
                if (refresh) {
                    newQueryTime = result?.cxsj ?: ""
                    newTotal = result?.zys ?: 0
                    newStores.clear()
                }
                result?.dataList?.forEach { item ->
                    if (item.dpmc?.contains("测试") != true) {
                        newStores.add(item)
                    }
                }
                newHasMore.value = newTotal > newPage
                newPage++
            } else {
                newHasMore.value = false
            }
        }
    }

    /**
     * Loads the expired-store list with sxtj 2, using the same page, cxsj, generation and name
     * filter steps as loadActiveStores.
     */
    fun loadOutTimeStores(wd: String?, jd: String?, csmc: String?, refresh: Boolean) {
        viewModelScope.launch {
            if (refresh) {
                outPage = 1
                outQueryTime = ""
                outLoadGen++
            }
            val gen = outLoadGen
            val data = WalletConfig.user?.toMap() ?: mutableMapOf()
            data["sxtj"] = "2"
            data["wd"] = wd ?: ""
            data["jd"] = jd ?: ""
            data["csmc"] = csmc ?: ""
            data["cxsj"] = outQueryTime
            data["page"] = outPage.toString()
            data["max"] = "10"
            data["lx"] = categoryType

            val resp = WalletRequest.request<WalletResp<MerchantCrmInfo>>(
                "/msvr-lz/0605220713000001", data, OutTimeStoresRespToken().type
            )
            // Same stale-response check as the other lists, keyed on outLoadGen.
            if (gen != outLoadGen) return@launch

            if (resp?.state == "0" && resp.result != null) {
                val result = resp.result
                if (refresh) {
                    outQueryTime = result?.cxsj ?: ""
                    outTotal = result?.zys ?: 0
                    outTimeStores.clear()
                }
                result?.dataList?.forEach { item ->
                    if (item.dpmc?.contains("测试") != true) {
                        outTimeStores.add(item)
                    }
                }
                outHasMore.value = outTotal > outPage
                outPage++
            } else {
                outHasMore.value = false
            }
        }
    }

    /**
     * Always asks for page 1 with up to 20 rows and an empty cxsj, and keeps only the first shop
     * returned. There is no generation check, so if two calls overlap, whichever response arrives
     * last sets topShop.
     */
    fun loadTopShop(wd: String?, jd: String?) {
        viewModelScope.launch {
            val data = WalletConfig.user?.toMap() ?: mutableMapOf()
            data["wd"] = wd ?: ""
            data["jd"] = jd ?: ""
            data["cxsj"] = ""
            data["page"] = "1"
            data["max"] = "20"

            val resp = WalletRequest.request<WalletResp<FJShopesInfo>>(
                "/msvr-lz/0623221105000001", data, TopShopRespToken().type
            )
            val list = resp?.result?.dataList
            // A failed request yields a null list, so topShop becomes null instead of keeping an
            // older shop.
            topShop.value = if (list.isNullOrEmpty()) null else list[0]
        }
    }

    /**
     * Sends ztid and dpid along with the user's parameters and passes the result to the callback.
     */
    fun checkUserType(ztid: String, dpid: String, callback: (UserTypeBean?) -> Unit) {
        viewModelScope.launch {
            val data = WalletConfig.user?.toMap() ?: mutableMapOf()
            data["ztid"] = ztid
            data["dpid"] = dpid
            val resp = WalletRequest.request<WalletResp<UserTypeBean>>(
                "/msvr-lz/0201230512000001", data, UserTypeRespToken().type
            )
            // The callback also runs on failure, receiving null, so the caller must handle a
            // missing result.
            callback(resp?.result)
        }
    }

    /**
     * These TypeToken subclasses keep the generic WalletResp type at runtime so the response can
     * be parsed into the right class. Several share the same type argument, so they are
     * interchangeable.
     */
    private class UserTypeRespToken : TypeToken<WalletResp<UserTypeBean>>()
    private class AllStoresRespToken : TypeToken<WalletResp<MerchantCrmInfo>>()
    private class OutTimeStoresRespToken : TypeToken<WalletResp<MerchantCrmInfo>>()
    private class TopShopRespToken : TypeToken<WalletResp<FJShopesInfo>>()
    private class MerchantCrmRespToken : TypeToken<WalletResp<MerchantCrmInfo>>()
    private class NewStoresRespToken : TypeToken<WalletResp<MerchantCrmInfo>>()
}
