/*
 * Moshi adapter for OrderDetail.DispositionType by exact constant name. Null stays null. An
 * unrecognised name is logged as a warning and read as TAKE_OUT instead of failing the parse.
 * Writing uses toString.
 */
package com.cynolix.utils.moshi

import com.cynolix.api.models.OrderDetail
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import timber.log.Timber

class OrderDetailDispositionTypeAdapter {

    @FromJson
    fun fromJson(value: String?): OrderDetail.DispositionType? = value?.let {
        try {
            OrderDetail.DispositionType.valueOf(it)
        } catch (e: Exception) {
            Timber.w(e, "Unknown OrderDetail.DispositionType detected [$it], defaulting to TAKE_OUT")
            OrderDetail.DispositionType.TAKE_OUT
        }
    }

    @ToJson
    fun toJson(value: OrderDetail.DispositionType) = value.toString()
}
