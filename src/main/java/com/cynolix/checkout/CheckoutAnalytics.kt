/*
 * Sends checkout analytics events and keeps the cart, payment info and session id seen earlier, so
 * later order events can include them. startCheckout must run first, because the order events are
 * sent only when a cart is stored. An order-in-progress flag in AnalyticsDataStorage makes
 * startCheckout ignore repeat calls until trackOrderPlaced or trackPaymentRetried clears it.
 */
package com.cynolix.checkout

import app.analytics.AddNewPaymentMethodErrorEvent
import app.analytics.AddNewPaymentMethodStartedEvent
import app.analytics.AddNewPaymentMethodSuccessfulEvent
import app.analytics.AnalyticsDataStorage
import app.analytics.AnalyticsManager
import app.analytics.CheckoutStartedEvent
import app.analytics.OrderCancelled
import app.analytics.OrderCompleted
import app.analytics.OrderFailed
import app.analytics.PaymentMethodSelectedEvent
import app.analytics.TipChangedEvent
import app.cart.CartSnapshot
import com.cynolix.api.models.UnifiedOrderResponse
import com.cynolix.checkout.PaymentInfo.PaymentType.CREDIT_CARD_PAYMENT
import java.math.BigDecimal

class CheckoutAnalytics(
    private val analytics: AnalyticsManager,
    private val analyticsDataStorage: AnalyticsDataStorage
) {

    private var cart: CartSnapshot? = null
    private var paymentInfo: PaymentInfo? = null
    /**
     * Null until captureSessionId runs; it is passed as orderSessionId in the OrderCompleted
     * event.
     */
    private var sessionId: String? = null

    fun captureSessionId() {
        sessionId = analyticsDataStorage.getOrderId()
    }

    fun trackCreditCardAdded() {
        analytics.trackEvent(AddNewPaymentMethodStartedEvent(CREDIT_CARD_PAYMENT))
    }

    fun trackCreditCardRemoved() {
        analytics.trackEvent(AddNewPaymentMethodErrorEvent(CREDIT_CARD_PAYMENT))
    }

    fun trackCreditCardUpdated() {
        analytics.trackEvent(AddNewPaymentMethodSuccessfulEvent(CREDIT_CARD_PAYMENT))
    }

    fun trackPaymentSubmitted() {
        cart?.apply {
            analytics.trackEvent(
                OrderFailed(
                    cart = this,
                    paymentType = paymentInfo?.getPaymentType(),
                    endpointVersion = "v2"
                )
            )
        }
    }

    fun trackOrderPlaced(orderResponse: UnifiedOrderResponse) {
        // The flag is cleared even when no cart is stored and no event is sent.
        analyticsDataStorage.setOrderInProgress(false)

        cart?.apply {
            analytics.trackEvent(
                OrderCompleted(
                    cart = this,
                    paymentType = paymentInfo?.getPaymentType(),
                    orderResponse = orderResponse,
                    orderSessionId = sessionId,
                    endpointVersion = "v2"
                )
            )

            // Runs only when a cart is stored, after the completion event.
            analytics.setStoreNumber(null)
        }
    }

    fun trackPaymentRetried() {
        // With no order in progress nothing is sent, so a second retry after the flag is cleared
        // is silent.
        if (analyticsDataStorage.isOrderInProgress()) {
            analyticsDataStorage.setOrderInProgress(false)

            cart?.apply {
                analytics.trackEvent(
                    OrderCancelled(this, paymentInfo?.getPaymentType())
                )
            }
        }
    }

    fun startCheckout(cart: CartSnapshot) {
        // An empty cart or an order already in progress returns with no state changed and no event
        // sent. Otherwise the stored cart is replaced and a new cart id is generated.
        if (analyticsDataStorage.isOrderInProgress() || cart.isEmpty()) return

        this.cart = cart

        analyticsDataStorage.setOrderInProgress(true)
        analyticsDataStorage.setCartId(analyticsDataStorage.newUuid())

        analytics.trackEvent(CheckoutStartedEvent(cart))
    }

    fun trackPaymentInfoChanged(paymentInfo: PaymentInfo?) {
        // Stored even when null, in which case later order events carry a null payment type.
        this.paymentInfo = paymentInfo

        analytics.trackEvent(
            PaymentMethodSelectedEvent(
                paymentType = paymentInfo?.getPaymentType()
            )
        )
    }

    fun trackTipChanged(amount: BigDecimal) {
        analytics.trackEvent(TipChangedEvent(amount))
    }
}
