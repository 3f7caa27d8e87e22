/*
 * Gson serializer and deserializer for APIMessage.Code that writes each code as a JSON string and
 * parses strings back into codes. On the write path, serialize delegates to codeToJson. On the
 * read path, valueOf resolves the string, and any failure is logged with the rejected text before
 * a default code is returned.
 */
package com.cynolix.utils.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.cynolix.api.models.APIMessage
import timber.log.Timber
import java.lang.reflect.Type

// Unrecognized codes are logged and mapped to UNEXPECTED_INTERNAL_SERVER_ERROR.
class APIMessageCodeAdapter : JsonSerializer<APIMessage.Code>, JsonDeserializer<APIMessage.Code> {

    override fun serialize(
        src: APIMessage.Code,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = codeToJson(src, typeOfSrc, context)

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): APIMessage.Code? {
        return json.asString?.let {
            try {
                APIMessage.Code.valueOf(it)
            } catch (e: Exception) {
                Timber.e(
                    e,
                    "Unknown APIMessage.Code detected [$it], defaulting to unexpected"
                )
                APIMessage.Code.UNEXPECTED_INTERNAL_SERVER_ERROR
            }
        }
    }

    /**
     * Ignores typeOfSrc and context, and is also callable directly; its output reads back through
     * deserialize only while the enum's toString returns the constant name.
     */
    fun codeToJson(
        src: APIMessage.Code,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonPrimitive(src.toString())
    }

}
