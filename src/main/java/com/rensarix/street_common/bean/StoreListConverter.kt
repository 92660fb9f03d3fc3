/*
 * Room type converters that store a StoreInfo list as one JSON string column and read it back,
 * using JsonUtils both ways.
 */
package com.rensarix.street_common.bean

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.rensarix.lib_net.ssl.JsonUtils

/**
 * 类型转换器
 */
class StoreListConverter {

    companion object {
        @TypeConverter
        @JvmStatic
        fun fromBeanToJson(list: List<StoreInfo>?): String? {
            return JsonUtils.toJson(list)
        }

        @TypeConverter
        @JvmStatic
        fun fromStrToBean(str: String?): List<StoreInfo>? {
            // The anonymous TypeToken subclass keeps the List<StoreInfo> element type, which
            // erasure would otherwise lose.
            val type = object : TypeToken<List<StoreInfo>>() {}.type
            return JsonUtils.fromJson(str, type)
        }
    }
}
