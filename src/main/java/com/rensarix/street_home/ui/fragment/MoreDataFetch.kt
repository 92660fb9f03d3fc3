/*
 * Loads the next StreetBean page for tab 0 or 1. Each tab keeps its own query time, page counter,
 * list and has-more flag on the fragment. The request combines BaseReq fields with paging and
 * location, and results are appended to the matching list. The page counter moves only after a
 * non-empty reply, so a failed call requests the same page again.
 */
package com.rensarix.street_home.ui.fragment

import com.quaravel.libs.common.bean.CommonListResp
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_home.bean.StreetBean

suspend fun ShoppingFragment.fetchStreetPage(selectedIndex: Int) {
    // 构建请求参数，如页码和定位信息
    val params = BaseReq().toMap().toMutableMap()
    // Index 0 uses streetQueryTime and pageNumber, and index 1 uses packQueryTime and packPage. Any
    // other index sends empty strings.
    params["cxsj"] = when (selectedIndex) {
        0 -> streetQueryTime
        1 -> packQueryTime
        else -> ""
    }
    params["page"] = when (selectedIndex) {
        0 -> pageNumber.toString()
        1 -> packPage.toString()
        else -> ""
    }
    // The page size of 10 must match the size == 10 checks below.
    params["max"] = 10.toString()
    val location = location
    // With no location, the city and both coordinates are sent as empty strings.
    params["cityName"] = location?.city ?: ""
    params["jd"] = location?.longitude?.toString() ?: ""
    params["wd"] = location?.latitude?.toString() ?: ""
    val service = when (selectedIndex) {
        0 -> "/msvr-lz/0623230212000001"
        1 -> if (isRequestPending) "/msvr-lz/0605230322000002" else "/msvr-lz/0623230212000006"
        else -> ""
    }
    val resp = RemoteApi.request<CommonListResp<StreetBean>>(
        service,
        params,
        MoreDataType().type,
        MoreDataErrorFilter(true)
    )
    // 解析返回列表
    val result = resp?.result
    val streetBeans = result?.dataList
    // 根据数据情况更新对应分类列表与页码
    if (!streetBeans.isNullOrEmpty()) {
        when (selectedIndex) {
            0 -> {
                streetList.addAll(streetBeans)
                pageNumber += 1
                // A full page implies more pages. For example, 7 items set hasMore to false, while
                // exactly 10 keep it true.
                hasMore = streetBeans.size == 10
            }
            1 -> {
                packList.addAll(streetBeans)
                packPage += 1
                packHasMore = streetBeans.size == 10
            }
        }
    } else if (result != null) {
        // An empty list with a non-null result ends paging for that tab. A null result leaves both
        // the flags and the page unchanged.
        when (selectedIndex) {
            0 -> hasMore = false
            1 -> packHasMore = false
        }
    }
}
