package com.cynolix.testing

import com.cynolix.location.LocationPrerequisites
import com.google.android.gms.maps.model.LatLng
import location.LocationProvider

/**
 * Runs [block] with the device at [fix]. No Play services answer under the host: the device stands in as a
 * last fix the location provider keeps and as location settings already met this session, both cleared after.
 */
fun <T> atDeviceLocation(fix: LatLng, block: () -> T): T {
    val last = LocationProvider::class.java.getDeclaredField("lastLocation").apply { isAccessible = true }
    val met = LocationPrerequisites::class.java.getDeclaredField("sessionCriteriaMet").apply { isAccessible = true }
    last.set(null, fix)
    met.setBoolean(null, true)
    try {
        return block()
    } finally {
        last.set(null, null)
        met.setBoolean(null, false)
    }
}
