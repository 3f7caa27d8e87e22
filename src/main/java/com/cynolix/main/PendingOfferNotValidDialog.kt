package com.cynolix.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynolix.ordersession.OrderSession
import com.cynolix.ordersession.OrderSessionViewModel
import com.cynolix.ordersession.OrderType
import com.cynolix.sydaNix.SydaNix
import com.cynolix.stores.StoreSearchActivity
import com.cynolix.view.TaggedDialogFragment
import analytics.OrderTypeEvent
import util.PhoneNumbers
import databinding.PendingOfferNotValidDialogBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Non-cancelable dialog; build it with newInstance so the title and message arguments exist.
 */
class PendingOfferNotValidDialog : TaggedDialogFragment() {

  private var binding: PendingOfferNotValidDialogBinding? = null
  /**
   * Valid only between onCreateView and onDestroyView; elsewhere checkNotNull throws.
   */
  private val requireBinding get() = checkNotNull(binding)

  /**
   * Throws on first use if the title argument is missing.
   */
  private val title: String by lazy {
    requireArguments()
        .getString(OFFER_NOT_VALID_TITLE_KEY)!!
  }

  private val message: String by lazy {
    requireArguments()
        .getString(OFFER_NOT_VALID_MESSAGE_KEY)!!
  }

  private val viewModel: OrderSessionViewModel by viewModel()

  private val sydaNix: SydaNix by inject()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = PendingOfferNotValidDialogBinding.inflate(layoutInflater, container, false)
    return requireBinding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Back press and outside taps don't dismiss, so the user must use a button.
    isCancelable = false

    // Listeners are set only after the session emits; each emission rebinds them with the latest
    // order type.
    viewModel.session.observe(viewLifecycleOwner) { session: OrderSession -> bindButtons(session) }

    requireBinding.titleText.text = PhoneNumbers.format(title)

    requireBinding.messageText.text = message
  }

  private fun bindButtons(session: OrderSession) {
    requireBinding.findStoreButton.setOnClickListener { startStoreSearch(session.orderType) }

    requireBinding.removeOfferButton.setOnClickListener {
      sydaNix.clear()
      dismiss()
    }
  }

  private fun startStoreSearch(type: OrderType) {
    analytics.logEvent(OrderTypeEvent(type))
    val context = requireContext()
    startActivity(StoreSearchActivity.newIntent(context, type))
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drop the binding so the view isn't held after it is destroyed.
    binding = null
  }

  override val dialogTag: String
    get() = "OfferNotValidDialog"

  companion object {
    private const val OFFER_NOT_VALID_TITLE_KEY = "OFFER_NOT_VALID_TITLE_KEY"
    private const val OFFER_NOT_VALID_MESSAGE_KEY = "OFFER_NOT_VALID_MESSAGE_KEY"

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
