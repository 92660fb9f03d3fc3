/*
 * Room type converters that turn a CouponInfo list into a JSON string and back through JsonUtils,
 * so the list can live in one column.
 */
package com.rensarix.street_common.bean

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.rensarix.lib_net.ssl.JsonUtils
import java.lang.reflect.Type

class CouponListConverter {

    companion object {
        @TypeConverter
        @JvmStatic
        fun fromStrToBean(s: String?): List<CouponInfo> {
            // The TypeToken keeps the generic list element type available at runtime for
            // deserialization.
            val type: Type = object : TypeToken<List<CouponInfo?>?>() {}.type
            return JsonUtils.fromJson(s, type)
        }

        @TypeConverter
        @JvmStatic
        fun fromBeanToJson(list: List<CouponInfo?>?): String {
            return JsonUtils.toJson(list)
        }
    }
}
