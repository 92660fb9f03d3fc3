package com.rensarix.street_home.ui.activity

import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.CommonListResp
import com.rensarix.street_home.bean.LookCouponBean

/**
 * 优惠券列表响应体 TypeToken：用于 Gson 反序列化。
 */
class LookCouponListTypeToken : TypeToken<CommonListResp<LookCouponBean>>()
