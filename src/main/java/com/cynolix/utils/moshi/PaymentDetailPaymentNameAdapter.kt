/*
 * Moshi adapter for PaymentDetail.PaymentName by exact constant name. Null stays null. An
 * unrecognised name is logged as a warning and read as OTHER instead of failing the parse. Writing
 * uses toString.
 */
package com.cynolix.utils.moshi

import com.cynolix.api.models.PaymentDetail
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import timber.log.Timber

class PaymentDetailPaymentNameAdapter {

    @FromJson
    fun fromJson(value: String?): PaymentDetail.PaymentName? = value?.let {
        try {
            PaymentDetail.PaymentName.valueOf(it)
        } catch (e: Exception) {
            Timber.w(e, "Unknown PaymentDetail.PaymentName detected [$it], defaulting to OTHER")
            PaymentDetail.PaymentName.OTHER
        }
    }

    @ToJson
    fun toJson(value: PaymentDetail.PaymentName) = value.toString()
}
