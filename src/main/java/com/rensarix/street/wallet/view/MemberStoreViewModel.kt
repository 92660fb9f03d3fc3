/*
 * Loads the data for a wallet member-card screen: a card summary, a paged list of the user's
 * member cards, a paged list of recommended stores, and per-store pay details. Each loader starts
 * a coroutine in viewModelScope and builds a string map from WalletConfig.user, or an empty map
 * when there is no user. It then calls WalletRequest.request with a Gson TypeToken for the
 * response type and publishes the result through LiveData or a callback. Both paged lists follow
 * one cycle: a refresh call resets the page and stores the server's cxsj and zys, and later calls
 * send that cxsj back and move the page forward.
 */
package com.rensarix.street.wallet.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.rensarix.street.wallet.WalletConfig
import com.rensarix.street.wallet.bean.MemberCardBean
import com.rensarix.street.wallet.bean.MemberCardPayDetailsInfo
import com.rensarix.street.wallet.bean.MemberCardSummaryInfo
import com.rensarix.street.wallet.bean.StoreRecommendBean
import com.rensarix.street.wallet.network.WalletListResp
import com.rensarix.street.wallet.network.WalletRequest
import com.rensarix.street.wallet.network.WalletResp
import kotlinx.coroutines.launch

class MemberStoreViewModel: ViewModel() {


    val memberCardSummary = MutableLiveData<MemberCardSummaryInfo>()

    /**
     * Plain list, not LiveData: callers read it after memberListState changes, since each load
     * mutates it before setting the state.
     */
    val memberCardList = mutableListOf<MemberCardBean>()
    /**
     * Empty until a refresh response supplies cxsj, which every later page request sends back.
     */
    var queryTime = ""
    var memberPage = 1
    /**
     * Only a refresh response updates this, so without an earlier refresh the list stops after
     * page 1.
     */
    var memberTotal = 1
    val memberListState = MutableLiveData<Int>()//0:没有数据 1:正常状态 2:全部加载完成

    val storeRecommendList = mutableListOf<StoreRecommendBean>()
    var storeQueryTime = ""
    var storePage = 1
    /**
     * Starts at 0, so a load-more call before any refresh sets state 2 after one page.
     */
    var storeTotal = 0
    val storeListState = MutableLiveData<Int>()//0:没有数据 1:正常状态 2:全部加载完成


    /**
     * 加载会员卡汇总
     */
    fun loadMemberCardSummary(){
        viewModelScope.launch {
            val requestMap: MutableMap<String, String> = WalletConfig.user?.toMap() ?: mutableMapOf()
            val type = object : TypeToken<WalletResp<MemberCardSummaryInfo>>() {}.type
            val summary: WalletResp<MemberCardSummaryInfo>? = WalletRequest.request("/msvr-lz/0604211009000003", requestMap, type)
            // A null response or missing result posts null, so observers must handle a null
            // summary.
            memberCardSummary.value = summary?.result
        }
    }

    /**
     * 加载存在的会员卡列表
     */
    fun loadHomeMemberList(refresh: Boolean, ){
        viewModelScope.launch {
            if (refresh){
                queryTime = ""
                memberPage = 1
                memberTotal = 1
            }
            val requestMap: MutableMap<String, String> = WalletConfig.user?.toMap() ?: mutableMapOf()
            val location = WalletConfig.locationProvider?.getLocation()
            requestMap["jd"] = location?.jd ?: ""
            requestMap["wd"] = location?.wd ?: ""
            requestMap["page"] = memberPage.toString()
            requestMap["max"] = "10"
            // On a refresh this is always the empty string, because it was just reset above.
            requestMap["cxsj"] = queryTime
            val type = object : TypeToken<WalletListResp<MemberCardBean>>() {}.type
            val response: WalletListResp<MemberCardBean>? = WalletRequest.request("/msvr-lz/0605230413000001", requestMap, type)
            val result = response?.result
            if (result != null) {
                if (refresh) {
                    queryTime = result.cxsj.toString()
                    memberTotal = result.zys
                    memberCardList.clear()
                }
                result.dataList?.forEach {
                    // Test and unsupported cards are dropped, so one page of max 10 can add fewer
                    // than 10 items, or none.
                    if (!it.containsTestData() && it.isSupport()) {
                        memberCardList.add(it)
                    }
                }
                // With zys 3: page 1 gives state 1 and page 2, page 2 gives state 1 and page 3,
                // and page 3 gives state 2 while the page stays at 3.
                if (memberTotal > memberPage) {
                    memberListState.value = 1
                    memberPage++
                } else {
                    memberListState.value = 2
                }
            } else {
                // The list is cleared only on success, so a failed refresh reports state 0 but
                // keeps the earlier items.
                if (refresh) {
                    memberListState.value = 0
                } else {
                    memberListState.value = 2
                }
            }
        }
    }

    /**
     * 加载门店的会员卡支付详情
     */
    fun loadMemberCardPayDetails(dpid: String, callBack: (MemberCardPayDetailsInfo?, pjid: String?) -> Unit){
        viewModelScope.launch {
            val requestMap: MutableMap<String, String> = WalletConfig.user?.toMap() ?: mutableMapOf()
            //add params
            requestMap["dpid"] = dpid
            val type = object : TypeToken<WalletResp<MemberCardPayDetailsInfo>>() {}.type
            val detailsResp: WalletResp<MemberCardPayDetailsInfo>? = WalletRequest.request("/msvr-lz/0604211009000007", requestMap, type)
            // The callback runs inside the coroutine and receives the details, or null on failure,
            // along with the current user's pjid.
            callBack(detailsResp?.result, WalletConfig.user?.pjid)
        }
    }

    /**
     * 加载更多门店列表
     */
    fun loadStoreMoreList(refresh: Boolean, ){
        viewModelScope.launch {
            if (refresh){
                storeQueryTime = ""
                storePage = 1
            }
            val requestMap: MutableMap<String, String> = WalletConfig.user?.toMap() ?: mutableMapOf()
            val location = WalletConfig.locationProvider?.getLocation()
            requestMap["jd"] = location?.jd ?: ""
            requestMap["wd"] = location?.wd ?: ""
            requestMap["csmc"] = location?.city ?: ""
            requestMap["page"] = storePage.toString()
            // Pages hold 20 stores here, against 10 for member cards.
            requestMap["max"] = "20"
            requestMap["cxsj"] = storeQueryTime
            val type = object : TypeToken<WalletListResp<StoreRecommendBean>>() {}.type
            val response: WalletListResp<StoreRecommendBean>? = WalletRequest.request("/msvr-lz/0604211220000002", requestMap, type)
            val result = response?.result
            // Unlike the member list, a failed refresh still clears the list and resets cxsj and
            // the total to empty and 0.
            if (refresh) {
                storeQueryTime = result?.cxsj ?: ""
                storeTotal = result?.zys ?: 0
                storeRecommendList.clear()
            }
            if (result == null) {
                // A null result means state 0 on a refresh and state 2 (end of list) on load-more,
                // and storePage does not advance.
                storeListState.value = if (refresh) 0 else 2
            } else {
                for (mallStore in result.dataList ?: listOf()) {
                    //去掉无效的和测试门店
                    if (!mallStore.isValid() || mallStore.dpmc?.contains("测试") == true) {
                        continue
                    }
                    storeRecommendList.add(mallStore)
                }
                // storePage now names the next page. With zys 3, page 2 leaves it at 3 and state 1;
                // page 3 leaves it at 4, so state is 2.
                storePage++
                storeListState.value = if (storeTotal >= storePage) 1 else 2
            }
        }
    }


}
