package com.rensarix.street_home.ui.activity

import com.google.gson.reflect.TypeToken
import com.rensarix.common_network.CommonListResp
import com.rensarix.street_home.bean.SearchStoreBean

/**
 * The anonymous subclass keeps the generic list type at runtime, so Gson can parse the paged
 * response.
 */
class SearchResultType : TypeToken<CommonListResp<SearchStoreBean>>()
