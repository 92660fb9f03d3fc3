/*
 * Fetches a page of streets and appends it to streetList. While the first street is current, it
 * also binds that street's info and cover, shows the header views, sets up the footer, selects tab
 * 0 and loads the stores. It then records the query time and advances the page counter for later
 * paging.
 */
package com.rensarix.street_home.ui.fragment

import android.view.View
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.glide.ImageLoader
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.StreetBean

/**
 * 首次加载街道数据
 * @param params 请求参数
 */
suspend fun ShoppingFragment.loadFirstStreetPage(params: MutableMap<String, String>) {
    val resp: CommonListResp<StreetBean>? = RemoteApi.instance
        .request(
            "/msvr-lz/0623230212000001",
            params,
            object : TypeToken<CommonListResp<StreetBean>?>() {}.type,
            { false },
        )
    // A null response or result returns before any state changes, so pageNumber and hasMore keep
    // their values.
    val result = resp?.result ?: return
    val streetInfoList = result.dataList

    if (!streetInfoList.isNullOrEmpty()) {
        // 追加到街道列表
        streetList.addAll(streetInfoList)
        // The UI is bound only while index 0 is current. When another street is current, a new
        // page is only appended.
        if (currentStreetIndex == 0) {
            binding.streetInfo = streetInfoList[0]
            ImageLoader.load(streetInfoList[0].fmtUrl, binding.coverImage, R.drawable.bg_street_detail_top)
            binding.expandView.visibility = View.VISIBLE
            binding.shopName.visibility = View.VISIBLE

            // A page holding one street or fewer marks the footer as the last one.
            val isLast = streetInfoList.size <= 1
            // 首次加载更新Footer配置
            footerView.setLast(isLast)
            selectTab(0)
            loadStreetStores()
        }
    }

    // hasMore becomes true only when exactly 10 items came back. A page of 9, or a null list, ends
    // paging.
    streetQueryTime = result.cxsj ?: ""
    // 检查是否还有更多数据
    pageNumber++
    hasMore = result.dataList?.size == 10
}
