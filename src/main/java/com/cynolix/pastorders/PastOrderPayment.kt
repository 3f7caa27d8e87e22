/*
 * Describes one payment on a past order: its type, amount and optional card number. Each type
 * carries the label and drawable shown for it.
 */
package com.cynolix.pastorders

import androidx.annotation.DrawableRes

import app.googlepay.GooglePayResources
import app.res.ResourceIds

import java.math.BigDecimal

/**
 * The amount is a BigDecimal, so currency values are held exactly rather than as binary floating
 * point.
 */
data class PastOrderPayment(val type: PaymentType, val amount: BigDecimal, val cardNumber: String?) {

    enum class PaymentType(val displayName: String, @DrawableRes val imageResource: Int) {
        UNKNOWN("Unknown", ResourceIds.DrawableIds.unknownPaymentIcon),
        GIFT_CARD("Gift Card", ResourceIds.DrawableIds.giftCardIcon),
        MASTERCARD("Mastercard", ResourceIds.DrawableIds.mastercardIcon),
        DISCOVER("Discover", ResourceIds.DrawableIds.discoverIcon),
        VISA("Visa", ResourceIds.DrawableIds.visaIcon),
        AMEX("American Express", ResourceIds.DrawableIds.amexIcon),
        APPLE_PAY("Apple Pay", ResourceIds.DrawableIds.applePayIcon),
        /**
         * This icon comes from GooglePayResources rather than from ResourceIds.
         */
        GOOGLE_PAY("Google Pay", GooglePayResources.googlePayIcon)
    }
}
