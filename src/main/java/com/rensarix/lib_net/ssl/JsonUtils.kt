/*
 * Holds one Gson that uses the lenient adapters and wraps it in helpers for JSON text, typed
 * objects and flat string maps. Primitive and boxed Int and Double are registered separately
 * because Gson matches adapters by exact type: an Int field uses Integer.TYPE, while an Int? field
 * uses the Integer class.
 */
package com.rensarix.lib_net.ssl

import android.text.TextUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.rensarix.lib_net.adapter.DoubleTypeAdapter
import com.rensarix.lib_net.adapter.IntegerTypeAdapter
import com.rensarix.lib_net.adapter.StringTypeAdapter
import java.lang.reflect.Type

object JsonUtils {
    /**
     * String, Int and Double values go through the adapters in com.rensarix.lib_net.adapter, so "" in a
     * numeric field parses as 0.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(
            String::class.java,
            StringTypeAdapter()
        )
        .registerTypeAdapter(
            Integer.TYPE,
            IntegerTypeAdapter()
        )
        .registerTypeAdapter(
            Int::class.javaObjectType,
            IntegerTypeAdapter()
        )
        .registerTypeAdapter(
            Double::class.javaPrimitiveType,
            DoubleTypeAdapter()
        )
        .registerTypeAdapter(
            Double::class.javaObjectType,
            DoubleTypeAdapter()
        )
        .create()


    fun toJson(o: Any?): String = gson.toJson(o)

    @Throws(JsonParseException::class)
    fun <T> fromJson(s: String?, c: Class<T>?): T = gson.fromJson(s, c)

    @Throws(JsonParseException::class)
    fun <T> fromJson(s: String?, type: Type?): T = gson.fromJson(s, type)

    /**
     * Round-trips the object through JSON text into a string map. A bean with name "a" and count 5
     * gives {"name" to "a", "count" to "5"}, because StringTypeAdapter reads the number as text; a
     * nested object field makes the parse throw.
     */
    @JvmStatic
    fun toMap(o: Any?): Map<String, String> {
        if (o == null) return emptyMap()
        return gson.fromJson(
            gson.toJson(o), object : TypeToken<Map<String?, String?>?>() {}.type
        )
    }

    @JvmStatic
    fun parseMap(s: String?): Map<String, String> {
        // Null and empty input give an empty map without calling Gson.
        if (TextUtils.isEmpty(s)) return emptyMap()
        return gson.fromJson(
            s, object : TypeToken<Map<String?, String?>?>() {}.type
        )
    }

    @JvmStatic
    fun <T> parseObject(s: String?, c: Class<T>?): T = gson.fromJson(s, c)
}
