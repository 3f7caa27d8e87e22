/*
 * Runs the store search screen: a map fragment, a lockable list bottom sheet holding the
 * order-type search fragment, and a second bottom sheet showing the chosen store's details.
 * Location searches work through one-shot flags: a flag is armed,
 * LocationPrerequisites.checkPrerequisites runs, and the criteriaState observer uses the flag once
 * and then clears it. A store picked in StoreSearchViewModel is either returned to the caller when
 * the screen was opened from a reorder, or shown by hiding the list and expanding the details
 * sheet. The two sheets' callbacks hand control back and forth and keep the map's bottom padding
 * in step with whichever sheet is moving. Order buttons on the details sheet only fetch a store
 * for ordering when it is both open and available.
 */
package com.cynolix.stores

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cynolix.R
import com.cynolix.api.models.GroupOrderDetailsResponse
import com.cynolix.api.models.StoreLocation
import com.cynolix.authentication.SignInActivity
import com.cynolix.authentication.SignUpActivity
import com.cynolix.authentication.User
import com.cynolix.groupOrder.GroupOrderCreateDetailsActivity
import com.cynolix.location.LocationPrerequisites
import com.cynolix.main.MainActivity
import com.cynolix.main.MainNavigationType
import com.cynolix.ordersession.OrderType
import com.cynolix.utils.LockableBottomSheetBehavior
import com.cynolix.view.showIfAbsent
import app.analytics.ElvetroPickupSelectedEvent
import app.analytics.InStorePickupSelectedEvent
import app.analytics.Screen
import app.analytics.StoreLocationSearchPerformedEvent
import app.analytics.WindowPickupSelectedEvent
import app.api.DebouncedClickListener
import app.api.makeGone
import app.api.makeVisible
import app.api.observeLoadingIndicator
import app.api.openAppSettings
import app.base.BaseMessageActivity
import app.delivery.DeliveryLocationViewModel
import app.delivery.OrderTypeViewModel
import app.delivery.StoreSearchViewModel
import app.account.CurrentUserViewModel
import app.ui.binding.StoreDetailsBinding2
import location.LocationRationaleDialog
import app.groupOrder.GroupOrderViewModel
import app.groupOrder.isPickupTimePassed
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * Listens for the details sheet's order and sign-in actions and for confirmation from the location
 * rationale dialog.
 */
class StoreSearchActivity : BaseMessageActivity(),
    StoreDetailsView.Listener,
    LocationRationaleDialog.LocationRationaleListener {

    companion object {
        /**
         * A null categoryId is still stored under its key, and readCategoryId reads it back as 0
         * because getIntExtra falls back to its default for a null value.
         */
        fun buildIntent(
            context: Context,
            initialOrderType: OrderType,
            destination: MainNavigationType = MainNavigationType.MENU,
            isDeepLink: Boolean = false,
            categoryId: Int? = null,
            isFromReorder: Boolean = false
        ): Intent = Intent(context, StoreSearchActivity::class.java).apply {
            putExtra(DESTINATION_KEY, destination)
            putExtra(INITIAL_ORDER_TYPE_KEY, initialOrderType)
            putExtra(IS_DEEP_LINK_KEY, isDeepLink)
            putExtra(CATEGORY_ID_KEY, categoryId)
            putExtra(IS_FROM_REORDER_KEY, isFromReorder)
        }

        private const val DESTINATION_KEY = "DESTINATION_KEY"
        private const val INITIAL_ORDER_TYPE_KEY = "INITIAL_ORDER_TYPE"
        private const val IS_DEEP_LINK_KEY = "IS_DEEP_LINK"
        private const val CATEGORY_ID_KEY = "CATEGORY_ID_KEY"
        private const val IS_FROM_REORDER_KEY = "IS_FROM_REORDER_KEY"

        /**
         * These keys persist the pending-search flags across recreation, for example while the
         * user is away in system settings.
         */
        private const val PERFORM_SEARCH_WHEN_CRITERIA_MET_KEY = "PERFORM_SEARCH_WHEN_CRITERIA_MET_KEY"
        private const val PERFORM_CHECK_ON_RESUME_KEY = "PERFORM_CHECK_ON_RESUME_KEY"
    }

    /**
     * One-shot flag: the next non-null criteria state clears it, and only a CRITERIA_MET state
     * turns it into a current-location store search.
     */
    private var performSearchWhenCriteriaMet = false
    /**
     * One-shot flag like the one above, except that when criteria are met it fetches the current
     * location instead of searching for stores.
     */
    private var checkWhenCriteriaMet = false
    /**
     * Set just before the app settings screen opens, so that onResume checks the prerequisites
     * again once the user comes back.
     */
    private var checkOnResume = false
    /**
     * Starts from the initial order type and changes in applyOrderType; it decides whether the
     * list snaps back to half-expanded and whether it collapses after a place lookup.
     */
    private var isPickupMode = false
    /**
     * Set when sign-up or sign-in is launched, and cleared by applyUser the first time an
     * authenticated user is observed.
     */
    private var awaitingAuthentication = false

    lateinit var binding: StoreDetailsBinding2

    override val screenName: Screen?
        get() = orderSessionState

    private val destination by lazy { readDestination() }
    private val initialOrderType by lazy { readInitialOrderType() }
    /**
     * Lazy because the fragment only exists after setContentView; the cast requires
     * R.id.map_fragment to be a StoreSearchMapFragment.
     */
    private val mapFragment by lazy { findMapFragment() }

    /**
     * The activity itself is passed as the Koin parameter, so the prerequisites object is built
     * for this screen.
     */
    private val locationPrerequisites: LocationPrerequisites by inject { createKoinScope() }
    private val storeViewModel: StoreSearchViewModel by viewModel()
    private val locationViewModel: DeliveryLocationViewModel by viewModel()
    private val orderTypeViewModel: OrderTypeViewModel by viewModel()
    private val userViewModel: CurrentUserViewModel by viewModel()
    private val groupOrderViewModel: GroupOrderViewModel by viewModel()
    /**
     * Both sheet behaviors are lazy because binding is only assigned in onCreate.
     */
    private val lockableSheetBehavior by lazy { createLockableSheetBehavior() }
    private val mapSheetBehavior by lazy { createMapSheetBehavior() }
    private val isDeepLink by lazy { readIsDeepLink() }
    private val categoryId by lazy { readCategoryId() }
    private val isFromReorder by lazy { readIsFromReorder() }
    private var orderSessionState: Screen? = null

    /**
     * Last settled state of the list sheet; SETTLING events do not update it, so the SETTLING
     * branch can compare against the state the sheet came from.
     */
    private var sheetState = BottomSheetBehavior.STATE_COLLAPSED

    /**
     * Lifecycle
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StoreDetailsBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        // Every order type other than DELIVERY counts as pickup here, WINDOW included.
        isPickupMode = initialOrderType != OrderType.DELIVERY

        // Observers are registered before checkPrerequisites so the first criteria state it
        // produces is handled.
        locationViewModel.loading.observeLoadingIndicator(this, binding.appbar.frameLayout)
        storeViewModel.loading.observeLoadingIndicator(this, binding.appbar.frameLayout)
        storeViewModel.selectedStore.observe(this) { store -> handleStoreSelected(store) }
        storeViewModel.flag.observe(this) { findingPlace -> updateSheetForPlace(findingPlace) }
        orderTypeViewModel.orderType.observe(this) { orderType -> applyOrderType(orderType) }
        userViewModel.user.observe(this) { user -> applyUser(user) }
        locationPrerequisites.criteriaState.observe(this) { criteriaState -> applyLocationCriteria(criteriaState) }

        if (locationPrerequisites.hasLocationFeature) {
            // On a fresh start savedInstanceState is null, so the flag defaults to true and a GPS
            // search runs once location criteria are met; a restored bundle brings back the saved
            // value.
            performSearchWhenCriteriaMet =
                savedInstanceState?.getBoolean(PERFORM_SEARCH_WHEN_CRITERIA_MET_KEY) ?: true
            checkOnResume =
                savedInstanceState?.getBoolean(PERFORM_CHECK_ON_RESUME_KEY, false) ?: false

            locationPrerequisites.checkPrerequisites()
        } else {
            // Without a location feature the GPS button is hidden and no prerequisite check runs.
            binding.negativeButton.makeGone()
        }
        binding.negativeButton.setOnClickListener(DebouncedClickListener { requestSearchByGps() })
        // setupSheets runs after isPickupMode is known, because it decides the initial sheet
        // state.
        setupSheets()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean(PERFORM_SEARCH_WHEN_CRITERIA_MET_KEY, performSearchWhenCriteriaMet)
        outState.putBoolean(PERFORM_CHECK_ON_RESUME_KEY, checkOnResume)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the check so that each return from settings triggers one
        // check only.
        if (checkOnResume) {
            checkOnResume = false
            locationPrerequisites.checkPrerequisites()
        }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // locationPrerequisites handles the result first; super is called only when it declines.
        if (!locationPrerequisites.handleActivityResult(requestCode, resultCode)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
        // This check is separate from the delegation above; result code 101 opens MainActivity
        // with groupOrderCreatedAndNew set and the same destination.
        if (resultCode == 101) {
            startActivity(MainActivity.factory.createIntent(
                this,
                destination,
                groupOrderCreatedAndNew = true
            ))
        }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (!locationPrerequisites.onRequestPermissionsResult(requestCode, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * User actions
     */

    override fun onInStoreOrder(store: Store) {
        // The event is tracked even for stores that cannot take orders; in that case the fetch is
        // skipped and nothing else happens. The two handlers below follow the same pattern with a
        // different OrderType.
        tracker.trackEvent(InStorePickupSelectedEvent(store.id))
        if (store.allowsOrdering == StoreLocation.AllowOrdering.AVAILABLE
            && store.status == StoreLocation.Status.OPEN
        ) {
            storeViewModel.fetchStoreForOrder(store, OrderType.PICKUP)
        }
    }

    override fun onWindowPickup(store: Store) {
        tracker.trackEvent(WindowPickupSelectedEvent(store.id))
        if (store.allowsOrdering == StoreLocation.AllowOrdering.AVAILABLE
            && store.status == StoreLocation.Status.OPEN
        ) {
            storeViewModel.fetchStoreForOrder(store, OrderType.WINDOW)
        }
    }

    override fun onElvetroOrder(store: Store) {
        tracker.trackEvent(ElvetroPickupSelectedEvent(store.id))
        if (store.allowsOrdering == StoreLocation.AllowOrdering.AVAILABLE
            && store.status == StoreLocation.Status.OPEN
        ) {
            storeViewModel.fetchStoreForOrder(store, OrderType.ELVETRO)
        }
    }

    override fun onElvetroSignUp() {
        val intent = SignUpActivity.createIntent(this)
        startActivity(intent)
        // applyUser picks this up and starts a group order once the user object reports
        // authenticated.
        awaitingAuthentication = true
    }

    override fun onElvetroSignIn() {
        val intent = SignInActivity.createIntent(this)
        startActivity(intent)
        awaitingAuthentication = true
    }

    /**
     * Unlike the other order actions, this one tracks no event; the group order screen's result
     * comes back through onActivityResult under request code 0.
     */
    override fun onGroupOrder(store: Store) {
        if (store.allowsOrdering == StoreLocation.AllowOrdering.AVAILABLE
            && store.status == StoreLocation.Status.OPEN
        ) {
            startActivityForResult(
                GroupOrderCreateDetailsActivity.createIntent(this, store.maxSizeOfGroupOrder, store),
                0
            )
        }
    }

    /**
     * Both flags are armed before settings open: onResume then runs a check, and if permission was
     * granted the CRITERIA_MET state runs the search.
     */
    override fun onRationaleConfirmed() {
        performSearchWhenCriteriaMet = true
        checkOnResume = true
        openAppSettings()
    }

    /**
     * Private methods
     */
    private fun applyUser(user: User) {
        binding.positiveButton.authenticated = user.authenticated
        // Runs only on the first authenticated update after a sign-in or sign-up launched from
        // this screen.
        if (user.authenticated && awaitingAuthentication) {
            awaitingAuthentication = false
            groupOrderViewModel.startGroupOrder()

            groupOrderViewModel.orderStartResult.observe(this) {
                val groupOrderResponse: GroupOrderDetailsResponse? = groupOrderViewModel.groupOrderDetails.value
                // The create option is shown when no group order is active, or when one exists but
                // its pickup time has passed; for example, an active order whose pickup time
                // passed still shows it.
                binding.positiveButton.shouldShowCreateGroupOrder = (!groupOrderViewModel.isGroupOrderActive()
                        || (groupOrderResponse != null && groupOrderResponse.isPickupTimePassed()))
            }

        }
    }

    private fun applyLocationCriteria(locationCriteria: LocationPrerequisites.CriteriaState?) {
        Timber.d("Location Criteria $locationCriteria")
        // A null state is ignored and leaves both flags armed; any non-null state clears them, so
        // a pending search is dropped unless that state is CRITERIA_MET.
        if (locationCriteria != null) {
            locationViewModel.setCriteriaState(locationCriteria)
            if (performSearchWhenCriteriaMet &&
                locationCriteria == LocationPrerequisites.CriteriaState.CRITERIA_MET
            ) {
                // The my-location layer is enabled before the search so the map can show the
                // user's position.
                mapFragment.enableMyLocation()

                tracker.trackEvent(StoreLocationSearchPerformedEvent("Current Location"))
                storeViewModel.searchCurrentLocation()
            }
            if (checkWhenCriteriaMet && locationCriteria == LocationPrerequisites.CriteriaState.CRITERIA_MET) {
                locationViewModel.fetchCurrentLocation()
            }
            checkWhenCriteriaMet = false
            performSearchWhenCriteriaMet = false
        }
    }

    private fun createLockableSheetBehavior(): LockableBottomSheetBehavior<LinearLayout> {
        // The cast only succeeds if the layout declares LockableBottomSheetBehavior on
        // linearLayout; otherwise the first access throws.
        @Suppress("UNCHECKED_CAST")
        return BottomSheetBehavior.from(binding.linearLayout) as LockableBottomSheetBehavior<LinearLayout>
    }

    private fun readCategoryId(): Int =
            intent.getIntExtra(CATEGORY_ID_KEY, 0)

    private fun readDestination(): MainNavigationType =
        intent.getSerializableExtra(DESTINATION_KEY) as? MainNavigationType ?: MainNavigationType.MENU

    private fun readInitialOrderType(): OrderType =
        intent.getSerializableExtra(INITIAL_ORDER_TYPE_KEY) as? OrderType ?: OrderType.PICKUP

    private fun readIsDeepLink(): Boolean = intent.getBooleanExtra(IS_DEEP_LINK_KEY, false)

    private fun readIsFromReorder(): Boolean = intent.getBooleanExtra(IS_FROM_REORDER_KEY, false)

    private fun createKoinScope(): ParametersHolder = parametersOf(this)

    private fun findMapFragment(): StoreSearchMapFragment =
        supportFragmentManager.findFragmentById(R.id.map_fragment) as StoreSearchMapFragment

    /**
     * The details view (positiveButton) is the second bottom sheet, separate from the list sheet.
     */
    private fun createMapSheetBehavior(): BottomSheetBehavior<StoreDetailsView> =
        BottomSheetBehavior.from(binding.positiveButton)

    private fun requestSearchByGps() {
        runIfLocationAllowed {
            performSearchWhenCriteriaMet = true
        }
    }

    /**
     * Unlike its name suggests, this arms checkWhenCriteriaMet, so the next CRITERIA_MET state
     * fetches the current location.
     */
    fun requestCheckOnResume() {
        runIfLocationAllowed {
            checkWhenCriteriaMet = true
        }
    }

    /**
     * The closure runs before checkPrerequisites so its flag is already set when the resulting
     * criteria state arrives.
     */
    private fun runIfLocationAllowed(notDeniedClosure: () -> Unit) {
        val state = locationPrerequisites.criteriaState.value
        // When permission is permanently denied, only the rationale dialog is shown; no flag is
        // armed and no check runs.
        if (state == LocationPrerequisites.CriteriaState.PERMISSION_DENIED_ALWAYS) {
            supportFragmentManager.showIfAbsent(LocationRationaleDialog.newInstance())
        } else {
            notDeniedClosure()
            locationPrerequisites.checkPrerequisites()
        }
    }

    private fun applyOrderType(orderType: OrderType) {
        // PICKUP and ELVETRO give a half-expanded, swipeable list; DELIVERY fixes the list fully
        // expanded; any other type, WINDOW included, leaves the mode and the sheet unchanged.
        when (orderType) {
            OrderType.PICKUP, OrderType.ELVETRO -> {
                isPickupMode = true
                lockableSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                lockableSheetBehavior.setSwipeEnabled(true)
            }
            OrderType.DELIVERY -> {
                isPickupMode = false
                lockableSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                lockableSheetBehavior.setSwipeEnabled(false)
            }
            else -> {}
        }
    }

    private fun handleStoreSelected(store: Store?) {
        // A null selection closes the details sheet if it is open.
        if (store == null) {
            closeSheetIfOpen()
        } else {
            if (isFromReorder) {
                val resultIntent = Intent()
                resultIntent.putExtra("PICKUP_STORE_SELECTED_KEY", store)
                // In the reorder flow the store goes back to the caller under
                // PICKUP_STORE_SELECTED_KEY with result code 1000, and the screen finishes without
                // showing details.
                setResult(1000, resultIntent)

                finish()
            } else {
                showStoreDetails(store)
            }
        }
    }

    private fun setupSheets() {
        // Turning off fit-to-contents makes half-expanded a separate stop between collapsed and
        // expanded.
        lockableSheetBehavior.isFitToContents = false
        if (isPickupMode) {
            sheetState = BottomSheetBehavior.STATE_HALF_EXPANDED
            lockableSheetBehavior.state = sheetState
        }

        lockableSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Map padding follows the visible part of the sheet: its height minus its top
                // offset.
                mapFragment.setBottomPadding(bottomSheet.height - bottomSheet.top)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                Timber.i("onStateChanged: $newState")
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> sheetState = newState
                    BottomSheetBehavior.STATE_EXPANDED -> sheetState = newState
                    // Example: the list sat at EXPANDED in pickup mode and the user drags it, so
                    // SETTLING arrives and a posted call puts it back to half-expanded; posting
                    // delays the state change until this callback has returned.
                    BottomSheetBehavior.STATE_SETTLING -> {
                        // In pickup mode the list settles back to half-expanded unless it was half-expanded or hidden
                        if (sheetState != BottomSheetBehavior.STATE_HALF_EXPANDED
                            && sheetState != BottomSheetBehavior.STATE_HIDDEN
                            && isPickupMode
                        ) {
                            binding.linearLayout.post { setHalfExpanded(this@StoreSearchActivity) }
                        }
                    }
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> sheetState = newState
                    // Hiding the list hands over to the details sheet, which expands, and the GPS
                    // button is removed.
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        sheetState = newState
                        mapSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                        binding.negativeButton.makeGone()
                    }
                }
            }

            private fun setHalfExpanded(activity: StoreSearchActivity) {
                activity.lockableSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            }
        })

        mapSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                val parent = bottomSheet.parent as View
                // Here the padding uses the parent's height, because the details view's own height
                // differs from the space it covers.
                mapFragment.setBottomPadding(parent.height - bottomSheet.top)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Closing the details sheet restores the list to half-expanded, makes it
                    // unhideable again and shows the GPS button.
                    BottomSheetBehavior.STATE_COLLAPSED,
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        lockableSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                        lockableSheetBehavior.setHideable(false)

                        binding.negativeButton.makeVisible()
                    }
                }
            }
        })

        // After recreation the existing fragment is found by its tag and put back, so its state is
        // kept instead of a new one being created.
        val fragment =
            supportFragmentManager.findFragmentByTag("StoreSearchTabsFragment")
                ?: OrderTypeSearchFragment.create(
                    initialOrderType,
                    destination,
                    isDeepLink,
                    categoryId,
                    isFromReorder
                )

        supportFragmentManager.beginTransaction()
            .replace(binding.container.id, fragment, "StoreSearchTabsFragment")
            .commit()
    }

    private fun updateSheetForPlace(finding: Boolean) {
        // While a place is being looked up the list is fully expanded; afterwards, in pickup mode
        // only, it returns to half-expanded after 500 ms.
        if (finding) {
            lockableSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        } else if (isPickupMode) {
            binding.linearLayout.postDelayed({ collapseSheet() }, 500)
        }
    }

    private fun collapseSheet() {
        lockableSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
    }

    private fun showStoreDetails(store: Store?) {
        binding.positiveButton.listener = this
        binding.positiveButton.store = store
        // Keeps the create-group-order option updated with the same rule used in applyUser
        // whenever group order details change.
        groupOrderViewModel.groupOrderDetails.observe(this) { groupOrderResponse ->
            binding.positiveButton.shouldShowCreateGroupOrder = (!groupOrderViewModel.isGroupOrderActive()
                    || (groupOrderResponse != null && groupOrderResponse.isPickupTimePassed()))
        }
        // The list must be hideable before it can be set to HIDDEN; its HIDDEN callback then
        // expands the details sheet.
        lockableSheetBehavior.isHideable = true
        // sheetState is recorded as HIDDEN first, so the SETTLING branch does not snap the list
        // back to half-expanded.
        sheetState = BottomSheetBehavior.STATE_HIDDEN
        lockableSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Returns true only when it actually hid the details sheet; that sheet's HIDDEN callback then
     * restores the list.
     */
    override fun closeSheetIfOpen(): Boolean {
        if (mapSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN
            || mapSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
            return false
        }
        mapSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        return true
    }

    override fun onBackPressed() {
        // Back first closes an open details sheet and only leaves the screen when none was open.
        if (!closeSheetIfOpen()) {
            super.onBackPressed()
        }
    }
}
