/*
 * Converts CharityEventProfile.Type between enum constants and JSON string primitives for Gson.
 * The serialize method passes straight to codeToJson, which writes toString. The deserialize
 * method looks the string up by exact constant name and, on failure, logs the raw text and returns
 * a fixed type.
 */
package com.cynolix.utils.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.cynolix.api.models.CharityEventProfile
import timber.log.Timber
import java.lang.reflect.Type

// Unrecognized types are logged and mapped to OTHER.
class CharityEventTypeAdapter : JsonSerializer<CharityEventProfile.Type>, JsonDeserializer<CharityEventProfile.Type> {

    override fun serialize(
        src: CharityEventProfile.Type,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = codeToJson(src, typeOfSrc, context)

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CharityEventProfile.Type? {
        return json.asString?.let {
            try {
                // For example, the text "OTHER" parses directly, while "other" fails the
                // case-sensitive lookup and reaches OTHER through the catch branch.
                CharityEventProfile.Type.valueOf(it)
            } catch (e: Exception) {
                Timber.e(
                    e,
                    "Unknown CharityEvent.Type detected [$it], defaulting to OTHER"
                )
                CharityEventProfile.Type.OTHER
            }
        }
    }

    fun codeToJson(
        src: CharityEventProfile.Type,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // Writes toString rather than name, so reading the output back works only while the enum
        // does not override toString.
        return JsonPrimitive(src.toString())
    }

}
