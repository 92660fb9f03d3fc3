/*
 * Handles Baidu geocoding results for TreasureMapActivity. A forward result with a location
 * centres the camera there at zoom 10 and then queries the pack list. A reverse result stores the
 * city, selects the matching city and shows it in tvCity.
 */
package com.rensarix.street_home.ui.activity

import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult

class TreasureMapBaiduGeocodeListener(private val activity: TreasureMapActivity) : OnGetGeoCoderResultListener {
    override fun onGetGeoCodeResult(result: GeoCodeResult?) {
        if (result != null && result.location != null) {
            TreasureMapActivity.moveCameraOf(activity, result.location.latitude, result.location.longitude, 10f)
            TreasureMapActivity.queryPackListOf(activity)
        }
    }

    override fun onGetReverseGeoCodeResult(p0: ReverseGeoCodeResult?) {
        // A null result, address or city stores an empty name, which is still passed on and
        // displayed.
        TreasureMapActivity.setCityName(activity, p0?.addressDetail?.city.orEmpty())
        TreasureMapActivity.selectCityByNameOf(activity, TreasureMapActivity.getCityName(activity))
        TreasureMapActivity.getViewBinding(activity).tvCity.text = TreasureMapActivity.getCityName(activity)
    }
}
