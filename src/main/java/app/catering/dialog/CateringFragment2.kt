/*
 * A screen that, once its activity is created, asks the activity-shared availability view model to
 * check availability. It shows that model's loading state in the included indicator and
 * re-evaluates header visibility each time availabilityData emits. That visibility is decided from
 * DeliveryPreferences state rather than from the emitted value. The close button opens store
 * search for pickup in the catering navigation flow.
 */
package app.catering.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.StartCateringOrderScreen
import app.api.DebouncedClickListener
import app.api.observeLoadingIndicator
import app.api.makeGone
import app.api.makeVisible
import app.base.BaseMessageFragment
import app.delivery2.DeliveryPreferences
import app.navigation.DeliveryAvailabilityViewModel
import app.ui.binding.CoordinatorBinding
import com.cynolix.main.MainNavigationType
import com.cynolix.ordersession.OrderType
import com.cynolix.stores.StoreSearchActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CateringFragment2 : BaseMessageFragment() {
  private var binding: CoordinatorBinding? = null

  /**
   * Throws NullPointerException if called before onCreateView or after onDestroyView, because
   * binding is null outside that span.
   */
  fun requireBinding(): CoordinatorBinding {
    return binding!!
  }

  override val screenName: StartCateringOrderScreen
    get() = analyticsTracker

  private val analyticsTracker = StartCateringOrderScreen()

  private val checkoutViewModel: DeliveryPreferences by inject()
  /**
   * This view model is scoped to the host activity, so its loading and availability data are
   * shared with other fragments of that activity, while DeliveryPreferences comes from plain Koin
   * injection.
   */
  private val storeViewModel: DeliveryAvailabilityViewModel by activityViewModel()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = CoordinatorBinding.inflate(inflater, container, false)
    return requireBinding().root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    storeViewModel.checkAvailability()

    storeViewModel.loading.observeLoadingIndicator(viewLifecycleOwner, requireBinding().includedBinding.loadingIndicator)
    storeViewModel.availabilityData.observe(viewLifecycleOwner, { onStateChanged(it) })

    requireBinding().closeButton.setOnClickListener(DebouncedClickListener { onStoreSearchClick(it) })
  }

  private fun onStoreSearchClick(view: View) {
    openStoreSearch()
  }

  private fun openStoreSearch() {
    startActivity(
      StoreSearchActivity.buildIntent(
        requireContext(),
        OrderType.PICKUP,
        MainNavigationType.CATERING
      )
    )
  }

  private fun onStateChanged(isDeliveryAvailable: Boolean?) {
    updateBeforeYouStartVisibility()
  }

  private fun updateBeforeYouStartVisibility() {
    // Header and subtitle show only when catering is not supported and delivery is available. For
    // example, isCateringSupported false with isDeliveryAvailable true shows them, and every other
    // pair of results hides both.
    if (!checkoutViewModel.isCateringSupported() && checkoutViewModel.isDeliveryAvailable()) {
      requireBinding().headerText.makeVisible()
      requireBinding().subtitleText.makeVisible()
    } else {
      requireBinding().headerText.makeGone()
      requireBinding().subtitleText.makeGone()
    }
  }

  companion object {
    fun newInstance(): CateringFragment2 = CateringFragment2()
  }
}
