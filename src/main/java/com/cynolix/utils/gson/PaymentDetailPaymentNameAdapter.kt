/*
 * Converts PaymentDetail.PaymentName values to and from JSON strings for Gson. Serialize writes
 * toString() text, and deserialize maps it back by exact constant name.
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
 * An adapter so that Gson can serialize/deserialize the [PaymentDetail.PaymentName] enum.
 */
class PaymentDetailPaymentNameAdapter : JsonSerializer<PaymentDetail.PaymentName>, JsonDeserializer<PaymentDetail.PaymentName> {

    override fun serialize(
        src: PaymentDetail.PaymentName,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = JsonPrimitive(src.toString())

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PaymentDetail.PaymentName? {
        return json.asString?.let {
            try {
                PaymentDetail.PaymentName.valueOf(it)
            } catch (e: Exception) {
                // Any exception from valueOf, such as one for a name the enum does not declare,
                // lands here: the raw text is logged and OTHER is returned, so callers cannot tell
                // it from a genuine OTHER.
                Timber.w(e, "Unknown PaymentDetail.PaymentName detected [$it], defaulting to OTHER")
                PaymentDetail.PaymentName.OTHER
            }
        }
    }
}
