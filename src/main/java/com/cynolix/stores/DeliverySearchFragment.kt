/*
 * Lets the user search for a delivery address through places autocomplete, then turns the resolved
 * place into a DeliveryLocation and submits it to a view model shared with the host activity.
 * Answers come back on two LiveData streams. submitResult either opens the delivery estimate
 * screen through the registered launcher or shows the unavailable dialog. lookupResult either
 * starts the first-party estimate screen or shows its own unavailable dialog. When the estimate
 * screen returns result code 100, that code is passed on together with the stored estimate, and
 * the host activity finishes. The launcher is registered in onCreate, and the view binding exists
 * only between onCreateView and onDestroyView.
 */
package com.cynolix.stores

import app.analytics.DeliveryEstimateViewedEvent
import app.analytics.DeliveryAddressSearchPerformedEvent
import app.analytics.StoreSearchScreen
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiResult
import app.api.hideKeyboard
import app.api.makeGone
import app.api.makeVisible
import app.api.setVisible
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.cynolix.R
import com.cynolix.delivery.DeliveryEstimateInformation
import com.cynolix.delivery.DeliveryLocation
import com.cynolix.location.LocationPrerequisites
import com.cynolix.main.MainNavigationType
import com.cynolix.view.TextWatcherAdapter
import com.cynolix.view.showIfAbsent
import app.ui.binding.ScrollableFormBinding
import app.delivery2.DeliveryEstimateInformationResponse
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.delivery.DeliveryLocationViewModel

class DeliverySearchFragment : PlacesSearchFragment() {

    companion object Factory {

        /**
         * Each argument is stored under a fixed key that one of the lazy properties below reads
         * back, so a key renamed here must also be renamed there.
         */
        fun newInstance(
            destination: MainNavigationType,
            isDeepLink: Boolean,
            categoryId: Int,
            isFromReorder: Boolean,
        ): DeliverySearchFragment {
            val fragment = DeliverySearchFragment()
            val args = Bundle()
            args.putSerializable("DESTINATION_KEY", destination)
            args.putBoolean("IS_DEEP_LINK", isDeepLink)
            args.putInt("CATEGORY_ID_KEY", categoryId)
            args.putBoolean("IS_FROM_REORDER_KEY", isFromReorder)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The view model is scoped to the host activity, so a submission and its result outlive this
     * fragment's view.
     */
    private val viewModel: DeliveryLocationViewModel by activityViewModel()
    private val analyticsSource: StoreSearchScreen = StoreSearchScreen("delivery")
    /**
     * This throws on first use if the fragment was built without newInstance, because
     * requireArguments() fails or the missing serializable cannot be cast to the non-null type.
     */
    private val destination by lazy {
        requireArguments().getSerializable("DESTINATION_KEY") as MainNavigationType
    }
    private val isDeepLink by lazy { requireArguments().getBoolean("IS_DEEP_LINK") }
    private val isFromReorder by lazy { requireArguments().getBoolean("IS_FROM_REORDER_KEY") }
    private val categoryId by lazy { requireArguments().getInt("CATEGORY_ID_KEY") }

    private lateinit var launcher: ActivityResultLauncher<Intent>
    private var _binding: ScrollableFormBinding? = null
    /**
     * Reading this before onCreateView or after onDestroyView throws, because the backing field is
     * null then.
     */
    val binding: ScrollableFormBinding
        get() = _binding!!
    /**
     * This is set only when a success response of type DeliveryEstimateInformationResponse
     * arrives. It stays null otherwise and is handed back to the caller in
     * onEstimateActivityResult.
     */
    private var estimateInformation: DeliveryEstimateInformation? = null

    private val autocompleteFields = listOf<String>("street_address")

    override val screenName: StoreSearchScreen
        get() = analyticsSource

    /**
     * A place without the needed address parts only shows an error message. A valid one is
     * submitted, and the outcome arrives later through submitResult rather than from this call.
     */
    override fun onPlaceResolved(place: Place, submissionType: SubmissionType) {
        val deliveryLocation = buildDeliveryLocation(place)
        if (deliveryLocation == null) {
            showFormattedMessage(R.string.delivery_address_invalid)
        } else {
            viewModel.submitDeliveryLocation(deliveryLocation)
        }
    }

    override val restrictedCountries: List<String>
        get() = autocompleteFields

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.submitResult.observe(viewLifecycleOwner, ::onEstimateResult)
        viewModel.lookupResult.observe(viewLifecycleOwner, ::onFirstPartyResult)

        val layoutManager = LinearLayoutManager(requireContext())
        binding.itemsList.layoutManager = layoutManager
        binding.itemsList.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                layoutManager.orientation,
            ),
        )
        binding.itemsList.adapter = placesAdapter

        // The clear icon is visible only while the input has focus, and tapping it empties the
        // input and drops focus.
        binding.inputEdit.setOnFocusChangeListener(::onSearchFocusChanged)
        binding.iconImage.setOnClickListener(::onClearClick)
        // Every edit starts a new autocomplete request, and the hint group shows only while the
        // query is non-empty.
        binding.inputEdit.addTextChangedListener(TextWatcherAdapter(::onQueryChanged))
        viewModel.criteriaState.observe(viewLifecycleOwner, ::updateHintTexts)
        binding.submitButton.setOnClickListener(::onDeliveryHeaderClick)
    }

    override fun fetchPlaceDetails(
        prediction: AutocompletePrediction,
        submissionType: SubmissionType,
    ) {
        super.fetchPlaceDetails(prediction, submissionType)
        // The event is tracked after the parent has started the detail request. It records the
        // prediction's full text, with null passed so no highlight style is applied.
        tracker.trackEvent(DeliveryAddressSearchPerformedEvent(prediction.getFullText(null).toString()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The launcher is registered in onCreate because an activity result launcher must be
        // registered before the fragment reaches STARTED.
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onEstimateActivityResult(result)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ScrollableFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding here means later use of binding throws instead of touching views
        // that are already destroyed.
        _binding = null
    }

    /**
     * All of city, state, postal code, coordinates and street are required, and any one missing
     * gives null. The house number is optional. For example, street_number "12" and route "Main
     * St" give the street "12 Main St". City falls back from locality to neighborhood to
     * administrative_area_level_3. State takes the component's short name, not its full name.
     */
    private fun buildDeliveryLocation(place: Place): DeliveryLocation? {
        val components = place.addressComponents?.asList() ?: return null

        val houseNumber = findComponent(components, "street_number")?.name
        val street = findComponent(components, "route")?.name
        val city = findComponent(components, "locality")?.name
            ?: findComponent(components, "neighborhood")?.name
            ?: findComponent(components, "administrative_area_level_3")?.name
        val state = findComponent(components, "administrative_area_level_1")?.shortName
        val zip = findComponent(components, "postal_code")?.name
        val latLng = place.latLng

        if (city == null || state == null || zip == null ||
            latLng == null || street == null
        ) {
            return null
        }

        // A blank house number counts as absent, so "  " plus "Main St" gives just "Main St".
        val fullStreet = if (houseNumber == null || houseNumber.isBlank()) {
            street
        } else {
            houseNumber + " " + street
        }

        return DeliveryLocation(
            latLng.latitude,
            latLng.longitude,
            city,
            state,
            postalCode = zip,
            address1 = fullStreet,
        )
    }

    private fun findComponent(components: List<AddressComponent>, name: String): AddressComponent? {
        // When several components carry the same type, the first one in the list wins.
        return components.firstOrNull { it.types.contains(name) }
    }

    private fun onDeliveryHeaderClick(view: View) {
        // The click only takes effect when the host is a StoreSearchActivity; with any other host
        // it does nothing.
        val activity = activity

        (activity as? StoreSearchActivity)?.requestCheckOnResume()
    }

    private fun onQueryChanged(query: String) {
        fetchAutocompletePredictions(query)
        binding.hintGroup.setVisible(query.isNotEmpty())
    }

    private fun updateHintTexts(criteriaState: LocationPrerequisites.CriteriaState?) {

        // Only PERMISSION_DENIED_ALWAYS switches to the denied wording. A null or any other state
        // uses the default texts.
        val (primaryTextId, secondaryTextId) =
            if (criteriaState === LocationPrerequisites.CriteriaState.PERMISSION_DENIED_ALWAYS) {
                R.string.delivery_location_button_denied to R.string.delivery_location_label_denied
            } else {
                R.string.delivery_location_button to R.string.delivery_location_label
            }
        binding.submitButton.text = getString(primaryTextId)
        binding.labelText.text = getString(secondaryTextId)
    }

    private fun onClearClick(view: View) {
        binding.inputEdit.setText("")
        binding.inputEdit.hideKeyboard()
        binding.inputEdit.clearFocus()
    }

    private fun onSearchFocusChanged(
        view: View,
        hasFocus: Boolean,
    ) {
        if (hasFocus) {
            binding.iconImage.makeVisible()
        } else {
            binding.iconImage.makeGone()
        }
    }

    private fun onEstimateResult(response: ApiResult?) {
        if (response == null) {
            return
        }

        when (response.isSuccess()) {
            true -> {
                (response as? DeliveryEstimateInformationResponse)?.let { estimateResponse ->
                    val info = estimateResponse.deliveryEstimateInformation
                    tracker.trackEvent(
                        DeliveryEstimateViewedEvent(
                            info.deliveryLocation,
                            info.storeNumber,
                            info.estimateMinutesMin,
                        ),
                    )
                    estimateInformation = info
                }

                val context = requireContext()
                val intent = DeliveryEstimateActivity.createIntent(
                    context,
                    destination,
                    isDeepLink = isDeepLink,
                    categoryId = categoryId,
                    fromOrderHistory = isFromReorder,
                )
                launcher.launch(intent)
                showApiResponse(response)
                // Both branches clear the submit result after acting, so the same response is not
                // handled twice.
                viewModel.clearSubmitResult()
            }
            false -> {
                parentFragmentManager.showIfAbsent(DeliveryUnavailableDialog.create())
                viewModel.clearSubmitResult()
            }
        }
    }

    private fun onFirstPartyResult(response: ApiResult?) {
        if (response == null) {
            return
        }

        // A failed lookup shows the unavailable dialog instead of the estimate screen. Clearing
        // keeps a new view from handling the result again.
        if (response.isSuccess()) {
            val context = requireContext()
            startActivity(FirstPartyDeliveryEstimateActivity.createIntent(context, destination))
            viewModel.clearLookupResult()
        } else {
            parentFragmentManager.showIfAbsent(
                FirstPartyDeliveryUnavailableDialog.createInstance(),
            )
            viewModel.clearLookupResult()
        }
    }

    private fun onEstimateActivityResult(activityResult: ActivityResult) {
        // Only result code 100 is passed back to the host, with the same code and the stored
        // estimate, which may be null. Any other code leaves this screen open.
        if (activityResult.resultCode == 100) {
            val intent = Intent().putExtra("DELIVERY_SEARCH_ESTIMATE_KEY", estimateInformation)
            activity?.setResult(100, intent)
            activity?.finish()
        }
    }
}
