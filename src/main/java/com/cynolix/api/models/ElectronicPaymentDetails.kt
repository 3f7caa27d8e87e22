/*
 * Moshi JSON model for card payment details: electronicPaymentTransactionDetails is required, and
 * the other fields default to null. Both nested enums map JSON strings through @Json names, and
 * each constant repeats that text in value.
 */
package com.cynolix.api.models

import com.squareup.moshi.Json

data class ElectronicPaymentDetails(
    @Json(name = "electronicPaymentTransactionDetails") val electronicPaymentTransactionDetails: ElectronicPaymentTransactionDetails,
    @Json(name = "cardBrand") val cardBrand: CardBrand? = null,
    @Json(name = "cardExpirationDate") val cardExpirationDate: String? = null,
    @Json(name = "cardHolderName") val cardHolderName: String? = null,
    @Json(name = "cftData") val cftData: CftData? = null,
    @Json(name = "paymentEntryMode") val paymentEntryMode: PaymentEntryMode? = null,
    @Json(name = "paymentToken") val paymentToken: String? = null
) {
    enum class CardBrand(val value: String) {
        
        @Json(name = "VISA") VISA("VISA"),
        @Json(name = "MASTERCARD") MASTERCARD("MASTERCARD"),
        @Json(name = "AMEX") AMEX("AMEX"),
        @Json(name = "DISCOVER") DISCOVER("DISCOVER"),
        @Json(name = "DINERS") DINERS("DINERS"),
        @Json(name = "JCB") JCB("JCB"),
        @Json(name = "GIFT_CARD") GIFT_CARD("GIFT_CARD"),
        @Json(name = "OTHER") OTHER("OTHER");
    }

    enum class PaymentEntryMode(val value: String) {
        
        @Json(name = "SWIPE") SWIPE("SWIPE"),
        @Json(name = "EMV") EMV("EMV"),
        @Json(name = "KEYED") KEYED("KEYED"),
        @Json(name = "CONTACTLESS") CONTACTLESS("CONTACTLESS"),
        @Json(name = "FALLBACK_SWIPE") FALLBACK_SWIPE("FALLBACK_SWIPE"),
        @Json(name = "FORCED_FALLBACK_SWIPE") FORCED_FALLBACK_SWIPE("FORCED_FALLBACK_SWIPE"),
        @Json(name = "APPLE_PAY") APPLE_PAY("APPLE_PAY"),
        @Json(name = "GOOGLE_PAY") GOOGLE_PAY("GOOGLE_PAY"),
        @Json(name = "SCANNED") SCANNED("SCANNED");
    }
}
