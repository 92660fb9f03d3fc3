/*
 * Requests a ShoppingStoreBean list from one fixed service and shows the shop icon and pager only
 * when stores came back. It then refills storeList in place and tells bannerAdapter to redraw.
 */
package com.rensarix.street_home.ui.fragment

import com.quaravel.libs.common.bean.CommonListResp
import androidx.core.view.isVisible
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.street_home.bean.ShoppingStoreBean

suspend fun ShoppingFragment.loadStreetLikeData(params: Map<String, String>) {
    val resp = RemoteApi.request<CommonListResp<ShoppingStoreBean>>(
        "/msvr-lz/0623230212000005",
        params,
        StreetLikeDataType().type,
        StreetLikeErrorFilter(true)
    )
    val result = resp?.result
    val storeBeans = result?.dataList
    binding.shopIcon.isVisible = storeBeans?.isNotEmpty() == true
    binding.pager.isVisible = storeBeans?.isNotEmpty() == true
    // Cleared even when nothing came back, so stores from an earlier call never remain after an
    // empty or failed one.
    storeList.clear()
    if (!storeBeans.isNullOrEmpty()) {
        storeList.addAll(storeBeans)
    }
    bannerAdapter.notifyDataSetChanged()
}
