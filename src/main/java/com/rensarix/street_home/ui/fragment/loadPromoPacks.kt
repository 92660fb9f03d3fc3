/*
 * Loads one page of promo packs from the remote API using the fragment's paging state, appends the
 * results, advances that state and then refreshes the view. Calls should not overlap, since each
 * reads the page and query time the previous call stored.
 */
package com.rensarix.street_home.ui.fragment

import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.CommonListResp
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_home.bean.StreetBean

// 分页数据查询逻辑
suspend fun loadPromoPacks(fragment: ShoppingFragment) {
    val params = BaseReq().toMap().toMutableMap().apply {
        put("cxsj", fragment.packQueryTime)
        put("page", fragment.packPage.toString())
        // The page size of 10 matches the full-page check below.
        put("max", "10")
    }
    val resp = RemoteApi.request<CommonListResp<StreetBean>>(
        "/msvr-lz/0605230322000002", params,
        object : TypeToken<CommonListResp<StreetBean>>() {}.type,
        { true }
    )
    // A null response changes nothing but the view refresh; packHasMore stays true only when a full
    // page of 10 arrives.
    resp?.result?.let { result ->
        result.dataList?.let { fragment.packList.addAll(it) }
        fragment.packQueryTime = result.cxsj ?: ""
        fragment.packPage++
        fragment.packHasMore = result.dataList?.size == 10
    }
    fragment.updatePackView()
}
