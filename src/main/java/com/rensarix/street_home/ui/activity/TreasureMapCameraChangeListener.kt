/*
 * Refreshes TreasureMapActivity's map markers once each AMap camera move finishes and ignores
 * moves still in progress.
 */
package com.rensarix.street_home.ui.activity

import com.amap.api.maps.AMap
import com.amap.api.maps.model.CameraPosition

class TreasureMapCameraChangeListener(private val activity: TreasureMapActivity) : AMap.OnCameraChangeListener {
    override fun onCameraChange(cameraPosition: CameraPosition?) {
    }

    override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
        TreasureMapActivity.updateMapMarkersOf(activity)
    }
}
