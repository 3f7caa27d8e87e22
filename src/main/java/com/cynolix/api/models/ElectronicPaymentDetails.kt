package com.cynolix.api.models

import i3.JsonName

/**
 * electronicPaymentTransactionDetails is the only required field; all others default to null.
 */
data class ElectronicPaymentDetails(
    @JsonName("electronicPaymentTransactionDetails") val electronicPaymentTransactionDetails: ElectronicPaymentTransactionDetails,
    @JsonName("cardBrand") val cardBrand: CardBrand? = null,
    @JsonName("cardExpirationDate") val cardExpirationDate: String? = null,
    @JsonName("cardHolderName") val cardHolderName: String? = null,
    @JsonName("cftData") val cftData: CftData? = null,
    @JsonName("paymentEntryMode") val paymentEntryMode: PaymentEntryMode? = null,
    @JsonName("paymentToken") val paymentToken: String? = null
) {
    /**
     * In every constant, value and the JsonName string both equal the constant's own name; keep
     * all three in step when adding or renaming.
     */
    enum class CardBrand(val value: String) {
        
        @JsonName("VISA") VISA("VISA"),
        @JsonName("MASTERCARD") MASTERCARD("MASTERCARD"),
        @JsonName("AMEX") AMEX("AMEX"),
        @JsonName("DISCOVER") DISCOVER("DISCOVER"),
        @JsonName("DINERS") DINERS("DINERS"),
        @JsonName("JCB") JCB("JCB"),
        @JsonName("GIFT_CARD") GIFT_CARD("GIFT_CARD"),
        @JsonName("OTHER") OTHER("OTHER");
    }

    /**
     * Same pattern as CardBrand: value, JsonName and constant name match.
     */
    enum class PaymentEntryMode(val value: String) {
        
        @JsonName("SWIPE") SWIPE("SWIPE"),
        @JsonName("EMV") EMV("EMV"),
        @JsonName("KEYED") KEYED("KEYED"),
        @JsonName("CONTACTLESS") CONTACTLESS("CONTACTLESS"),
        @JsonName("FALLBACK_SWIPE") FALLBACK_SWIPE("FALLBACK_SWIPE"),
        @JsonName("FORCED_FALLBACK_SWIPE") FORCED_FALLBACK_SWIPE("FORCED_FALLBACK_SWIPE"),
        @JsonName("APPLE_PAY") APPLE_PAY("APPLE_PAY"),
        @JsonName("GOOGLE_PAY") GOOGLE_PAY("GOOGLE_PAY"),
        @JsonName("SCANNED") SCANNED("SCANNED");
    }
}
