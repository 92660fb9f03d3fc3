/*
 * Redraws TreasureMapActivity's markers after Baidu map changes, based on how the zoom moved.
 */
package com.rensarix.street_home.ui.activity

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus

class TreasureMapStatusChangeListener(private val activity: TreasureMapActivity) : BaiduMap.OnMapStatusChangeListener {
    override fun onMapStatusChangeStart(mapStatus: MapStatus?) {
    }

    override fun onMapStatusChangeStart(mapStatus: MapStatus?, p1: Int) {
    }

    override fun onMapStatusChange(status: MapStatus) {
    }

    override fun onMapStatusChangeFinish(status: MapStatus) {
        // Refresh the markers when the zoom changes into or out of the maximum level
        if (status.zoom != TreasureMapActivity.getZoomLevel(activity) && (status.zoom >= 21f || TreasureMapActivity.getZoomLevel(activity) >= 21f)) {
            TreasureMapActivity.updateMapMarkersOf(activity)
        }
        // The zoom is saved after the check so that the next change is compared with this one.
        TreasureMapActivity.setZoomLevel(activity, status.zoom)
    }
}
