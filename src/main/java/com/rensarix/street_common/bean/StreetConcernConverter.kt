/*
 * Room type converters that store a StreetBannerInfo list as a JSON string column and restore it,
 * using JsonUtils both ways.
 */
package com.rensarix.street_common.bean

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.rensarix.lib_net.ssl.JsonUtils

/**
 * 类型转换器
 */
class StreetConcernConverter {

    companion object {
        @TypeConverter
        @JvmStatic
        fun fromBeanToJson(list: List<StreetBannerInfo>?): String? {
            return JsonUtils.toJson(list)
        }

        @TypeConverter
        @JvmStatic
        fun fromStrToBean(str: String?): List<StreetBannerInfo>? {
            // The TypeToken subclass keeps the generic List<StreetBannerInfo> type for
            // deserialization despite erasure.
            val type = object : TypeToken<List<StreetBannerInfo>>() {}.type
            return JsonUtils.fromJson(str, type)
        }
    }
}
