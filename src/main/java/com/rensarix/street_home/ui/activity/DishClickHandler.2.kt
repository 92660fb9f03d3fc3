/*
 * On a dish tap, opens HomeStoreDishActivity for the activity's store at the tapped position; the
 * dish bean is not used.
 */
package com.rensarix.street_home.ui.activity

import com.rensarix.street_home.bean.StoreDishBean

private class StoreDetailDishClickHandler(private val activity: HomeStoreDetailActivity) :
    (StoreDishBean, Int) -> Unit {

    override fun invoke(bean: StoreDishBean, position: Int) {
        HomeStoreDishActivity.start(activity, activity.storeId, position)
    }
}
