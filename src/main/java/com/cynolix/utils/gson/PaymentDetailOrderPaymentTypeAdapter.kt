/*
 * Converts PaymentDetail.OrderPaymentType values to and from JSON strings for Gson, writing
 * toString() text and reading it back by constant name. Unrecognised names fall back to UNKNOWN
 * after a warning, so parsing continues.
 */
package com.cynolix.utils.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.cynolix.api.models.PaymentDetail
import timber.log.Timber
import java.lang.reflect.Type

/**
 * An adapter so that Gson can serialize/deserialize the [PaymentDetail.OrderPaymentType] enum.
 */
class PaymentDetailOrderPaymentTypeAdapter : JsonSerializer<PaymentDetail.OrderPaymentType>, JsonDeserializer<PaymentDetail.OrderPaymentType> {

    override fun serialize(
        src: PaymentDetail.OrderPaymentType,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = JsonPrimitive(src.toString())

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PaymentDetail.OrderPaymentType? {
        // A string result goes to valueOf, and if asString yields null the let is skipped and null
        // is returned. asString itself is outside the try, so its failures propagate.
        return json.asString?.let {
            try {
                PaymentDetail.OrderPaymentType.valueOf(it)
            } catch (e: Exception) {
                Timber.w(e, "Unknown PaymentDetail.OrderPaymentType detected [$it], defaulting to UNKNOWN")
                PaymentDetail.OrderPaymentType.UNKNOWN
            }
        }
    }
}
