/*
 * Draws a list of items as AMap markers through an OverlayAdapter and thins them out when zoomed
 * out. setData replaces all markers each time and reads the adapter, bitmap size and cluster zoom
 * when it is called, so set those first.
 */
package com.rensarix.baidu_map.overlay

import android.location.Location
import com.amap.api.maps.AMap
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import kotlin.math.cos
import kotlin.math.pow

/**
 * 高德地图上的一组 Marker（覆盖物）。缩放级别低于聚合级别时，
 * 与已画出的 Marker 相距不到一个图标宽的数据项不再单独画出（聚合），选中项除外。
 */
class OverlayManager<T>(private val aMap: AMap) {

    private var adapter: OverlayAdapter<T>? = null
    private val markers = mutableListOf<Marker>()
    private var bitmapSize = 0
    /**
     * With the default 0 no non-negative zoom clusters; with bitmapSize 0 the distance limit is 0,
     * so nothing clusters either.
     */
    private var clusterMinZoom = 0F

    fun setAdapter(adapter: OverlayAdapter<T>) {
        this.adapter = adapter
    }

    /** 图标宽（px），即聚合的距离 */
    fun setBitmapSize(size: Int) {
        bitmapSize = size
    }

    /** 从这一缩放级别起不再聚合 */
    fun setClusterMinZoom(zoom: Float) {
        clusterMinZoom = zoom
    }

    /** 换成这组数据的 Marker */
    fun setData(list: List<T>) {
        removeFromMap()
        // Without an adapter the old markers are still removed, leaving the map empty.
        val adapter = adapter ?: return
        val zoom = aMap.cameraPosition.zoom
        // Example: at the equator and zoom 10, one pixel is about 152.9 m, so a 40 px icon hides
        // items within about 6115 m; at latitude 60 the distance halves.
        val drawn = mutableListOf<LatLng>()
        list.forEachIndexed { index, item ->
            val latLng = adapter.getLatLng(item)
            // Items are tested in list order against markers already drawn, so earlier items win;
            // a selected item is always drawn and then also hides later items close to it.
            val clustered = zoom < clusterMinZoom && !adapter.isSelected(index, item) &&
                drawn.any { meters(it, latLng) < bitmapSize * metersPerPixel(latLng.latitude, zoom) }
            if (!clustered) {
                val marker = aMap.addMarker(adapter.createMarkerOptions(index, item))
                adapter.bindMarker(index, item, marker)
                markers.add(marker)
                drawn.add(latLng)
            }
        }
    }

    fun removeFromMap() {
        markers.forEach { it.remove() }
        markers.clear()
    }

    private fun meters(a: LatLng, b: LatLng): Float {
        val result = FloatArray(1)
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, result)
        return result[0]
    }

    /** 256px 瓦片下一个像素对应的米数 */
    private fun metersPerPixel(latitude: Double, zoom: Float): Double =
        156543.03392 * cos(Math.toRadians(latitude)) / 2.0.pow(zoom.toDouble())
}
