/*
 * Screen value whose only field is its overridable default screen name.
 */
package app.analytics

data class GroupOrderConfirmationScreen(
    override val screenName: String = "Group Order Confirmation",
) : Screen
