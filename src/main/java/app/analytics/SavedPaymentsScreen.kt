package app.analytics

/**
 * The saved payments screen (SavedPaymentsActivity); reported as "Saved Payments".
 */
data class SavedPaymentsScreen(override val screenName: String = "Saved Payments") : Screen
