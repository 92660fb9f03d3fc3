/*
 * Handles AMap geocoding results for TreasureMapActivity. A reverse result with an address stores
 * its city, selects the matching city and shows it in tvCity, while a null result leaves them
 * unchanged. A forward result with at least one address centres the camera on the first address's
 * point at zoom 10 and queries the pack list.
 */
package com.rensarix.street_home.ui.activity

import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.geocoder.GeocodeResult

class TreasureMapGeocodeListener(private val activity: TreasureMapActivity) : GeocodeSearch.OnGeocodeSearchListener {
    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        if (result != null && result.regeocodeAddress != null) {
            TreasureMapActivity.setCityName(activity, result.regeocodeAddress.city.orEmpty())
            TreasureMapActivity.selectCityByNameOf(activity, TreasureMapActivity.getCityName(activity))
            TreasureMapActivity.getViewBinding(activity).tvCity.text = TreasureMapActivity.getCityName(activity)
        }
    }

    override fun onGeocodeSearched(result: GeocodeResult?, p1: Int) {
        if (result != null && result.geocodeAddressList != null && result.geocodeAddressList.isNotEmpty()) {
            val addressList = result.geocodeAddressList
            val geocodeAdd = addressList[0]
            val latLonPoint = geocodeAdd.latLonPoint
            if (latLonPoint != null) {
                TreasureMapActivity.moveCameraOf(activity, latLonPoint.latitude, latLonPoint.longitude, 10f)
            }
            // Runs even when the first address has no point, so the pack list is refreshed while
            // the camera stays put.
            TreasureMapActivity.queryPackListOf(activity)
        }
    }
}
