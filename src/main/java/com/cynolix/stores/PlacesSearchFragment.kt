/*
 * Runs a Google Places search in two steps for subclasses. A typed query becomes an autocomplete
 * request, and its predictions fill placesAdapter. The adapter can then call fetchPlaceDetails,
 * which asks for the chosen place's location, formatted address and address components and passes
 * the Place to onPlaceResolved. Both requests share one session token, which is replaced right
 * after a details request is issued. Either call's failure shows placesLookupError.
 */
package com.cynolix.stores

import app.base.BaseMessageFragment
import app.delivery.PlaceListAdapter
import app.delivery.PlacesClientWrapper
import app.res.ResourceIds
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import org.koin.android.ext.android.inject

abstract class PlacesSearchFragment : BaseMessageFragment() {
  /**
   * Created on first access, so the adapter receives fetchPlaceDetails as a function reference and
   * decides itself when to call it.
   */
  protected val placesAdapter: PlaceListAdapter by lazy { PlaceListAdapter(::fetchPlaceDetails) }

  /**
   * Mutable because fetchPlaceDetails swaps in a fresh token after each details request.
   */
  private var sessionToken = AutocompleteSessionToken.newInstance()

  private val placesRepository: PlacesClientWrapper by inject()

  abstract val restrictedCountries: List<String>

  protected fun fetchAutocompletePredictions(query: String) {
    // The country is fixed to US here, and the subclass list goes only into the types filter.
    val request =
      FindAutocompletePredictionsRequest.builder()
        .setCountries(listOf("US"))
        .setTypesFilter(restrictedCountries)
        .setSessionToken(sessionToken)
        .setQuery(query)
        .build()

    placesRepository.findPredictions(request)
      .addOnSuccessListener { response -> placesAdapter.submitList(response.autocompletePredictions) }
      .addOnFailureListener { showFormattedMessage(ResourceIds.placesLookupError) }
  }

  protected open fun fetchPlaceDetails(autocompletePrediction: AutocompletePrediction, submissionType: SubmissionType) {
    val request =
      FetchPlaceRequest.builder(autocompletePrediction.placeId, listOf(Place.Field.LOCATION, Place.Field.FORMATTED_ADDRESS, Place.Field.ADDRESS_COMPONENTS))
        .setSessionToken(sessionToken)
        .build()

    // Both listeners fire later, so the token below is replaced even when this fetch fails.
    placesRepository.fetchPlace(request)
      .addOnSuccessListener { response ->
        val place = response.place
        onPlaceResolved(place, submissionType)
      }
      .addOnFailureListener { showFormattedMessage(ResourceIds.placesLookupError) }

    // Start a new autocomplete session once place details are requested.
    sessionToken = AutocompleteSessionToken.newInstance()
  }

  abstract fun onPlaceResolved(place: Place, submissionType: SubmissionType)
}
