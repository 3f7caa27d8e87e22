package app.analytics

/**
 * The reorder item list was collapsed.
 */
class CollapseReorderItemsTappedEvent : SimpleTrackingEvent()
