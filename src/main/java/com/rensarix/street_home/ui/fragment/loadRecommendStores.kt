/*
 * Requests recommended streets without the paging keys. When any come back, it reveals the second
 * section and appends them to recommendList, then refreshes packAdapter.
 */
package com.rensarix.street_home.ui.fragment

import android.view.View
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.CommonListResp
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.street_home.bean.StreetBean

suspend fun ShoppingFragment.loadRecommendStores(params: MutableMap<String,String>) {
    // These removals change the caller's own map, so the cxsj, page and max keys stay gone after
    // this call.
    params.remove("cxsj")
    params.remove("page")
    params.remove("max")
    val resp: CommonListResp<StreetBean>? = RemoteApi.instance
        .request(
            "/msvr-lz/0623230212000011",
            params,
            object : TypeToken<CommonListResp<StreetBean>?>() {}.type,
            { false },
        )
    // An empty or missing list leaves recommendList and the views' visibility unchanged.
    if (resp != null && resp.result?.dataList?.isNotEmpty() == true) {
        binding.secondExpandView.visibility = View.VISIBLE
        binding.salesText.visibility = View.VISIBLE
        recommendList.addAll(resp.result?.dataList!!)
        // 更新适配器
        packAdapter.notifyDataSetChanged()
    }
}
