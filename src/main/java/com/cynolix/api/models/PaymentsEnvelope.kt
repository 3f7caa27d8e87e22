/*
 * Groups the payment methods for one checkout into a single Moshi-mapped object, where each
 * property is written under the JSON key given in its @Json annotation.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

/**
 * All seven properties are nullable and default to null, so a payload can carry any mix of them;
 * gift cards come as a list, so several can be sent together.
 */
data class PaymentsEnvelope(

    @Json(name="applePayPayment")
    val applePayPayment: ApplePayPayment? = null,

    @Json(name="creditCardPayment")
    val creditCardPayment: CreditCardPayment? = null,

    @Json(name="creditCardPaymentV2")
    val creditCardPaymentV2: CreditCardPaymentV2? = null,

    @Json(name="giftCardPayments")
    val giftCardPayments: List<GiftCardPayment>? = null,

    @Json(name="googlePayPayment")
    val googlePayPayment: GooglePayPayment? = null,

    @Json(name="paymentProvider")
    val paymentProvider: String? = null,

    @Json(name="savedPayment")
    val savedPayment: SavedCreditCardPayment? = null
)
