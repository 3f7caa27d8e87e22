/*
 * Member order confirmation screen; its screenName is what AnalyticsDataStorage stores as the
 * current screen.
 */
package app.analytics

internal data class MemberOrderConfirmationScreen(override val screenName: String = "Member Order Confirmation") : Screen {
  override fun toString() = "MemberOrderConfirmation(screenName=$screenName)"
}
