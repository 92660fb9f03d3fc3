/*
 * Subclassing TypeToken keeps CommonListResp<ShoppingStoreBean> available at runtime despite
 * generic erasure.
 */
package com.rensarix.street_home.ui.fragment

import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.CommonListResp
import com.rensarix.street_home.bean.ShoppingStoreBean

internal class NearbyLikeDataType : TypeToken<CommonListResp<ShoppingStoreBean>>()
