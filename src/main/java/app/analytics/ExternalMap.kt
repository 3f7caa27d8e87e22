/*
 * Screen value whose screen name defaults to "External Map".
 */
package app.analytics

data class ExternalMap(override val screenName: String = "External Map") : Screen
