/*
 * Screen value whose screen name defaults to "Add Gift Card".
 */
package app.analytics

data class VerifyGiftCard(override val screenName: String = "Add Gift Card") : Screen
