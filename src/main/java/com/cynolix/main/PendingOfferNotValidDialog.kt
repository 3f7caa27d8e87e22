/*
 * Shows a dialog that cannot be cancelled, with a title and message passed as arguments, offering
 * either a store search or clearing the stored promo code. It must be built through newInstance,
 * because the lazy title and message throw if the argument Bundle or its keys are absent. Button
 * handlers are bound each time the order session LiveData emits, so the store search uses the
 * current order type. The view binding exists only between onCreateView and onDestroyView.
 */
package com.cynolix.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynolix.ordersession.OrderSession
import app.ordering.OrderSessionViewModel
import com.cynolix.ordersession.OrderType
import app.sydanix.PromoCodeStore
import com.cynolix.stores.StoreSearchActivity
import com.cynolix.view.TaggedDialogFragment
import app.analytics.DispositionSelectionStartedEvent
import app.api.withNbsp
import app.ui.binding.ButtonBarBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PendingOfferNotValidDialog : TaggedDialogFragment() {

  private var binding: ButtonBarBinding? = null
  /**
   * Throws IllegalStateException outside the view's lifetime, when binding is null.
   */
  private val requireBinding get() = checkNotNull(binding)

  private val title: String by lazy {
    requireArguments()
        .getString(OFFER_NOT_VALID_TITLE_KEY)!!
  }

  private val message: String by lazy {
    requireArguments()
        .getString(OFFER_NOT_VALID_MESSAGE_KEY)!!
  }

  private val sessionViewModel: OrderSessionViewModel by viewModel()

  private val sydaNix: PromoCodeStore by inject()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = ButtonBarBinding.inflate(layoutInflater, container, false)
    return requireBinding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Back presses and outside taps cannot close it; in this class only the primary button calls
    // dismiss.
    isCancelable = false

    // Until the session emits, neither button has a click listener.
    sessionViewModel.session.observe(viewLifecycleOwner) { session: OrderSession -> bindButtons(session) }

    requireBinding.hintText.text = title.withNbsp()

    requireBinding.captionText.text = message
  }

  private fun bindButtons(session: OrderSession) {
    requireBinding.secondaryButton.setOnClickListener { startStoreSearch(session.orderType) }

    requireBinding.primaryButton.setOnClickListener {
      // Clears the stored promo code before closing, while the secondary button leaves both the
      // code and the dialog in place.
      sydaNix.clearPromoCode()
      dismiss()
    }
  }

  private fun startStoreSearch(type: OrderType) {
    viewModel.trackEvent(DispositionSelectionStartedEvent(type))
    val context = requireContext()
    startActivity(StoreSearchActivity.buildIntent(context, type))
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun getDialogTag(): String = "OfferNotValidDialog"

  companion object {
    private const val OFFER_NOT_VALID_TITLE_KEY = "OFFER_NOT_VALID_TITLE_KEY"
    private const val OFFER_NOT_VALID_MESSAGE_KEY = "OFFER_NOT_VALID_MESSAGE_KEY"

    /**
     * Stores title and message under the same keys the lazy properties read.
     */
    fun newInstance(title: String, message: String): PendingOfferNotValidDialog {
      return PendingOfferNotValidDialog().apply {
        arguments =
            Bundle().apply {
              putString(OFFER_NOT_VALID_TITLE_KEY, title)
              putString(OFFER_NOT_VALID_MESSAGE_KEY, message)
            }
      }
    }
  }
}
