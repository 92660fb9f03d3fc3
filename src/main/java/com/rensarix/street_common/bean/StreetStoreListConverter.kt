/*
 * Lets Room keep a StreetStoreInfo list in one text column as JSON, converting both ways via
 * JsonUtils.
 */
package com.rensarix.street_common.bean

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.rensarix.lib_net.ssl.JsonUtils

class StreetStoreListConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun fromBeanToJson(list: MutableList<StreetStoreInfo>?): String {
            return JsonUtils.toJson(list)
        }

        @TypeConverter
        @JvmStatic
        fun fromStrToBean(s: String?): MutableList<StreetStoreInfo>? {
            // An anonymous TypeToken subclass keeps the list's element type at runtime, which
            // erasure would otherwise drop, so it can be handed to the parser.
            val type = object : TypeToken<MutableList<StreetStoreInfo>>() {}.type
            return JsonUtils.fromJson<MutableList<StreetStoreInfo>>(s, type)
        }
    }
}
