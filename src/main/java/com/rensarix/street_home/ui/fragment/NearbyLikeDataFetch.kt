/*
 * Requests a ShoppingStoreBean list from one fixed service using caller-supplied params, then
 * gives pickAdapter a new mutable copy of the list.
 */
package com.rensarix.street_home.ui.fragment

import com.quaravel.libs.common.bean.CommonListResp
import androidx.core.view.isVisible
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.street_home.bean.ShoppingStoreBean

suspend fun ShoppingFragment.loadNearbyLikeData(params: Map<String, String>) {
    val resp = RemoteApi.request<CommonListResp<ShoppingStoreBean>>(
        "/msvr-lz/0623230212000004",
        params,
        NearbyLikeDataType().type,
        NearbyErrorFilter(true)
    )
    val result = resp?.result
    val storeBeans = result?.dataList
    // Both views stay hidden unless at least one store came back.
    binding.moreIcon.isVisible = storeBeans?.isNotEmpty() == true
    binding.goodsRecyclerView.isVisible = storeBeans?.isNotEmpty() == true
    pickAdapter.setNewInstance(storeBeans?.toMutableList())
}
