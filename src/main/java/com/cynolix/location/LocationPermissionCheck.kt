/*
 * Requests fine location access at runtime and publishes the outcome as LiveData. A caller checks
 * hasLocationPermission, calls requestLocationPermission when access is missing, and then passes
 * the activity's permission result to onRequestPermissionsResult, which turns it into a
 * PermissionState for observers.
 */
package com.cynolix.location

import android.Manifest
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class LocationPermissionCheck(private val activity: AppCompatActivity) {
    /**
     * Null means no outcome yet, and it is reset to null at the start of each request.
     */
    private val _permissionState = MutableLiveData<PermissionState?>()
    val permissionState: LiveData<PermissionState?>
        get() = _permissionState

    enum class PermissionState {
        GRANTED, DENIED, DENIED_ALWAYS
    }

    fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    fun requestLocationPermission() {
        _permissionState.value = null
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_REQUEST_CODE)
    }

    /**
     * Returns true only for this class's request code, so a caller can try other handlers when it
     * gets false. An empty grantResults makes firstOrNull return null, so it is not counted as
     * granted and goes on to the rationale check.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray): Boolean {
        when (requestCode) {
            LOCATION_REQUEST_CODE -> {
                if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                    _permissionState.value = PermissionState.GRANTED
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    _permissionState.value = PermissionState.DENIED
                } else {
                    _permissionState.value = PermissionState.DENIED_ALWAYS
                }
                return true
            }
        }
        return false
    }

    companion object {
        private const val LOCATION_REQUEST_CODE = 5001
    }
}
