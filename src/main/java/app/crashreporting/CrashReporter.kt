package app.crashreporting

/**
 * One crash-reporting destination (Crashlytics, Segment); CrashReporterFanout sends each call to
 * every reporter in its list.
 */
interface CrashReporter {
    fun recordException(exception: Throwable, message: String)

    fun setKey(name: String, value: String)

    fun log(message: String)
}
