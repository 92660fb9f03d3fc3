/*
 * Claims the selected coupon for the store detail screen in two requests that share one parameter
 * map. It shows a loading dialog and sends the store id and the coupon's qydm to a check endpoint.
 * It then branches on zgzt: on "0" it requests the claim endpoint, on "2" it marks the coupon, and
 * on anything else it shows a failure toast.
 */
package com.rensarix.street_home.ui.activity

import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_home.bean.StoreCouponCheckBean
import com.rensarix.street_home.bean.StoreCouponGetBean
import kotlinx.coroutines.delay

private suspend fun invoke(activity: HomeStoreDetailActivity) {
    LoadingDialog.show(activity)
    val params = BaseReq().toMap()
    val finalParams = params.toMutableMap()
    finalParams["dpid"] = activity.storeId
    // When no coupon is selected, the key is still sent, with an empty string.
    finalParams["qydm"] = activity.viewModel.goodCoupon.value?.qydm ?: ""
    val result = RemoteApi.request(
        "/msvr-lz/0604240109000005", finalParams,
        CouponCheckType().type,
        NeedDealFilter(true)
    ) as CommonResp<StoreCouponCheckBean>?
    val checkStatus = result?.result
    // A null response or null result makes checkStatus null, so it falls through to the failure
    // branch.
    if(checkStatus?.zgzt=="0"){
        finalParams["ywlx"] = "HBMMDM"
        delay(2000)
        val result = RemoteApi.request(
            "/msvr-lz/0604231128000013", finalParams,
            CouponGetType().type,
            RetryErrorFilter(true)
        ) as CommonResp<StoreCouponGetBean>?
        val result2=result?.result
        LoadingDialog.close()
        // A null response, a null result or an empty qlx all count as a failed claim.
        if(result2?.qlx.isNullOrEmpty()){
            ToastUtils.showToast("领取失败")
        }else{
            activity.discountDialog.setCoupon(activity.viewModel.goodCoupon.value)
            activity.discountDialog.show()
            activity.viewModel.loadStoreDetail(activity.storeId)
            activity.viewModel.loadCoupon(activity.storeId)
        }
    }else if(checkStatus?.zgzt=="2"){
        LoadingDialog.close()
        val coupon = activity.viewModel.goodCoupon.value
        // The coupon is changed in place and then assigned back, so observers of goodCoupon are
        // notified; a null coupon stays null.
        coupon?.qzt="2"
        activity.viewModel.goodCoupon.value = coupon
        activity.discountDialog.setCoupon(activity.viewModel.goodCoupon.value)
        activity.discountDialog.show()
    }else{
        LoadingDialog.close()
        ToastUtils.showToast("领取失败")
    }
}
