/*
 * Converts OrderSummary.DispositionType values to and from JSON strings for Gson. Serialize emits
 * toString() text, and deserialize resolves it by constant name. For any name the enum lacks, it
 * logs a warning and substitutes TAKE_OUT, so the surrounding object still parses.
 */
package com.cynolix.utils.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.cynolix.api.models.OrderSummary
import timber.log.Timber
import java.lang.reflect.Type

/**
 * An adapter so that Gson can serialize/deserialize the [OrderSummary.DispositionType] enum.
 */
class OrderSummaryDispositionTypeAdapter : JsonSerializer<OrderSummary.DispositionType>, JsonDeserializer<OrderSummary.DispositionType> {

    /**
     * This output reads back to the same constant only while the enum's toString() returns the
     * constant name that valueOf expects.
     */
    override fun serialize(
        src: OrderSummary.DispositionType,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = JsonPrimitive(src.toString())

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): OrderSummary.DispositionType? {
        return json.asString?.let {
            try {
                OrderSummary.DispositionType.valueOf(it)
            } catch (e: Exception) {
                Timber.w(e, "Unknown OrderSummary.DispositionType detected [$it], defaulting to TAKE_OUT")
                OrderSummary.DispositionType.TAKE_OUT
            }
        }
    }
}
