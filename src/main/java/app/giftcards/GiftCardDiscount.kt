/*
 * A card number paired with its balance and discount amount.
 */
package app.giftcards

import java.math.BigDecimal

data class GiftCardDiscount(
    val number: String,
    val balance: BigDecimal,
    val discount: BigDecimal
)
