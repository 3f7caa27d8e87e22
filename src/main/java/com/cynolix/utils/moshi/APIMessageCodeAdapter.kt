/*
 * Moshi adapter that reads APIMessage.Code by exact constant name. Null stays null. An
 * unrecognised name is logged and mapped to UNEXPECTED_INTERNAL_SERVER_ERROR rather than failing
 * the parse. Writing uses toString.
 */
package com.cynolix.utils.moshi

import com.cynolix.api.models.APIMessage
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import timber.log.Timber

class APIMessageCodeAdapter {

    @FromJson
    fun fromJson(value: String?) = value?.let {
        try {
            APIMessage.Code.valueOf(it)
        } catch (e: Exception) {
            Timber.w(e, "Unknown APIMessage.Code detected [$it], defaulting to unexpected")
            APIMessage.Code.UNEXPECTED_INTERNAL_SERVER_ERROR
        }
    }

    @ToJson
    fun toJson(value: APIMessage.Code) = value.toString()
}
