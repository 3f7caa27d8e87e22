/*
 * Screen value whose screen name defaults to "External App Store".
 */
package app.analytics

data class ExternalAppStore(override val screenName: String = "External App Store") : Screen
