/*
 * Amounts for a payment breakdown. The donation may be null, and gift card discounts default to an
 * empty list.
 */
package app.cart

import app.giftcards.GiftCardDiscount
import java.math.BigDecimal

data class PaymentSummary(
    val subTotal: BigDecimal,
    val rewardsDiscount: BigDecimal,
    val taxes: BigDecimal,
    val total: BigDecimal,
    val tip: BigDecimal,
    val deliveryFee: BigDecimal,
    val serviceFee: BigDecimal,
    val donation: BigDecimal?,
    val giftCardDiscounts: List<GiftCardDiscount> = listOf(),
)
