/*
 * Shows a non-cancelable dialog with a title and message taken from its arguments. It offers two
 * choices: search for a store for the current order type, or clear the stored promo code and
 * close. The button handlers are bound only after the order session LiveData delivers a value. The
 * view binding exists between onCreateView and onDestroyView.
 */
package com.cynolix.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.DispositionSelectionStartedEvent
import app.api.withNbsp
import app.ordering.OrderSessionViewModel
import app.sydanix.PromoCodeStore
import app.ui.binding.ButtonBarBinding
import com.cynolix.ordersession.OrderSession
import com.cynolix.ordersession.OrderType
import com.cynolix.stores.StoreSearchActivity
import com.cynolix.view.TaggedDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class OfferNotValidDialog : TaggedDialogFragment() {
    companion object {
        private const val TITLE_KEY = "OFFER_NOT_VALID_TITLE_KEY"
        private const val MESSAGE_KEY = "OFFER_NOT_VALID_MESSAGE_KEY"
        /**
         * Only this factory fills the argument bundle, so a dialog created any other way fails
         * when the lazy title and message hit their non-null assertions.
         */
        fun newInstance(title: String, message: String) = OfferNotValidDialog().apply {
            arguments = Bundle().apply {
                putString(TITLE_KEY, title)
                putString(MESSAGE_KEY, message)
            }
        }
    }

    override fun getDialogTag() = "OfferNotValidDialog"

    /**
     * Nullable so the view can be released in onDestroyView; every use goes through !! and must
     * happen while the view exists.
     */
    private var binding: ButtonBarBinding? = null
    private val sessionViewModel: OrderSessionViewModel by viewModel()
    private val title by lazy { requireArguments().getString(TITLE_KEY)!! }
    private val message by lazy { requireArguments().getString(MESSAGE_KEY)!! }

    private val service: PromoCodeStore by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ButtonBarBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The user has to pick one of the buttons, because back presses and outside taps do not
        // close the dialog.
        isCancelable = false

        // Each session update rebinds both click listeners and replaces the earlier ones, so store
        // search uses the newest order type.
        sessionViewModel.session.observe(viewLifecycleOwner) {
            bindListeners(it)
        }

        binding!!.hintText.text = title.withNbsp()
        binding!!.captionText.text = message
    }

    private fun bindListeners(orderSession: OrderSession) {
        binding!!.secondaryButton.setOnClickListener {
            openStoreSearch(orderSession.orderType)
        }
        binding!!.primaryButton.setOnClickListener {
            service.clearPromoCode()
            dismiss()
        }
    }

    private fun openStoreSearch(orderType: OrderType) {
        viewModel.trackEvent(DispositionSelectionStartedEvent(orderType))
        startActivity(StoreSearchActivity.buildIntent(requireContext(), orderType))
    }
}
