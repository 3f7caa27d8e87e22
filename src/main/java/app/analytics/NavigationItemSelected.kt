/*
 * Tracking event carrying which main navigation entry was selected.
 */
package app.analytics

import com.cynolix.main.MainNavigationType

internal data class NavigationItemSelected(val mainNavigationType: MainNavigationType) : TrackingEvent
