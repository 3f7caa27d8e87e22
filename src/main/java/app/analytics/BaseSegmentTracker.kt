package app.analytics

import com.segment.analytics.Properties

/**
 * Base class for Segment analytics trackers.
 * Provides common functionality for building analytics properties.
 */
abstract class BaseSegmentTracker(
    private val analyticsDataStorage: AnalyticsDataStorage,
) {
    /**
     * Builds the base properties that are common across all analytics events.
     */
    protected fun buildBaseProperties(): Properties =
        Properties().apply {
            // Storage is read on every call, so each event carries current values.
            put("email_hash", analyticsDataStorage.getEmailHash())
            put("formId", 105)
            put("offers_available", analyticsDataStorage.getOffersCount())
            put("screen_name", analyticsDataStorage.getScreenName())
            put("shore_points", analyticsDataStorage.getPointsBalance())
            // Screen-specific properties put afterwards by subclasses can override this store_id.
            put("store_id", analyticsDataStorage.getStoreNumber())
            put("total_unclaimed_ca_prizes", analyticsDataStorage.getPrizeCount())
            put("platform", analyticsDataStorage.getPlatformName())
        }

    companion object
}
