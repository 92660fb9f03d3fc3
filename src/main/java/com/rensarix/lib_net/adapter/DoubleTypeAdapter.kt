/*
 * Lenient Gson adapter for Double. A blank string or the string "null" becomes 0.0 instead of a
 * parse error. deserialize and serialize only forward to parseDouble and toJsonElement, and
 * JsonUtils registers one instance for both the primitive and the boxed Double.
 */
package com.rensarix.lib_net.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.JsonSyntaxException
import java.lang.reflect.Type

/**
 * 服务器返回空时作为0处理
 * */
class DoubleTypeAdapter : JsonDeserializer<Double>, JsonSerializer<Double> {

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement, typeOfT: Type, context: JsonDeserializationContext
    ): Double? {
        return parseDouble(json, typeOfT, context)
    }

    override fun serialize(src: Double?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return toJsonElement(src, typeOfSrc, context)
    }

    @Throws(JsonParseException::class)
    fun parseDouble(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Double? {
        try {
            // asString throws on objects and arrays; that exception is swallowed here, so such
            // input goes on to asDouble below.
            if (json.asString == "" || json.asString == "null") {
                return 0.0
            }
        } catch (ignore: Exception) {
        }

        try {
            return json.asDouble
        } catch (e: NumberFormatException) {
            // For example "abc" fails here; wrapping it makes it a JsonParseException, which
            // ErrorConsumer reports as a data error.
            throw JsonSyntaxException(e)
        }
    }

    fun toJsonElement(
        src: Double?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonPrimitive(src)
    }
}
