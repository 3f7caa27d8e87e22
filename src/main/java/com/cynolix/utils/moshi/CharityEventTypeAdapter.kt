/*
 * Moshi adapter for CharityEventProfile.Type by exact constant name. Null stays null. An
 * unrecognised name is logged as a warning and read as OTHER, so parsing continues. Writing uses
 * toString.
 */
package com.cynolix.utils.moshi

import com.cynolix.api.models.CharityEventProfile
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import timber.log.Timber

class CharityEventTypeAdapter {

    @FromJson
    fun fromJson(value: String?): CharityEventProfile.Type? = value?.let {
        try {
            CharityEventProfile.Type.valueOf(it)
        } catch (e: Exception) {
            Timber.w(e, "Unknown CharityEvent.Type detected [$it], defaulting to OTHER")
            CharityEventProfile.Type.OTHER
        }
    }

    @ToJson
    fun toJson(value: CharityEventProfile.Type) = value.toString()
}
