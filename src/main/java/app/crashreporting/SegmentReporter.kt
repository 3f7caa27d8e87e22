/*
 * Turns crash-reporting calls into tracked Segment events, each carrying the given message. API
 * failures, other exceptions and log messages get separate event names, and keys are ignored.
 */
package app.crashreporting

import com.cynolix.utils.ApiException
import com.segment.analytics.Analytics
import com.segment.analytics.Properties

class SegmentReporter(private val segmentAnalytics: Analytics) : CrashReporter {

    override fun recordException(exception: Throwable, message: String) {
        if (exception is ApiException) {
            // Tracks one API-Error event per error, so an ApiException holding three errors tracks
            // three events. An empty error list tracks none.
            exception.errors.forEach {
                segmentAnalytics.track("API-Error", Properties().apply {
                    putValue("error-code", it.code.toString())
                    putValue("message", message)
                })
            }
        }else {
            segmentAnalytics.track("Exception", Properties().apply {
                putValue("exception-message", exception.message)
                putValue("message", message)
            })
        }
    }

    /**
     * Keys are not forwarded by this reporter.
     */
    override fun setKey(name: String, value: String) {}

    override fun log(message: String) {
        segmentAnalytics.track("Message", Properties().apply {
            putValue("message", message)
        })
    }
}
