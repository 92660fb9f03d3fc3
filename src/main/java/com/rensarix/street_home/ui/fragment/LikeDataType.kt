/*
 * Gson type token that captures the full generic type of a nullable CommonListResp of
 * ShoppingStoreBean, so generic responses can be deserialized despite type erasure.
 */
package com.rensarix.street_home.ui.fragment

import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.CommonListResp
import com.rensarix.street_home.bean.ShoppingStoreBean

class LikeDataType : TypeToken<CommonListResp<ShoppingStoreBean>?>()
