/*
 * Fetches the next page into packList rather than streetList, advances packPage and packQueryTime,
 * and refreshes the pack view.
 */
package com.rensarix.street_home.ui.fragment

import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.CommonListResp
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.street_home.bean.StreetBean

/**
 * 加载更多街道数据
 * @param params 请求参数
 */
suspend fun ShoppingFragment.loadMoreStreets(params: MutableMap<String, String>) {
    // Unlike the other loaders, this request passes a lambda returning true as its last argument.
    val resp: CommonListResp<StreetBean>? = RemoteApi.instance
        .request(
            "/msvr-lz/0623230212000006",
            params,
            object : TypeToken<CommonListResp<StreetBean>?>() {}.type,
            { true },
        )
    // A null result changes nothing, including packPage and packHasMore.
    val result = resp?.result
    if (result != null) {
        val list = result.dataList
        list?.let { packList.addAll(list) } // 追加加载的数据
        packQueryTime = result.cxsj ?: ""
        // packHasMore uses the same full-page rule: only a page of exactly 10 means more may
        // follow.
        packPage++
        packHasMore = result.dataList?.size == 10
        updatePackView()
    }
}
