/*
 * Holds one point of interest in a single form, built from either an AMap PoiItem or a Baidu
 * PoiInfo. The location is always kept as a Baidu LatLng. The class is Parcelable so it can travel
 * between components. The parcel constructor must read fields in exactly the order writeToParcel
 * writes them.
 */
package com.rensarix.baidu_map.model

import android.os.Parcel
import android.os.Parcelable
import com.amap.api.services.core.PoiItem
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.rensarix.baidu_map.CoordinateConverter

/**
 * @desc POI 信息类, 统一格式为百度
 */
class CommonPoi() : Parcelable {
    /**
     * The read order (province, city, address, poiName, location) must match writeToParcel. Any
     * mismatch would assign values to the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        province = parcel.readString()
        city = parcel.readString()
        address = parcel.readString()
        poiName = parcel.readString()
        location = parcel.readParcelable(LatLng::class.java.classLoader)
    }

    var province: String ?= null

    var city: String ?= null

    var address: String?= null

    private var poiName: String?= null

    private var location: LatLng ?= null

    /**
     * Here address comes from the item's adName. If latLonPoint is null, 0.0/0.0 is passed to the
     * converter, so location ends up as the converted origin instead of null.
     */
    constructor(poiItem: PoiItem) : this() {
        this.province = poiItem.provinceName
        this.city = poiItem.cityName
        this.address = poiItem.adName
        this.poiName = poiItem.title
        this.location = CoordinateConverter.convert(
            com.amap.api.maps.model.LatLng(
                poiItem.latLonPoint?.latitude ?: 0.0,
                poiItem.latLonPoint?.longitude ?: 0.0
            )
        )
    }

    /**
     * A Baidu location is already in the target form, so it is stored without conversion.
     */
    constructor(poiInfo: PoiInfo) : this() {
        this.province = poiInfo.province
        this.city = poiInfo.city
        this.address = poiInfo.address
        this.poiName = poiInfo.name
        this.location = poiInfo.location
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(province)
        parcel.writeString(city)
        parcel.writeString(address)
        parcel.writeString(poiName)
        parcel.writeParcelable(location, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "province: $province, city: $city, address: $address, poiName: $poiName"
    }

    /**
     * Android finds the creator through the static field named CREATOR. Naming the companion
     * CREATOR provides that field.
     */
    companion object CREATOR : Parcelable.Creator<CommonPoi> {
        override fun createFromParcel(parcel: Parcel): CommonPoi {
            return CommonPoi(parcel)
        }

        override fun newArray(size: Int): Array<CommonPoi?> {
            return arrayOfNulls(size)
        }
    }
}
