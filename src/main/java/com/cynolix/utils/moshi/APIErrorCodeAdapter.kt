/*
 * Moshi adapter that reads APIError.Code by exact constant name. Null stays null. Any name valueOf
 * rejects is logged and read as UNEXPECTED_INTERNAL_SERVER_ERROR instead of failing the parse.
 * Writing uses toString.
 */
package com.cynolix.utils.moshi

import com.cynolix.api.models.APIError
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import timber.log.Timber

class APIErrorCodeAdapter {

    @FromJson
    fun fromJson(value: String?) = value?.let {
        try {
            APIError.Code.valueOf(it)
        } catch (e: Exception) {
            Timber.w(e, "Unknown APIError.Code detected [$it], defaulting to unexpected")
            APIError.Code.UNEXPECTED_INTERNAL_SERVER_ERROR
        }
    }

    @ToJson
    fun toJson(value: APIError.Code) = value.toString()
}
