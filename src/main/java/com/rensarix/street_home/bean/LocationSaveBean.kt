package com.rensarix.street_home.bean

import com.rensarix.baidu_map.model.CommonLocation
import java.io.Serializable

data class LocationSaveBean(
    var latitude: Double,//纬度
    var longitude: Double,//经度
    var city: String,
    var cityCode: String,
    var address: String,
    var time: Long
) : Serializable {
    companion object {
        private val serialVersionUID: Long = -26258L
    }

    /**
     * A null cityCode or address becomes an empty string, and time is construction time in epoch
     * milliseconds.
     */
    constructor(common: CommonLocation) : this(
        common.latitude, common.longitude, common.city, common.cityCode ?: "",
        common.address ?: "", System.currentTimeMillis()
    )
}
