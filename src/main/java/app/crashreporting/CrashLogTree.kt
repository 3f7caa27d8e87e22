/*
 * Sends Timber logs to the crash reporters. Only ERROR-priority entries are forwarded, and every
 * other priority is dropped.
 */
package app.crashreporting

import android.util.Log
import androidx.room.EmptyResultSetException
import timber.log.Timber

class CrashLogTree(private val crashReporting: CrashReporterFanout) : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        when (priority) {
            Log.ERROR -> {
                if (t != null) {
                    // Empty Room results are expected and not worth reporting
                    if (t !is EmptyResultSetException) {
                        crashReporting.recordException(t, message)
                    }
                }else {
                    // An error logged without a throwable is passed on as plain message text.
                    crashReporting.log(message)
                }
            }
        }
    }
}
