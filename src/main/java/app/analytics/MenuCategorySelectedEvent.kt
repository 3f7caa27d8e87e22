package app.analytics

/**
 * A menu category was selected.
 */
data class MenuCategorySelectedEvent(val category: String) : TrackingEvent
