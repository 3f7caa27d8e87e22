/*
 * Converts MarketingImage.Type values to and from JSON strings for Gson: serialize writes the
 * constant's toString() text and deserialize looks that text up by constant name. Text that
 * matches no constant becomes UNKNOWN with a logged warning, so one unexpected value does not fail
 * the whole parse.
 */
package com.cynolix.utils.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.cynolix.api.models.MarketingImage
import timber.log.Timber
import java.lang.reflect.Type

/**
 * An adapter so that Gson can serialize/deserialize the [MarketingImage.Type] enum.
 */
class MarketingImageTypeAdapter : JsonSerializer<MarketingImage.Type>, JsonDeserializer<MarketingImage.Type> {

    override fun serialize(
        src: MarketingImage.Type,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = JsonPrimitive(src.toString())

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): MarketingImage.Type? {
        // asString is read outside the try, so input that cannot be read as a string throws here
        // rather than falling back.
        return json.asString?.let {
            try {
                MarketingImage.Type.valueOf(it)
            } catch (e: Exception) {
                Timber.w(e, "Unknown MarketingImage.Type detected [$it], defaulting to UNKNOWN")
                MarketingImage.Type.UNKNOWN
            }
        }
    }
}
