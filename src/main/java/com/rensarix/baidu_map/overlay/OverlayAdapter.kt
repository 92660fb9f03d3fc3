package com.rensarix.baidu_map.overlay

import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions

/**
 * OverlayManager 的数据适配：数据项与高德 Marker 之间的转换
 */
interface OverlayAdapter<T> {
    /** 数据项的 Marker 样式（图标、坐标） */
    fun createMarkerOptions(index: Int, item: T): MarkerOptions

    /** 数据项的坐标 */
    fun getLatLng(item: T): LatLng

    /** Marker 画好后绑定数据项 */
    fun bindMarker(index: Int, item: T, marker: Marker)

    /** 是否为选中项；选中项总是单独显示 */
    fun isSelected(index: Int, item: T): Boolean
}
