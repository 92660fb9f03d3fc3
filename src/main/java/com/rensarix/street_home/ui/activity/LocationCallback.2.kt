/*
 * Saves the received location on the activity, including null, before calling loadStoreDetail, so
 * the location is already set when loading starts.
 */
package com.rensarix.street_home.ui.activity

import com.rensarix.baidu_map.model.CommonLocation

private class StoreDetailLocationCallback(private val activity: HomeStoreDetailActivity) :
    (CommonLocation?) -> Unit{

    override fun invoke(it: CommonLocation?) {
        activity.location = it
        activity.loadStoreDetail()
    }
}
