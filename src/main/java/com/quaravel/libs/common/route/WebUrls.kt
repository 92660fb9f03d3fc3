/*
 * Builds web addresses by joining apiBase with fixed paths and with query values taken straight
 * from the arguments. Only getCancellationUrl URI-encodes a value, dpmc. The hot-shop and share
 * builders return relative paths with no base. Both bases read the same system property and fall
 * back to their own defaults. They are mutable JvmFields, so reassigning apiBase changes every URL
 * built after that.
 */
package com.quaravel.libs.common.route

import android.net.Uri
import android.text.TextUtils

/**
 * 加载网页url集合
 */

object WebUrls {
    @JvmField
    val instance: WebUrls = this

    @JvmStatic
    fun getInstance(): WebUrls = this

    //CdnBase
    @JvmField
    var cdnBase: String = System.getProperty("street.server") ?: "https://cdn.service.example"

    /**
     * apiBase
     */
    @JvmField
    var apiBase: String = System.getProperty("street.server") ?: "https://api.service.example"

    /**
     * 验证码
     */
    fun getCaptchaUrl(ywlx: String, uuid: String): String {
        return "$apiBase/pjsvr-app-base/verify/picCode?ywlx=$ywlx&yzmid=$uuid"
    }

    /**
     * 会员专区
     */
    fun getMemberIndexUrl(): String {
        return "$apiBase/pjsvr-app-web/assets/html/member/index.html"
    }

    /**
     * vip会员折扣页
     */
    fun getVipDiscountUrl(skData: String?): String {
        // Nullable arguments are interpolated as text, so a null skData yields discount=null.
        return "$apiBase/pjsvr-app-web/assets/html/member/street_vip_discount.html?discount=${skData}"
    }

    /**
     * vip满赠页
     */
    fun getVipFullGiftUrl(recharge: String?, gift: String?): String {
        return "$apiBase/pjsvr-app-web/assets/html/member/street_vip_full_gift.html?recharge=$recharge&gift=$gift"
    }

    /**
     * vip开通会员页
     */
    fun getVipPayUrl(): String {
        return "$apiBase/msvr-resource-hyk/assets/html/web/vip_pay.html"
    }

    /**
     * 优惠券链接
     */
    fun getVouchersUrl(dpid: String): String {
        return "$apiBase/pjsvr-app-web/assets/html/lzj/vouchers.html?dpid=${dpid}"
    }

    /**
     * 订单详情
     */
    fun getOrderDetailUrl(end: String): String {
        // end is appended unchanged as the whole query string, so end "id=7" gives
        // order-detail.html?id=7.
        return "$apiBase/msvr-web-lzj/assets/html/smdc/order-detail.html?$end"
    }

    /**
     * 核销链接
     */
    fun getCancellationUrl(ffid: String, uid: String, dpmc: String, isC: Boolean): String {
        // isC only switches the service prefix between msvr-web-lzj and pjsvr-app-web. Uri.encode
        // turns spaces or & in dpmc into %20 or %26, so the value cannot split the query.
        return if (isC) {
            "$apiBase/msvr-web-lzj/assets/html/coupon/cancellationC.html?ffid=${ffid}&uid=${uid}&dpmc=${Uri.encode(dpmc)}"
        } else {
            "$apiBase/pjsvr-app-web/assets/html/coupon/cancellationC.html?ffid=${ffid}&uid=${uid}&dpmc=${Uri.encode(dpmc)}"
        }
    }

    /**
     * vip会员页，不显示状态栏
     */
    fun getFreeDiscountUrl(): String {
        return "$apiBase/pjsvr-app-web/assets/html/member/street_vip_ffzkk.html?statusbar=false"
    }

    /**
     * 热门商家
     */
    fun getHotShopUrl(mxid: String): String {
        return "/packageA/page/shop/hot?mxid=${mxid}&source=06"
    }

    /**
     * 分享页路径
     */
    fun getShareUrl(pageDm: String?, pageTitle: String?): String {
        // Both values must be non-empty. If either is null or empty, the result is an empty string
        // rather than a partial path.
        if (!TextUtils.isEmpty(pageDm) && !TextUtils.isEmpty(pageTitle)) {
            return "/packageA/page/share/index?tjnrdm=$pageDm&tjtz=$pageTitle&source=06"
        }
        return ""
    }
}
