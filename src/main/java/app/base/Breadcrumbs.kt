package app.base

import android.content.Intent
import android.os.Bundle
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Leaves a breadcrumb in the crash log for a lifecycle callback: the event name and, for a Bundle
 * or an Intent, the keys it carries (never the values).
 */
class Breadcrumbs {

    fun record(event: String, data: Any?) {
        val keys = when (data) {
            is Bundle -> data.keySet()?.joinToString()
            is Intent -> data.extras?.keySet()?.joinToString()
            else -> null
        }
        FirebaseCrashlytics.getInstance().log("$event keys=$keys")
    }

    companion object {
        val instance = Breadcrumbs()
    }
}
