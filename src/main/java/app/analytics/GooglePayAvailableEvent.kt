package app.analytics

/**
 * Whether Google Pay is ready to pay on this device; sent as a user trait.
 */
data class GooglePayAvailableEvent(val available: Boolean) : InformationalEvent
