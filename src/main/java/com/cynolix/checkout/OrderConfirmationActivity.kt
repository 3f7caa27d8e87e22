/*
 * Shows the screen that confirms a placed order, in one of two layouts: a pickup layout with the
 * store map, directions and pickup instructions or a group-order cutoff banner, or a delivery
 * layout with the delivery address, estimated time and tracking link. Each view-model stream
 * (order, store, delivery estimate, order session, user, group details, appreciation event) stores
 * its latest value in a field and calls refreshAllViews, and the order's estimatedDeliveryTime
 * decides which layout is drawn. The user stream also controls the favorite button and the loyalty
 * sign-up prompt. The favorite flow goes from AddFavoriteDialog to onFavoriteNameEntered to the
 * favoriteResult stream. The private objects at the end forward to app extension functions under
 * the names used above.
 */
package com.cynolix.checkout

import app.analytics.DirectionsClickedEvent
import app.analytics.OrderConfirmation
import app.analytics.SignInEvent
import app.analytics.SignUpEvent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.marketing.CustomerAppreciationEvent
import app.marketing.CustomerAppreciationViewModel
import app.base.BaseMessageActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.cynolix.api.models.GroupOrderDetailsResponse
import com.cynolix.api.models.UnifiedOrderResponse
import com.cynolix.authentication.SignInActivity
import com.cynolix.authentication.SignUpActivity
import com.cynolix.authentication.User
import com.cynolix.delivery.DeliveryEstimateInformation
import com.cynolix.delivery.DeliveryLocation
import com.cynolix.ordersession.OrderSession
import com.cynolix.ordersession.OrderType
import com.cynolix.stores.Store
import com.cynolix.view.showIfAbsent
import app.ui.binding.ActivityOrderConfirmationBinding
import com.cynolix.groupOrder.GroupOrderDetailsActivity
import app.checkout.CheckoutViewModel as OrderConfirmationViewModel
import app.checkout.PickupTimeFormatter
import app.checkout.AppRatingStore
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.Colors
import res.Dimens
import res.Drawables
import res.Ids
import res.Plurals
import res.Strings
import app.ordersession.OrderSessionViewModel
import app.cart.PickupTimeStorage
import app.api.ApiResult
import app.api.DebouncedClickListener
import android.app.Activity
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import android.widget.TextView
import app.analytics.TrackingEvent
import app.api.applyBrandNameSpan
import app.api.applyBrandSpans
import app.api.getQuantityText
import app.api.letIfAllNonNull3
import app.api.letIfBothNonNull
import app.api.loadScaledImage
import app.api.makeGone
import app.api.makeVisible
import app.api.observeLoadingIndicator
import app.api.styleSubstring
import app.marketing.CustomerAppreciationEvent as AppreciationEvent
import com.cynolix.checkout.AppRatingDialog
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * Acts as the map fragment's OnMapReadyCallback and as the AddFavoriteDialog listener, so the name
 * typed in the dialog comes back through onFavoriteNameEntered.
 */
class OrderConfirmationActivity : BaseMessageActivity(), OnMapReadyCallback, AddFavoriteDialog.AddFavoriteDialogListener {

    companion object {

        /**
         * The thanks name goes into the intent extras. It is read lazily and only written to
         * thanksText when an order update arrives.
         */
        fun newIntent(context: Context, thanksName: String): Intent =
            Intent(context, OrderConfirmationActivity::class.java).apply {
                putExtra(THANKS_NAME_KEY, thanksName)
            }

    }

    /**
     * Assigned in onCreate before any observer is registered, because every observer callback
     * writes to it.
     */
    lateinit var binding: ActivityOrderConfirmationBinding

    /**
     * This field and the nullable fields below hold the latest value from each stream, and each is
     * null until its stream has delivered.
     */
    private var orderResponse: UnifiedOrderResponse? = null
    private var store: Store? = null
    private var deliveryInformation: DeliveryEstimateInformation? = null
    /**
     * Assigned only inside the map-loaded callback, so centerMapOnStore must not run before that
     * callback.
     */
    private lateinit var googleMap: GoogleMap
    /**
     * Built in onMapReady before the map is stored, because addStoreMarker reads it.
     */
    private lateinit var pinIcon: BitmapDescriptor
    /**
     * Kept in the saved-instance bundle so the "added" state survives recreation. It also stops
     * onUserLoaded from showing the favorite button again.
     */
    private var favoriteAdded = false
    /**
     * True whenever the latest order has a groupId. The group cutoff banner also needs
     * groupOrderDetails to be loaded.
     */
    private var isGroupOrder = false
    private var user: User? = null
    private var customerAppreciationEvent: CustomerAppreciationEvent? = null
    private var orderSession: OrderSession? = null
    private var groupOrderDetails: GroupOrderDetailsResponse? = null
    /**
     * Null means no user has been seen yet. Keeping null apart from false lets onUserLoaded tell
     * the first load apart from a later sign-in by a guest.
     */
    private var isMember: Boolean? = null

    /**
     * Returned through screenName as this screen's analytics event.
     */
    private val screenViewEvent = OrderConfirmation()

    private val thanksName by lazy { intent.getStringExtra(THANKS_NAME_KEY) }
    /**
     * The map's top padding in pixels, applied in onMapReady.
     */
    private val mapPadding by lazy { resources.getDimensionPixelSize(Dimens.mapTopPadding) }

    private val orderViewModel: OrderConfirmationViewModel by viewModel()
    private val appreciationViewModel: CustomerAppreciationViewModel by viewModel()
    private val orderSessionViewModel: OrderSessionViewModel by viewModel()
    private val intentResolver = IntentResolver()
    private val dateFormatter: PickupTimeFormatter by inject()
    private val ratingPrompt: AppRatingStore by inject()
    private val orderTimeSelection: PickupTimeStorage by inject()

    /**
     * Runs the delayed rating dialog. onPause drops every pending callback on it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override val screenName: OrderConfirmation get() = screenViewEvent

    /**
     * Observers use the activity as lifecycle owner, and each stream feeds one handler that stores
     * its value and redraws. Order of arrival does not matter because every redraw checks again
     * that its inputs are present.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderConfirmationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        LoadingIndicators.bind(orderViewModel.loading(), this, binding.loading.loadingIndicator)
        orderViewModel.deliveryEstimate().observe(this) { onDeliveryEstimate(it) }
        orderViewModel.order().observe(this) { onOrderUpdate(it) }
        orderViewModel.favoriteResult().observe(this) { onResultObserved(it) }
        orderViewModel.store().observe(this) { onStoreLoaded(it) }
        orderViewModel.user().observe(this) { onUserLoaded(it) }
        appreciationViewModel.event().observe(this) { onCustomerAppreciation(it) }
        orderSessionViewModel.orderSession().observe(this) { onOrderSessionLoaded(it) }

        // Restore the "favorite added" state after the activity is recreated.
        favoriteAdded = (savedInstanceState?.getBoolean(FAVORITE_ADDED_KEY) ?: false)
        if (favoriteAdded) showFavoriteAdded()

        binding.favoriteButton.setOnClickListener(DebouncedClickListener { onAddFavoriteClick() })
        binding.closeButton.setOnClickListener(DebouncedClickListener { onCloseClick() })

        // Runs only on a fresh launch and after a 2000 ms delay. If the activity pauses first,
        // onPause removes the callback, and onResume does not post it again.
        if (savedInstanceState == null && ratingPrompt.shouldShow()) {
            mainHandler.postDelayed({ showRatingDialog() }, 2_000)
        }
    }

    /**
     * The stored pickup time is cleared only when the activity is really finishing, not on a
     * configuration change, because showDeliveryStatus reads it to decide whether the ASAP line
     * stays visible.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!isChangingConfigurations) orderTimeSelection.clear()
    }

    override fun onPause() {
        super.onPause()
        // Passing null removes every pending callback and message on this handler, which includes
        // the delayed rating dialog.
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // isVisible sets the logo to VISIBLE in portrait and to GONE in any other orientation.
        ViewVisibility.setVisible(
            binding.contentLogo,
            resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(FAVORITE_ADDED_KEY, favoriteAdded)
    }

    /**
     * The outcome is not returned here. It arrives later on favoriteResult and is handled by
     * onResultObserved.
     */
    override fun onFavoriteNameEntered(name: String) {
        orderViewModel.addFavorite(name)
    }

    /**
     * Called after getMapAsync in showMap. The map is stored and centered only once its tiles
     * report loaded. Centering uses the store field, which showPickupDetails only reaches with a
     * non-null store.
     */
    override fun onMapReady(map: GoogleMap) {
        this.pinIcon = ResourceUtils.bitmapDescriptor(this, Drawables.mapPinSelected, Dimens.mapPinSize)
        map.setPadding(0, mapPadding, 0, 0)
        map.setOnMapLoadedCallback {
            this.googleMap = map
            centerMapOnStore(store!!)
        }
    }

    private fun showRatingDialog() {
        Dialogs.show(supportFragmentManager, AppRatingDialog.newInstance())
    }

    /**
     * Swaps the button and its label for the "added" views and sets the flag, so a later user
     * update or a recreation keeps this state.
     */
    private fun showFavoriteAdded() {
        ViewVisibility.hide(binding.favoriteButton)
        ViewVisibility.hide(binding.addToFavoritesLabel)
        ViewVisibility.show(binding.favoriteAdded)
        ViewVisibility.show(binding.favoriteAddedLabel)
        favoriteAdded = true
    }

    /**
     * Adds the pin and moves the camera without animation. The zoom of 16.5 was already set by the
     * GoogleMapOptions in showMap.
     */
    private fun centerMapOnStore(store: Store) {
        addStoreMarker(googleMap, store)
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(store.location))
    }

    /**
     * The address row and the directions row share one intent. If no installed app can handle it,
     * no listener is set and the directions arrow is hidden.
     */
    private fun setupDirectionsButtons() {
        val intent = buildDirectionsIntent()
        if (intentResolver.canResolve(intent)) {
            binding.addressLayout.setOnClickListener { startIntent(intent) }
            binding.directionsLayout.setOnClickListener { startIntent(intent) }
        } else {
            ViewVisibility.hide(binding.directionsImage)
        }
    }

    private fun buildDirectionsIntent(): Intent {
        // Uses the Google Maps URL form with the store coordinates as destination, so 40.1 and
        // -75.2 give destination=40.1,-75.2.
        val uri = Uri.parse(
            "https://www.google.com/maps/dir/?api=1&destination=${store!!.lat},${store!!.lon}"
        )
        return Intent(Intent.ACTION_VIEW, uri)
    }

    /**
     * The tap is recorded in analytics before the maps app is launched.
     */
    private fun startIntent(intent: Intent) {
        analytics().track(this, DirectionsClickedEvent())
        startActivity(intent)
    }

    /**
     * Relies on pinIcon, which onMapReady sets before any call to this method.
     */
    private fun addStoreMarker(googleMap: GoogleMap, store: Store): Marker? {
        val markerOptions = MarkerOptions()
            .position(store.location)
            .icon(pinIcon)

        return googleMap.addMarker(markerOptions)
    }

    /**
     * Example trace: the first emission is a guest, so isMember goes from null to false without
     * finishing. A later emission with a logged-in user sees false, so the screen closes. A
     * logged-in user on the first emission sees null and stays.
     */
    private fun onUserLoaded(user: User?) {
        this.user = user
        // A guest who signs in from this screen is done here.
        if (isMember == false && user != null && user.isLoggedIn()) {
            finish()
        }
        isMember = user?.isLoggedIn() ?: false
        // The favorite button is offered only to members who have not already added this order.
        if (isMember == true && !favoriteAdded) {
            ViewVisibility.show(binding.favoriteButton)
            ViewVisibility.show(binding.addToFavoritesLabel)
        } else {
            ViewVisibility.hide(binding.favoriteButton)
            ViewVisibility.hide(binding.addToFavoritesLabel)
        }

        // A null user also counts as a guest here and gets the sign-up and sign-in prompt.
        if (isMember != true) {
            ViewVisibility.show(binding.loyaltyProgramLayout)
            TextFormatting.setStyledText(binding.joinMyMikesProgramLabel, getString(Strings.joinLoyaltyProgram))
            binding.signUpButton.setOnClickListener(DebouncedClickListener { onSignUpClick() })
            binding.signInButton.setOnClickListener(DebouncedClickListener { onSignInClick() })
        } else {
            ViewVisibility.hide(binding.loyaltyProgramLayout)
        }
        registerAppreciation()
    }

    /**
     * Called from both the user and the appreciation handlers. Whichever of the two values arrives
     * second completes the pair and binds the guest card.
     */
    private fun registerAppreciation() {
        NullSafety.ifBothNotNull(user, customerAppreciationEvent) { currentUser: User, event: CustomerAppreciationEvent ->
            bindAppreciation(currentUser, event)
        }
    }

    /**
     * Only shows the card, for a guest when the event does not hide guest info. Nothing here hides
     * caGuestInfo again.
     */
    private fun bindAppreciation(user: User, customerAppreciationEvent: CustomerAppreciationEvent) {
        if (!user.isLoggedIn() && !customerAppreciationEvent.isGuestInfoHidden()) {
            binding.caGuestTitle.text = customerAppreciationEvent.guestTitle()
            binding.caGuestMessage.text = customerAppreciationEvent.guestMessage()
            ViewVisibility.show(binding.caGuestInfo)
        }
    }

    /**
     * The analytics event is logged before navigating. The sign-in path below works the same way.
     */
    private fun onSignUpClick() {
        val intent = SignUpActivity.newIntent(this)
        analytics().log(SignUpEvent())
        startActivity(intent)
    }

    private fun onSignInClick() {
        val intent = SignInActivity.newIntent(this)
        analytics().log(SignInEvent())
        startActivity(intent)
    }

    private fun onAddFavoriteClick() {
        AddFavoriteDialog()
            .show(supportFragmentManager, "AddFavoriteDialog")
    }

    private fun onCloseClick() {
        finish()
    }

    private fun onDeliveryEstimate(deliveryInformation: DeliveryEstimateInformation?) {
        this.deliveryInformation = deliveryInformation
        refreshAllViews()
    }

    /**
     * The order stream drives the choice between layouts and the reward views. Points and prizes
     * are shown only for positive counts.
     */
    private fun onOrderUpdate(orderResponse: UnifiedOrderResponse) {
        this.orderResponse = orderResponse
        isGroupOrder = orderResponse.groupId != null
        if (isGroupOrder) {
            // Group details are observed only for orders with a groupId. Until they arrive, the
            // pickup path falls back to the elvetro layout.
            orderViewModel.groupOrderDetails().observe(this) { onGroupOrderLoaded(it) }
        }
        refreshAllViews()
        showRewardPoints(orderResponse.earnedPoints)
        showRewardPrizes(orderResponse.earnedPrizes)
        binding.thanksText.text = thanksName
    }

    private fun onGroupOrderLoaded(groupOrderResponse: GroupOrderDetailsResponse?) {
        this.groupOrderDetails = groupOrderResponse
        refreshAllViews()
    }

    /**
     * The session supplies the orderType that refreshPickupViews passes on to choose the pickup
     * instructions.
     */
    private fun onOrderSessionLoaded(orderSession2: OrderSession) {
        orderSession = orderSession2
        refreshAllViews()
    }

    /**
     * A null result returns early. Both outcomes ask the view model to clear the result after
     * showing their message. A failure falls back to the addFavoriteError string when the response
     * has no message of its own.
     */
    private fun onResultObserved(result: ApiResult?) {
        result ?: return

        if (result.isSuccess()) {
            showFavoriteAdded()
            showSuccess(result)
            orderViewModel.clearFavoriteResult()
        } else {
            showError(result, Strings.addFavoriteError)
            orderViewModel.clearFavoriteResult()
        }
    }

    private fun onCustomerAppreciation(appreciationEvent: CustomerAppreciationEvent) {
        this.customerAppreciationEvent = appreciationEvent
        registerAppreciation()
    }

    private fun onStoreLoaded(store: Store?) {
        this.store = store
        refreshAllViews()
    }

    /**
     * Both refreshes run, but at most one draws, because one needs estimatedDeliveryTime to be
     * null and the other needs it to be set.
     */
    private fun refreshAllViews() {
        refreshPickupViews()
        refreshDeliveryViews()
    }

    private fun refreshPickupViews() {
        // The block takes non-null parameters, so the pickup layout can only be drawn once the
        // order, store and session are all present.
        NullSafety.ifAllNotNull(orderResponse, store, orderSession) { order: UnifiedOrderResponse, orderStore: Store, session: OrderSession ->
            if (order.estimatedDeliveryTime == null) {
                showPickupDetails(orderStore, session.orderType)
            }
        }
    }

    /**
     * The store is required but unused in the block. The branding flag is true when the delivery
     * estimate has no deliveryZoneId.
     */
    private fun refreshDeliveryViews() {
        NullSafety.ifAllNotNull(orderResponse, store, deliveryInformation) { order: UnifiedOrderResponse, _: Store, information: DeliveryEstimateInformation ->
            if (order.estimatedDeliveryTime != null) {
                showDeliveryStatus(
                    order.deliveryTrackingUrl,
                    information.deliveryZoneId == null,
                    information.deliveryLocation
                )
            }
        }
    }

    /**
     * Does nothing unless both the pickup time and the store's time zone are present. The time is
     * formatted in the store's zone, not the device's.
     */
    private fun updatePickupTimeText() = NullSafety.ifBothNotNull(
        orderResponse?.pickupDateTime,
        store?.hours?.storeTimeZone
    ) { time: ZonedDateTime, zone: ZoneId ->
        setPickupTimeText(time, zone)
    }

    /**
     * Same rule as updatePickupTimeText, applied to the estimated delivery time.
     */
    private fun updateDeliveryTimeText() = NullSafety.ifBothNotNull(
        orderResponse?.estimatedDeliveryTime,
        store?.hours?.storeTimeZone
    ) { time: ZonedDateTime, zone: ZoneId ->
        setDeliveryTimeText(time, zone)
    }

    private fun setPickupTimeText(storePickupDateTime: ZonedDateTime, storeTimeZoneId: ZoneId) {
        binding.orderTime.text = dateFormatter.formatPickupTime(storePickupDateTime, storeTimeZoneId)
    }

    private fun setDeliveryTimeText(estimatedDeliveryTime: ZonedDateTime, storeTimeZoneId: ZoneId) {
        binding.orderTime.text = dateFormatter.formatDeliveryTime(estimatedDeliveryTime, storeTimeZoneId)
    }

    /**
     * A null, zero or negative count leaves the views as they are, without hiding them.
     */
    private fun showRewardPoints(earnedPoints: Int?) {
        if (earnedPoints != null && earnedPoints > 0) {
            binding.rewardsLabel.text = earnedPoints.toString()
            ViewVisibility.show(binding.rewardsLabel)
            ViewVisibility.show(binding.shorePointsEarnedLabel)
            ViewVisibility.show(binding.pointsContainer)
        }
    }

    /**
     * The label's plural form follows the count, so 1 and 3 can read differently. The count also
     * shows the shared points container.
     */
    private fun showRewardPrizes(earnedPrizes: Int?) {
        if (earnedPrizes != null && earnedPrizes > 0) {
            binding.prizesEarned.text = earnedPrizes.toString()
            binding.prizesEarnedLabel.text = ResourceUtils.quantityString(this, Plurals.prizesEarned, earnedPrizes)
            ViewVisibility.show(binding.prizesEarned)
            ViewVisibility.show(binding.prizesEarnedLabel)
            ViewVisibility.show(binding.pointsContainer)
        }
    }

    /**
     * Runs again on every refresh that has complete pickup data, so the map fragment and listeners
     * are rebuilt each time. With a groupId but no details yet, the instructions layout is shown,
     * and it is swapped for the cutoff banner when the details arrive.
     */
    private fun showPickupDetails(store: Store, orderType: OrderType) {
        updatePickupTimeText()
        showStoreInfo(store)
        showMap(store.location)
        setupDirectionsButtons()
        ViewVisibility.hide(binding.cutTheLine)
        // The cutoff banner replaces the elvetro or cut-the-line layout, and it needs the loaded
        // group details as well as a groupId.
        if (groupOrderDetails != null && isGroupOrder) {
            ViewVisibility.show(binding.groupOrderContainer)
            val cutoffTime = dateFormatter.formatCutoffTime(
                groupOrderDetails!!.orderCutoffTime,
                store.hours.storeTimeZone
            )
            TextFormatting.setStyledText(
                binding.groupOrderCutOfMessage,
                getString(Strings.groupOrderCutoffMessage, cutoffTime)
            )
            binding.groupOrderDetailsButton.setOnClickListener { onGroupOrderClick() }
        } else {
            setElvetroLayout(orderType)
        }

        // View.setPadding takes raw pixels. Pickup uses a top padding of 76, and delivery uses
        // 208.
        binding.contentLayout.setPadding(0, 76, 0, 0)

        ViewVisibility.show(binding.mapLayout)
        ViewVisibility.show(binding.directionsImage)
        ViewVisibility.show(binding.pickupLabel)

        ViewVisibility.hide(binding.deliveryImage)
        ViewVisibility.hide(binding.orderTimeLabel)
        ViewVisibility.hide(binding.deliveryConfirmation)
        ViewVisibility.hide(binding.deliveryStatusButton)
        ViewVisibility.hide(binding.doorDashBranding)
    }

    /**
     * Writes the street address on one line and "city, state" on the next. Showing the store title
     * here is what the delivery layout undoes.
     */
    private fun showStoreInfo(store: Store) {
        binding.addressText.text = "${store.address}\n" +
                "${store.city}, ${store.state}"
        binding.orderTitle.text = store.title
        ViewVisibility.show(binding.orderTitle)
    }

    /**
     * Each call puts a new map fragment into mapContainer, already targeted at the location.
     * getMapAsync then calls onMapReady on this activity.
     */
    private fun showMap(location: LatLng) {
        val mapOptions = GoogleMapOptions()
            .camera(
                CameraPosition.Builder()
                    .target(location)
                    .zoom(16.5f)
                    .build()
            )

        val mapFragment = SupportMapFragment.newInstance(mapOptions)

        supportFragmentManager
            .beginTransaction()
            .replace(Ids.mapContainer, mapFragment)
            .commit()

        mapFragment.getMapAsync(this)
    }

    /**
     * The delivery destination replaces the store address, so the store title is hidden.
     */
    private fun showDeliveryAddress(deliveryLocation: DeliveryLocation) {
        binding.addressText.text = "${deliveryLocation.address1}\n" +
                "${deliveryLocation.city}, ${deliveryLocation.state}"

        ViewVisibility.hide(binding.orderTitle)
    }

    /**
     * The ASAP line is hidden when a specific time was stored. The tracking button is hidden first
     * and shown again only for a non-null URL that some installed app can open.
     */
    private fun showDeliveryStatus(
        trackingUrl: String?,
        showBranding: Boolean,
        deliveryLocation: DeliveryLocation
    ) {
        updateDeliveryTimeText()
        showDeliveryAddress(deliveryLocation)

        binding.contentLayout.setPadding(0, 208, 0, 0)

        ViewVisibility.hide(binding.mapLayout)
        ViewVisibility.hide(binding.directionsImage)
        ViewVisibility.hide(binding.pickupLabel)

        ViewVisibility.show(binding.deliveryImage)
        ViewVisibility.show(binding.orderTimeLabel)
        ViewVisibility.hide(binding.cutTheLine)
        ViewVisibility.show(binding.deliveryConfirmation)

        if (orderTimeSelection.selectedTime() != null) {
            ViewVisibility.hide(binding.deliveryAsapConfirmation)
        }

        if (showBranding) {
            ViewVisibility.show(binding.doorDashBranding)
            TextFormatting.applyStyle(binding.doorDashBranding)
        } else {
            ViewVisibility.hide(binding.doorDashBranding)
        }

        ViewVisibility.hide(binding.deliveryStatusButton)

        if (trackingUrl != null) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(trackingUrl))
            if (intentResolver.canResolve(intent)) {
                ViewVisibility.show(binding.deliveryStatusButton)
                binding.deliveryStatusButton.setOnClickListener(DebouncedClickListener {
                    startActivity(intent)
                })
            }
        }
    }

    /**
     * This listener is set only in the branch of showPickupDetails where groupOrderDetails is
     * non-null.
     */
    private fun onGroupOrderClick() {
        GroupOrderNavigation.open(this, groupOrderDetails!!)
    }

    /**
     * ELVETRO and WINDOW return early, showing nothing more, when the store or its instructions
     * are null. Blank or whitespace-only instructions show a type-specific cut-the-line card.
     * Other text shows the instructions container. Any other order type gets the generic
     * cut-the-line card.
     */
    private fun setElvetroLayout(orderType: OrderType) {
        when (orderType) {
            OrderType.ELVETRO -> {
                val store = store
                store ?: return

                val elvetroInstructions = store.elvetroInstructions
                elvetroInstructions ?: return

                if (elvetroInstructions.isBlank()) {
                    ViewVisibility.hide(binding.elvetroContainer)
                    TitledText.setTitleAndMessage(
                        binding.cutTheLine,
                        getString(Strings.elvetroCutTheLineTitle),
                        getString(Strings.elvetroCutTheLineMessage),
                        Colors.accent,
                        1.5f
                    )
                    ViewVisibility.show(binding.cutTheLine)
                    binding.cutTheLine.id = Ids.elvetroCutTheLine
                } else {
                    ViewVisibility.show(binding.elvetroContainer)
                    ViewVisibility.hide(binding.cutTheLine)
                    binding.elvetroInstructions.text = elvetroInstructions
                }
            }
            OrderType.WINDOW -> {
                val store = store
                store ?: return

                val elvetroInstructions = store.elvetroInstructions
                elvetroInstructions ?: return

                if (elvetroInstructions.isBlank()) {
                    ViewVisibility.hide(binding.elvetroContainer)
                    TitledText.setTitleAndMessage(
                        binding.cutTheLine,
                        getString(Strings.windowCutTheLineTitle),
                        getString(Strings.windowCutTheLineMessage),
                        Colors.accent,
                        1.5f
                    )
                    ViewVisibility.show(binding.cutTheLine)
                    binding.cutTheLine.id = Ids.windowCutTheLine
                } else {
                    // Window pickup reuses the elvetro container with its own title and without
                    // the extra text.
                    binding.elvetroInstructionsTitle.text = getString(Strings.windowPickupInstructionsTitle)
                    ViewVisibility.show(binding.elvetroContainer)
                    ViewVisibility.hide(binding.cutTheLine)
                    ViewVisibility.hide(binding.elvetroInstructionsExtra)
                    binding.elvetroInstructions.text = elvetroInstructions
                    binding.elvetroInstructions.id = Ids.windowCutTheLine
                }
            }
            else -> {
                TitledText.setTitleAndMessage(
                    binding.cutTheLine,
                    getString(Strings.cutTheLineTitle),
                    getString(Strings.cutTheLineMessage),
                    Colors.accent,
                    1.5f
                )
                ViewVisibility.show(binding.cutTheLine)
            }
        }
    }


    // Forwarders: the names this screen was written against, on the app's classes and helpers.
    private fun OrderConfirmationViewModel.loading() = loading
    private fun OrderConfirmationViewModel.deliveryEstimate() = deliveryInfo
    /**
     * The cast gives onOrderUpdate a non-null UnifiedOrderResponse parameter.
     */
    private fun OrderConfirmationViewModel.order(): LiveData<UnifiedOrderResponse> = orderResponse as LiveData<UnifiedOrderResponse>
    private fun OrderConfirmationViewModel.favoriteResult() = favoriteResult
    private fun OrderConfirmationViewModel.store() = selectedStore
    private fun OrderConfirmationViewModel.user() = user
    private fun OrderConfirmationViewModel.groupOrderDetails() = groupOrder
    private fun OrderConfirmationViewModel.addFavorite(name: String) = addFavoriteOrder(name)
    private fun CustomerAppreciationViewModel.event() = event
    private fun OrderSessionViewModel.orderSession() = session
    private fun AppRatingStore.shouldShow() = shouldShowAppRating()
    private fun PickupTimeStorage.selectedTime() = pickupTime
    /**
     * Cutoff times use the same formatting as pickup times.
     */
    private fun PickupTimeFormatter.formatCutoffTime(time: ZonedDateTime, zone: ZoneId) = formatPickupTime(time, zone)
    private fun User.isLoggedIn() = authenticated
    private fun AppreciationEvent.isGuestInfoHidden() = isOver
    private fun AppreciationEvent.guestTitle() = introTitle
    private fun AppreciationEvent.guestMessage() = introDescriptionGuest
    private fun SignUpActivity.Companion.newIntent(context: Context) = createIntent(context)
    private fun SignInActivity.Companion.newIntent(context: Context) = createIntent(context)
    private fun AppRatingDialog.Companion.newInstance() = create()
    private fun showSuccess(result: ApiResult) = showApiMessages(result)
    private fun showError(result: ApiResult, default: Int) = showApiResponse(result, default)

    /**
     * track and log both send the event to the same tracker.
     */
    private fun analytics() = object {
        fun track(activity: Activity, event: TrackingEvent) = tracker.trackEvent(event)
        fun log(event: TrackingEvent) = tracker.trackEvent(event)
    }

    private inner class IntentResolver {
        /**
         * resolveActivity returns null when no installed activity can handle the intent. That null
         * decides whether the directions and tracking actions are offered.
         */
        fun canResolve(intent: Intent) = intent.resolveActivity(packageManager) != null
    }

    private object Dialogs {
        fun show(fragmentManager: androidx.fragment.app.FragmentManager, dialog: AppRatingDialog) = fragmentManager.showIfAbsent(dialog)
    }

    private object LoadingIndicators {
        fun bind(loading: LiveData<Boolean>, owner: LifecycleOwner, indicator: android.view.ViewGroup) =
            loading.observeLoadingIndicator(owner, indicator)
    }

    private object NullSafety {
        /**
         * The blocks take non-null parameters, so they can only run with every value present.
         */
        fun <A : Any, B : Any, R> ifBothNotNull(a: A?, b: B?, block: (A, B) -> R?) = letIfBothNonNull(a, b, block)
        fun <A : Any, B : Any, C : Any, R> ifAllNotNull(a: A?, b: B?, c: C?, block: (A, B, C) -> R?) = letIfAllNonNull3(a, b, c, block)
    }

    private object ViewVisibility {
        fun show(view: View) = view.makeVisible()
        fun hide(view: View) = view.makeGone()
        fun setVisible(view: View, visible: Boolean) {
            // The core-ktx isVisible setter uses GONE, not INVISIBLE, for false.
            view.isVisible = visible
        }
    }

    private object ResourceUtils {
        fun bitmapDescriptor(context: Context, drawable: Int, size: Int) = context.loadScaledImage(drawable, size)
        fun quantityString(context: Context, plural: Int, quantity: Int) = context.getQuantityText(plural, quantity)
    }

    private object TextFormatting {
        fun setStyledText(view: TextView, text: String) = view.applyBrandNameSpan(text)
        fun applyStyle(view: TextView) = view.applyBrandSpans()
    }

    // The title is styled (color, relative size) ahead of the message on one TextView.
    private object TitledText {
        fun setTitleAndMessage(view: TextView, title: String, message: String, color: Int, size: Float) =
            view.styleSubstring("$title\n$message", title, color, size)
    }

    private object GroupOrderNavigation {
        /**
         * The group id is passed as a string, along with whether the user is authenticated. That
         * flag is false while no user has loaded.
         */
        fun open(activity: OrderConfirmationActivity, details: GroupOrderDetailsResponse) = activity.startActivity(
            GroupOrderDetailsActivity.createIntent(activity, details.groupId.toString(), activity.user?.authenticated == true)
        )
    }
}

/**
 * Intent extra key for the thanks name set by newIntent.
 */
private const val THANKS_NAME_KEY = "THANKS_NAME_KEY"
/**
 * Saved-instance key for the favoriteAdded flag.
 */
private const val FAVORITE_ADDED_KEY = "FAVORITE_ADDED_KEY"
