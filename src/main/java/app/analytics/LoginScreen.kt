/*
 * Login screen whose toString supplies the text of the Timber log line in AnalyticsManager.
 */
package app.analytics

internal data class LoginScreen(override val screenName: String = "Log In") : Screen {
  override fun toString() = "Login(screenName=$screenName)"
}
