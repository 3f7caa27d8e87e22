/*
 * Moshi adapter for StoreLocation.AllowOrdering by exact constant name. Null stays null. An
 * unrecognised name is logged as a warning and read as AVAILABLE instead of failing the parse.
 * Writing uses toString.
 */
package com.cynolix.utils.moshi

import com.cynolix.api.models.StoreLocation
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import timber.log.Timber

class StoreLocationAllowOrderingAdapter {

    @FromJson
    fun fromJson(value: String?): StoreLocation.AllowOrdering? = value?.let {
        try {
            StoreLocation.AllowOrdering.valueOf(it)
        } catch (e: Exception) {
            Timber.w(e, "Unknown StoreLocation.AllowOrdering detected [$it], defaulting to available")
            StoreLocation.AllowOrdering.AVAILABLE
        }
    }

    @ToJson
    fun toJson(value: StoreLocation.AllowOrdering) = value.toString()
}
