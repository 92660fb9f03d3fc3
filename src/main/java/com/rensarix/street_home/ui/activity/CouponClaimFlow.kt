/*
 * Runs the coupon claim sequence for the store detail screen. It first shows a loading dialog and
 * sends a check request with the store dpid and the current coupon's qydm, then branches on the
 * returned zgzt. A value of "2" marks the coupon and shows its dialog. A value of "0" sends a
 * claim request and, if it succeeds, shows the dialog and reloads the coupon. Any other value
 * shows a failure toast. The loading dialog is closed on every branch.
 */
package com.rensarix.street_home.ui.activity

import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_home.bean.StoreCouponCheckBean
import com.rensarix.street_home.bean.StoreCouponGetBean

/**
 * 优惠券领取流程
 *
 * 先请求校验接口：zgzt 为 "2" 时直接展示优惠券弹窗；为 "0" 时请求领取接口，
 * 领取成功后展示弹窗并刷新数据；其余情况提示领取失败。
 */
internal suspend fun claimCoupon(activity: HomeLookStoreDetailActivity) {
    LoadingDialog.show(activity)
    // 1. 校验
    val map = BaseReq().toMap().toMutableMap()
    map["dpid"] = activity.lookStoreBean?.dpid ?: ""
    map["qydm"] = activity.viewModel.goodCoupon.value?.qydm ?: ""
    // The same map is reused for the claim request below, so both calls carry identical
    // parameters.
    val couponCheckResp = RemoteApi.instance.get<StoreCouponCheckBean>(
        "/msvr-lz/0604240109000005",
        map,
        StoreCouponCheckTypeToken().type,
        errorFilter = ErrorFilterM1(true)
    )
    // A null response or null result matches neither string and falls to the else branch.
    when (couponCheckResp?.result?.zgzt) {
        "2" -> {
            LoadingDialog.close()
            // If there is no current coupon, apply is skipped and null is passed on to the dialog.
            activity.viewModel.goodCoupon.value = activity.viewModel.goodCoupon.value?.apply { qzt = "2" }
            activity.goodCouponDialog.setData(activity.viewModel.goodCoupon.value)
            activity.goodCouponDialog.show()
            return
        }

        "0" -> {
            // 2. 领取
            val couponGetResp = RemoteApi.instance.get<StoreCouponGetBean>(
                "/msvr-lz/0604231128000013",
                map,
                StoreCouponGetTypeToken().type,
                errorFilter = ErrorFilterM1b(true)
            )
            val couponGet = couponGetResp?.result
            LoadingDialog.close()
            // Success is judged only by a non-empty qlx. A null response counts as a failure.
            if (couponGet?.qlx.isNullOrEmpty()) {
                ToastUtils.showToast("领取失败")
            } else {
                activity.goodCouponDialog.setData(activity.viewModel.goodCoupon.value)
                activity.goodCouponDialog.show()
                activity.viewModel.loadGoodCoupon(activity.lookStoreBean?.dpid ?: "")
                activity.viewModel.loadGoodCoupon(activity.lookStoreBean?.dpid ?: "")
            }
            return
        }

        else -> {
            LoadingDialog.close()
            ToastUtils.showToast("领取失败")
            return
        }
    }
}
