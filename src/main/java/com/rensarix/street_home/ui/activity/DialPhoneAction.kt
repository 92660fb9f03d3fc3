/*
 * Callable taking an Int and a String, both ignored, that dials the zxdh number from the
 * activity's loaded StoreDetailBean, or an empty number.
 */
package com.rensarix.street_home.ui.activity

import com.rensarix.street_home.bean.StoreDetailBean

internal class DialPhoneAction(
    private val activity: HomeLookStoreDetailActivity
) : (Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String) {
        HomeLookStoreDetailActivity.dialPhone(
            activity,
            (activity.viewModel.storeDetail().value as? StoreDetailBean)?.zxdh.orEmpty()
        )
    }
}
