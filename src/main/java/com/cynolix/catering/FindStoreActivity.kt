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
import com.cynolix.api.StoreLocation
import com.cynolix.app.BaseActivity
import com.cynolix.monitoring.analytics.CallStoreEvent
import com.cynolix.monitoring.analytics.CurrentLocationSearchEvent
import com.cynolix.monitoring.analytics.OrderStartEvent
import com.cynolix.monitoring.analytics.ScreenView
import com.cynolix.profile.EditAccountViewModel
import com.cynolix.stores.PickUpSearchViewModel
import com.cynolix.stores.Store
import com.cynolix.stores.StoreDetailsView
import com.cynolix.stores.StoreSearchMapFragment
import com.cynolix.utils.IntentHandler
import com.cynolix.utils.LiveDataLoadingBinder
import com.cynolix.utils.LockableBottomSheetBehavior
import com.cynolix.utils.PermissionUtils
import com.cynolix.utils.SafeClickListener
import com.cynolix.utils.hideView
import com.cynolix.utils.showView
import com.cynolix.view.DialogShower
import com.cynolix.location.LocationRationaleDialog
import com.cynolix.location.LocationPrerequisites
import com.seattleapplab.cynolix.R
import kotlinx.android.synthetic.main.activity_find_store.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FindStoreActivity : BaseActivity(),
    LocationRationaleDialog.LocationRationaleListener, StoreDetailsView.StoreDetailsListener {
    private val searchMapFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.mapFragment) as StoreSearchMapFragment
    }
    private val locationPrerequisites by inject<LocationPrerequisites> { parametersOf(this) }
    private val intentHandler by inject<IntentHandler>()
    private val pickupSearchViewModel: PickUpSearchViewModel by viewModel()
    private val editAccountViewModel: EditAccountViewModel by viewModel()
    private val bottomSheetBehavior by lazy {
        BottomSheetBehavior.from(bottomSheet) as LockableBottomSheetBehavior<LinearLayout>
    }
    private val storeDetailsBehavior by lazy {
        BottomSheetBehavior.from(storeDetails)
    }

    override val screenView: ScreenView? = null

    private var performSearchWhenCriteriaMet = false
    private var performCheckOnResume = false
    private var accessToken: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_store)

        LiveDataLoadingBinder.bind(
            pickupSearchViewModel.loading(),
            this,
            loadingIndicator
        )
        pickupSearchViewModel.getStore().observe(this, Observer<Store> { store ->
            handleSelectedStore(store)
        })
        pickupSearchViewModel.getFindingPlace().observe(this, Observer<Boolean> { loading ->
            handleFindingPlace(loading)
        })
        editAccountViewModel.getAccessToken().observe(this, Observer { accessToken ->
            this.accessToken = accessToken
        })
        locationPrerequisites.getCriteriaState().observe(this, Observer<LocationPrerequisites.CriteriaState> {
            handleLocationCriteria(it)
        })

        if (locationPrerequisites.isLocationSupported()) {
            // With no saved state this defaults to true, so the first CRITERIA_MET result searches
            // by location without a tap. A restored value carries a pending request across
            // recreation.
            performSearchWhenCriteriaMet =
                    savedInstanceState?.getBoolean(PERFORM_SEARCH_WHEN_CRITERIA_MET_KEY) ?: true
            performCheckOnResume =
                    savedInstanceState?.getBoolean(PERFORM_CHECK_ON_RESUME_KEY) ?: false
            locationPrerequisites.checkCriteria()
        } else {
            // Without location support both flags stay false, so no location search can start
            // here.
            searchByGpsButton.hideView()
        }

        searchByGpsButton.setOnClickListener(SafeClickListener {
            onSearchByGpsClicked()
        })

        setUpBottomSheet()
    }

    override fun onResume() {
        super.onResume()
        if (performCheckOnResume) {
            // Cleared before the check so each request causes only one extra check.
            performCheckOnResume = false
            locationPrerequisites.checkCriteria()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(PERFORM_SEARCH_WHEN_CRITERIA_MET_KEY, performSearchWhenCriteriaMet)
        outState.putBoolean(PERFORM_CHECK_ON_RESUME_KEY, performCheckOnResume)
    }

    /**
     * The permission flow can leave and re-enter this screen. Setting performCheckOnResume makes
     * onResume re-run the criteria check once the user has answered, and the search flag lets that
     * result trigger the search.
     */
    override fun onLocationDesired() {
        performSearchWhenCriteriaMet = true
        performCheckOnResume = true
        PermissionUtils.requestLocationPermission(this)
    }

    private fun handleLocationCriteria(locationCriteria: LocationPrerequisites.CriteriaState?) {
        o.a.a.a("Location Criteria $locationCriteria")
        if (locationCriteria != null) {
            // The search flag is one-shot. Any non-null criteria state clears it, whether or not a
            // search ran. A later state change searches only after the GPS button or the rationale
            // dialog sets the flag again.
            if (performSearchWhenCriteriaMet && locationCriteria === LocationPrerequisites.CriteriaState.CRITERIA_MET) {
                searchMapFragment.userLocationAvailable()
                analytics.trackEvent(CurrentLocationSearchEvent("Current Location"))
                pickupSearchViewModel.findCurrentLocation()
            }
            performSearchWhenCriteriaMet = false
        }
    }

    private fun handleFindingPlace(findingPlace: Boolean) {
        if (findingPlace) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        } else {
            // The sheet expands while a place lookup runs. It drops back to half height 500 ms
            // after the lookup ends.
            bottomSheet.postDelayed({
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED)
            }, 500)
        }
    }

    private fun handleSelectedStore(store: Store?) {
        if (store == null) {
            closeStoreDetails()
        } else {
            showStoreDetails(store)
        }
    }

    private fun showStoreDetails(store: Store) {
        storeDetails.setListener(this)
        storeDetails.setStore(store, true)
        bottomSheetBehavior.setHideable(true)
        // Hiding the search sheet is what opens the store details. The STATE_HIDDEN branch of the
        // callback expands storeDetails and hides the GPS button. The sheet must be made hideable
        // first or it cannot reach STATE_HIDDEN.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        // Recorded before the callback fires, so the STATE_SETTLING branch does not push the sheet
        // back to half height during the hide.
        bottomSheetState = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun closeStoreDetails() {
        // Only a details sheet that is neither hidden nor collapsed is hidden. The other two
        // states are left unchanged.
        if (storeDetailsBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            if (storeDetailsBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
                storeDetailsBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }
    }

    private fun onSearchByGpsClicked() {
        // Only PERMISSION_DENIED_ALWAYS shows the rationale dialog instead of checking. A null
        // state falls through to a normal check.
        locationPrerequisites.getCriteriaState().value?.let {
            when (it) {
                LocationPrerequisites.CriteriaState.PERMISSION_DENIED_ALWAYS -> {
                    DialogShower.show(
                        supportFragmentManager,
                        LocationRationaleDialog.newInstance()
                    )
                    return
                }
                else -> Unit
            }
        }

        performSearchWhenCriteriaMet = true
        locationPrerequisites.checkCriteria()
    }

    override fun orderFromStore(store: Store) {
        val orderUrl = "https://www.sandwich-shop.example/order/${store.storeNumber}"
        analytics.trackScreenEvent(this, OrderStartEvent(orderUrl))
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(orderUrl))
        val token = accessToken
        // The header is attached only once a non-blank token has been observed. Otherwise the
        // order page opens without it.
        if (!token.isNullOrBlank()) {
            val headers = Bundle()
            headers.putString("Authorization", "Bearer $accessToken")
            intent.putExtra(Browser.EXTRA_HEADERS, headers)
        }

        startActivity(intent)
    }

    override fun callStore(store: Store) {
        analytics.trackScreenEvent(this, CallStoreEvent())
        intentHandler.startDialIntent(this, store.phoneNumber!!)
    }

    override fun loadStore(store: Store) {
        // Only stores that allow ordering and are open are selected. Any other store is ignored
        // with no feedback.
        if (store.allowsOrdering == StoreLocation.AllowOrdering.AVAILABLE
            && store.status == StoreLocation.Status.OPEN) {
            pickupSearchViewModel.setStoreSelected(store)
        }
    }

    private var bottomSheetState = 4

    private fun setUpBottomSheet() {
        // Only code moves this sheet between states.
        bottomSheetBehavior.setAllowUserDragging(false)
        bottomSheetState = BottomSheetBehavior.STATE_HALF_EXPANDED
        bottomSheetBehavior.state = bottomSheetState
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(view: View, slideOffset: Float) {
                // This is the visible height of the sheet, passed so the map can keep its content
                // above it. For example, height 1000 and top 600 give 400.
                val bottom = view.height - view.top
                searchMapFragment.setContentViewBottom(bottom)
            }

            override fun onStateChanged(view: View, newState: Int) {
                o.a.a.c("onStateChanged: $newState")
                when (newState) {
                    BottomSheetBehavior.STATE_SETTLING -> {
                        // Settle back to half height unless the sheet is already there or hidden
                        if (bottomSheetState != BottomSheetBehavior.STATE_HALF_EXPANDED && bottomSheetState != BottomSheetBehavior.STATE_HIDDEN) {
                            // Posted so the state change runs after this callback returns rather
                            // than inside it.
                            bottomSheet
                                .post { bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED }
                        }
                    }
                    BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        bottomSheetState = newState
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        bottomSheetState = newState
                        storeDetailsBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                        searchByGpsButton.hideView()
                    }
                    else -> Unit
                }
            }
        })
        storeDetailsBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(view: View, slideOffset: Float) {
                val bottom = (view.parent as View).height - view.top
                searchMapFragment.setContentViewBottom(bottom)
            }

            override fun onStateChanged(view: View, newState: Int) {
                // Undoes showStoreDetails. It returns the search sheet to half height, makes it
                // non-hideable again and restores the GPS button.
                if (newState == BottomSheetBehavior.STATE_HIDDEN || newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                    bottomSheetBehavior.setHideable(false)
                    searchByGpsButton.showView()
                }
            }
        })
        var fragment = supportFragmentManager.findFragmentByTag("CateringStoreSearchFragment")
        // Reuses a fragment already registered under this tag, otherwise creates a new one.
        fragment = fragment ?: CateringStoreSearchFragment.newInstance()
        supportFragmentManager.beginTransaction().replace(R.id.bottomSheetContent, fragment).commit()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Permission results go to locationPrerequisites first. Only request codes it does not
        // handle reach super.
        if (!locationPrerequisites.onRequestPermissionsResult(requestCode, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Same routing as permission results. Unhandled request codes fall through to super.
        if (!locationPrerequisites.onActivityResult(requestCode, resultCode)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, FindStoreActivity::class.java)

        private const val PERFORM_SEARCH_WHEN_CRITERIA_MET_KEY = "PERFORM_SEARCH_WHEN_CRITERIA_MET_KEY"
        private const val PERFORM_CHECK_ON_RESUME_KEY = "PERFORM_CHECK_ON_RESUME_KEY"
    }
}
