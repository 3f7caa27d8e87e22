/*
 * Converts org.threeten.bp ZoneId values to and from JSON strings for Gson: serialize writes the
 * zone's id, such as "Europe/Paris" or "+02:00", and deserialize parses it with ZoneId.of.
 */
package com.cynolix.utils.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.threeten.bp.ZoneId
import java.lang.reflect.Type

/**
 * An adapter so that Gson can serialize/deserialize [ZoneId]s.
 */
class ZoneIdAdapter : JsonSerializer<ZoneId>, JsonDeserializer<ZoneId> {

    override fun serialize(src: ZoneId, typeOfSrc: Type, context: JsonSerializationContext): JsonElement = JsonPrimitive(src.id)

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ZoneId? {
        // Unlike the enum adapters, there is no fallback here: an id that ZoneId.of cannot parse
        // throws out of this method.
        return json.asString?.let { ZoneId.of(it) }
    }
}
