/*
 * Moshi adapter between StoreLocation.Status and its enum constant name; a null JSON string gives
 * a null status.
 */
package com.cynolix.utils.moshi

import com.cynolix.api.models.StoreLocation
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import timber.log.Timber

class StoreLocationStatusAdapter {

    @FromJson
    fun fromJson(value: String?): StoreLocation.Status? = value?.let {
        try {
            // valueOf matches the exact constant name, case included.
            StoreLocation.Status.valueOf(it)
        } catch (e: Exception) {
            Timber.e(e, "Unknown StoreLocation.Status detected [$it], defaulting to open")
            // Any unrecognised status reads as OPEN, so the location still parses.
            StoreLocation.Status.OPEN
        }
    }

    @ToJson
    fun toJson(value: StoreLocation.Status) = value.toString()
}
