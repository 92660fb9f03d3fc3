/*
 * Gson type token for parsing a CommonListResp of TreasurePackBean with its generic type kept.
 */
package com.rensarix.street_home.ui.activity

import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.CommonListResp
import com.rensarix.street_home.bean.TreasurePackBean

class TreasureMapPackListType : TypeToken<CommonListResp<TreasurePackBean>>()
