/*
 * Moshi adapter for OrderSummary.DispositionType by exact constant name. Null stays null. An
 * unrecognised name is logged as a warning and read as TAKE_OUT instead of failing the parse.
 * Writing uses toString.
 */
package com.cynolix.utils.moshi

import com.cynolix.api.models.OrderSummary
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import timber.log.Timber

class OrderSummaryDispositionTypeAdapter {

    @FromJson
    fun fromJson(value: String?): OrderSummary.DispositionType? = value?.let {
        try {
            OrderSummary.DispositionType.valueOf(it)
        } catch (e: Exception) {
            Timber.w(e, "Unknown OrderSummary.DispositionType detected [$it], defaulting to TAKE_OUT")
            OrderSummary.DispositionType.TAKE_OUT
        }
    }

    @ToJson
    fun toJson(value: OrderSummary.DispositionType) = value.toString()
}
