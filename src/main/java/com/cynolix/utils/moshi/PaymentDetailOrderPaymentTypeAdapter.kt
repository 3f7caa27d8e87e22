/*
 * Moshi adapter for PaymentDetail.OrderPaymentType by exact constant name. Null stays null. An
 * unrecognised name is logged as a warning and read as UNKNOWN instead of failing the parse.
 * Writing uses toString.
 */
package com.cynolix.utils.moshi

import com.cynolix.api.models.PaymentDetail
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import timber.log.Timber

class PaymentDetailOrderPaymentTypeAdapter {

    @FromJson
    fun fromJson(value: String?): PaymentDetail.OrderPaymentType? = value?.let {
        try {
            PaymentDetail.OrderPaymentType.valueOf(it)
        } catch (e: Exception) {
            Timber.w(e, "Unknown PaymentDetail.OrderPaymentType detected [$it], defaulting to UNKNOWN")
            PaymentDetail.OrderPaymentType.UNKNOWN
        }
    }

    @ToJson
    fun toJson(value: PaymentDetail.OrderPaymentType) = value.toString()
}
