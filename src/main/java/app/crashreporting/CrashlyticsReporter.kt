/*
 * Maps CrashReporter calls onto Firebase Crashlytics.
 */
package app.crashreporting

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsReporter(private val crashlytics: FirebaseCrashlytics) : CrashReporter {

    override fun recordException(exception: Throwable, message: String) {
        // The message is logged first, so it sits in the Crashlytics log ahead of the recorded
        // exception.
        crashlytics.log(message)
        crashlytics.recordException(exception)
    }

    override fun setKey(name: String, value: String) = crashlytics.setCustomKey(name, value)

    override fun log(message: String) = crashlytics.log(message)
}
