/*
 * Adds a Time-Zone header to every outgoing OkHttp request, holding the device's current zone id,
 * such as "Europe/Berlin". addHeader appends rather than replacing an existing value.
 */
package app.account

import java.time.ZonedDateTime
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class TimeZoneInterceptor : Interceptor {

    private fun withTimeZoneHeader(request: Request, timeZone: String): Request {
        return request.newBuilder().addHeader("Time-Zone", timeZone).build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = withTimeZoneHeader(chain.request(), ZonedDateTime.now().zone.id)
        return chain.proceed(request)
    }
}
