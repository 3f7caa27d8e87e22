/*
 * Tracking event whose only field, action, defaults to "ContactInfoProvided".
 */
package app.analytics

data class ContactInfoProvided(
	val action: String = "ContactInfoProvided"
) : TrackingEvent
