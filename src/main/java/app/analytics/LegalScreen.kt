/*
 * Screen named "Legal" by default; trackScreenView skips equal instances seen back to back.
 */
package app.analytics

internal data class LegalScreen(override val screenName: String = "Legal") : Screen {
  override fun toString() = "Legal(screenName=$screenName)"
}
