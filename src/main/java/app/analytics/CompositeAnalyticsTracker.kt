package app.analytics

import android.app.Activity
import com.cynolix.authentication.User

/**
 * Composite tracker that delegates to specialized tracking components.
 *
 * Architecture:
 * - SegmentIdentityTracker: Handles user identification and informational events
 * - SegmentScreenViewTracker: Handles screen view tracking
 * - SegmentEventMapper: Handles TrackingEvent instances
 */
class CompositeAnalyticsTracker(
    private val segmentIdentityTracker: SegmentIdentityTracker,
    private val segmentScreenViewTracker: SegmentScreenViewTracker,
    private val segmentTrackingEventTracker: SegmentEventMapper,
) : AnalyticsTracker {
    override fun trackUser(user: User) {
        segmentIdentityTracker.identify(user)
    }

    /**
     * Informational events go to the identity tracker because they are sent as user traits, not as
     * events.
     */
    override fun trackInformationalEvent(informationalEvent: InformationalEvent) {
        segmentIdentityTracker.trackInformationalEvent(informationalEvent)
    }

    /**
     * activity is not used. Only the screen is forwarded, and a null screen sends nothing.
     */
    override fun trackScreenView(
        activity: Activity?,
        screen: Screen?,
    ) {
        segmentScreenViewTracker.trackScreen(screen)
    }

    override fun trackEvent(trackingEvent: TrackingEvent) {
        segmentTrackingEventTracker.track(trackingEvent)
    }
}
