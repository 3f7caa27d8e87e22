/*
 * Shows a bottom sheet where the user starts an order by pickup or delivery, or repeats a previous
 * order session. When the view is ready, it asks the delivery view model to check availability and
 * observes four event streams from two shared view models, each routed to one handler. Delivery
 * availability and the previous session arrive separately into storeSelected and currentSession,
 * and updateDoItAgainRibbon combines them to enable or disable the repeat-order button. Deep-link
 * arguments from the Factory are passed on to the store search, delivery estimate and main
 * screens.
 */
package com.cynolix.sydaNix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.DeliveryEstimateViewedEvent
import app.analytics.DispositionSelectionStartedEvent
import app.analytics.Screen
import app.api.ApiResult
import app.api.DebouncedClickListener
import app.api.disable
import app.api.enable
import app.api.letIfBothNonNull
import app.api.makeGone
import app.api.makeVisible
import app.delivery2.DeliveryEstimateInformationResponse
import com.cynolix.main.DeliveryAvailabilityViewModel
import com.cynolix.main.MainActivity
import com.cynolix.main.MainNavigationType
import com.cynolix.main.StartOrderViewModel
import com.cynolix.ordersession.OrderSession
import com.cynolix.ordersession.OrderType
import com.cynolix.stores.DeliveryEstimateActivity
import com.cynolix.stores.StoreSearchActivity
import com.cynolix.view.ExpandedBottomSheet
import com.seattleapplab.cynolix.R
import app.ui.binding.ChooseStoreBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ChooseStoreFragment : ExpandedBottomSheet() {

  private val deliveryViewModel: DeliveryAvailabilityViewModel by sharedViewModel()
  private val startOrderViewModel: StartOrderViewModel by sharedViewModel()

  /**
   * Each of these lazy values reads the arguments Bundle on first use, so the fragment must be
   * built through newInstance or given an equivalent Bundle, or requireArguments throws.
   */
  private val deepLink: Boolean by lazy { requireArguments().getBoolean(IS_DEEP_LINK) }
  /**
   * newInstance stores 0 when no category id is given, so 0 here means no category.
   */
  private val categoryId: Int by lazy { requireArguments().getInt(CATEGORY_ID_KEY) }
  private val navigationType: MainNavigationType by lazy {
    requireArguments().getSerializable(
      NAVIGATION_DESTINATION_KEY
    ) as MainNavigationType
  }
  private val categorySlug: String? by lazy { requireArguments().getString(CATEGORY_SLUG) }

  /**
   * Set in onCreateView and cleared in onDestroyView; getBinding force-unwraps it, so view code
   * must only run between those two calls.
   */
  private var binding: ChooseStoreBinding? = null

  private fun getBinding(): ChooseStoreBinding {
    return binding!!
  }

  private var sheetListener: Screen? = null
  private var currentSession: OrderSession? = null
  /**
   * Stays null until the first availability result arrives, which keeps the repeat-order button
   * untouched until then.
   */
  private var storeSelected: Boolean? = null

  override val viewModel: Screen?
    get() = sheetListener

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = ChooseStoreBinding.inflate(inflater, container, false)
    return binding!!.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // The check is started before the observers are attached; its result reaches
    // updateDeliveryState through availability.
    deliveryViewModel.checkDeliveryAvailability()
    deliveryViewModel.availability.observe(viewLifecycleOwner) { storeSelected ->
      updateDeliveryState(storeSelected)
    }
    startOrderViewModel.pickupEvents.observe(viewLifecycleOwner) { result ->
      handleSelectStoreResult(result)
    }
    startOrderViewModel.orderSessionEvents.observe(viewLifecycleOwner) { result ->
      showOrderSession(result)
    }
    startOrderViewModel.deliveryEstimateEvents.observe(viewLifecycleOwner) { result ->
      handleDeliveryEstimate(result)
    }
    // On a deep link the choose-store label is hidden.
    if (deepLink) {
      getBinding().chooseStoreLabel.hide()
    }
    getBinding().pickupButton.setOnClickListener {
      startStoreSearch(OrderType.PICKUP)
    }
    getBinding().deliveryButton.setOnClickListener {
      startStoreSearch(OrderType.DELIVERY)
    }
  }

  /**
   * Records availability first because updateDoItAgainRibbon reads the stored field, not the
   * argument.
   */
  private fun updateDeliveryState(newStore: Boolean) {
    storeSelected = newStore
    if (newStore) enableDeliveryButton() else disableDeliveryButton()
    updateDoItAgainRibbon()
  }

  private fun disableDeliveryButton() {
    getBinding().deliveryButton.alpha = .6f
    getBinding().deliveryButton.disable()
    getBinding().disabledDeliveryRibbon.show()
  }

  private fun disableRecentAddressButton() {
    getBinding().recentAddressButton.alpha = .6f
    getBinding().recentAddressButton.disable()
    getBinding().disableDoItAgainRibbon.show()
  }

  private fun enableDeliveryButton() {
    getBinding().deliveryButton.alpha = 1f
    getBinding().deliveryButton.enable()
    getBinding().disabledDeliveryRibbon.hide()
  }

  private fun enableRecentAddressButton() {
    getBinding().recentAddressButton.alpha = 1f
    getBinding().recentAddressButton.enable()
    getBinding().disableDoItAgainRibbon.hide()
  }

  /**
   * A null result returns early without clearing, so only a real success or failure is consumed
   * and reset.
   */
  private fun handleDeliveryEstimate(apiResult: ApiResult?) {
    when {
      apiResult?.isSuccess() == true -> {
        // The analytics event is sent only when the result carries estimate details; the estimate
        // screen opens for any successful result.
        if (apiResult is DeliveryEstimateInformationResponse) {
          Dependency.trackEvent(
            DeliveryEstimateViewedEvent(
              apiResult.deliveryEstimateInformation.deliveryLocation,
              apiResult.deliveryEstimateInformation.storeNumber,
              apiResult.deliveryEstimateInformation.estimateMinutesMin
            )
          )
        }
        val intent = DeliveryEstimateActivity.createIntent(
          requireContext(),
          navigationType,
          isDeepLink = this.deepLink,
          categoryId = this.categoryId
        )
        startActivity(intent)
        sendEvent(apiResult)
      }
      apiResult?.isSuccess() == false -> {
        sendEventWithArgs(apiResult, R.string.unable_to_get_delivery_estimate)
      }
      else -> return
    }
    // The estimate has been handled; clear it.
    startOrderViewModel.clearDeliveryEstimate()
  }

  /**
   * Works like handleDeliveryEstimate, but a success only forwards the result through sendEvent
   * and does not open a screen.
   */
  private fun handleSelectStoreResult(apiResult: ApiResult?) {
    when {
      apiResult?.isSuccess() == true -> {
        sendEvent(apiResult)
      }
      apiResult?.isSuccess() == false -> {
        sendEventWithArgs(apiResult, R.string.unable_to_select_store)
      }
      else -> return
    }
    // The event has been handled; clear it.
    startOrderViewModel.clearPickupEvent()
  }

  /**
   * An active session skips the sheet and opens the main screen at once; an inactive one fills in
   * the repeat-order card instead.
   */
  private fun showOrderSession(orderSession: OrderSession) {
    currentSession = orderSession
    if (orderSession.isActive) {
      // On a deep link the main screen opens at the requested category and slug; otherwise it
      // opens with no extra arguments.
      val intent =
        if (deepLink) {
          MainActivity.createCategoryIntent(
            requireContext(),
            navigationType,
            categoryId,
            categorySlug = categorySlug
          )
        } else {
          MainActivity.createIntent(
            requireContext()
          )
        }
      startActivity(intent)
    } else {
      // A null or blank store title hides the title row instead of showing empty text.
      if (orderSession.storeTitle.isNullOrBlank()) {
        getBinding().doItAgainTitle.hide()
      } else {
        getBinding().doItAgainTitle.text = orderSession.storeTitle
        getBinding().doItAgainTitle.show()
      }
      getBinding().address.text = orderSession.address
      // Each listed order type sets its own label text and a left-side icon; any other type leaves
      // the label as it was.
      when (orderSession.orderType) {
        OrderType.ELVETRO -> {
          getBinding().orderTypeLabel.setText(R.string.elvetro_pickup_from)
          getBinding().orderTypeLabel.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_pickup_elvetro,
            0,
            0,
            0
          )
        }
        OrderType.PICKUP -> {
          getBinding().orderTypeLabel.setText(R.string.in_store_pickup_from)
          getBinding().orderTypeLabel.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_pickup,
            0,
            0,
            0
          )
        }
        OrderType.DELIVERY -> {
          getBinding().orderTypeLabel.setText(R.string.deliver_to)
          getBinding().orderTypeLabel.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_delivery,
            0,
            0,
            0
          )
        }
        OrderType.WINDOW -> {
          getBinding().orderTypeLabel.setText(R.string.window_pickup_from)
          getBinding().orderTypeLabel.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_pickup,
            0,
            0,
            0
          )
        }
        else -> {
        }
      }
      // The click is debounced so repeated taps do not start the same order more than once.
      getBinding().recentAddressButton.setOnClickListener(DebouncedClickListener {
        routeOrderSession(orderSession)
      })
      getBinding().recentAddressButton.show()
      getBinding().orderDivider.show()
      // Called again here because the session may arrive after availability; whichever arrives
      // second is the one that sets the button state.
      updateDoItAgainRibbon()
    }
  }

  private fun startStoreSearch(type: OrderType) {
    Dependency.trackEvent(DispositionSelectionStartedEvent(type))
    // Only deep links pass navigation type, deep-link flag and category id to the store search.
    val intent =
      if (deepLink) {
        StoreSearchActivity.buildIntent(
          requireContext(),
          type,
          navigationType,
          deepLink,
          categoryId
        )
      } else {
        StoreSearchActivity.buildIntent(
          requireContext(),
          type
        )
      }
    startActivity(intent)
  }

  private fun routeOrderSession(session: OrderSession) {
    // A delivery session first fetches an estimate, whose result comes back through
    // deliveryEstimateEvents to handleDeliveryEstimate; any other type starts a pickup order with
    // the session directly.
    if (session.orderType == OrderType.DELIVERY) {
      startOrderViewModel.fetchDeliveryEstimate()
    } else {
      startOrderViewModel.startPickupOrder(session)
    }
  }

  /**
   * The button is disabled only for a delivery session when delivery is unavailable: a DELIVERY
   * session with availability false disables it, while a PICKUP session with false, or any session
   * with true, enables it.
   */
  private fun updateDoItAgainRibbon() {
    letIfBothNonNull(storeSelected, currentSession) { a, b ->
      if (b.orderType == OrderType.DELIVERY && a == false) {
        disableRecentAddressButton()
      } else {
        enableRecentAddressButton()
      }
    }
  }

  /**
   * Local shorthand so show and hide calls read the same throughout this class.
   */
  private fun View.hide() = makeGone()

  private fun View.show() = makeVisible()

  companion object Factory {
    const val IS_DEEP_LINK = "IS_DEEP_LINK"
    const val CATEGORY_ID_KEY = "CATEGORY_ID_KEY"
    const val CATEGORY_SLUG = "CATEGORY_SLUG"
    const val NAVIGATION_DESTINATION_KEY =
      "NAVIGATION_DESTINATION_KEY"
    // All parameters have defaults, so newInstance() builds a non-deep-link sheet with MENU
    // navigation, category id 0 and no slug.
    fun newInstance(
      isDeepLink: Boolean = false,
      categoryId: Int? = null,
      navigationType: MainNavigationType = MainNavigationType.MENU,
      categorySlug: String? = null

    ): ChooseStoreFragment {
      return ChooseStoreFragment().apply {
        arguments = Bundle().apply {
          putBoolean(IS_DEEP_LINK, isDeepLink)
          putInt(CATEGORY_ID_KEY, categoryId ?: 0)
          putSerializable(
            NAVIGATION_DESTINATION_KEY,
            navigationType
          )
          putString(CATEGORY_SLUG, categorySlug)
        }
      }
    }
  }
}
