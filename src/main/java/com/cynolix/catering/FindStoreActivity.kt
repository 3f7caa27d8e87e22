/*
 * Runs a store finder in which a map fragment sits behind two bottom sheets: a search sheet
 * holding the pickup search fragment, and a store-details sheet. Selecting a store in the search
 * view model hides the search sheet. The search sheet's hidden callback then expands the details
 * sheet and hides the current-location button, and hiding or collapsing the details sheet brings
 * the search sheet back to half height. Two flags, saved across recreation, decide whether the
 * next location-criteria state starts a current-location search and whether prerequisites are
 * checked again on resume. Ordering from the details view opens a web page, sending the cached
 * access token as a bearer header when there is one.
 */
package com.cynolix.catering

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cynolix.api.models.StoreLocation
import com.cynolix.authentication.SignInActivity
import com.cynolix.authentication.SignUpActivity
import app.base.BaseMessageActivity
import app.analytics.CallStoreEvent
import app.analytics.StoreLocationSearchPerformedEvent
import app.analytics.OrderStartEvent
import app.analytics.Screen
import com.cynolix.profile.EditAccountViewModel
import app.delivery.StoreSearchViewModel
import com.cynolix.main.MainNavigationType
import com.cynolix.stores.PickUpSearchFragment
import com.cynolix.stores.Store
import com.cynolix.stores.StoreDetailsView
import com.cynolix.stores.StoreSearchMapFragment
import app.api.PhoneIntents
import app.api.observeLoadingIndicator
import com.cynolix.utils.LockableBottomSheetBehavior
import com.cynolix.location.LocationPermissionCheck
import app.api.DebouncedClickListener
import app.api.makeGone
import app.api.makeVisible
import com.cynolix.view.showIfAbsent
import location.LocationRationaleDialog
import com.cynolix.location.LocationPrerequisites
import com.seattleapplab.cynolix.R
import app.ui.binding.StoreDetailsBinding2
import timber.log.Timber
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FindStoreActivity : BaseMessageActivity(),
    LocationRationaleDialog.LocationRationaleListener, StoreDetailsView.Listener {
    private lateinit var binding: StoreDetailsBinding2
    /**
     * Lazy, so the lookup runs after setContentView. The cast throws if the layout has no
     * StoreSearchMapFragment under this id.
     */
    private val searchMapFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.map_fragment) as StoreSearchMapFragment
    }
    /**
     * Receives this activity as a parameter. Its criteriaState drives handleLocationCriteria, and
     * its result handlers get first pick of permission and activity results.
     */
    private val locationPrerequisites by inject<LocationPrerequisites> { parametersOf(this) }
    private val intentHandler by inject<PhoneIntents>()
    private val pickupSearchViewModel: StoreSearchViewModel by viewModel()
    private val editAccountViewModel: EditAccountViewModel by viewModel()
    /**
     * The search sheet. The cast needs the layout to give linearLayout a
     * LockableBottomSheetBehavior, because setUpBottomSheet calls setSwipeEnabled on it.
     */
    private val bottomSheetBehavior by lazy {
        BottomSheetBehavior.from(binding.linearLayout) as LockableBottomSheetBehavior<LinearLayout>
    }
    /**
     * The details sheet sits on positiveButton, which is also the details view that
     * showStoreDetails gives a store and a listener.
     */
    private val storeDetailsBehavior by lazy {
        BottomSheetBehavior.from(binding.positiveButton)
    }

    override val screenName: Screen? = null

    /**
     * A one-shot request. The next non-null criteria state starts a current-location search if the
     * criteria are met, and any non-null state clears the flag.
     */
    private var performSearchWhenCriteriaMet = false
    /**
     * When true, the next onResume runs one prerequisite check and then clears the flag.
     */
    private var performCheckOnResume = false
    /**
     * Filled by the editAccountViewModel observer. While it is null or blank, onInStoreOrder opens
     * the page without an Authorization header.
     */
    private var accessToken: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StoreDetailsBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        pickupSearchViewModel.loading.observeLoadingIndicator(
            this,
            binding.appbar.frameLayout
        )
        pickupSearchViewModel.selectedStore.observe(this, Observer<Store> { store ->
            handleSelectedStore(store)
        })
        // Despite the lambda's parameter name, true expands the search sheet and false returns it
        // to half height after a delay.
        pickupSearchViewModel.flag.observe(this, Observer<Boolean> { loading ->
            handleFindingPlace(loading)
        })
        editAccountViewModel.accessToken.observe(this, Observer { accessToken ->
            this.accessToken = accessToken
        })
        locationPrerequisites.criteriaState.observe(this, Observer<LocationPrerequisites.CriteriaState?> {
            handleLocationCriteria(it)
        })

        // On a fresh start the search runs as soon as the criteria are met, and there is no resume
        // check. After recreation, both flags take their saved values instead.
        if (locationPrerequisites.hasLocationFeature) {
            performSearchWhenCriteriaMet =
                    savedInstanceState?.getBoolean(PERFORM_SEARCH_WHEN_CRITERIA_MET_KEY) ?: true
            performCheckOnResume =
                    savedInstanceState?.getBoolean(PERFORM_CHECK_ON_RESUME_KEY) ?: false
            // The outcome comes back through the criteriaState observer, not as a return value.
            locationPrerequisites.checkPrerequisites()
        } else {
            // Without location support, the current-location button is removed and both flags stay
            // false, so no location search can start.
            binding.negativeButton.makeGone()
        }

        binding.negativeButton.setOnClickListener(DebouncedClickListener {
            onSearchByGpsClicked()
        })

        setUpBottomSheet()
    }

    override fun onResume() {
        super.onResume()
        if (performCheckOnResume) {
            // Cleared before the check, so one request leads to only one extra check.
            performCheckOnResume = false
            locationPrerequisites.checkPrerequisites()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(PERFORM_SEARCH_WHEN_CRITERIA_MET_KEY, performSearchWhenCriteriaMet)
        outState.putBoolean(PERFORM_CHECK_ON_RESUME_KEY, performCheckOnResume)
    }

    override fun onRationaleConfirmed() {
        // Both flags are set, so the check that onResume runs after the permission prompt can also
        // start the search.
        performSearchWhenCriteriaMet = true
        performCheckOnResume = true
        LocationPermissionCheck(this).requestLocationPermission()
    }

    private fun handleLocationCriteria(locationCriteria: LocationPrerequisites.CriteriaState?) {
        Timber.d("Location Criteria $locationCriteria")
        if (locationCriteria != null) {
            // The search runs only when it was requested and the criteria are met. For example, a
            // non-null state other than CRITERIA_MET with the flag true drops the request without
            // searching.
            if (performSearchWhenCriteriaMet && locationCriteria === LocationPrerequisites.CriteriaState.CRITERIA_MET) {
                searchMapFragment.enableMyLocation()
                tracker.trackEvent(StoreLocationSearchPerformedEvent("Current Location"))
                pickupSearchViewModel.searchCurrentLocation()
            }
            // Reset for every non-null state, so a later criteria change does not start a search
            // unless it is requested again.
            performSearchWhenCriteriaMet = false
        }
    }

    private fun handleFindingPlace(findingPlace: Boolean) {
        if (findingPlace) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        } else {
            // Posted 500 ms later on the sheet's view, rather than applied at once as the expand
            // is.
            binding.linearLayout.postDelayed({
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED)
            }, 500)
        }
    }

    private fun handleSelectedStore(store: Store?) {
        if (store == null) {
            // A cleared selection hides the details sheet. That sheet's callback then restores the
            // search sheet.
            closeSheetIfOpen()
        } else {
            showStoreDetails(store)
        }
    }

    private fun showStoreDetails(store: Store) {
        // The view gets its listener and store before the search sheet is hidden, so the details
        // sheet is filled in when the hidden callback expands it.
        binding.positiveButton.listener = this
        binding.positiveButton.store = store
        bottomSheetBehavior.setHideable(true)
        // Recorded before the state change, so the settling callback sees HIDDEN and does not pull
        // the sheet back to half height.
        bottomSheetState = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun closeSheetIfOpen(): Boolean {
        // Hides the sheet and returns true only when it is neither hidden nor collapsed, for
        // example expanded. A collapsed or hidden sheet returns false and stays as it is.
        if (storeDetailsBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            if (storeDetailsBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
                storeDetailsBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                return true
            }
        }
        return false
    }

    private fun onSearchByGpsClicked() {
        // Only PERMISSION_DENIED_ALWAYS opens the rationale dialog instead of checking. A null
        // state or any other state falls through to a new check with the search flag set.
        locationPrerequisites.criteriaState.value?.let {
            when (it) {
                LocationPrerequisites.CriteriaState.PERMISSION_DENIED_ALWAYS -> {
                    supportFragmentManager.showIfAbsent(
                        LocationRationaleDialog.newInstance()
                    )
                    return
                }
                else -> Unit
            }
        }

        performSearchWhenCriteriaMet = true
        locationPrerequisites.checkPrerequisites()
    }

    override fun onInStoreOrder(store: Store) {
        // The page path ends with the store's storeNumber.
        val orderUrl = "https://www.sandwich-shop.example/order/${store.storeNumber}"
        tracker.trackEvent(OrderStartEvent(orderUrl))
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(orderUrl))
        val token = accessToken
        // A null or blank token leaves the intent without headers.
        if (!token.isNullOrBlank()) {
            val headers = Bundle()
            headers.putString("Authorization", "Bearer $accessToken")
            intent.putExtra(Browser.EXTRA_HEADERS, headers)
        }

        startActivity(intent)
    }

    fun callStore(store: Store) {
        tracker.trackEvent(CallStoreEvent())
        // Requires a non-null phoneNumber, because the !! throws otherwise.
        intentHandler.dial(this, store.phoneNumber!!)
    }

    fun loadStore(store: Store) {
        // A store that is not OPEN, or whose ordering is not AVAILABLE, is ignored and the current
        // selection stays unchanged.
        if (store.allowsOrdering == StoreLocation.AllowOrdering.AVAILABLE
            && store.status == StoreLocation.Status.OPEN) {
            pickupSearchViewModel.setSelectedStore(store)
        }
    }

    // The store details' other pickup modes open the same order page. Its group-order button
    // shows only for a signed-in customer, which this screen never tells the view.
    override fun onWindowPickup(store: Store) = onInStoreOrder(store)
    override fun onElvetroOrder(store: Store) = onInStoreOrder(store)
    override fun onGroupOrder(store: Store) = Unit
    override fun onElvetroSignUp() = startActivity(SignUpActivity.createIntent(this))
    override fun onElvetroSignIn() = startActivity(SignInActivity.createIntent(this))

    /**
     * The last state the search sheet settled in, or was sent to by showStoreDetails.
     * setUpBottomSheet replaces this starting value during onCreate.
     */
    private var bottomSheetState = 4

    private fun setUpBottomSheet() {
        bottomSheetBehavior.setSwipeEnabled(false)
        bottomSheetState = BottomSheetBehavior.STATE_HALF_EXPANDED
        // The search sheet starts at half height and is recorded as such, so the first settle is
        // not redirected.
        bottomSheetBehavior.state = bottomSheetState
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(view: View, slideOffset: Float) {
                // This is the visible height of the sheet, passed so the map can keep its content
                // above it. For example, parent height 1000 and top 600 give 400.
                val bottom = (view.parent as View).height - view.top
                searchMapFragment.setBottomPadding(bottom)
            }

            override fun onStateChanged(view: View, newState: Int) {
                Timber.i("onStateChanged: $newState")
                when (newState) {
                    BottomSheetBehavior.STATE_SETTLING -> {
                        // Settle back to half height unless the sheet is already there or hidden
                        if (bottomSheetState != BottomSheetBehavior.STATE_HALF_EXPANDED && bottomSheetState != BottomSheetBehavior.STATE_HIDDEN) {
                            binding.linearLayout
                                .post { bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED }
                        }
                    }
                    BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        // Only settled visible states are recorded, and they are what the next
                        // settle compares against.
                        bottomSheetState = newState
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        bottomSheetState = newState
                        // Hiding the search sheet is what brings up the details sheet and removes
                        // the current-location button.
                        storeDetailsBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                        binding.negativeButton.makeGone()
                    }
                    else -> Unit
                }
            }
        })
        storeDetailsBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(view: View, slideOffset: Float) {
                // Uses the same visible-height calculation as the search sheet, so the map padding
                // follows whichever sheet is moving.
                val bottom = (view.parent as View).height - view.top
                searchMapFragment.setBottomPadding(bottom)
            }

            override fun onStateChanged(view: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN || newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // The search sheet is restored, then made non-hideable again, so only
                    // showStoreDetails can hide it next.
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                    bottomSheetBehavior.setHideable(false)
                    binding.negativeButton.makeVisible()
                }
            }
        })
        // After recreation the fragment manager may already hold the tagged fragment, so it is
        // reused instead of creating a new one.
        var fragment = supportFragmentManager.findFragmentByTag("CateringStoreSearchFragment")
        fragment = fragment ?: PickUpSearchFragment.newInstance(MainNavigationType.CATERING, false, 0)
        supportFragmentManager.beginTransaction().replace(binding.container.id, fragment, "CateringStoreSearchFragment").commit()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The helper handles the result first. The base class gets it only when the helper returns
        // false.
        if (!locationPrerequisites.onRequestPermissionsResult(requestCode, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The same delegation as permission results: the base class sees only results the helper
        // did not claim.
        if (!locationPrerequisites.handleActivityResult(requestCode, resultCode)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, FindStoreActivity::class.java)

        /**
         * Bundle keys for the two location flags saved in onSaveInstanceState and read in
         * onCreate.
         */
        private const val PERFORM_SEARCH_WHEN_CRITERIA_MET_KEY = "PERFORM_SEARCH_WHEN_CRITERIA_MET_KEY"
        private const val PERFORM_CHECK_ON_RESUME_KEY = "PERFORM_CHECK_ON_RESUME_KEY"
    }
}
