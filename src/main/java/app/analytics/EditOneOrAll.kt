/*
 * Screen value whose screen name defaults to "Edit One or All".
 */
package app.analytics

data class EditOneOrAll(override val screenName: String = "Edit One or All") : Screen
