/*
 * Tracking event carrying a numeric code and reason text for a deep link error.
 */
package app.analytics

internal data class BranchDeepLinkError(val code: Int, val reason: String) : TrackingEvent
