/*
 * Screen value whose screen name defaults to "Edit Saved Payment".
 */
package app.analytics

data class EditSavedPayment(override val screenName: String = "Edit Saved Payment") : Screen
