package com.rensarix.street_home.ui.fragment

import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.CommonResp
import com.rensarix.street_home.bean.CouponPushBean

/**
 * 优惠券推送响应类型
 */
class CouponPushResponseType : TypeToken<CommonResp<CouponPushBean>>()
