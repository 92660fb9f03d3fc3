/*
 * Wraps the generic type CommonResp<StoreCouponCheckBean> so Gson can parse the coupon-check
 * response into it.
 */
package com.rensarix.street_home.ui.activity

import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.CommonResp
import com.rensarix.street_home.bean.StoreCouponCheckBean

internal class CouponCheckType : TypeToken<CommonResp<StoreCouponCheckBean>>()
