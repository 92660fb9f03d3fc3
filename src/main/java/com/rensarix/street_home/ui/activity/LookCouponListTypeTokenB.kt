package com.rensarix.street_home.ui.activity

import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.CommonListResp
import com.rensarix.street_home.bean.LookCouponBean

/**
 * 优惠券列表响应体 TypeToken（第二处请求使用）：用于 Gson 反序列化。
 */
class LookCouponListTypeTokenB : TypeToken<CommonListResp<LookCouponBean>>()
