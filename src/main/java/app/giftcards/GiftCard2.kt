/*
 * Stored gift card: its number and amount, printed as "GiftCard(...)".
 */
package app.giftcards

import java.math.BigDecimal

data class GiftCard2(val number: String, val amount: BigDecimal) {
    override fun toString(): String = "GiftCard(number=$number, amount=$amount)"
}

typealias StoredGiftCard = GiftCard2
