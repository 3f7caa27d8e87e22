package app.delivery

import android.content.Context
import app.api.LoadingState
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import java.util.concurrent.atomic.AtomicInteger

class PlacesClientWrapper(context: Context) {

    /**
     * The client is created on the first request, not when the wrapper is built.
     */
    private val client: Lazy<PlacesClient> = lazy { createClient(context) }

    private fun createClient(context: Context): PlacesClient {
        return Places.createClient(context)
    }

    private fun getClient() = client.value


    fun findPredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> {
        val task = getClient()
            .findAutocompletePredictions(request)
        // Marked busy only after the request is issued. The completion listener marks it idle
        // again on success, failure or cancellation, once no other request is in flight.
        inFlight.incrementAndGet()
        sessionTokenTracker.setIdle(false)
        return task.addOnCompleteListener { onPredictionsFetched(it) }
    }

    fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> {
        val task = getClient()
            .fetchPlace(request)
        inFlight.incrementAndGet()
        sessionTokenTracker.setIdle(false)
        return task.addOnCompleteListener { onPlaceFetched(it) }
    }

    private fun onPredictionsFetched(task: Task<FindAutocompletePredictionsResponse>) {
        if (inFlight.decrementAndGet() == 0) sessionTokenTracker.setIdle(true)
    }

    private fun onPlaceFetched(task: Task<FetchPlaceResponse>) {
        if (inFlight.decrementAndGet() == 0) sessionTokenTracker.setIdle(true)
    }

    /**
     * Shared by every instance: idle again only once every request in flight has finished.
     */
    companion object {

        // Busy while a Places request is in flight, idle again once it completes
        private var sessionTokenTracker = LoadingState()

        // Number of Places requests currently in flight.
        private val inFlight = AtomicInteger()
    }
}
