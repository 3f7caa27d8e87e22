/*
 * Computes the great-circle distance in miles between two LatLng points.
 */
package app.api

import android.location.Location
import com.google.android.gms.maps.model.LatLng

fun LatLng.distanceMiles(location: LatLng): Float {
  val result = FloatArray(size = 1)

  Location.distanceBetween(
    latitude, longitude,
    location.latitude, location.longitude,
    result
  )

  // distanceBetween writes meters into result[0]; dividing by the meters in a mile turns, for
  // example, 3218.68 m into 2.0.
  return result[0] / 1609.34f
}
