/*
 * Tracking event for a failed offer add, with a string code and reason.
 */
package app.analytics

internal data class OfferAddedFailed(val code: String, val reason: String) : TrackingEvent
