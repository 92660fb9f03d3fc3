/*
 * Gson TypeToken subclass that keeps the full generic type CommonListResp<SearchStoreBean> for
 * parsing search responses.
 */
package com.rensarix.street_home.ui.activity

import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.CommonListResp
import com.rensarix.street_home.bean.SearchStoreBean

class SearchResultType : TypeToken<CommonListResp<SearchStoreBean>>()
