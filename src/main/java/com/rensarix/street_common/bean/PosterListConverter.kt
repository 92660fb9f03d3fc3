/*
 * Converts a StreetPosterInfo list to and from JSON text through JsonUtils, and exposes both
 * directions as Java static methods.
 */
package com.rensarix.street_common.bean

import com.google.gson.reflect.TypeToken
import com.rensarix.lib_net.ssl.JsonUtils

/**
 * 海报list转换器
 */
class PosterListConverter {

    companion object {

        /**
         * 将String 转换成 海报列表
         */
        @JvmStatic
        fun fromStrToBean(str: String?): List<StreetPosterInfo> {
            // The anonymous TypeToken subclass keeps the generic List<StreetPosterInfo> type at
            // runtime, which erasure would otherwise lose, so the parser can build the element
            // objects.
            val type = object : TypeToken<List<StreetPosterInfo>>() {

            }.type
            return JsonUtils.fromJson(str, type)
        }

        /**
         * 将海报列表 转换成 String
         */
        @JvmStatic
        fun fromBeanToJson(list: List<StreetPosterInfo>?): String {
            return JsonUtils.toJson(list)
        }
    }
}
