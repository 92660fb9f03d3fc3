/*
 * Used as a no-argument callback, it checks location permission through the fragment and then
 * requests a location, reports readiness, or opens location settings.
 */
package com.rensarix.street_home.ui.fragment

import com.rensarix.baidu_map.LocationHelper
import com.rensarix.street_common.misc.CommonActivityUtils

class RequestPermissionAction(private val fragment: ShoppingFragment) : () -> Unit {
    override fun invoke() {
        fragment.checkLocationPermission { agreeAll, forever ->
            if (agreeAll) {
                fragment.requestLocation()
            } else if (forever) {
                // Only a permanent refusal reaches here; a plain denial does nothing.
                if (LocationHelper.isLocationEnabled(fragment.context)) {
                    CommonActivityUtils.onLocationReady(fragment.activity)
                } else {
                    LocationHelper.openLocationSettings(fragment.requireActivity())
                }
            }
        }
    }
}
