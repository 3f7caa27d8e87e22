/*
 * Merges the location permission check and a location settings check into one CriteriaState
 * stream. checkPrerequisites either asks for permission or goes straight to the settings check. A
 * GRANTED permission result starts the settings check too, and the Boolean the resolver publishes
 * becomes CRITERIA_MET or LOCATION_DISABLED. The host activity must pass its activity results and
 * permission results through the two handle methods, because both helpers learn outcomes only
 * through them.
 */
package com.cynolix.location

import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolix.location.LocationPermissionCheck.PermissionState
import location.LocationSettingsHelper
import timber.log.Timber

class LocationPrerequisites(activity: AppCompatActivity) {
    private val resolver: LocationSettingsHelper = LocationSettingsHelper(activity)
    private val permissionCheck: LocationPermissionCheck = LocationPermissionCheck(activity)
    private val packageManager: PackageManager
    /**
     * Null means no check has finished since the last checkPrerequisites call.
     */
    private val _criteriaState: MutableLiveData<CriteriaState?> = MutableLiveData()
    val criteriaState: LiveData<CriteriaState?>
        get() = _criteriaState
    val hasLocationFeature: Boolean

    enum class CriteriaState {
        CRITERIA_MET, LOCATION_DISABLED, PERMISSION_DENIED, PERMISSION_DENIED_ALWAYS
    }

    init {
        packageManager = activity.packageManager
        hasLocationFeature = packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION)
        // Both observers are bound to the activity's lifecycle, so callbacks arrive only while it
        // is active and stop once it is destroyed.
        permissionCheck.permissionState.observe(activity) { onPermissionStateChanged(this, it) }
        resolver.resolved.observe(activity, { onLocationEnabledChanged(this, it) })
    }

    fun checkPrerequisites() {
        _criteriaState.value = null  // Clear value immediately.

        // sessionCriteriaMet lives in the companion object, so its value is shared by every
        // instance. When it is true, both the permission check and the settings check are skipped.
        if (sessionCriteriaMet) {
            _criteriaState.value = CriteriaState.CRITERIA_MET
            return
        }

        if (permissionCheck.hasLocationPermission()) {
            resolver.checkSettings()
        } else {
            permissionCheck.requestLocationPermission()
        }
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int): Boolean {
        return resolver.handleActivityResult(requestCode, resultCode)
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray): Boolean {
        return permissionCheck.onRequestPermissionsResult(requestCode, grantResults)
    }

    companion object {
        private var sessionCriteriaMet: Boolean = false

        /**
         * A null state, which is set at the start of each permission request, is only logged and
         * leaves the criteria state unchanged.
         */
        private fun onPermissionStateChanged(self: LocationPrerequisites, permissionState: PermissionState?) {
            when (permissionState) {
                PermissionState.GRANTED -> self.resolver.checkSettings()
                PermissionState.DENIED -> self._criteriaState.value = CriteriaState.PERMISSION_DENIED
                PermissionState.DENIED_ALWAYS -> self._criteriaState.value = CriteriaState.PERMISSION_DENIED_ALWAYS
                else -> Timber.d("Permission State $permissionState")
            }
        }

        /**
         * A null from the resolver is ignored, so the criteria state keeps its previous value,
         * which is null right after checkPrerequisites.
         */
        private fun onLocationEnabledChanged(self: LocationPrerequisites, locationEnabled: Boolean?) {
            if (locationEnabled != null) {
                self._criteriaState.value = if (locationEnabled) CriteriaState.CRITERIA_MET else CriteriaState.LOCATION_DISABLED
            }
        }
    }
}
