package app.analytics

import android.app.Activity
import com.cynolix.authentication.User

/**
 * One analytics destination. AnalyticsManager fans each call out to a list of these.
 */
interface AnalyticsTracker {
    fun trackUser(user: User)

    fun trackInformationalEvent(informationalEvent: InformationalEvent)

    fun trackScreenView(activity: Activity?, screen: Screen?)

    fun trackEvent(trackingEvent: TrackingEvent)
}
