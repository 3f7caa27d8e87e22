package app.analytics

/**
 * The contact info screen (ContactInfoActivity); reported as "Contact Info".
 */
data class ContactInfoScreen(override val screenName: String = "Contact Info") : Screen
