/*
 * Gson adapter for String that reads any JSON primitive as its text, while toJsonElement turns
 * null into an empty string. JsonUtils registers it for every String, so it also shapes the values
 * of the string maps built there.
 */
package com.rensarix.lib_net.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class StringTypeAdapter : JsonDeserializer<String>, JsonSerializer<String> {

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement, typeOfT: Type, context: JsonDeserializationContext
    ): String? {
        return parseString(json, typeOfT, context)
    }

    override fun serialize(src: String?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return toJsonElement(src, typeOfSrc, context)
    }

    fun toJsonElement(
        src: String?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return if (src == null) JsonPrimitive("")
        else JsonPrimitive(src)
    }

    @Throws(JsonParseException::class)
    fun parseString(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): String {
        // Numbers and booleans come back as their text, e.g. 12 gives "12" and true gives "true";
        // an object or array fails in asJsonPrimitive with an exception instead of yielding a
        // string.
        return json.asJsonPrimitive.asString
    }
}
