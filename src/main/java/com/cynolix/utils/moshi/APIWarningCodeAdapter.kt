/*
 * Moshi adapter for APIWarning.Code by exact constant name. Null stays null. An unrecognised name
 * is logged as a warning and read as unknown, so parsing continues. Writing uses toString.
 */
package com.cynolix.utils.moshi

import com.cynolix.api.APIWarning
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import timber.log.Timber

class APIWarningCodeAdapter {

    @FromJson
    fun fromJson(value: String?) = value?.let {
        try {
            APIWarning.Code.valueOf(it)
        } catch (e: Exception) {
            Timber.w(e, "Unknown APIWarning.Code detected [$it], defaulting to unknown")
            APIWarning.Code.unknown
        }
    }

    @ToJson
    fun toJson(value: APIWarning.Code) = value.toString()
}
