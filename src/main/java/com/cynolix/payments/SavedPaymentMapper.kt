package com.cynolix.payments

import com.cynolix.api.models.SavedPayment
import com.cynolix.api.models.SavedPaymentRequest
import app.lastpayment.CreditCardPayment
import app.lastpayment.SavedPayment2

/**
 * Helper class for mapping SavedPayment API models to and from payment models.
 */
class SavedPaymentMapper {

    // Simple mapping of SavedPayment API response to SavedPayment model object
    fun mapSavedPayment(savedPayment: SavedPayment) =
        SavedPayment2(savedPayment.externalId,
                CardType.fromValue(savedPayment.cardType),
                savedPayment.cardLastFour,
                savedPayment.nameOnCard,
                reformatExpiry(savedPayment.expirationDate),
                savedPayment.zipCode)

    fun toSavedPaymentRequest(creditCardPayment: CreditCardPayment) =
            SavedPaymentRequest(token = creditCardPayment.token,
                    cardholderName = creditCardPayment.nameOnCard,
                    expDate = creditCardPayment.expirationDate,
                    postalCode = creditCardPayment.zipCode,
                    type = creditCardPayment.cardType.value)

    /**
     * Keeps input order; an empty list maps to an empty list.
     */
    fun mapSavedPayments(savedPayments: List<SavedPayment>): List<SavedPayment2> {
        return savedPayments.map { mapSavedPayment(it) }
    }

    // Reorders an expiration that starts with YYYYMM into a 4 character MMYY String
    fun reformatExpiry(exp: String): String {
        // Expects at least 6 characters starting YYYYMM; shorter input throws
        // StringIndexOutOfBoundsException and anything past position 6 is ignored. Example:
        // "202503" gives month "03", year "25", result "0325".
        val month = exp.substring(4,6)
        val year = exp.substring(2,4)
        return "$month$year"
    }
}
