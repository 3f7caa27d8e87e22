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
        // again on success, failure or cancellation.
        sessionTokenTracker.setIdle(false)
        return task.addOnCompleteListener { onPredictionsFetched(it) }
    }

    fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> {
        val task = getClient()
            .fetchPlace(request)
        sessionTokenTracker.setIdle(false)
        return task.addOnCompleteListener { onPlaceFetched(it) }
    }

    private fun onPredictionsFetched(task: Task<FindAutocompletePredictionsResponse>) {
        sessionTokenTracker.setIdle(true)
    }

    private fun onPlaceFetched(task: Task<FetchPlaceResponse>) {
        sessionTokenTracker.setIdle(true)
    }

    /**
     * Shared by every instance, so the first request to finish marks it idle even while another is
     * still in flight.
     */
    companion object {

        // Busy while a Places request is in flight, idle again once it completes
        private var sessionTokenTracker = LoadingState()
    }
}
