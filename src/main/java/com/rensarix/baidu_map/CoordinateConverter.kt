/*
 * Converts between the AMap and Baidu LatLng types through CoordinateTransform, which takes and
 * returns longitude first.
 */
package com.rensarix.baidu_map

import com.baidu.mapapi.model.LatLng

/**
 * 高德（GCJ-02）与百度（BD-09）坐标互转，计算见 CoordinateTransform
 */
object CoordinateConverter {
    /** 高德坐标转百度坐标 */
    fun convert(latLng: com.amap.api.maps.model.LatLng): LatLng {
        val bd09 = CoordinateTransform.gcj02ToBd09(latLng.longitude, latLng.latitude)
        // The array is [lng, lat] but LatLng wants (lat, lng), hence index 1 before index 0.
        return LatLng(bd09[1], bd09[0])
    }
}

/** 百度坐标转高德坐标 */
fun LatLng.toGcj02(): com.amap.api.maps.model.LatLng {
    val gcj02 = CoordinateTransform.bd09ToGcj02(longitude, latitude)
    return com.amap.api.maps.model.LatLng(gcj02[1], gcj02[0])
}
