package com.rensarix.street_home.ui.activity

import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.CommonResp
import com.rensarix.street_home.bean.StoreCouponCheckBean

/**
 * 券校验接口响应体 TypeToken：用于 Gson 反序列化。
 */
class StoreCouponCheckTypeToken : TypeToken<CommonResp<StoreCouponCheckBean>>()
