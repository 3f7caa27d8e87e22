package app.crashreporting

import com.cynolix.utils.ApiException
import com.segment.analytics.Analytics
import com.segment.analytics.p_2

class SegmentReporter(private val segmentAnalytics: Analytics) : CrashReporter {

    override fun recordException(exception: Throwable, message: String) {
        // An ApiException sends one event per entry in errors; an empty errors list sends nothing.
        if (exception is ApiException) {
            exception.errors.forEach {
                segmentAnalytics.z("API-Error", p_2().apply {
                    j("error-code", it.code.toString())
                    j("message", message)
                })
            }
        }else {
            segmentAnalytics.z("Exception", p_2().apply {
                j("exception-message", exception.message)
                j("message", message)
            })
        }
    }

    /**
     * Keys are not forwarded to Segment.
     */
    override fun setKey(name: String, value: String) {}

    override fun log(message: String) {
        segmentAnalytics.z("Message", p_2().apply {
            j("message", message)
        })
    }
}
