/*
 * Passes each CrashReporter call to every reporter in the list, in list order. An empty list turns
 * each call into a no-op.
 */
package app.crashreporting

class CrashReporterFanout(private val crashReporters: List<CrashReporter>) : CrashReporter {

    override fun recordException(exception: Throwable, message: String) = crashReporters.forEach { it.recordException(exception, message) }

    override fun setKey(name: String, value: String) = crashReporters.forEach { it.setKey(name, value) }

    override fun log(message: String) = crashReporters.forEach { it.log(message) }
}
