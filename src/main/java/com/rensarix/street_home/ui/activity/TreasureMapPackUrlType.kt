/*
 * Gson type token for parsing a CommonResp wrapping one TreasurePackUrlBean.
 */
package com.rensarix.street_home.ui.activity

import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.CommonResp
import com.rensarix.street_home.bean.TreasurePackUrlBean

class TreasureMapPackUrlType : TypeToken<CommonResp<TreasurePackUrlBean>>()
