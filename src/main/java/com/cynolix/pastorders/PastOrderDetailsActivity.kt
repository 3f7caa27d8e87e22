/*
 * Shows one past order and lets the user reorder it. Order details arrive through
 * PastOrderDetailsViewModel's orderDetail stream, and bindPastOrderDetails spreads them over the
 * bind helpers, which fill and show or hide each view. The start-order button either reorders at
 * once through ReorderFromHistoryViewModel or, for a signed-out delivery order, first asks
 * DeliveryEstimateViewModel for a delivery estimate. Store search and the estimate screen both
 * return through the one result launcher to onStorePickerResult, which reorders again.
 * handleOrderStartResponse then either finishes with a result or starts an order session, and
 * handleReorderResponse ends the flow by opening the cart. The fields orderSession,
 * deliveryEstimate, pickupStore and pastOrderDetails carry state between these callbacks.
 */
package com.cynolix.pastorders

import app.analytics.PastOrderDetails as PastOrderDetailsScreen
import app.analytics.ReorderTappedEvent
import app.analytics.TaxesAndFeesSelectedPastOrderEvent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseMessageActivity
import com.google.android.gms.maps.model.LatLng
import com.cynolix.api.models.APIError
import com.cynolix.api.models.CharityEventProfile
import com.cynolix.cart.CartActivity
import com.cynolix.checkout.TaxesAndFeesDialog
import com.cynolix.delivery.DeliveryEstimateInformation
import com.cynolix.main.MainActivity
import com.cynolix.ordersession.OrderSession
import com.cynolix.ordersession.OrderType
import com.cynolix.stores.DeliveryEstimateActivity
import com.cynolix.stores.Store
import com.cynolix.stores.StoreSearchActivity
import com.cynolix.view.showIfAbsent
import app.api.ApiResponse
import app.api.DebouncedClickListener
import app.api.PhoneFormatter
import app.api.PhoneIntents
import app.api.observeLoadingIndicator
import app.api.formatCurrency
import app.api.getQuantityText
import app.api.equalsInt
import app.api.loadResourceImage
import app.api.makeGone
import app.api.makeVisible
import app.ui.binding.ActivityPastOrderDetailsBinding
import app.ui.binding.LinearImageTextBinding
import app.delivery2.DeliveryEstimateInformationResponse
import app.delivery2.DeliveryLocationMapper
import java.math.BigDecimal
import java.time.ZoneId
import java.time.ZonedDateTime
import app.checkout.InvalidDeliveryEstimateDialog
import app.checkout.PickupTimeFormatter
import app.checkout.TaxesAndFees
import pastorders.PastOrderAppliedPromoCode as AppliedPromoCode
import pastorders.PastOrderCharity
import pastorders.PastOrderDetails
import pastorders.PastOrderDetailsAdapter
import pastorders.PastOrderDetailsItem
import pastorders.PastOrderDetailsViewModel
import pastorders.PastOrderPaymentsAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.cart.PaymentSummary
import app.reorder.ReorderFromHistoryViewModel
import resources.R
import app.navigation.DeliveryEstimateViewModel

/**
 * The two overrides, screenName and onConfirm, are the hooks this screen gives its base class.
 * Every other entry point is a LiveData observer or the result launcher, all wired in onCreate.
 */
class PastOrderDetailsActivity : BaseMessageActivity() {
    /**
     * Registered in onCreate, since the Activity Result API needs registration before the activity
     * starts. Both the store search screen and the delivery estimate screen are launched through
     * it, so onStorePickerResult tells their results apart by result code.
     */
    private lateinit var launcher: ActivityResultLauncher<Intent>
    /**
     * Null until orderSessionData first emits. Every check compares isActive with true, so a null
     * session counts as signed out.
     */
    private var orderSession: OrderSession? = null
    /**
     * Set either by a successful estimate response or by a result with code 100.
     * handleOrderStartResponse reads it with !! on the delivery path, so it must be set before
     * that path runs.
     */
    private var deliveryEstimate: DeliveryEstimateInformation? = null
    /**
     * Assigned only in bindPastOrderDetails. The result handlers read it, so they depend on the
     * details having been bound first; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pastOrderDetails: PastOrderDetails
    /**
     * Set only from a result with code 1000. While it is non-null, a successful reorder starts a
     * pickup order at this store rather than at the order's own store.
     */
    private var pickupStore: Store? = null
    /**
     * Analytics screen object, returned unchanged by every read of screenName.
     */
    private val state = PastOrderDetailsScreen()

    /**
     * Koin's viewModel() delegate scopes each view model to this activity, so its LiveData keeps
     * its value across configuration changes.
     */
    private val pastOrderDetailsViewModel: PastOrderDetailsViewModel by viewModel()
    private val orderActionsViewModel: ReorderFromHistoryViewModel by viewModel()

    /**
     * Supplies the session state and both estimate streams used by the delivery branch of
     * reordering.
     */
    private val orderSessionViewModel: DeliveryEstimateViewModel by viewModel()

    /**
     * Lazy, so the adapter is built on first access in onCreate, when it is attached to the
     * recycler.
     */
    private val itemsAdapter: PastOrderDetailsAdapter by lazy {
        PastOrderDetailsAdapter()
    }

    private val paymentsAdapter: PastOrderPaymentsAdapter by lazy { PastOrderPaymentsAdapter() }

    /**
     * Koin inject() is lazy too, so these helpers are resolved on first use in the bind methods.
     */
    private val phoneFormatter: PhoneFormatter by inject()
    private val dateFormatter: PickupTimeFormatter by inject()
    private val externalIntents: PhoneIntents by inject()

    /**
     * Set in onCreate before any observer is registered, because every observer writes into these
     * views.
     */
    lateinit var binding: ActivityPastOrderDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPastOrderDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        binding.itemsRecycler.layoutManager = LinearLayoutManager(this)
        binding.itemsRecycler.adapter = itemsAdapter

        // Kept in a local so the divider can take its orientation from the same layout manager,
        // which is vertical by default.
        val llm = LinearLayoutManager(this)
        binding.paymentsRecycler.layoutManager = llm
        binding.paymentsRecycler.adapter = paymentsAdapter
        binding.paymentsRecycler.addItemDecoration(DividerItemDecoration(this, llm.orientation))

        // Each emission rebinds the whole screen and replaces the start button's click listener
        // with one that captures the new details.
        pastOrderDetailsViewModel.orderDetail.observe(this) { orderDetails ->
            bindPastOrderDetails(orderDetails)
        }
        // Both view models drive the same loading indicator, so it reflects whichever of them is
        // loading.
        orderActionsViewModel.loading.observeLoadingIndicator(this, binding.loading.loadingIndicator)
        orderActionsViewModel.result.observe(this) { handleOrderStartResponse(it) }

        orderSessionViewModel.loading.observeLoadingIndicator(this, binding.loading.loadingIndicator)

        // The button label follows the session: start order when the session is active, sign in
        // otherwise. The click handler also reads this field to choose its branch.
        orderSessionViewModel.orderSessionData.observe(this) {
            orderSession = it

            if (it.isActive) {
                binding.details.startOrderButton.text = getString(R.string.start_order_button)
            } else {
                binding.details.startOrderButton.text = getString(R.string.sign_in)
            }
        }

        // The update stream feeds the estimate screen, while the result stream ends the flow by
        // opening the cart.
        orderSessionViewModel.estimateResultData.observe(this) { handleReorderResponse(it) }
        orderSessionViewModel.estimateUpdateData.observe(this) { handleDeliveryEstimateResponse(it) }

        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onStorePickerResult(it)
        }
    }

    override val screenName: PastOrderDetailsScreen
        get() = state

    /**
     * Launches store search for pickup, flagged as coming from a reorder. The chosen store comes
     * back through onStorePickerResult.
     */
    override fun onConfirm() {
        launcher.launch(
            StoreSearchActivity.buildIntent(this, OrderType.PICKUP, isFromReorder = true)
        )
    }

    /**
     * A null value is skipped. A successful response is cast to
     * DeliveryEstimateInformationResponse, so any other success type would throw
     * ClassCastException. LiveData hands its latest value to each new observer, and both branches
     * clear the estimate data once it has been handled.
     */
    private fun handleDeliveryEstimateResponse(response: ApiResponse?) {
        response ?: return

        if (response.isSuccess()) {
            // The estimate is kept so that handleOrderStartResponse can submit it after the
            // reorder call succeeds.
            val deliveryEstimateResponse = response as DeliveryEstimateInformationResponse
            deliveryEstimate = deliveryEstimateResponse.deliveryEstimateInformation
            launcher.launch(
                DeliveryEstimateActivity.createIntent(this, fromOrderHistory = true)
            )
            showApiMessages(response)

            orderSessionViewModel.clearEstimateData()
        } else {
            // A delivery-estimate failure gets its own dialog with the server's title and detail.
            // Any other failure falls back to the generic error message.
            val error = response.getError(APIError.Code.DELIVERY_ESTIMATE_FAILED)
            if (error != null) {
                supportFragmentManager.showIfAbsent(
                    InvalidDeliveryEstimateDialog.newInstance(error.title, error.detail)
                )
            } else {
                showApiResponse(response, R.string.generic_error)
            }

            orderSessionViewModel.clearEstimateData()
        }
    }

    /**
     * Stores the details for the result handlers, then fills each section. The click listener
     * captures this call's details, so it always reorders the order bound most recently.
     */
    private fun bindPastOrderDetails(pastOrderDetails: PastOrderDetails) {
        this.pastOrderDetails = pastOrderDetails
        binding.ticketNumber.text = pastOrderDetails.ticketNumber
        binding.details.orderSource.text = pastOrderDetails.orderSource

        binding.details.startOrderButton.setOnClickListener(DebouncedClickListener {
            // Only a signed-out delivery order that has an address takes the estimate branch. For
            // example, a pickup order, or a delivery order while signed in, is reordered at once.
            // A signed-out delivery order with an address first goes through
            // updateDeliveryLocation and the estimate screen.
            val isSignedIn = orderSession?.isActive == true
            if (
                pastOrderDetails.orderType != OrderType.DELIVERY ||
                isSignedIn ||
                pastOrderDetails.deliveryAddress == null
            ) {
                orderActionsViewModel.reorderFromPastOrderDetails(pastOrderDetails)
            } else {
                // Reached only when deliveryAddress is non-null, since the condition above sends a
                // null address to the direct reorder.
                val deliveryEstimateLocation = DeliveryLocationMapper().toDeliveryLocation(
                    pastOrderDetails.deliveryAddress
                )
                orderSessionViewModel.updateDeliveryLocation(deliveryEstimateLocation)
            }
            // Tracked after dispatch on both branches, with the order's type.
            tracker.trackEvent(ReorderTappedEvent(pastOrderDetails.orderType))
        })

        bindCustomerInfo(pastOrderDetails)
        // The order time is shown against the store's own time zone, taken from its hours.
        bindOrderTime(
            pastOrderDetails.orderDateTime,
            pastOrderDetails.store.hours.storeTimeZone
        )
        bindStore(pastOrderDetails.store)
        bindSpecialInstructions(pastOrderDetails.specialInstructions)
        bindOrderItems(pastOrderDetails.items)
        bindPaymentSummary(
            pastOrderDetails.paymentSummary,
            pastOrderDetails.appliedPromoCodes
        )
        bindPayments(pastOrderDetails.payments)
        bindOrderType(pastOrderDetails.orderType)
        bindCharitySection(pastOrderDetails.charity)
    }

    /**
     * The button is hidden for a null or blank number, and also when no app can dial it. The click
     * listener is attached only when the button is shown.
     */
    private fun bindCallStoreButton(storePhoneNumber: String?) {
        if (storePhoneNumber == null || storePhoneNumber.isBlank()) {
            binding.details.callStoreButton.makeGone()
        } else if (!externalIntents.canDial(storePhoneNumber)) {
            binding.details.callStoreButton.makeGone()
        } else {
            binding.details.callStoreButton.makeVisible()
            binding.details.callStoreButton.setOnClickListener(DebouncedClickListener {
                externalIntents.dial(this, storePhoneNumber)
            })
        }
    }

    /**
     * A null charity hides the whole section and stops. Otherwise the section is shown and filled.
     */
    private fun bindCharitySection(charity: PastOrderCharity?) {
        if (charity == null) {
            binding.charitySection.makeGone()
            return
        } else {
            binding.charitySection.makeVisible()
        }

        // Only DAY_OF_GIVING events use the formatted headline, with a percent sign as its
        // argument. Every other event type gets the personal headline.
        val charityHeadlineText = when (charity.eventType) {
            CharityEventProfile.Type.DAY_OF_GIVING -> getString(R.string.charity_headline, "%")
            else -> getString(R.string.charity_headline_personal)
        }

        binding.charityHeadline.text = charityHeadlineText
        binding.charityEventName.text = charity.eventName
        binding.charityName.text = charity.charityName

        // The chevron appears whenever the URL is non-blank. The link opens the URL only when some
        // app can handle the view intent.
        if (!charity.charityUrl.isNullOrBlank()) {
            binding.charityNameChevron.makeVisible()

            val externalAction = Intent(Intent.ACTION_VIEW, Uri.parse(charity.charityUrl))

            if (externalIntents.canHandle(externalAction)) {
                binding.charityLink.setOnClickListener(DebouncedClickListener { startActivity(externalAction) })
            }
        }
    }

    private fun bindCustomerInfo(pastOrderDetails: PastOrderDetails) {
        binding.details.customerName.text = pastOrderDetails.customerName
        // The phone number goes through the injected formatter rather than being shown raw.
        binding.details.customerPhone.text = phoneFormatter.formatPhone(
            pastOrderDetails.customerPhone
        )
    }

    private fun bindOrderItems(items: List<PastOrderDetailsItem>) {
        itemsAdapter.submitList(items)

        // Counts units, not rows. For example, rows with quantities 2 and 3 give 5, and
        // getQuantityText picks the plural form for 5.
        binding.itemsCount.text = getQuantityText(R.plurals.items, items.sumBy { it.quantity })
    }

    private fun bindOrderTime(
        orderDateTime: ZonedDateTime,
        storeTimeZone: ZoneId
    ) {
        // The date is formatted in the store's zone. The time is given both the device's zone and
        // the store's zone, so the formatter can relate the two.
        binding.details.orderDay.text = dateFormatter.formatDate(orderDateTime, storeTimeZone)
        val userTimezone = ZonedDateTime.now().zone
        binding.details.orderTime.text =
            dateFormatter.formatTime(orderDateTime, userTimezone, storeTimeZone)
    }

    /**
     * Delivery and ELVETRO each have their own label, text and icon. WINDOW and every other type
     * reuse the elvetro_details text and the in-store pickup icon; only their labels differ.
     */
    private fun bindOrderType(pastOrderType: OrderType) {
        when (pastOrderType) {
            OrderType.DELIVERY -> {
                binding.details.orderTypeLabel.setText(R.string.delivery)
                binding.details.orderTypeDescription.setText(R.string.delivery_details)
                binding.details.orderTypeImage.loadResourceImage(R.drawable.ic_delivery2x)
            }
            OrderType.ELVETRO -> {
                binding.details.orderTypeLabel.setText(R.string.elvetro)
                binding.details.orderTypeDescription.setText(R.string.elvetro_details)
                binding.details.orderTypeImage.loadResourceImage(R.drawable.ic_elvetro2x)
            }
            OrderType.WINDOW -> {
                binding.details.orderTypeLabel.setText(R.string.window)
                binding.details.orderTypeDescription.setText(R.string.elvetro_details)
                binding.details.orderTypeImage.loadResourceImage(R.drawable.ic_instore_pickup2x)
            }
            else -> {
                binding.details.orderTypeLabel.setText(R.string.order_type_none)
                binding.details.orderTypeDescription.setText(R.string.elvetro_details)
                binding.details.orderTypeImage.loadResourceImage(R.drawable.ic_instore_pickup2x)
            }
        }
    }

    /**
     * Each optional row has its container and divider hidden when its amount is zero. A null tip
     * or donation counts as zero. isZero ignores scale, so 0.00 hides the row just as 0 does.
     */
    private fun bindPaymentSummary(
        paymentSummary: PaymentSummary,
        appliedPromoCodes: List<AppliedPromoCode>
    ) {
        binding.orderSummary.subTotal.text = paymentSummary.subTotal.formatCurrency()
        binding.orderSummary.total.text = paymentSummary.total.formatCurrency()

        with(paymentSummary.tip ?: BigDecimal.ZERO) {
            if (isZero()) {
                binding.orderSummary.tipContainer.makeGone()
                binding.orderSummary.tipDivider.makeGone()
            } else {
                binding.orderSummary.tipContainer.makeVisible()
                binding.orderSummary.tipDivider.makeVisible()
                binding.orderSummary.tipAmount.text = formatCurrency()
            }
        }

        with(paymentSummary.donation ?: BigDecimal.ZERO) {
            if (isZero()) {
                binding.orderSummary.charityContainer.makeGone()
                binding.orderSummary.charityDivider.makeGone()
            } else {
                binding.orderSummary.charityContainer.makeVisible()
                binding.orderSummary.charityDivider.makeVisible()
                binding.orderSummary.charityAmount.text = formatCurrency()
            }
        }
        with(paymentSummary.rewardsDiscount) {
            if (isZero()) {
                binding.orderSummary.rewardsContainer.makeGone()
                binding.orderSummary.rewardsDivider.makeGone()
            } else {
                binding.orderSummary.rewardsContainer.makeVisible()
                binding.orderSummary.rewardsDivider.makeVisible()
                binding.orderSummary.rewardsAmount.text = formatCurrency()
            }
        }

        with(paymentSummary.deliveryFee) {
            if (isZero()) {
                binding.orderSummary.deliveryFeeContainer.makeGone()
                binding.orderSummary.deliveryFeeDivider.makeGone()
            } else {
                binding.orderSummary.deliveryFeeContainer.makeVisible()
                binding.orderSummary.deliveryFeeDivider.makeVisible()
                binding.orderSummary.deliveryFeeAmount.text = formatCurrency()
            }
        }

        // A non-zero service fee is folded into the taxes line. For example, taxes 1.20 plus a fee
        // of 0.50 shows 1.70 under the taxes-and-fees label, and the info button shows the split.
        // With a zero fee, only the taxes are shown and the button is hidden.
        if (!paymentSummary.serviceFee.isZero()) {
            val taxesAndFees = paymentSummary.taxes.add(paymentSummary.serviceFee)
            binding.orderSummary.taxesAmount.text = taxesAndFees.formatCurrency()
            binding.orderSummary.taxesLabel.text = getString(R.string.taxes_and_fees)
            binding.orderSummary.taxesAndFeeInfoButton.makeVisible()
            // The listener captures this call's summary and promo codes, for both the analytics
            // event and the dialog.
            binding.orderSummary.taxesAndFeeInfoButton.setOnClickListener(DebouncedClickListener {
                val taxesAndFees = TaxesAndFees(
                    taxes = paymentSummary.taxes,
                    serviceFee = paymentSummary.serviceFee
                )
                tracker.trackEvent(
                    TaxesAndFeesSelectedPastOrderEvent(
                        paymentSummary,
                        appliedPromoCodes
                    )
                )
                TaxesAndFeesDialog.newInstance(taxesAndFees)
                    .show(supportFragmentManager, "TaxesAndFeesFragment")
            })
        } else {
            binding.orderSummary.taxesAmount.text = paymentSummary.taxes.formatCurrency()
            binding.orderSummary.taxesLabel.text = getString(R.string.taxes)
            binding.orderSummary.taxesAndFeeInfoButton.makeGone()
        }

        bindPromoCodes(appliedPromoCodes)
    }

    /**
     * The label and row are only ever made visible here, never hidden, so an empty list leaves
     * them as they were.
     */
    private fun bindPayments(payments: List<PastOrderPayment>) {
        paymentsAdapter.submitList(payments)

        if (payments.isNotEmpty()) {
            binding.paymentsLabel.makeVisible()
            binding.paymentsRow.root.makeVisible()
        }
    }

    /**
     * An empty list hides the container. Otherwise the old rows are removed first, so rebinding
     * does not stack duplicate promo rows.
     */
    private fun bindPromoCodes(appliedPromoCodes: List<AppliedPromoCode>) {
        if (appliedPromoCodes.isEmpty()) {
            binding.orderSummary.promosContainer.makeGone()
            return
        }

        val layoutInflater = LayoutInflater.from(this)
        binding.orderSummary.promosContainer.removeAllViews()
        appliedPromoCodes.forEach { promoCode ->
            val bindingPromoItem = LinearImageTextBinding.inflate(layoutInflater, null, false)
            bindingPromoItem.captionText.text = promoCode.code
            // A code with no amount is shown as ineligible instead of as a currency value.
            if (promoCode.amount == null) {
                bindingPromoItem.titleText.text = getString(R.string.ineligible)
            } else {
                bindingPromoItem.titleText.text = promoCode.amount.formatCurrency()
            }
            binding.orderSummary.promosContainer.addView(bindingPromoItem.root)
        }
        binding.orderSummary.promosContainer.makeVisible()
    }

    private fun bindSpecialInstructions(specialInstructionsString: String) {
        // isBlank is also true for an empty string, so blank or empty instructions hide both the
        // text and its label.
        if (specialInstructionsString.isBlank() || specialInstructionsString.isEmpty()) {
            binding.details.specialInstructions.makeGone()
            binding.details.specialInstructionsLabel.makeGone()
        } else {
            binding.details.specialInstructions.makeVisible()
            binding.details.specialInstructionsLabel.makeVisible()
            binding.details.specialInstructions.text = specialInstructionsString
        }
    }

    /**
     * The second address line is hidden when blank, and the phone line when it is null or empty.
     * The phone number goes through the same formatter as the customer's phone.
     */
    private fun bindStoreInfo(store: Store) {
        binding.details.storeNumber.text = getString(R.string.store_name, store.storeNumber)
        binding.details.storeAddress.text = store.address
        binding.details.storeCityStateZip.text = getString(
            R.string.city_statezip,
            store.city,
            store.state,
            store.zipCode
        )

        if (store.address2.isBlank()) {
            binding.details.storeAddress2.makeGone()
        } else {
            binding.details.storeAddress2.makeVisible()
            binding.details.storeAddress2.text = store.address2
        }

        if (store.phoneNumber.isNullOrEmpty()) {
            binding.details.storePhoneNumber.makeGone()
        } else {
            binding.details.storePhoneNumber.makeVisible()
            binding.details.storePhoneNumber.text =
                phoneFormatter.formatPhone(store.phoneNumber)
        }
    }

    /**
     * The call button, the map button and the address block each check their own data
     * independently.
     */
    private fun bindStore(store: Store) {
        bindCallStoreButton(store.phoneNumber)
        bindViewInMapButton(store.location)
        bindStoreInfo(store)
    }

    /**
     * The button is shown, and given a listener, only when canOpenMap accepts the store's
     * location.
     */
    private fun bindViewInMapButton(storeLocation: LatLng) {
        if (!externalIntents.canOpenMap(storeLocation)) {
            binding.details.viewInMapButton.makeGone()
        } else {
            binding.details.viewInMapButton.makeVisible()
            binding.details.viewInMapButton.setOnClickListener(DebouncedClickListener {
                externalIntents.openMap(this, storeLocation)
            })
        }
    }

    /**
     * Runs after a reorder call. When signed in, it sets result code 104 and finishes. When signed
     * out, a chosen pickupStore wins and starts a PICKUP order there. If no store was chosen and
     * there is no delivery address, the order's own store and type are used. Otherwise the stored
     * estimate is submitted, which needs deliveryEstimate to be set already. A failure only shows
     * the response's messages.
     */
    private fun handleOrderStartResponse(response: ApiResponse?) {
        response ?: return
        if (response.isSuccess()) {
            if (orderSession?.isActive == true) {
                setResult(104)
                finish()
            } else {
                when {
                    // For example, a signed-out delivery order with an address gets its estimate
                    // on the start button, returns from the estimate screen with code 100 and is
                    // reordered. It then lands in the last branch, which submits that estimate.
                    this.pastOrderDetails.deliveryAddress == null || this.pickupStore != null -> {
                        when {
                            this.pickupStore != null -> orderSessionViewModel.startOrderForStore(
                                store = this.pickupStore!!,
                                orderType = OrderType.PICKUP
                            )

                            else -> orderSessionViewModel.startOrderForStore(
                                store = this.pastOrderDetails.store,
                                orderType = this.pastOrderDetails.orderType
                            )
                        }
                    }

                    else -> orderSessionViewModel.submitDeliveryEstimate(this.deliveryEstimate!!)
                }
            }

            showApiMessages(response, true)
        } else {
            showApiMessages(response)
        }
    }

    /**
     * A null value is skipped. On success, the response's messages are shown, then the main screen
     * and the cart are started together. The cart comes last, so it sits on top and back returns
     * to the main screen. A failure shows the response with the reorder error as fallback.
     */
    private fun handleReorderResponse(response: ApiResponse?) {
        response ?: return
        if (response.isSuccess()) {
            showApiMessages(response)

            val nextIntent = MainActivity.createIntent(this)
            startActivities(
                arrayOf(
                    nextIntent,
                    CartActivity.createIntent(this),
                )
            )
            return
        } else {
            showApiResponse(response, R.string.reorder_error)
        }
    }

    /**
     * Handles results from both screens started through the launcher. Any code other than 100 or
     * 1000 is ignored.
     */
    private fun onStorePickerResult(result: ActivityResult) {
        when (result.resultCode) {
            // A delivery estimate was chosen
            100 -> {
                // With data, the estimate is read from the extra and the order is reordered.
                // Without data, it still reorders, keeping whatever estimate was stored before.
                result.data?.apply {
                    deliveryEstimate = when {
                        // From API 33, the typed getParcelableExtra overload is used; older
                        // versions need the deprecated untyped call.
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                            getParcelableExtra(
                                "DELIVERY_SEARCH_ESTIMATE_KEY",
                                DeliveryEstimateInformation::class.java
                            )

                        else -> @Suppress("DEPRECATION")
                        getParcelableExtra("DELIVERY_SEARCH_ESTIMATE_KEY")
                    }

                    orderActionsViewModel.reorderFromPastOrderDetails(
                        pastOrderDetails = this@PastOrderDetailsActivity.pastOrderDetails
                    )
                } ?: run {
                    orderActionsViewModel.reorderFromPastOrderDetails(
                        pastOrderDetails = this@PastOrderDetailsActivity.pastOrderDetails
                    )
                }
            }
            // A pickup store was chosen
            1000 -> {
                // With no data, nothing happens. With data, the chosen store is stored and passed
                // to the reorder as tookOrderStore, so handleOrderStartResponse can later start a
                // pickup order there.
                result.data?.apply {
                    pickupStore = when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                            getParcelableExtra(
                                "PICKUP_STORE_SELECTED_KEY",
                                Store::class.java
                            )

                        else -> @Suppress("DEPRECATION")
                        getParcelableExtra("PICKUP_STORE_SELECTED_KEY")
                    }
                    orderActionsViewModel.reorderFromPastOrderDetails(
                        pastOrderDetails = this@PastOrderDetailsActivity.pastOrderDetails,
                        tookOrderStore = this@PastOrderDetailsActivity.pickupStore
                    )
                }
            }
        }
    }

    companion object {
        /**
         * The intent carries no extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, PastOrderDetailsActivity::class.java)
        }
    }
}

/**
 * Zero in value whatever the scale, so 0.00 counts as zero.
 */
private fun BigDecimal.isZero() = equalsInt(0)
