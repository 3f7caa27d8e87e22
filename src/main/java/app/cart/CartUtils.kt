/*
 * Cart helpers for pending upsells and tips. Changing the tip also recomputes any round-up
 * donation so the total stays a whole amount.
 */
package app.cart

import app.api.isZero
import com.cynolix.api.models.Cart
import com.cynolix.api.models.Donation
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Finds the gap to the next whole unit, and an amount that is already whole gives one: 12.30 gives
 * 0.70, 12.00 gives 1.
 */
fun BigDecimal.roundUpAmount(): BigDecimal {
    val roundUpAmount = setScale(0, RoundingMode.UP).subtract(this)
    return if (roundUpAmount.isZero) BigDecimal.ONE else roundUpAmount
}

private fun Cart.applyRoundUpDonation(): Cart {
    if (donation == null || donation.type != Donation.Type.ROUND_UP) {
        return this
    }

    // The old donation is taken out first, so the new round-up is based only on the rest of the
    // total.
    val totalWithoutDonation = total - donation.amount
    val newDonationAmount = totalWithoutDonation.roundUpAmount()

    val newDonation = Donation(newDonationAmount, Donation.Type.ROUND_UP)
    val newTotal = totalWithoutDonation + newDonationAmount
    return copy(donation = newDonation, total = newTotal)
}

fun Cart.hasPendingUpsell() =
    availableUpsells?.hasAcknowledgedPromotionalUpsell == false &&
    availableUpsells?.message?.takeIf { !it.isBlank() } != null

fun Cart.acknowledgeUpsell() = copy(
    availableUpsells = availableUpsells?.copy(hasAcknowledgedPromotionalUpsell = true),
)

/**
 * Replaces the previous tip instead of adding to it. A total of 20 with a tip of 2 becomes 21 for
 * a new tip of 3, before the donation is recomputed.
 */
fun Cart.withTip(tipAmount: BigDecimal): Cart = copy(
    total = total.minus(tips ?: BigDecimal.ZERO).plus(tipAmount),
    tips = tipAmount,
).applyRoundUpDonation()
