/*
 * Maps APIWarning.Code to and from plain JSON strings through Gson. The serialize method defers to
 * codeToJson for the text, and deserialize looks the text up by constant name. Any lookup failure
 * is caught, so one unexpected warning value does not abort parsing of the surrounding JSON.
 */
package com.cynolix.utils.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.cynolix.api.APIWarning
import timber.log.Timber
import java.lang.reflect.Type

// Unrecognized codes are logged and mapped to unknown.
class APIWarningCodeAdapter : JsonSerializer<APIWarning.Code>, JsonDeserializer<APIWarning.Code> {

    override fun serialize(
        src: APIWarning.Code,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = codeToJson(src, typeOfSrc, context)

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): APIWarning.Code? {
        return json.asString?.let {
            try {
                // Case matters: a JSON value of "Unknown" differs from the constant unknown, so
                // valueOf throws and the catch still yields unknown.
                APIWarning.Code.valueOf(it)
            } catch (e: Exception) {
                Timber.e(
                    e,
                    "Unknown APIWarning.Code detected [$it], defaulting to unknown"
                )
                APIWarning.Code.unknown
            }
        }
    }

    fun codeToJson(
        src: APIWarning.Code,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonPrimitive(src.toString())
    }

}
