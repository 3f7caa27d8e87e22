/*
 * Checks that device location settings meet a high-accuracy request and reports the outcome
 * through resolved. The owning activity calls checkSettings. A pass sets true. A resolvable
 * failure launches the system dialog with REQUEST_CHECK_SETTINGS, and the activity must pass its
 * onActivityResult values to handleActivityResult, which sets the final value. Any other failure
 * sets false.
 */
package location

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

class LocationSettingsHelper(private val activity: AppCompatActivity) {

    /**
     * One update, high accuracy and a 5000 ms interval define the settings to check. No location
     * updates are requested here.
     */
    private val locationRequest = LocationRequest.create().apply {
        numUpdates = 1
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        interval = 5000
    }

    /**
     * Both are created on the first checkSettings call, not at construction.
     */
    private val settingsClient by lazy { createSettingsClient() }
    private val settingsRequestBuilder by lazy { createSettingsRequestBuilder() }

    private fun createSettingsRequestBuilder() =
        LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .setAlwaysShow(true)

    private fun createSettingsClient() = LocationServices.getSettingsClient(activity)

    private val mutableResolved = MutableLiveData<Boolean>()
    val resolved: LiveData<Boolean> = mutableResolved

    fun checkSettings() {
        // Resetting to null marks a check as pending, so observers can tell it apart from an
        // earlier true or false.
        mutableResolved.value = null
        val task = settingsClient.checkLocationSettings(settingsRequestBuilder.build())
        task.addOnSuccessListener {
            markResolved(it)
        }
        // LiveData value is set directly, which assumes the Task callbacks run on the main thread.
        task.addOnFailureListener(::handleSettingsFailure)
    }

    private fun markResolved(response: LocationSettingsResponse) {
        mutableResolved.value = true
    }

    private fun handleSettingsFailure(e: Exception) {
        when (e) {
            // Location settings are not satisfied, but this can be fixed
            // by showing the user a dialog.
            is ResolvableApiException -> {
                try {
                    // Show the dialog by calling startResolutionForResult().
                    e.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS)
                } catch (sendEx: IntentSender.SendIntentException) {
                    mutableResolved.value = false
                }
            }
            else -> mutableResolved.value = false
        }
    }

    /**
     * Returns true whenever the request code belongs to this helper, even if the user declined.
     * RESULT_OK sets resolved to true and RESULT_CANCELED sets it to false.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int): Boolean {
        Timber.d("handleActivityResult requestCode: $requestCode resultCode: $resultCode")
        when (requestCode) {
            REQUEST_CHECK_SETTINGS -> {
                if (resultCode == Activity.RESULT_OK) {
                    mutableResolved.value = true
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    mutableResolved.value = false
                }
                return true
            }
        }
        return false
    }

    companion object {
        /**
         * The code that ties the settings dialog's result back to this helper.
         */
        private const val REQUEST_CHECK_SETTINGS = 5000
    }
}
