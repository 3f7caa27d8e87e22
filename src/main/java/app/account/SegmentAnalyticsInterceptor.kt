/*
 * OkHttp interceptor that adds the Segment anonymous ID, taken from the analytics context traits,
 * as an Analytics-Customer-ID header on each request.
 */
package app.account

import com.segment.analytics.Analytics

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class SegmentAnalyticsInterceptor(private val analytics: Analytics) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.request()
        .let { request ->
            analytics.analyticsContext.traits().anonymousId().orEmpty()
                .let { segmentAnonymousId -> addAnalyticsHeader(request, segmentAnonymousId) }
        }
        .let { request -> chain.proceed(request) }

    private fun addAnalyticsHeader(originalRequest: Request, segmentAnonymousId: String): Request = originalRequest
        .newBuilder()
        .addHeader("Analytics-Customer-ID", segmentAnonymousId)
        .build()
}
