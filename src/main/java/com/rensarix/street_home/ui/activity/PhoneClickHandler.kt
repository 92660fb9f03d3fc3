/*
 * Ignores its position and phone arguments and opens the phone sheet with the detail's zxdh, or an
 * empty string when detail is unset.
 */
package com.rensarix.street_home.ui.activity

private class PhoneClickHandler(private val activity: HomeStoreDetailActivity) :
    (Int, String) -> Unit {

    override fun invoke(position: Int, phone: String) {
        activity.showPhoneSheet(activity.mViewModel.detail.value?.zxdh ?: "")
    }
}
