/*
 * Gson type token that keeps the full generic list-response type for parsing.
 */
package com.rensarix.street_home.ui.fragment

import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.CommonListResp
import com.rensarix.street_home.bean.ShoppingStoreBean

class HuiGouListType : TypeToken<CommonListResp<ShoppingStoreBean>>()
