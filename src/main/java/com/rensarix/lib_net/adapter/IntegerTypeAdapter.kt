/*
 * Lenient Gson adapter for Int that mirrors DoubleTypeAdapter: a blank string or the string "null"
 * becomes 0 rather than a parse error. The overrides only forward to parseInteger and
 * toJsonElement, and JsonUtils registers it for both int and Integer.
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
class IntegerTypeAdapter : JsonDeserializer<Int>, JsonSerializer<Int> {

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement, typeOfT: Type, context: JsonDeserializationContext
    ): Int? {
        return parseInteger(json, typeOfT, context)
    }

    override fun serialize(src: Int?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return toJsonElement(src, typeOfSrc, context)
    }

    @Throws(JsonParseException::class)
    fun parseInteger(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Int? {
        try {
            // Only the blank cases return early; objects and arrays throw from asString, the
            // exception is swallowed, and they reach asInt.
            if (json.asString == "" || json.asString == "null") {
                return 0
            }
        } catch (ignore: Exception) {
        }

        try {
            // A quoted "7" gives 7, but a quoted "3.5" fails integer parsing and is rethrown below
            // as JsonSyntaxException.
            return json.asInt
        } catch (e: NumberFormatException) {
            throw JsonSyntaxException(e)
        }
    }

    fun toJsonElement(
        src: Int?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonPrimitive(src)
    }
}
