/*
 * Gson adapter for CategoryItem.Type that emits each type as its string form and rebuilds types
 * from strings. Writing goes from serialize to codeToJson. Reading uses valueOf on the string and
 * replaces any unmatched name with a fixed type after logging it.
 */
package com.cynolix.utils.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.cynolix.api.models.CategoryItem
import timber.log.Timber
import java.lang.reflect.Type

// Unrecognized types are logged and mapped to GROUP.
class CategoryItemTypeAdapter : JsonSerializer<CategoryItem.Type>, JsonDeserializer<CategoryItem.Type> {

    override fun serialize(
        src: CategoryItem.Type,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = codeToJson(src, typeOfSrc, context)

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CategoryItem.Type? {
        // The return type is nullable, so if the safe call sees no string, the let block is
        // skipped and null is returned to Gson as the field value.
        return json.asString?.let {
            try {
                CategoryItem.Type.valueOf(it)
            } catch (e: Exception) {
                Timber.e(
                    e,
                    "Unknown CategoryItem.Type detected [$it], defaulting to unexpected"
                )
                CategoryItem.Type.GROUP
            }
        }
    }

    fun codeToJson(
        src: CategoryItem.Type,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonPrimitive(src.toString())
    }

}
