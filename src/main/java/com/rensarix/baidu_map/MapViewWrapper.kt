/*
 * Puts either an AMap or a Baidu map view inside this frame, choosing between them once through
 * MapLocationManager.useAmap(), and passes it to a listener. The choice is saved in useAmap. After
 * that, onResume, onPause and onDestroy reach only the view that was built. createView has to run
 * before anything else. Until it does, both views are null, so the lifecycle calls do nothing and
 * withMapView logs an error. withMapView lets a caller get the view again later.
 */
package com.rensarix.baidu_map

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.baidu.mapapi.map.MapView
import com.quaravel.libs.common.log.AppLogger

/**
 * 地图视图包裹类
 */
class MapViewWrapper : FrameLayout {

    /**
     * 地图视图创建监听
     */
    interface MapViewListener {
        /**
         * Each createView or withMapView call invokes only one of these two overloads: the one
         * that matches the map view that was built.
         */
        fun onMapViewCreated(mapView: MapView)

        fun onMapViewCreated(mapView: com.amap.api.maps.MapView)
    }

    /**
     * 百度地图视图
     */
    private var baiduMapView: MapView? = null

    /**
     * 高德地图视图
     */
    private var amapView: com.amap.api.maps.MapView? = null

    /**
     * 是否已创建地图视图
     */
    private var viewCreated = false

    /**
     * 是否使用高德地图
     */
    private var useAmap = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 创建地图视图
     */
    fun createView(listener: MapViewListener?) {
        // A second call only logs and returns, so the first view and its listener stay in place.
        if (viewCreated) {
            AppLogger.e(TAG, "method createView has been called!")
            return
        }
        // The answer is read only here. Later lifecycle calls keep using the same implementation
        // even if useAmap() would now answer differently.
        useAmap = MapLocationManager.useAmap()
        removeAllViews()
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        if (useAmap) {
            val mapView = com.amap.api.maps.MapView(context)
            addView(mapView, layoutParams)
            // The listener runs before the field is set, so a withMapView call made inside this
            // callback still finds no view.
            listener?.onMapViewCreated(mapView)
            amapView = mapView
        } else {
            val mapView = MapView(context)
            addView(mapView, layoutParams)
            listener?.onMapViewCreated(mapView)
            baiduMapView = mapView
        }
        viewCreated = true
    }

    fun onResume() {
        if (useAmap) {
            amapView?.onResume()
        } else {
            baiduMapView?.onResume()
        }
    }

    fun onPause() {
        if (useAmap) {
            amapView?.onPause()
        } else {
            baiduMapView?.onPause()
        }
    }

    fun onDestroy() {
        if (useAmap) {
            amapView?.onDestroy()
        } else {
            baiduMapView?.onDestroy()
        }
    }

    fun withMapView(listener: MapViewListener?) {
        // The `!!` on the next lines is safe to reach because createView sets the field that
        // matches useAmap.
        if (null == baiduMapView && null == amapView) {
            AppLogger.e(TAG, "error no MapView!")
            return
        }
        if (useAmap) {
            listener?.onMapViewCreated(amapView!!)
        } else {
            listener?.onMapViewCreated(baiduMapView!!)
        }
    }

    companion object {
        private const val TAG = "MapViewWrapper"
    }
}
