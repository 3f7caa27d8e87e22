/*
 * Converts APIError.Code to and from JSON string primitives for Gson. The serialize method hands
 * off to codeToJson, which writes the enum's toString text. The deserialize method reads the
 * string back by exact constant name, and instead of throwing on a name it cannot match, it
 * substitutes a fixed code.
 */
package com.cynolix.utils.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.cynolix.api.models.APIError
import timber.log.Timber
import java.lang.reflect.Type

// Unrecognized codes are logged and mapped to UNEXPECTED_INTERNAL_SERVER_ERROR.
class APIErrorCodeAdapter : JsonSerializer<APIError.Code>, JsonDeserializer<APIError.Code> {

    override fun serialize(
        src: APIError.Code,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = codeToJson(src, typeOfSrc, context)

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): APIError.Code? {
        return json.asString?.let {
            try {
                // valueOf matches the constant name exactly and case-sensitively, so a lowercase
                // variant of a valid name throws here and takes the catch branch.
                APIError.Code.valueOf(it)
            } catch (e: Exception) {
                Timber.e(
                    e,
                    "Unknown APIError.Code detected [$it], defaulting to unexpected"
                )
                APIError.Code.UNEXPECTED_INTERNAL_SERVER_ERROR
            }
        }
    }

    fun codeToJson(
        src: APIError.Code,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonPrimitive(src.toString())
    }

}
