/*
 * Shows a delivery estimate on a map with its address, optional "Address 2" and driver-instruction
 * inputs, and a save button, then routes the user onward. Estimates arrive from
 * deliveryViewModel.deliveryEstimate into showEstimate, which stores the estimate, rebuilds the
 * map, fills the labels and binds the save button. Saving either finishes with a result code or
 * sends the updated estimate to the view model; its result goes to handleSubmitResponse, which
 * either starts a reorder (whose result goes to handleEstimateResponse) or navigates back. The map
 * path has a required order: showMap, onMapReady (loads the pin), map loaded, then
 * moveMapToLocation, which reads deliveryEstimate and deliveryPin, both assigned earlier on this
 * path.
 */
package com.cynolix.stores

import app.analytics.DeliveryEstimateScreen
import app.analytics.DeliveryEstimateSelectedEvent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.api.ApiResult
import app.api.DebouncedClickListener
import app.api.isVisible
import app.api.loadScaledImage
import app.api.makeGone
import app.api.makeVisible
import app.api.observeLoadingIndicator
import app.delivery.DeliveryEstimateViewModel2
import app.reorder.ReorderViewModel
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
import com.cynolix.cart.CartActivity
import com.cynolix.delivery.DeliveryEstimateInformation
import com.cynolix.delivery.DeliveryLocation
import com.cynolix.main.MainActivity
import com.cynolix.main.MainNavigationType
import app.ui.binding.FormScreenBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.R

/**
 * Implements OnMapReadyCallback so showMap can pass this activity straight to getMapAsync.
 */
class DeliveryEstimateActivity : BaseMessageActivity(), OnMapReadyCallback {
  companion object {
    private const val DESTINATION_KEY = "DESTINATION_KEY"
    private const val FROM_SAVED_ORDER_KEY = "FROM_SAVED_ORDER_KEY"
    private const val IS_DEEP_LINK = "IS_DEEP_LINK"
    private const val CATEGORY_ID_KEY = "CATEGORY_ID_KEY"
    private const val FROM_ORDER_HISTORY_KEY = "FROM_ORDER_HISTORY_KEY"

    private const val SHOWING_ADDRESS2 = "SHOWING_ADDRESS2"
    private const val SHOWING_INSTRUCTIONS = "SHOWING_INSTRUCTIONS"

    /**
     * Every option is written as an intent extra and read back lazily by the properties below;
     * with the defaults, a successful save leads to the cart.
     */
    fun createIntent(
      context: Context,
      destination: MainNavigationType = MainNavigationType.CART,
      fromSavedOrder: Boolean = false,
      isDeepLink: Boolean = false,
      categoryId: Int = 0,
      fromOrderHistory: Boolean = false
    ): Intent {
      return Intent(context, DeliveryEstimateActivity::class.java).apply {
        putExtra(DESTINATION_KEY, destination)
        putExtra(FROM_SAVED_ORDER_KEY, fromSavedOrder)
        putExtra(IS_DEEP_LINK, isDeepLink)
        putExtra(CATEGORY_ID_KEY, categoryId)
        putExtra(FROM_ORDER_HISTORY_KEY, fromOrderHistory)
      }
    }
  }

  /**
   * Public rather than private because onSaveClick reaches the inputs through its activity
   * parameter.
   */
  lateinit var binding: FormScreenBinding

  /**
   * Lazy, so the dimension is looked up on first use in onMapReady rather than while the activity
   * is being constructed.
   */
  private val mapPaddingTop: Int by lazy {
    resources.getDimensionPixelSize(R.dimen.map_padding_top)
  }

  private val destination: MainNavigationType by lazy {
    // Requires the extra to be present; createIntent always writes one.
    intent.getSerializableExtra(DESTINATION_KEY) as MainNavigationType
  }

  private val fromSavedOrder: Boolean by lazy {
    intent.getBooleanExtra(FROM_SAVED_ORDER_KEY, false)
  }

  private val isDeepLink: Boolean by lazy {
    intent.getBooleanExtra(IS_DEEP_LINK, false)
  }

  private val categoryId: Int by lazy {
    intent.getIntExtra(CATEGORY_ID_KEY, 0)
  }

  private val fromOrderHistory: Boolean by lazy {
    intent.getBooleanExtra(FROM_ORDER_HISTORY_KEY, false)
  }

  private val deliveryViewModel: DeliveryEstimateViewModel2 by viewModel()
  private val storeViewModel: ReorderViewModel by viewModel()

  override val screenName = DeliveryEstimateScreen()

  /**
   * Assigned in showEstimate before showMap runs, so the map-loaded callback that reads it comes
   * after the assignment.
   */
  private lateinit var deliveryEstimate: DeliveryEstimateInformation

  private lateinit var googleMap: GoogleMap
  private lateinit var deliveryPin: BitmapDescriptor

  /**
   * True only on a first launch, so inputs are prefilled from the estimate just once; after
   * recreation the restored input text and visibility are kept instead of being overwritten.
   */
  private var isFreshStart = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = FormScreenBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setSupportActionBar(binding.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(false)
    supportActionBar?.setDisplayShowTitleEnabled(false)

    // Fill in the default location and instructions
    isFreshStart = savedInstanceState == null

    // Comparing with true covers a null bundle; these flags come from onSaveInstanceState.
    if (savedInstanceState?.getBoolean(SHOWING_ADDRESS2) == true) {
      showAddress2Input()
    }
    if (savedInstanceState?.getBoolean(SHOWING_INSTRUCTIONS) == true) {
      showInstructionsInput()
    }

    deliveryViewModel.loading.observeLoadingIndicator(this, binding.includedBinding.loadingIndicator)
    deliveryViewModel.deliveryEstimate.observe(this) { onEstimateUpdated(it) }
    deliveryViewModel.result.observe(this) { onSubmitResult(it) }
    // The safe cast turns a value of any other type into null, which handleEstimateResponse
    // ignores.
    storeViewModel.reorderResult.observe(this) { onEstimateResult(it as? ApiResult) }

    binding.firstButton.setOnClickListener { onAddress2ButtonClick(it) }
    binding.thirdButton.setOnClickListener { onInstructionsButtonClick(it) }
  }

  public override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Visibility is saved because revealing an input also hides its button, and neither is
    // restored by the view system.
    outState.putBoolean(SHOWING_ADDRESS2, binding.firstInputLayout.isVisible())
    outState.putBoolean(SHOWING_INSTRUCTIONS, binding.secondInputLayout.isVisible())
  }

  private fun addDeliveryPin(map: GoogleMap, location: LatLng): Marker? {
    return map.addMarker(MarkerOptions().position(location).icon(deliveryPin))
  }

  private fun onEstimateUpdated(estimate: DeliveryEstimateInformation) {
    showEstimate(estimate)
  }

  private fun onSubmitResult(response: ApiResult?) {
    handleSubmitResponse(response)
  }

  private fun onEstimateResult(response: ApiResult?) {
    handleEstimateResponse(response)
  }

  private fun onMapReadyMoveToDelivery(
    map: GoogleMap
  ) {
    this.googleMap = map
    // Uses the coordinates of deliveryLocation, not the location the camera was first built with.
    moveMapToLocation(deliveryEstimate.deliveryLocation)
  }

  private fun handleEstimateResponse(response: ApiResult?) {
    when {
      // A null response does nothing.
      response == null -> {}
      response.isSuccess() -> {
        showApiMessages(response)
        // Navigation happens on success and on failure alike; only the message differs.
        navigateBack()
      }
      else -> {
        showApiResponse(response, R.string.reorder_error)
        navigateBack()
      }
    }
  }

  private fun handleSubmitResponse(response: ApiResult?) {
    when {
      response == null -> {}
      response.isSuccess() -> {
        // For a saved order, navigation is deferred until the reorder result reaches
        // handleEstimateResponse.
        if (fromSavedOrder) {
          storeViewModel.reorder()
        } else {
          navigateBack()
        }

        showApiMessages(response)
        // The result is cleared after handling in both branches.
        deliveryViewModel.clearResult()
      }
      else -> {
        showApiResponse(response, R.string.delivery_estimate_error)
        deliveryViewModel.clearResult()
      }
    }
  }

  private fun showEstimate(deliveryEstimate: DeliveryEstimateInformation) {
    this.deliveryEstimate = deliveryEstimate

    // Runs on every estimate update, so each update replaces the map fragment.
    showMap(deliveryEstimate.location)

    // When ASAP is possible, only the time-frame label is set; otherwise the unavailable title and
    // message are shown and the third and fourth labels are hidden.
    if (deliveryEstimate.asapPossible) {
      binding.thirdLabel.text = getString(R.string.delivery_estimate_time_frame, deliveryEstimate.estimateMinutesMin, deliveryEstimate.estimateMinutesMax)
        }
    else {
      binding.seventhLabel.text = getString(R.string.asap_unavailable_title)
      binding.fifthLabel.text = getString(R.string.asap_unavailable_message)

      binding.thirdLabel.makeGone()
      binding.fourthLabel.makeGone()
    }

    // Show the delivery address of the estimate
    binding.firstLabel.text = deliveryEstimate.deliveryLocation.address1
    binding.secondLabel.text = getString(
      R.string.city_state_postal_code,
      deliveryEstimate.deliveryLocation.city,
      deliveryEstimate.deliveryLocation.state,
      deliveryEstimate.deliveryLocation.postalCode
    )

    // Default "Address 2" and "Instructions"
    if (isFreshStart) {
      // A null or blank value leaves the input hidden and its button visible.
      deliveryEstimate.deliveryLocation.address2?.takeIf { it.isNotBlank() }?.let {
        binding.firstInput.setText(deliveryEstimate.deliveryLocation.address2)
        showAddress2Input()
      }

      deliveryEstimate.driverInstructions?.takeIf { it.isNotBlank() }?.let {
        binding.secondInput.setText(deliveryEstimate.driverInstructions)
        showInstructionsInput()
      }
    }

    // Rebound on each update, so a save always uses the latest estimate; the listener is
    // debounced.
    binding.secondButton.setOnClickListener(DebouncedClickListener { onSaveClick(deliveryEstimate, this, it) })
  }

  private fun onSaveClick(
    deliveryInformation: DeliveryEstimateInformation,
      activity: DeliveryEstimateActivity,
    it: View
  ) {
    // Raw input text is passed through, so an empty field gives an empty string rather than null.
    val deliveryLocationPrime = deliveryInformation.update(
      address2 = activity.binding.firstInput.text.toString(),
      driverInstructions = activity.binding.secondInput.text.toString()
    )

    // The tracked event uses the estimate as received, not the updated copy.
    activity.tracker.trackEvent(
      DeliveryEstimateSelectedEvent(
        deliveryInformation.deliveryLocation,
        deliveryInformation.storeNumber,
        deliveryInformation.estimateMinutesMin
      )
    )

    // From order history, the activity finishes with result code 100 without calling the view
    // model; otherwise the submit outcome arrives through deliveryViewModel.result.
    if (activity.fromOrderHistory) {
      activity.setResult(100)
      activity.finish()
    } else {
      activity.deliveryViewModel.loadDeliveryEstimate(deliveryLocationPrime)
    }
  }

  private fun showMap(location: LatLng) {
    // 1. Set up map
    val camera = CameraPosition.Builder().target(location).zoom(16.5f).build()

    val options = GoogleMapOptions().camera(camera)

    // 2. Add map to activity
    val mapFragment = SupportMapFragment.newInstance(options)

    // replace removes any map fragment added by an earlier estimate.
    supportFragmentManager
      .beginTransaction()
      .replace(binding.frameContainer.id, mapFragment)
      .commit()

    // 3. Fetch Google Map
    mapFragment.getMapAsync(this)
  }

  private fun navigateBack() {
    // The cart case starts MainActivity and then CartActivity, so backing out of the cart returns
    // to main. Other destinations open main, using the category intent only for deep links.
    when (destination) {
      MainNavigationType.CART -> {
        startActivities(
          arrayOf(
            MainActivity.createIntent(this),
            CartActivity.createIntent(this)
          )
        )
      }
      else -> {
        if (isDeepLink) {
          startActivity(
            MainActivity.createCategoryIntent(this, destination, categoryId)
          )
        } else {
          startActivity(
            MainActivity.createIntent(this, destination)
          )
        }
      }
    }
  }

  /**
   * Loads the delivery pin, pads the top of the map and moves to the delivery location once the map has loaded
   */
  override fun onMapReady(map: GoogleMap) {
    deliveryPin = loadScaledImage(R.drawable.delivery_pin, R.dimen.delivery_pin_size)

    // The top padding shifts the map's visible centre, so camera targets land below the toolbar
    // area.
    map.setPadding(0, mapPaddingTop, 0, 0)

    // Waits for the map to finish loading rather than just be ready before placing the pin and
    // moving the camera.
    map.setOnMapLoadedCallback { onMapReadyMoveToDelivery(map) }
  }

  private fun onAddress2ButtonClick(view: View) {
    showAddress2Input()
  }

  private fun onInstructionsButtonClick(view: View) {
    showInstructionsInput()
  }

  /**
   * Revealing an input is one-way: its button is hidden and nothing shows it again.
   */
  private fun showAddress2Input() {
    binding.firstInputLayout.makeVisible()
    binding.firstButton.makeGone()
  }

  private fun showInstructionsInput() {
    binding.secondInputLayout.makeVisible()
    binding.thirdButton.makeGone()
  }

  private fun moveMapToLocation(deliveryLocation: DeliveryLocation) {
    val location = LatLng(deliveryLocation.latitude, deliveryLocation.longitude)

    // Each new map fragment loads once, so each map receives one pin; moveCamera with newLatLng
    // keeps the current zoom.
    addDeliveryPin(googleMap, location)
    googleMap.moveCamera(CameraUpdateFactory.newLatLng(location))
  }
}
