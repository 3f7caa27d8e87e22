/*
 * Gson adapter pair for StoreLocation.AllowOrdering that writes values as JSON strings and reads
 * strings back into values. The serialize method routes through codeToJson. The deserialize method
 * resolves the text with valueOf and, when no constant matches, logs the rejected text and returns
 * a default value.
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

// Unrecognized values are logged and mapped to AVAILABLE.
class StoreLocationAllowOrderingAdapter : JsonSerializer<StoreLocation.AllowOrdering>,
    JsonDeserializer<StoreLocation.AllowOrdering> {

    override fun serialize(
        src: StoreLocation.AllowOrdering,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = codeToJson(src, typeOfSrc, context)

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): StoreLocation.AllowOrdering? {
        return json.asString?.let {
            try {
                StoreLocation.AllowOrdering.valueOf(it)
            } catch (e: Exception) {
                Timber.e(
                    e,
                    "Unknown StoreLocation.AllowOrdering detected [$it], defaulting to available"
                )
                // Falling back to AVAILABLE means that any unmatched ordering value from the
                // server is treated as ordering being available.
                StoreLocation.AllowOrdering.AVAILABLE
            }
        }
    }

    fun codeToJson(
        src: StoreLocation.AllowOrdering,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // The typeOfSrc and context parameters are unused; only the enum's string form is written.
        return JsonPrimitive(src.toString())
    }

}
