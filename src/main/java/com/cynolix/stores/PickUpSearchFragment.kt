/*
 * Lets the user pick a pickup store by searching for a place. Text typed in the search box goes to
 * the autocomplete inherited from PlacesSearchFragment. A resolved place's coordinates start a
 * nearby-store search in the activity-scoped StoreSearchViewModel, and StoreSearchAdapter shows
 * the results. The fragment keeps copies of the view model's stores, selected store and place,
 * which its LiveData observers update. Each save or search result is handled once and then cleared
 * in the view model, and a successful save opens the destination passed in the arguments.
 */
package com.cynolix.stores

import app.api.ApiResponse
import app.api.fadeIn
import app.api.fadeOut
import app.api.hideKeyboard
import app.api.letIfBothNonNull
import app.delivery.StoreHoursFormatter
import app.delivery.StoreSearchAdapter
import app.delivery.StoreSearchViewModel
import org.koin.android.ext.android.inject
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
import com.google.android.libraries.places.api.model.AutocompletePrediction
import app.analytics.StoreLocationSearchPerformedEvent
import app.analytics.StoreSearchScreen
import app.analytics.StoreDetailsViewedEvent
import app.analytics.StoreSelectedEvent
import app.res.TextIds

class PickUpSearchFragment : PlacesSearchFragment() {

    companion object {

        private const val DESTINATION_KEY: String = "DESTINATION_KEY"
        private const val STORE_SEARCH_LOCATION_KEY: String = "STORE_SEARCH_LOCATION_KEY"
        private const val IS_DEEP_LINK: String = "IS_DEEP_LINK"
        private const val CATEGORY_ID_KEY: String = "CATEGORY_ID_KEY"

        /**
         * Build instances only through this method: the lazy properties below call
         * requireArguments() and cast the destination, so a fragment without these arguments
         * throws when one is first read.
         */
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
     * Read lazily so the arguments are read only on first use, after they have been attached.
     */
    private val destination: MainNavigationType by lazy { requireArguments().getSerializable(DESTINATION_KEY) as MainNavigationType }
    private val isDeepLink: Boolean by lazy { requireArguments().getBoolean(IS_DEEP_LINK) }
    private val categoryId: Int by lazy { requireArguments().getInt(CATEGORY_ID_KEY) }

    override val screenName: StoreSearchScreen = StoreSearchScreen("pickup")

    private val storeRepository: StoreHoursFormatter by inject()

    private val viewModel: StoreSearchViewModel by activityViewModel()

    private val placeTypes: List<String> = listOf("geocode")

    override val restrictedCountries: List<String>
        get() = placeTypes

    /**
     * selectStore is the adapter's click callback, so every tap on a result row goes through it.
     */
    private val storeSearchResultsAdapter = StoreSearchAdapter(storeRepository, ::selectStore)

    /**
     * Stays null until the view model first emits stores; refreshNearbyStores shows nothing before
     * then.
     */
    private var stores: List<Store>? = null
    private var selectedStore: Store? = null
    private var selectedPlace: Place? = null

    /**
     * Set only between onCreateView and onDestroyView; reading binding outside that window throws
     * because of the !!.
     */
    private var _binding: SearchFormBinding? = null
    val binding: SearchFormBinding get() = _binding!!

    /**
     * Follows the view model's flag, which onSearchFocusChanged sets to true while the search box
     * has focus.
     */
    private var searchEnabled: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SearchFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the binding does not outlive the view.
        _binding = null
    }

    override fun onResume() {
        // Reruns the search on every resume: it uses the chosen place's coordinates if a place is
        // set, otherwise the current location.
        updateSearchLocation()
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the search point so that onActivityCreated can put it back after the fragment is
        // recreated.
        outState.putParcelable(STORE_SEARCH_LOCATION_KEY, viewModel.currentLocation)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The location is restored before loadStores, so the view model already has it. loadStores
        // gets true only on a fresh start and false when restoring.
        savedInstanceState?.getParcelable<LatLng>(STORE_SEARCH_LOCATION_KEY)?.let {
            viewModel.currentLocation = it
        }
        viewModel.loadStores(savedInstanceState == null)

        // The observers are bound to viewLifecycleOwner, so callbacks that touch binding run only
        // while the view exists.
        viewModel.stores.observe(viewLifecycleOwner) { onStoresLoaded(it) }
        viewModel.result.observe(viewLifecycleOwner) { handleSaveResponse(it) }
        viewModel.locationResult.observe(viewLifecycleOwner) { handleSearchResponse(it) }
        viewModel.selectedStore.observe(viewLifecycleOwner) { onStoreChanged(it) }
        viewModel.place.observe(viewLifecycleOwner) { onPlaceChanged(it) }
        viewModel.flag.observe(viewLifecycleOwner) { searchEnabled = it!! }

        binding.resultsList.apply {
            val manager = LinearLayoutManager(requireContext())
            layoutManager = manager
            addItemDecoration(DividerItemDecoration(requireContext(), manager.orientation))
            adapter = storeSearchResultsAdapter
        }

        binding.suggestionsList.apply {
            val manager = LinearLayoutManager(requireContext())
            layoutManager = manager
            addItemDecoration(DividerItemDecoration(requireContext(), manager.orientation))
            adapter = placesAdapter
        }

        binding.searchEdit.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            onSearchFocusChanged(v, hasFocus)
        }

        binding.clearIcon.setOnClickListener { onClearClicked(it) }

        binding.searchEdit.setOnEditorActionListener { textView, i, keyEvent ->
            onEditorAction(
                    textView,
                    i,
                    keyEvent
            )
        }

        binding.searchEdit.addTextChangedListener(
            TextWatcherAdapter {
                onQueryChanged(it)
            }
        )
    }

    /**
     * A null value is ignored. On success the fragment logs StoreSelectedEvent if a store is
     * selected, navigates, then shows the response. On failure it shows the response with
     * storeSaveError as the fallback text. Both branches clear the result.
     */
    private fun handleSaveResponse(locationResult: ApiResponse?) {
        locationResult?.let { response ->
            when (response.isSuccess()) {
                true -> {
                    selectedStore?.let { store ->
                        tracker.trackEvent(StoreSelectedEvent(store))
                    }
                    navigateToDestination()
                    showApiResponse(response)
                    viewModel.clearResult()
                }
                false -> {
                    showApiResponseWithFallback(response, TextIds.storeSaveError)
                    viewModel.clearResult()
                }
            }
        }
    }

    /**
     * A successful search redraws the store list, because currentLocation may have changed. Both
     * outcomes show the response and then clear it.
     */
    private fun handleSearchResponse(searchResult: ApiResponse?) {
        searchResult?.let { response ->
            when (response.isSuccess()) {
                true -> {
                    refreshNearbyStores()
                    showApiResponse(response)
                    viewModel.clearLocationResult()
                }
                false -> {
                    showApiResponse(response)
                    viewModel.clearLocationResult()
                }
            }
        }
    }

    /** Navigate to the destination that the user specified. */
    private fun navigateToDestination() = requireContext().let { context ->
        when (destination) {
            // For CART, two activities start as a stack with CartActivity on top of MainActivity,
            // so going back from the cart lands on the main screen.
            MainNavigationType.CART -> context.startActivities(arrayOf<Intent>(
                MainActivity.createIntent(context),
                CartActivity.createIntent(context)
            ))
            else -> startActivity(
                when {
                    // Deep links reopen the requested category.
                    isDeepLink -> MainActivity.createCategoryIntent(
                        context,
                        destination,
                        categoryId
                    )
                    else -> MainActivity.createIntent(context, destination)
                }
            )
        }
    }

    /**
     * While the box has focus, the suggestions and the clear icon are visible and the view model
     * flag is true. Losing focus reverses all three.
     */
    private fun onSearchFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.suggestionsList.fadeIn()
            binding.clearIcon.fadeIn()
            viewModel.setFlag(true)
        } else {
            binding.suggestionsList.fadeOut()
            binding.clearIcon.fadeOut()
            viewModel.setFlag(false)
        }
    }

    /**
     * Clearing goes back to searching around the current location and resets the place to null.
     * Once the view model emits that null, selectedPlace becomes null and the next onResume also
     * uses the current location.
     */
    private fun onClearClicked(view: View) {
        binding.searchEdit.setText("")
        binding.searchEdit.hideKeyboard()
        binding.searchEdit.clearFocus()
        viewModel.searchCurrentLocation()
        viewModel.setPlace(null)
    }

    // The keyboard's search action submits the first suggested prediction.
    private fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // The search action is consumed (true) even when there are no predictions. Any other
        // action returns false so that default handling goes on.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            placesAdapter.currentList.firstOrNull()?.let { prediction ->
                fetchPlaceDetails(prediction, SubmissionType.ENTER)
            }
            return true
        }
        return false
    }

    /**
     * The place is stored in every case. If it has no latLng, no search runs and only
     * placeLocationError is shown.
     */
    override fun onPlaceResolved(place: Place, submissionType: SubmissionType) {
        viewModel.setPlace(place)
        binding.searchEdit.hideKeyboard()
        binding.searchEdit.clearFocus()

        place.latLng?.let {
            viewModel.searchNearby(it)
        } ?: showFormattedMessage(TextIds.placeLocationError)
    }

    /**
     * The lookup and tracking always happen. The box text is replaced only for CLICK, and that
     * setText fires the text watcher, which asks for predictions for the new text.
     */
    override fun fetchPlaceDetails(autocompletePrediction: AutocompletePrediction, submissionType: SubmissionType) {
        super.fetchPlaceDetails(autocompletePrediction, submissionType)
        tracker.trackEvent(StoreLocationSearchPerformedEvent(autocompletePrediction.getFullText(null).toString()))

        if (submissionType == SubmissionType.CLICK) {
            binding.searchEdit.setText(autocompletePrediction.getPrimaryText(null))
        }
    }

    private fun onQueryChanged(query: String) = fetchAutocompletePredictions(query)

    private fun onStoresLoaded(stores: List<Store>?) {
        // A null list is stored as empty, so showStoresResults shows the error text instead of
        // doing nothing.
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
        // If the chosen place has no latLng, no search runs at all, not even one for the current
        // location.
        if (selectedPlace != null) {
            selectedPlace?.let { place ->
                place.latLng?.let {
                    viewModel.searchNearby(it)
                }
            }
        } else {
            viewModel.searchCurrentLocation()
        }
    }

    /**
     * This only records the choice and logs a list view. Navigation happens in handleSaveResponse,
     * after the view model emits a successful result.
     */
    private fun selectStore(store: Store) {
        viewModel.setSelectedStore(store)
        tracker.trackEvent(StoreDetailsViewedEvent(store, "List"))
    }

    // Shows the loaded stores once both the store list and a search location are known.
    private fun refreshNearbyStores() {
        // Both values must be non-null. If stores arrive before any location, nothing is drawn
        // until a successful search calls this again with the location set.
        letIfBothNonNull(stores, viewModel.currentLocation) { stores, searchLocation ->
            showStoresResults(stores, searchLocation)
        }
    }

    private fun showStoresResults(stores: List<Store>, searchLocation: LatLng) {
        storeSearchResultsAdapter.submitStores(searchLocation, stores)

        // An empty list still goes to the adapter, so old rows are replaced, and the error text
        // fades in.
        if (stores.isEmpty()) {
            binding.errorText.fadeIn()
        } else {
            binding.errorText.fadeOut()
        }
    }

}
