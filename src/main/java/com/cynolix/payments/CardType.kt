package com.cynolix.payments

import androidx.annotation.DrawableRes
import app.res.ResourceIds

/**
 * Card brand of a saved or newly tokenized card. [value] is the brand as the API and the tokenizer
 * page name it; [displayName] and [iconResId] are what the payment rows show.
 */
enum class CardType(val value: String, val displayName: String, @DrawableRes val iconResId: Int) {
    VISA("VISA", "Visa", ResourceIds.DrawableIds.visaIcon),
    MASTERCARD("MASTERCARD", "Mastercard", ResourceIds.DrawableIds.mastercardIcon),
    AMEX("AMEX", "American Express", ResourceIds.DrawableIds.amexIcon),
    DISCOVER("DISCOVER", "Discover", ResourceIds.DrawableIds.discoverIcon),
    UNKNOWN("UNKNOWN", "Card", ResourceIds.DrawableIds.unknownPaymentIcon);

    companion object {
        /** The brand whose API value matches, ignoring case; UNKNOWN for anything else. */
        fun fromValue(value: String?): CardType =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN

        /** The brand named by the tokenizer page (API value or display name, ignoring case and spaces). */
        fun forName(name: String?): CardType {
            val key = name?.replace(" ", "")
            return values().firstOrNull {
                it.value.equals(key, ignoreCase = true) || it.displayName.replace(" ", "").equals(key, ignoreCase = true)
            } ?: UNKNOWN
        }
    }
}
