package app.payment

import com.cynolix.checkout.PaymentInfo

/**
 * The payment chosen on the checkout screen (saved card, new card, Google Pay), held by
 * CheckoutViewModel until the order is placed. PaymentEnvelopeBuilder turns it into the order's
 * PaymentsEnvelope. [customerId] is the signed-in customer's id, null for a guest.
 */
class PaymentField {

    var paymentInfo: PaymentInfo? = null

    var customerId: String? = null

    /** Set by [update]: a payment of a known kind whose card token has not run out. */
    var isValid: Boolean = false
        private set

    fun set(info: PaymentInfo?) {
        paymentInfo = info
    }

    fun get(): PaymentInfo? = paymentInfo

    fun hasPaymentInfo(): Boolean = paymentInfo != null

    fun update() {
        val info = paymentInfo
        isValid = info != null &&
            info.getPaymentType() != PaymentInfo.PaymentType.UNKNOWN_PAYMENT &&
            !info.isCreditCardTokenExpiring
    }

    fun clear() {
        paymentInfo = null
        isValid = false
    }
}
