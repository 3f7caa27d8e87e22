package app.analytics

/**
 * The customer appreciation sheet (CustomerAppreciationFragment); reported as "Customer Appreciation".
 */
data class DefaultSheetConfig(override val screenName: String = "Customer Appreciation") : Screen
