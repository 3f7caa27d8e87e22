package app.analytics

/**
 * Whether delivery is available for the current session; sent as a user trait.
 */
data class DeliveryAvailableEvent(val available: Boolean) : InformationalEvent
