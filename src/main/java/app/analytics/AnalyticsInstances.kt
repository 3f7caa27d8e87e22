/*
 * Exposes the two Firebase entry points as companion calls; the abstract class holds no state.
 */
package app.analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Provides the Firebase Crashlytics and Analytics instances.
 */
internal abstract class AnalyticsInstances {

  companion object {
    fun getCrashlytics(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
    /**
     * Analytics needs a Context; Crashlytics does not.
     */
    fun getFirebaseAnalytics(context: Context): FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
  }
}
