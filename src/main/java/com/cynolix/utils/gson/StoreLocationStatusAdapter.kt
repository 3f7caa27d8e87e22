/*
 * Reads and writes StoreLocation.Status as JSON strings through Gson. Output runs from serialize
 * into codeToJson, which wraps toString in a JsonPrimitive. Input is matched by constant name, and
 * a failed match is logged and swapped for a default status rather than propagating the exception.
 */
package com.cynolix.utils.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.cynolix.api.models.StoreLocation
import timber.log.Timber
import java.lang.reflect.Type

// Unrecognized statuses are logged and mapped to OPEN.
class StoreLocationStatusAdapter : JsonSerializer<StoreLocation.Status>,
    JsonDeserializer<StoreLocation.Status> {

    override fun serialize(
        src: StoreLocation.Status,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = codeToJson(src, typeOfSrc, context)

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): StoreLocation.Status? {
        return json.asString?.let {
            try {
                // Example: "open" does not equal the constant name OPEN, so valueOf throws and the
                // result is still OPEN, this time by way of the catch branch.
                StoreLocation.Status.valueOf(it)
            } catch (e: Exception) {
                Timber.e(
                    e,
                    "Unknown StoreLocation.Status detected [$it], defaulting to open"
                )
                StoreLocation.Status.OPEN
            }
        }
    }

    fun codeToJson(
        src: StoreLocation.Status,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonPrimitive(src.toString())
    }

}
