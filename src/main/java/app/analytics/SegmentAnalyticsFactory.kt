/*
 * Builds the Segment Analytics client from the write key in resources, registers it as the
 * library's singleton and returns it. Each event passes through a source middleware that merges
 * fixed company fields into the payload's properties before proceeding down the chain.
 */
package app.analytics

import android.content.Context
import app.res.ResourceIds
import com.segment.analytics.Analytics
import com.segment.analytics.Middleware

abstract class SegmentAnalyticsFactory {
    companion object {
        fun createAnalytics(context: Context): Analytics {
            val logLevel = Analytics.LogLevel.NONE
            val middleware = Middleware { addCompanyProperties(it) }

            val analytics =
                Analytics
                    .Builder(context, context.getString(ResourceIds.TextIds.segmentWriteKey))
                    .useSourceMiddleware(middleware)
                    .trackApplicationLifecycleEvents()
                    .logLevel(logLevel)
                    .build()

            // Registered globally so this client also serves code that looks up the singleton
            // rather than receiving the returned instance.
            Analytics.setSingletonInstance(analytics)

            return analytics
        }

        // Copies the payload's existing properties and adds the company identifiers on top.
        private fun addCompanyProperties(intercept: Middleware.Chain) {
            val base = intercept.payload()
            val existingSegmentProperties = base.get("properties")
            // A new map is built, so an event with no properties still gets a map holding only the
            // two company keys.
            val properties: MutableMap<Any?, Any?> =
                if (existingSegmentProperties != null) {
                    LinkedHashMap<Any?, Any?>(existingSegmentProperties as Map<*, *>)
                } else {
                    LinkedHashMap()
                }
            properties["companyId"] = 0
            properties["companyMagic"] = "YOUR_COMPANY_MAGIC"
            base.put("properties", properties)
            intercept.proceed(base)
        }
    }
}
