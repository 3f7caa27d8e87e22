/*
 * Moshi adapter for CategoryItem.Type by exact constant name. Null stays null. Despite the log
 * text, an unrecognised name falls back to GROUP rather than failing. Writing uses toString.
 */
package com.cynolix.utils.moshi

import com.cynolix.api.models.CategoryItem
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import timber.log.Timber

class CategoryItemTypeAdapter {

    @FromJson
    fun fromJson(value: String?): CategoryItem.Type? = value?.let {
        try {
            CategoryItem.Type.valueOf(it)
        } catch (e: Exception) {
            Timber.w(e, "Unknown CategoryItem.Type detected [$it], defaulting to unexpected")
            CategoryItem.Type.GROUP
        }
    }

    @ToJson
    fun toJson(value: CategoryItem.Type) = value.toString()

}
