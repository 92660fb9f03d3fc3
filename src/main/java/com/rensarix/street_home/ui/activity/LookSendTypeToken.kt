package com.rensarix.street_home.ui.activity

import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.CommonResp
import com.rensarix.street_home.bean.LookSendBean

/**
 * [LookSendBean] 响应体 TypeToken：用于 Gson 反序列化。
 */
class LookSendTypeToken : TypeToken<CommonResp<LookSendBean>>()
