package com.cynolix.stores

import app.api.ApiResponse
import util.goneAnimated
import util.hideKeyboard
import util.safeLet
import util.visibleAnimated
import app.delivery.StoreHoursFormatter
import app.delivery.StoreSearchAdapter
import app.delivery.StoreSearchViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.ui.binding.SearchFormBinding
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.cynolix.cart.CartActivity
import com.cynolix.main.MainActivity
import com.cynolix.main.MainNavigationType
import com.cynolix.view.TextWatcherAdapter
import f2.e_2
import tracking.PlaceSearchedEvent
import app.analytics.StoreSearchScreen
import app.analytics.StoreDetailsViewedEvent
import tracking.StoreSavedEvent
import app.res.TextIds
import kotlin.LazyThreadSafetyMode

class PickUpSearchFragment : PlacesSearchFragment() {

    companion object {

        private const val DESTINATION_KEY: String = "DESTINATION_KEY"
        /**
         * Used only for saved instance state, never for fragment arguments.
         */
        private const val STORE_SEARCH_LOCATION_KEY: String = "STORE_SEARCH_LOCATION_KEY"
        private const val IS_DEEP_LINK: String = "IS_DEEP_LINK"
        private const val CATEGORY_ID_KEY: String = "CATEGORY_ID_KEY"

        fun newInstance(destination: MainNavigationType, isDeepLink: Boolean, categoryId: Int): PickUpSearchFragment {
            val fragment = PickUpSearchFragment()
            val args = Bundle()
            args.putSerializable(DESTINATION_KEY, destination)
            args.putBoolean(IS_DEEP_LINK, isDeepLink)
            args.putInt(CATEGORY_ID_KEY, categoryId)
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * These read the arguments set by newInstance. Creating the fragment any other way makes
     * requireArguments() throw on first access.
     */
    private val destination: MainNavigationType by lazy { requireArguments().getSerializable(DESTINATION_KEY) as MainNavigationType }
    private val isDeepLink: Boolean by lazy { requireArguments().getBoolean(IS_DEEP_LINK) }
    private val categoryId: Int by lazy { requireArguments().getInt(CATEGORY_ID_KEY) }

    override val screenName: StoreSearchScreen = StoreSearchScreen("pickup")

    private val storeRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<StoreHoursFormatter>() }

    private val viewModel: StoreSearchViewModel by activityViewModel()

    private val placeTypes: List<String> = listOf("geocode")

    override val restrictedCountries: List<String>
        get() = placeTypes

    private val storeSearchResultsAdapter = StoreSearchAdapter(storeRepository, ::selectStore)

    private var stores: List<Store>? = null
    private var selectedStore: Store? = null
    private var selectedPlace: Place? = null

    private var _binding: SearchFormBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws.
     */
    val binding: SearchFormBinding get() = _binding!!

    private var searchEnabled: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SearchFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment does not keep the destroyed view alive while it
        // sits on the back stack.
        _binding = null
    }

    override fun onResume() {
        // Runs before super.onResume() on every resume. It searches near the chosen place if there
        // is one, otherwise near the current location.
        updateSearchLocation()
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(STORE_SEARCH_LOCATION_KEY, viewModel.currentLocation)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Restores the saved search location before loadStores below, so the reload uses the
        // position the user last searched rather than starting over.
        savedInstanceState?.getParcelable<LatLng>(STORE_SEARCH_LOCATION_KEY)?.let {
            viewModel.currentLocation = it
        }
        // Passes true only on first creation. After a configuration change or process restore this
        // is false.
        viewModel.loadStores(savedInstanceState == null)

        viewModel.storesLoad.observe(viewLifecycleOwner) { onStoresLoaded(it) }
        viewModel.storeSearch.observe(viewLifecycleOwner) { handleSaveResponse(it) }
        viewModel.storeSearchLoc.observe(viewLifecycleOwner) { handleSearchResponse(it) }
        viewModel.storeSelect.observe(viewLifecycleOwner) { onStoreChanged(it) }
        viewModel.searchLocation.observe(viewLifecycleOwner) { onPlaceChanged(it) }
        viewModel.searchEnabled.observe(viewLifecycleOwner) { searchEnabled = it!! }

        binding.resultsList.apply {
            val manager = LinearLayoutManager(requireContext())
            layoutManager = manager
            addItemDecoration(DividerItemDecoration(requireContext(), manager.orientation))
            adapter = storeSearchResultsAdapter
        }

        binding.placesList.apply {
            val manager = LinearLayoutManager(requireContext())
            layoutManager = manager
            addItemDecoration(DividerItemDecoration(requireContext(), manager.orientation))
            adapter = placesAdapter
        }

        binding.pickupField.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            onSearchFocusChanged(v, hasFocus)
        }

        binding.pickupPlacesCancel.setOnClickListener { onClearClicked(it) }

        binding.pickupField.setOnEditorActionListener { textView, i, keyEvent ->
            onEditorAction(
                    textView,
                    i,
                    keyEvent
            )
        }

        binding.pickupField.addTextChangedListener(
            TextWatcherAdapter {
                onQueryChanged(it)
            }
        )
    }

    private fun handleSaveResponse(locationResult: ApiResponse?) {
        locationResult?.let { response ->
            when (response.onSuccess) {
                true -> {
                    selectedStore?.let { store ->
                        analytics.trackEvent(StoreSavedEvent(store))
                    }
                    // Starts the next screen before resetting the result UI.
                    navigateToDestination()
                    showResultAndReset(response)
                    // Clears the response after handling it. LiveData replays its last value to a
                    // new observer, so a recreated view would otherwise handle the same save
                    // again.
                    viewModel.clearLocationResult()
                }
                false -> {
                    showResultWithMessage(response, TextIds.storeSaveError)
                    viewModel.clearLocationResult()
                }
            }
        }
    }

    private fun handleSearchResponse(searchResult: ApiResponse?) {
        searchResult?.let { response ->
            when (response.onSuccess) {
                true -> {
                    // A successful search changed the view model's location, so store distances
                    // and ordering are recomputed. Both branches reset the UI and clear the result
                    // so it is not replayed.
                    refreshNearbyStores()
                    showResultAndReset(response)
                    viewModel.clearSearchResult()
                }
                false -> {
                    showResultAndReset(response)
                    viewModel.clearSearchResult()
                }
            }
        }
    }

    /** Navigate to the destination that the user specified. */
    private fun navigateToDestination() = requireContext().let { context ->
        when (destination) {
            // Starts MainActivity and CartActivity together, so going back from the cart lands on
            // the main screen.
            MainNavigationType.CART -> context.startActivities(arrayOf<Intent>(
                MainActivity.createIntent(context),
                CartActivity.create(context)
            ))
            else -> startActivity(
                when {
                    // Deep links reopen the requested category. Otherwise the current
                    // searchEnabled flag is forwarded.
                    isDeepLink -> MainActivity.createCategoryIntent(
                        context,
                        destination,
                        categoryId
                    )
                    else -> MainActivity.createIntent(context, destination, searchStatus = searchEnabled)
                }
            )
        }
    }

    /**
     * The suggestions list and cancel button are visible only while the field has focus.
     */
    private fun onSearchFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.placesList.visibleAnimated()
            binding.pickupPlacesCancel.visibleAnimated()
            viewModel.setEditingText(true)
        } else {
            binding.placesList.goneAnimated()
            binding.pickupPlacesCancel.goneAnimated()
            viewModel.setEditingText(false)
        }
    }

    private fun onClearClicked(view: View) {
        binding.pickupField.setText("")
        binding.pickupField.hideKeyboard()
        // Losing focus also hides the suggestions through the focus listener. The search then
        // falls back to the current location with no place selected.
        binding.pickupField.clearFocus()
        viewModel.searchCurrentLocation()
        viewModel.setSearchPlace(null)
    }

    // The keyboard's search action submits the first suggested prediction.
    private fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            placesAdapter.currentList.firstOrNull()?.let { prediction ->
                onPredictionSubmitted(prediction, SubmissionType.ENTER)
            }
            // The search action is consumed even when there are no predictions, so it never falls
            // through to the default handling.
            return true
        }
        return false
    }

    override fun onPlaceResolved(place: Place, submissionType: SubmissionType) {
        viewModel.setSearchPlace(place)
        binding.pickupField.hideKeyboard()
        binding.pickupField.clearFocus()

        // If this returns null, an error is shown and no nearby search runs.
        place.Z()?.let {
            viewModel.searchNearby(it)
        } ?: showError(TextIds.placeLocationError)
    }

    override fun onPredictionSubmitted(autocompletePrediction: e_2, submissionType: SubmissionType) {
        super.onPredictionSubmitted(autocompletePrediction, submissionType)
        analytics.trackEvent(PlaceSearchedEvent(autocompletePrediction.f(null).toString()))

        // Only a tapped prediction replaces the field text, and the text watcher then fetches
        // predictions for it. With ENTER the typed text stays.
        if (submissionType == SubmissionType.CLICK) {
            binding.pickupField.setText(autocompletePrediction.h(null))
        }
    }

    private fun onQueryChanged(query: String) = fetchAutocompletePredictions(query)

    private fun onStoresLoaded(stores: List<Store>?) {
        // A null list is treated as empty, so "no stores found" appears instead of nothing.
        this.stores = stores ?: emptyList()
        refreshNearbyStores()
    }

    private fun onStoreChanged(store: Store?) {
        setSelectedStore(store)
    }

    private fun onPlaceChanged(place: Place?) {
        selectedPlace = place
    }

    private fun setSelectedStore(store: Store?) {
        selectedStore = store
        if (store != null) {
            storeSearchResultsAdapter.setSelectedStore(store)
        } else {
            storeSearchResultsAdapter.setSelectedStore(null)
        }
    }

    private fun updateSearchLocation() {
        if (selectedPlace != null) {
            selectedPlace?.let { place ->
                place.Z()?.let {
                    viewModel.searchNearby(it)
                }
            }
        } else {
            viewModel.searchCurrentLocation()
        }
    }

    private fun selectStore(store: Store) {
        viewModel.setCurrentStore(store)
        analytics.trackEvent(StoreDetailsViewedEvent(store, "List"))
    }

    // Shows the loaded stores once both the store list and a search location are known.
    private fun refreshNearbyStores() {
        safeLet(stores, viewModel.currentLocation) { stores, searchLocation ->
            showStoresResults(stores, searchLocation)
        }
    }

    private fun showStoresResults(stores: List<Store>, searchLocation: LatLng) {
        storeSearchResultsAdapter.submitStores(searchLocation, stores)

        if (stores.isEmpty()) {
            binding.noStoresFound.visibleAnimated()
        } else {
            binding.noStoresFound.goneAnimated()
        }
    }

}
