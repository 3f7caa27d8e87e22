/*
 * Screen-view record whose screenName defaults to "Payment Selection" when omitted.
 */
package app.analytics

data class PaymentSelection(override val screenName: String = "Payment Selection") : ScreenView
