/*
 * A start-order screen fragment that feeds several view models' LiveData into one layout and
 * answers taps by opening activities or calling those view models. Some decisions need two results
 * that arrive separately. Delivery availability and the last order session are kept in nullable
 * fields, and only once both are set does the "do it again" container get enabled or disabled.
 * Saved orders and sign-in status are paired the same way to control the quick-reorder section.
 * Delivery reorders go through a delivery-estimate request, and the view model's isLoading flag
 * later picks the screen that opens. The host activity must implement StartOrderFragmentListener.
 */
package com.cynolix.main

import app.account.CurrentUserViewModel
import app.analytics.DeliveryEstimateViewedEvent
import app.analytics.DispositionSelectionStartedEvent
import app.analytics.StartOrderScreenLoyaltyButtonClickedEvent
import app.analytics.MarketingImageTappedEvent
import app.analytics.MarketingImageViewedEvent
import app.analytics.OperationalMessageDismissedEvent
import app.analytics.OperationalMessageViewedEvent
import app.analytics.ReorderFromHistoryTappedEvent
import app.analytics.ReorderTappedEvent
import app.analytics.RepeatDispositionTappedEvent
import app.analytics.StartOrderScreen
import app.analytics.PickupTappedEvent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import app.api.ApiResponse
import app.api.DebouncedClickListener
import app.api.observeLoadingIndicator
import app.api.disable
import app.api.enable
import app.api.fadeOut
import app.api.getScreenWidth
import app.api.isVisible
import app.api.letIfBothNonNull
import app.api.makeGone
import app.api.makeInvisible
import app.api.makeVisible
import app.base.BaseMessageFragment
import app.base.ImageLoadListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.cynolix.authentication.SignInActivity
import com.cynolix.authentication.SignUpActivity
import com.cynolix.authentication.User
import com.cynolix.marketing.ContentfulImage
import com.cynolix.ordersession.OrderSession
import com.cynolix.ordersession.OrderType
import com.cynolix.profile.LoyaltyBarcodeActivity
import com.cynolix.reorder.ReorderPickupActivity
import com.cynolix.reorder.SavedOrder
import com.cynolix.stores.DeliveryEstimateActivity
import com.cynolix.stores.StoreSearchActivity
import app.elvetro.ElvetroOrderSummary
import app.elvetro.ElvetroOrderViewModel
import app.ui.binding.DetailScreenBinding3
import app.ui.binding.PanelItemBinding
import app.delivery2.DeliveryEstimateInformationResponse
import app.marketing.ClosedMessageStore
import app.marketing.MarketingViewModel
import app.marketing.OperationalMessage
import app.navigation.DeliveryAvailabilityViewModel
import app.navigation.DeliveryEstimateViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.reorder.ReorderCard
import app.reorder.ReorderViewModel
import res.R

class StartOrderFragment : BaseMessageFragment() {

    /**
     * Set in onCreateView and never cleared here, so getBinding throws if a view is touched before
     * onCreateView has run.
     */
    private var binding: DetailScreenBinding3? = null
    /**
     * Filled by a non-safe cast in onAttach and cleared in onDetach. Calls on it use ?. so a tap
     * after detach is ignored.
     */
    private var listener: StartOrderFragmentListener? = null

    private val stateHolder = StartOrderScreen()
    /**
     * Null means the value has not loaded yet. observeDeliveryState acts only after both this and
     * orderSession are non-null, whichever arrives first.
     */
    private var deliveryAvailable: Boolean? = null
    private var orderSession: OrderSession? = null
    /**
     * Paired with userSignedIn in the same way. observeSavedOrders waits until both have a value.
     */
    private var savedOrders: List<SavedOrder>? = null
    private var userSignedIn: Boolean? = null

    /**
     * Holds the IDs of dismissed operational messages. It is read again for every message shown
     * and written on every dismissal.
     */
    private val userRepository: ClosedMessageStore by inject()

    /**
     * sharedViewModel gives instances scoped to the host activity, so their state outlives this
     * fragment and is shared with the activity. The viewModel() delegates below are scoped to this
     * fragment alone.
     */
    private val storeViewModel: ElvetroOrderViewModel by sharedViewModel()
    private val sessionViewModel: DeliveryAvailabilityViewModel by sharedViewModel()
    private val cartViewModel: MarketingViewModel by viewModel()

    /**
     * Besides its LiveData, this view model carries the isLoading flag, which onReorderSelected
     * sets and handleDeliveryEstimate reads and resets.
     */
    private val orderViewModel: DeliveryEstimateViewModel by sharedViewModel()
    private val loyaltyViewModel: ReorderViewModel by viewModel()
    private val deliveryViewModel: CurrentUserViewModel by viewModel()

    /**
     * Built lazily on first use, which is only from updateQuickReorderVisibility after the view
     * exists. A tap on a saved order comes back through onReorderSelected.
     */
    private val reorderViewController: ReorderCard by lazy {
        ReorderCard(getBinding(), requireContext(), tracker, ::onReorderSelected)
    }

    companion object {
        fun create(): StartOrderFragment {
            return StartOrderFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DetailScreenBinding3.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    /**
     * The as-cast throws ClassCastException if the host activity does not implement
     * StartOrderFragmentListener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = activity as StartOrderFragmentListener
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override val screenName: StartOrderScreen
        get() = stateHolder

    /**
     * Runs on every resume, so the banner and operational messages are fetched again whenever the
     * user returns to this screen.
     */
    override fun onResume() {
        super.onResume()
        cartViewModel.refresh()
        cartViewModel.fetchBanner(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The check is started before observing. LiveData hands the latest value to a new
        // observer, so a result that arrives early is not lost.
        sessionViewModel.checkAvailability()

        // Both loading streams drive the same frame. Whichever emits last decides whether the
        // indicator shows.
        sessionViewModel.loading.observeLoadingIndicator(viewLifecycleOwner, getBinding().barcodeLayout.frameLayout)
        // The !! makes a null emission crash. The same holds for the other observers that use it
        // below.
        sessionViewModel.availabilityData.observe(viewLifecycleOwner) { onDeliveryAvailabilityLoaded(it!!) }
        orderViewModel.loading.observeLoadingIndicator(viewLifecycleOwner, getBinding().barcodeLayout.frameLayout)
        orderViewModel.estimateResultData.observe(viewLifecycleOwner) { handleOrderResponse(it) }
        orderViewModel.orderSessionData.observe(viewLifecycleOwner) { showOrderSession(it!!) }

        orderViewModel.estimateUpdateData.observe(viewLifecycleOwner) { handleDeliveryEstimate(it) }
        cartViewModel.getBanner().observe(viewLifecycleOwner) { loadMarketingImage(it) }
        cartViewModel.getEvents().observe(viewLifecycleOwner) { showOperationalMessages(it) }
        storeViewModel.elvetroOrders.observe(viewLifecycleOwner) { showElvetroOrders(it!!) }

        deliveryViewModel.user.observe(viewLifecycleOwner) { onUserLoaded(it!!) }
        loyaltyViewModel.savedOrders.observe(viewLifecycleOwner) { setSavedOrders(it!!) }

        getBinding().thirdButton.setOnClickListener(DebouncedClickListener { onPickupClicked(it) })
        getBinding().amount.setOnClickListener(DebouncedClickListener { onLoyaltyBarcodeClicked(it) })
        getBinding().fourthButton.setOnClickListener(DebouncedClickListener { onSignUpClicked(it) })
        getBinding().secondButton.setOnClickListener(DebouncedClickListener { onSignInClicked(it) })
        getBinding().responseList.cartButton.setOnClickListener(DebouncedClickListener { onStartOrderBlockerClicked(it) })
    }

    fun getBinding(): DetailScreenBinding3 {
        return binding!!
    }

    /**
     * A delivery session is not restarted directly. A fresh estimate is fetched instead and
     * handled when its result arrives. isLoading is left untouched here, unlike in
     * onReorderSelected. Every other order type starts the session with the stored values.
     */
    private fun openOrderFlow(session: OrderSession) {
        if (session.orderType == OrderType.DELIVERY) {
            orderViewModel.fetchDeliveryEstimate()
        } else {
            orderViewModel.startOrderSession(session)
        }
    }

    /**
     * A delivery reorder needs a saved location; without one, only the tap event is recorded. Any
     * other order type opens ReorderPickupActivity, and the chosen order is not passed to it.
     */
    private fun onReorderSelected(visit: SavedOrder) {
        tracker.trackEvent(ReorderTappedEvent(visit.orderSession.orderType))
        when (visit.orderSession.orderType) {
            OrderType.DELIVERY -> {
                val deliveryLocation = visit.deliveryLocation
                if (deliveryLocation != null) {
                    // Set before the location update so that handleDeliveryEstimate sees true and
                    // opens the cart instead of the menu.
                    orderViewModel.isLoading = true
                    orderViewModel.updateDeliveryLocation(deliveryLocation, visit.driverInstructions)
                }
            }
            else -> startActivity(ReorderPickupActivity.createIntent(requireContext()))
        }
    }

    private fun setSavedOrders(orders: List<SavedOrder>) {
        savedOrders = orders
        observeSavedOrders()
    }

    private fun setElvetroInstructions(instructions: String) {
        // Blank text, whether empty or whitespace only, falls back to the default instructions
        // string.
        getBinding().ninthText.text = instructions.ifBlank { getString(R.string.elvetro_instructions_default) }
    }

    private fun observeDeliveryState() {
        // The lambda takes non-null parameters, so it can only run once both fields are set. It is
        // called from both onDeliveryAvailabilityLoaded and showOrderSession, so whichever result
        // arrives second applies the state.
        letIfBothNonNull(deliveryAvailable, orderSession) { available, session ->
            handleDeliveryState(available, session)
        }
    }

    private fun observeSavedOrders() {
        // Called from setSavedOrders and onUserLoaded. Either arrival can complete the pair.
        letIfBothNonNull(savedOrders, userSignedIn) { savedOrders, signedIn ->
            updateQuickReorderVisibility(savedOrders, signedIn)
        }
    }

    private fun handleDeliveryState(available: Boolean, session: OrderSession) {

        // Only delivery sessions depend on availability. Pickup, elvetro and window are always
        // repeatable.
        if (session.orderType == OrderType.DELIVERY) {
            if (available) {
                enableDoItAgain()
            } else {
                disableDoItAgain()
            }
        } else {
            enableDoItAgain()
        }
    }

    /**
     * Signed-out users never see saved orders, even when the list is not empty. Signed-in users
     * see the section even when the list is empty, and ReorderCard decides what to show.
     */
    private fun updateQuickReorderVisibility(savedOrders: List<SavedOrder>, signedIn: Boolean) {

        if (signedIn) {
            getBinding().responseList.contentLayout.makeVisible()
            reorderViewController.showSavedOrders(savedOrders)
        } else {
            getBinding().responseList.contentLayout.makeGone()
        }
    }

    /**
     * These three properties are written only here and in enableDoItAgain. That keeps the dimmed
     * alpha, the disabled state and the visible logo in step.
     */
    private fun disableDoItAgain() {
        getBinding().firstContainer.alpha = 0.6f
        getBinding().firstContainer.disable()
        getBinding().logo.makeVisible()
    }

    private fun enableDoItAgain() {
        getBinding().firstContainer.alpha = 1.0f
        getBinding().firstContainer.enable()
        getBinding().logo.makeGone()
    }

    private fun onSignInClicked(it: View) {
        startActivity(SignInActivity.createIntent(requireContext()))
    }

    private fun onSignUpClicked(it: View) {
        startActivity(SignUpActivity.createIntent(requireContext()))
    }

    private fun onLoyaltyBarcodeClicked(it: View) {
        tracker.trackEvent(StartOrderScreenLoyaltyButtonClickedEvent())
        startActivity(LoyaltyBarcodeActivity.createIntent(requireContext()))
    }

    private fun onPickupClicked(it: View) {
        tracker.trackEvent(PickupTappedEvent())
        openStoreSearch(OrderType.PICKUP)
    }

    /**
     * Only the event is recorded if the fragment is detached, because listener is null then.
     */
    private fun onStartOrderBlockerClicked(it: View) {
        tracker.trackEvent(ReorderFromHistoryTappedEvent())
        listener?.onStartOrderRequested()
    }

    private fun openStoreSearch(orderType: OrderType) {
        tracker.trackEvent(DispositionSelectionStartedEvent(orderType))
        // The store search is started for a result with request code 0.
        startActivityForResult(StoreSearchActivity.buildIntent(requireContext(), orderType), 0)
    }

    private fun onUserLoaded(user: User) {
        // Stored before observeSavedOrders so that the pair check sees the new sign-in state.
        userSignedIn = user.authenticated
        observeSavedOrders()
        if (user.authenticated) {
            showSignedInWelcome(user)
        } else {
            showGuestWelcome()
        }
    }

    private fun showElvetroOrders(items: List<ElvetroOrderSummary>) {
        if (items.isEmpty()) {
            getBinding().secondContainer.makeGone()
            getBinding().cardImage.makeVisible()
        } else {
            // First order that has not been checked in yet
            val pendingOrder = items.find { order -> !order.isCheckedIn }
            if (pendingOrder == null) {
                getBinding().firstCard.makeVisible()
                getBinding().firstButton.makeInvisible()
                // For a non-empty list lastOrNull is never null. Null instructions fall through to
                // the default text.
                setElvetroInstructions(items.lastOrNull()?.elvetroInstructions ?: "")
            } else {
                getBinding().firstCard.makeInvisible()
                getBinding().firstButton.makeVisible()
                // The listener is replaced on every emission, so it always checks in the order
                // that is currently pending.
                getBinding().firstButton.setOnClickListener(DebouncedClickListener {
                    onImHereClicked(pendingOrder)
                })

                setElvetroInstructions(pendingOrder.elvetroInstructions)
            }

            // The reveal runs only while the section is hidden. So the animation, delayed by 500
            // ms, and the minimum height equal to the screen width happen once per reveal, not on
            // every list update.
            if (!getBinding().secondContainer.isVisible()) {
                getBinding().loadingIndicator.postDelayed({ getBinding().loadingIndicator.playAnimation() }, 500L)
                getBinding().secondContainer.makeVisible()
                getBinding().secondContainer.minimumHeight = requireActivity().getScreenWidth()
                getBinding().cardImage.makeGone()
            }
        }
    }

    private fun onImHereClicked(it: ElvetroOrderSummary) {
        storeViewModel.checkIn(it)
    }

    /**
     * Stores availability, hides the shared loading frame and fades out the dim overlay 200 ms
     * later.
     */
    private fun onDeliveryAvailabilityLoaded(available: Boolean) {

        deliveryAvailable = available
        observeDeliveryState()
        getBinding().barcodeLayout.frameLayout.makeGone()
        getBinding().dim.postDelayed({ getBinding().dim.fadeOut() }, 200L)
    }

    /**
     * With a banner, the image URL loads over a placeholder with a cross-fade. Success sets the
     * banner's own description and records a view with the banner. Failure records a view with
     * null, the same event as having no banner. The tap handler is attached only when the banner
     * has a link.
     */
    private fun loadMarketingImage(c: ContentfulImage?) {
        if (c != null) {
            Glide.with(this)
                    .load(c.imageUrl)
                    .placeholder(R.drawable.marketing_placeholder)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(object : ImageLoadListener() {
                        override fun shouldSkipOnFailure(): Boolean {
                            getBinding().cardImage.contentDescription =
                                getString(R.string.marketing_image_default_description)
                            tracker.trackEvent(MarketingImageViewedEvent(null))
                            return false
                        }

                        override fun shouldSkipOnSuccess(): Boolean {
                            getBinding().cardImage.contentDescription =
                                c.imageDescription
                            tracker.trackEvent(MarketingImageViewedEvent(c))
                            return false
                        }
                    })
                    .into(getBinding().cardImage)

            val linkUrl = c.linkUrl
            if (linkUrl != null) {
                getBinding().cardImage.setOnClickListener(DebouncedClickListener {
                    onMarketingImageClicked(c, linkUrl)
                })
            }
        } else {
            // Without a banner, the placeholder drawable itself is loaded. Success records a view
            // with null and uses the default description.
            Glide.with(this)
                    .load(R.drawable.marketing_placeholder)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(object : ImageLoadListener() {
                        override fun shouldSkipOnFailure(): Boolean {
                            getBinding().cardImage.contentDescription = ""
                            return false
                        }

                        override fun shouldSkipOnSuccess(): Boolean {
                            getBinding().cardImage.contentDescription =
                                getString(R.string.marketing_image_default_description)
                            tracker.trackEvent(MarketingImageViewedEvent(null))
                            return false
                        }
                    })
                    .into(getBinding().cardImage)
        }
    }

    private fun onMarketingImageClicked(image: ContentfulImage, s: String) {
        tracker.trackEvent(MarketingImageTappedEvent(image))
        // Opens the link with a generic ACTION_VIEW intent, so the system picks the app that
        // handles the URI.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(s)))
    }

    private fun showOperationalMessages(messages: List<OperationalMessage>?) {
        if (messages != null) {
            // Messages are added in reverse and each new card hides the current top one, so only
            // the last added is visible. For [A, B, C] with none closed: C is added, then B hides
            // C, then A hides B. A is left on top, with B and C waiting underneath.
            for (message in messages.reversed()) {
                // Re-read for each message, so the latest stored dismissals apply. Null is treated
                // the same as an empty set.
                val closedMessages = userRepository.getClosedMessages()
                if (closedMessages == null || !closedMessages.contains(message.id)) {
                    val binding = PanelItemBinding.inflate(context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    binding.subtitleText.text = message.title
                    binding.titleText.text = message.message
                    binding.actionButton.setOnClickListener(DebouncedClickListener { onOperationalMessageDismissed(message) })
                    // Only the newest card stays visible; hide the one currently on top
                    if (getBinding().thirdContainer.childCount != 0) {
                        getBinding().thirdContainer.getChildAt(getBinding().thirdContainer.childCount - 1).makeGone()
                    }
                    getBinding().thirdContainer.addView(binding.rootView)
                    // Recorded for every card added, including those immediately hidden under a
                    // newer one.
                    tracker.trackEvent(OperationalMessageViewedEvent(message))
                }
            }
        }
    }

    /**
     * Only the top card is visible, so the tapped card is always the last child. With children [C,
     * B, A], dismissing A makes B visible and removes A, leaving [C, B]. The ID is saved first so
     * that the message is skipped on later loads.
     */
    private fun onOperationalMessageDismissed(message: OperationalMessage) {
        val closedMessages = userRepository.getClosedMessages()
        // Null and empty stores both lead to a new one-element set, which is written in place of
        // the old value.
        if (!closedMessages.isNullOrEmpty()) {
            userRepository.setClosedMessages(closedMessages + message.id)
        } else {
            userRepository.setClosedMessages(setOf(message.id))
        }
        if (getBinding().thirdContainer.childCount > 1) {
            getBinding().thirdContainer[getBinding().thirdContainer.childCount - 2].makeVisible()
        }
        getBinding().thirdContainer.removeViewAt(getBinding().thirdContainer.childCount - 1)
        tracker.trackEvent(OperationalMessageDismissedEvent(message))
        getBinding().thirdContainer.clearFocus()
        // Focus moves to the marketing image when no cards remain, otherwise to the container.
        // This keeps focus on a view that still exists.
        if (getBinding().thirdContainer.childCount == 0) {
            getBinding().cardImage.requestFocus()
        } else {
            getBinding().thirdContainer.requestFocus()
        }
    }
    /**
     * Stores the session for observeDeliveryState and fills the summary. A null or blank store
     * title hides that line. WINDOW reuses the pickup icon. The tap handler is bound to this exact
     * session, and the final call applies any availability that arrived earlier.
     */
    private fun showOrderSession(session: OrderSession) {
        orderSession = session
        if (!session.storeTitle.isNullOrBlank()) {
            getBinding().sixthText.text = session.storeTitle
            getBinding().sixthText.makeVisible()
        } else {
            getBinding().sixthText.makeGone()
        }
        getBinding().seventhText.text = session.address
        when (session.orderType) {
            OrderType.DELIVERY -> {
                getBinding().eighthText.setText(R.string.order_type_delivery)
                getBinding().eighthText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_delivery, 0, 0, 0)
            }
            OrderType.PICKUP -> {
                getBinding().eighthText.setText(R.string.order_type_pickup)
                getBinding().eighthText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pickup, 0, 0, 0)
            }
            OrderType.ELVETRO -> {
                getBinding().eighthText.setText(R.string.order_type_elvetro)
                getBinding().eighthText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_elvetro, 0, 0, 0)
            }
            OrderType.WINDOW -> {
                getBinding().eighthText.setText(R.string.order_type_window)
                getBinding().eighthText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pickup, 0, 0, 0)
            }
        }

        getBinding().firstContainer.setOnClickListener(DebouncedClickListener { onDoItAgainClicked(session) })
        getBinding().firstContainer.makeVisible()
        observeDeliveryState()
    }

    /**
     * Records the repeat tap with its order type, then hands the session to openOrderFlow.
     */
    private fun onDoItAgainClicked(session: OrderSession) {
        tracker.trackEvent(RepeatDispositionTappedEvent(session.orderType))
        openOrderFlow(session)
    }

    /**
     * Null responses are ignored. On success an event is recorded, but only for a
     * DeliveryEstimateInformationResponse. Then isLoading chooses the destination: true, set by a
     * delivery reorder, opens CART with isCart true, and false opens MENU. Both branches clear the
     * estimate data and reset isLoading so that a later estimate defaults to the menu.
     */
    private fun handleDeliveryEstimate(response: ApiResponse?) {
        if (response != null) {
            when (response.isSuccess()) {
                true -> {
                    if (response is DeliveryEstimateInformationResponse) {
                        tracker.trackEvent(
                            DeliveryEstimateViewedEvent(
                                    response.deliveryEstimateInformation.deliveryLocation,
                                    response.deliveryEstimateInformation.storeNumber,
                                    response.deliveryEstimateInformation.estimateMinutesMin
                            )
                        )
                    }
                    val isCart = orderViewModel.isLoading
                    val destination = if (isCart) MainNavigationType.CART else MainNavigationType.MENU
                    startActivity(DeliveryEstimateActivity.createIntent(requireContext(), destination, isCart))
                    showApiResponse(response)
                    orderViewModel.clearEstimateData()
                    orderViewModel.isLoading = false
                }
                false -> {
                    // The error string is the fallback, used when the response has no message of
                    // its own to show.
                    showApiResponseWithFallback(response, R.string.delivery_estimate_error)
                    orderViewModel.clearEstimateData()
                    orderViewModel.isLoading = false
                }
            }
        }
    }

    /**
     * Null responses are ignored. Both outcomes clear the estimate after showing the response, so
     * a later emission is not handled twice.
     */
    private fun handleOrderResponse(response: ApiResponse?) {
        if (response != null) {
            when (response.isSuccess()) {
                true -> {
                    showApiResponse(response)
                    orderViewModel.clearEstimate()
                }
                false -> {
                    showApiResponseWithFallback(response, R.string.start_order_error)
                    orderViewModel.clearEstimate()
                }
            }
        }
    }

    /**
     * The tiers are: below 48 hidden, 48–71 level one, 72–143 level two, 144 and above level
     * three. For example, 100 points fails the first two tests and shows level two. A negative
     * balance is hidden.
     */
    private fun showRewardsPoints(amount: Int) {
        if (amount < 48) {
            getBinding().fifthText.makeGone()
        } else if (amount < 72) {
            getBinding().fifthText.text = getString(R.string.rewards_level_one)
            getBinding().fifthText.makeVisible()
        } else if (amount < 144) {
            getBinding().fifthText.text = getString(R.string.rewards_level_two)
            getBinding().fifthText.makeVisible()
        } else {
            getBinding().fifthText.text = getString(R.string.rewards_level_three)
            getBinding().fifthText.makeVisible()
        }
    }

    /**
     * A null name shows as empty text. The raw balance is shown as a number alongside the tier
     * label chosen by showRewardsPoints.
     */
    private fun showSignedInWelcome(user: User) {
        getBinding().firstText.makeVisible()
        getBinding().thirdText.makeVisible()
        getBinding().fourthText.makeVisible()
        getBinding().secondCard.makeGone()
        getBinding().secondText.text = user.name ?: ""
        getBinding().thirdText.text = user.pointsBalance.toString()
        showRewardsPoints(user.pointsBalance)
    }

    private fun showGuestWelcome() {
        getBinding().firstText.makeGone()
        getBinding().thirdText.makeGone()
        getBinding().fourthText.makeGone()
        // Hidden explicitly because showRewardsPoints runs only for signed-in users. A tier label
        // from an earlier signed-in state would otherwise stay on screen.
        getBinding().fifthText.makeGone()
        getBinding().secondCard.makeVisible()
        getBinding().secondText.text = getString(R.string.guest_welcome_title)
    }

    /**
     * Implemented by the host activity, which onAttach requires. Its one method is called when the
     * start-order blocker button is tapped.
     */
    interface StartOrderFragmentListener {
        fun onStartOrderRequested()
    }

}
