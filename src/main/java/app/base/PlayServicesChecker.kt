package app.base

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * This class helps with determining if Google Play Services are available.
 */
class PlayServicesChecker(private val context: Context) {
  // Requires at least Play Services version 13000000.
  fun isPlayServicesAvailable() = GoogleApiAvailability.getInstance()
    .isGooglePlayServicesAvailable(context, 13000000) == ConnectionResult.SUCCESS
}
