/*
 * Centres a newly created map view, from either map SDK, on the fixed lat, lng and zoom given at
 * construction. The Baidu view animates to the new status. The AMap view jumps there with tilt and
 * bearing both set to 0.
 */
package com.rensarix.street_home.ui.activity

import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition as AMapCameraPosition
import com.amap.api.maps.model.LatLng as AMapLatLng
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.model.LatLng
import com.rensarix.baidu_map.MapViewWrapper

class TreasureMapMoveToListener(private val lat: Double, private val lng: Double, private val zoom: Float) : MapViewWrapper.MapViewListener {
    override fun onMapViewCreated(mapView: MapView) {
        mapView.map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(MapStatus.Builder().target(LatLng(lat, lng)).zoom(zoom).build()))
    }

    override fun onMapViewCreated(mapView: com.amap.api.maps.MapView) {
        // The ?. call skips the move when the AMap view has no map.
        mapView.map?.moveCamera(CameraUpdateFactory.newCameraPosition(
            AMapCameraPosition(
                AMapLatLng(lat, lng),
                zoom,
                0f,
                0f
            )
        ))
    }
}
