package app.analytics

/**
 * The custom tip sheet (CustomTipDialog's sheet config); reported as "Custom Tip".
 */
data class DialogStyle(override val screenName: String = "Custom Tip") : Screen
