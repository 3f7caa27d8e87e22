/*
 * Converts OrderDetail.DispositionType values to and from JSON strings for Gson, writing
 * toString() text and reading it back through valueOf. Any value that is not an exact constant
 * name becomes TAKE_OUT after a warning is logged, so a new or misspelled disposition in the data
 * is read as take-out.
 */
package com.cynolix.utils.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.cynolix.api.models.OrderDetail
import timber.log.Timber
import java.lang.reflect.Type

/**
 * An adapter so that Gson can serialize/deserialize the [OrderDetail.DispositionType] enum.
 */
class OrderDetailDispositionTypeAdapter : JsonSerializer<OrderDetail.DispositionType>, JsonDeserializer<OrderDetail.DispositionType> {

    override fun serialize(
        src: OrderDetail.DispositionType,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = JsonPrimitive(src.toString())

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): OrderDetail.DispositionType? {
        return json.asString?.let {
            try {
                // valueOf is case-sensitive: "TAKE_OUT" matches, while "take_out" throws
                // IllegalArgumentException and takes the fallback below.
                OrderDetail.DispositionType.valueOf(it)
            } catch (e: Exception) {
                Timber.w(e, "Unknown OrderDetail.DispositionType detected [$it], defaulting to TAKE_OUT")
                OrderDetail.DispositionType.TAKE_OUT
            }
        }
    }
}
