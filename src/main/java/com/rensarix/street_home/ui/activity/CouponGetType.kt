/*
 * Wraps the generic type CommonResp<StoreCouponGetBean> so Gson can parse the coupon-claim
 * response into it.
 */
package com.rensarix.street_home.ui.activity

import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.CommonResp
import com.rensarix.street_home.bean.StoreCouponGetBean

internal class CouponGetType : TypeToken<CommonResp<StoreCouponGetBean>>()
