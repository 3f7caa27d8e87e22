/*
 * Loyalty card screen; equal instances in a row are logged only once by trackScreenView.
 */
package app.analytics

internal data class LoyaltyCardScreen(override val screenName: String = "Loyalty Card") : Screen {
  override fun toString() = "LoyaltyCard(screenName=$screenName)"
}
