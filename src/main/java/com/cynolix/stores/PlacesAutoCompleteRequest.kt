/*
 * Wraps a Places SDK client so that each place fetch and autocomplete query is counted while in
 * flight. A shared IdleEvent is marked busy when a request starts and idle again once the count
 * falls back to zero. The counter and event live in the companion object, so they span every
 * instance of this class.
 */
package com.cynolix.stores

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import common.IdleEvent
import java.util.concurrent.atomic.AtomicInteger

class PlacesAutoCompleteRequest(context: Context) {

  companion object {
    // Idle while no Places request is in flight.
    private var idleEvent = IdleEvent()

    // Number of Places requests currently in flight.
    private val inFlight = AtomicInteger()
  }

  /**
   * The client is created on first use, not when this object is constructed.
   */
  private val placesClient: PlacesClient by lazy {
    Places.createClient(context)
  }

  @SuppressLint("VisibleForTests")
  fun fetchPlace2(request: FetchPlaceRequest): Task<FetchPlaceResponse> {
    return placesClient.fetchPlace(request)
      .also { inFlight.incrementAndGet(); idleEvent.isIdle = false }
      .addOnCompleteListener {
        // Example: two overlapping requests raise the count to 2; the first completion leaves 1,
        // so only the second completion marks the event idle.
        if (inFlight.decrementAndGet() == 0) idleEvent.isIdle = true
      }
  }

  @SuppressLint("VisibleForTests")
  fun findAutocompletePredictions2(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> {
    return placesClient.findAutocompletePredictions(request)
      .also { inFlight.incrementAndGet(); idleEvent.isIdle = false }
      .addOnCompleteListener {
        if (inFlight.decrementAndGet() == 0) idleEvent.isIdle = true
      }
  }
}
