/*
 * Requests a ShoppingStoreBean list from one fixed service using caller-supplied params, then
 * shows the coupon icon and header only when stores came back, and gives likeAdapter a new mutable
 * copy of the list.
 */
package com.rensarix.street_home.ui.fragment

import androidx.core.view.isVisible
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.CommonListResp
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.street_home.bean.ShoppingStoreBean

suspend fun ShoppingFragment.loadLikeData(params: Map<String, String>) {
    val resp = RemoteApi.request<CommonListResp<ShoppingStoreBean>>(
        "/msvr-lz/0623230212000003",
        params,
        object : TypeToken<CommonListResp<ShoppingStoreBean>>() {}.type,
        object : (Throwable) -> Boolean {
            override fun invoke(error: Throwable): Boolean {
                return true
            }
        }
    )
    val result = resp?.result
    val storeBeans = result?.dataList
    // A null response, a null result and an empty list all hide both views.
    binding.couponIcon.isVisible = storeBeans?.isNotEmpty() == true
    binding.headerLayout.isVisible = storeBeans?.isNotEmpty() == true
    likeAdapter.setNewInstance(storeBeans?.toMutableList())
}
