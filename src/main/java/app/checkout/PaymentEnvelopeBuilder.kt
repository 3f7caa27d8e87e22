/*
 * Turns the payment chosen at checkout and the cart's gift card discounts into the
 * PaymentsEnvelope sent with an order. Gift card payments are built first and attached to
 * whichever envelope is returned. When the payment field has payment info, the first kind present
 * wins, checked in the order card, card v2, saved card, then Google Pay. With no payment info,
 * gift cards alone make an envelope; otherwise the result is null.
 */
package app.checkout

import app.api.isNotZero
import app.cart.CartSnapshot
import app.googlepay.PaymentParser
import app.payment.PaymentField
import com.cynolix.api.models.CreditCardPayment
import com.cynolix.api.models.CreditCardPaymentV2
import com.cynolix.api.models.GiftCardPayment
import com.cynolix.api.models.PaymentsEnvelope
import com.cynolix.api.models.SavedCreditCardPayment

class PaymentEnvelopeBuilder(private val googlePayMapper: PaymentParser) {
    fun buildPaymentsEnvelope(paymentField: PaymentField, cart: CartSnapshot?, savePayment: Boolean, cartId: String?): PaymentsEnvelope? {
        // Only discounts passing isNotZero are kept, and each is negated, so a discount of -5.00
        // becomes a 5.00 payment; an empty list becomes null, so a missing cart and no usable gift
        // cards look the same below.
        val giftCards = cart?.paymentSummary?.giftCardDiscounts?.filter { it.discount.isNotZero }?.map {
            GiftCardPayment(
                    amount = it.discount.negate(),
                    cardNumber = it.number
            )
        }?.takeIf { it.isNotEmpty() }

        if (paymentField.hasPaymentInfo()) {
            // Payment info of none of the four kinds returns null, even when gift cards exist.
            when {
                paymentField.paymentInfo?.creditCardPayment != null -> {
                    return paymentField.paymentInfo?.creditCardPayment?.let {
                        val payment = CreditCardPayment(cardholderName = it.nameOnCard, cvv = it.cvv, expDate = it.expirationDate, postalCode = it.zipCode, token = it.token, type = it.cardType.value)
                        PaymentsEnvelope(creditCardPayment = payment, giftCardPayments = giftCards)
                    }
                }
                paymentField.paymentInfo?.creditCardPaymentV2 != null -> {
                    return paymentField.paymentInfo?.creditCardPaymentV2?.let {
                        // savePayment reaches only this payment kind; the other branches ignore
                        // it.
                        val payment = CreditCardPaymentV2(it.accessToken, it.cardholderName, it.cardType, it.postalCode, savePayment, it.tokenId, it.tokenProvider, it.tokenType)
                        PaymentsEnvelope(creditCardPaymentV2 = payment, giftCardPayments = giftCards)
                    }
                }
                paymentField.paymentInfo?.savedPayment != null -> {
                    return paymentField.paymentInfo?.savedPayment?.let {
                        val payment = SavedCreditCardPayment(
                                cvv = "",
                                savedPaymentId = it.id
                        )
                        PaymentsEnvelope(savedPayment = payment, giftCardPayments = giftCards)
                    }
                }
                paymentField.paymentInfo?.googlePayment != null -> {
                    // If Google Pay is selected but carries no payment data, the result is null
                    // and the gift cards are not sent; this takeIf check is what lets the !! below
                    // succeed.
                    return paymentField.takeIf { it.paymentInfo?.googlePayment?.paymentData != null }?.let {
                        val pay = googlePayMapper.parse(it.paymentInfo?.googlePayment!!.paymentData!!)
                        PaymentsEnvelope(googlePayPayment = pay, giftCardPayments = giftCards)
                    }
                }
                else -> return null
            }
        } else if (giftCards?.isNotEmpty() == true) {
            return PaymentsEnvelope(giftCardPayments = giftCards)
        }

        return null
    }
}
