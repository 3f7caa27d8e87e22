/*
 * Asks Google Play services whether the device's location settings meet a single high-accuracy
 * request, and publishes the answer through `result`. Calling `checkLocationEnabled` first sets
 * `result` to null, which means pending. Success sets it to true. A resolvable failure opens the
 * system resolution dialog and leaves `result` null, so the host activity must forward its
 * activity result to `onActivityResult` to get true or false. Any other failure sets false.
 */
package com.cynolix.location

import android.app.Activity
import android.content.IntentSender
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import timber.log.Timber

class LocationEnabledCheck(private val activity: AppCompatActivity) {
    companion object {
        /**
         * Request code given to the resolution dialog; `onActivityResult` only reacts to this
         * code.
         */
        const val REQUEST_CHECK_SETTINGS = 5000
    }

    /**
     * Describes the settings that are needed; it is only attached to the settings check and no
     * location updates are requested from it.
     */
    private val locationRequest = LocationRequest.create().apply {
        numUpdates = 1
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        interval = 5000
    }

    private val settingsClient by lazy { LocationServices.getSettingsClient(activity) }
    /**
     * Lazily created once and reused; each check calls `build()` on it again.
     */
    private val settingsBuilder by lazy {
        LocationSettingsRequest.Builder().addLocationRequest(locationRequest).setAlwaysShow(true)
    }

    private val mutableResult = MutableLiveData<Boolean?>()
    val result: LiveData<Boolean?> = mutableResult

    fun checkLocationEnabled() {
        // Observers see null while the asynchronous check is outstanding, so they can tell pending
        // apart from a stale answer.
        mutableResult.value = null // reset before checking
        val locationSettingsRequest = settingsBuilder.build()

        settingsClient.checkLocationSettings(locationSettingsRequest)
            .addOnSuccessListener(this::onSettingsSuccess)
            .addOnFailureListener(this::onSettingsFailure)
    }

    private fun onSettingsSuccess(locationSettingsResponse: LocationSettingsResponse) {
        mutableResult.value = true
    }

    private fun onSettingsFailure(t: Exception) {
        when (t) {
            is ResolvableApiException -> {
                try {
                    // Returning keeps `result` null until `onActivityResult` reports the dialog's
                    // outcome.
                    t.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS)
                    return
                } catch (sendEx: IntentSender.SendIntentException) {
                    // Ignore the error for now
                }
            }
        }
        // Reached for failures that are not resolvable, and when the resolution intent could not
        // be sent.
        mutableResult.value = false
    }

    /**
     * Returns true whenever the request code is REQUEST_CHECK_SETTINGS, whatever the result code.
     * RESULT_OK sets result to true and RESULT_CANCELED sets it to false; any other code leaves it
     * as it was, null after a fresh check.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int): Boolean {
        Timber.d("handleActivityResult requestCode: $requestCode resultCode: $resultCode")
        var updated = false

        when (requestCode) {
            REQUEST_CHECK_SETTINGS -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        mutableResult.value = true
                    }
                    Activity.RESULT_CANCELED -> {
                        mutableResult.value = false
                    }
                }
                updated = true
            }
        }
        return updated
    }

}
