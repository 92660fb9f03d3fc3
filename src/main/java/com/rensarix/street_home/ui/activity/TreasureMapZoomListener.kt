/*
 * Copies the starting zoom of a newly created map view, Baidu or AMap, into the shared FloatRef so
 * that the code holding the ref can read it later.
 */
package com.rensarix.street_home.ui.activity

import com.baidu.mapapi.map.MapView
import com.rensarix.baidu_map.MapViewWrapper
import kotlin.jvm.internal.Ref

class TreasureMapZoomListener(private val ref: Ref.FloatRef) : MapViewWrapper.MapViewListener {
    override fun onMapViewCreated(mapView: MapView) {
        ref.element = mapView.map.mapStatus.zoom
    }

    override fun onMapViewCreated(mapView: com.amap.api.maps.MapView) {
        ref.element = mapView.map.cameraPosition.zoom
    }
}
