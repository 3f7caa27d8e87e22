/*
 * Screen-view record whose default screenName, "Order History", differs from its class name.
 */
package app.analytics

data class PastOrder(override val screenName: String = "Order History") : ScreenView
