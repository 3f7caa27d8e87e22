package com.cynolix.payments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.PaymentSelection
import app.api.makeVisible
import app.googlepay.GooglePayViewModel
import app.lastpayment.SavedPayment
import app.lastpayment.SavedPaymentView
import app.lastpayment.SavedPaymentsViewModel
import com.cynolix.view.ExpandedBottomSheet
import app.ui.binding.SelectPaymentBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * A bottom sheet that lets the user choose a saved payment, Google Pay, or a new payment method.
 */
class SelectPaymentDialog : ExpandedBottomSheet() {
    /**
     * A listener for handling payment selection.
     */
    interface SelectPaymentListener {
        /** Called when the user has selected to add a new payment method. */
        fun onAddNewPayment()

        /** Called when the user has selected to pay via Google Pay. */
        fun onGooglePaySelected()

        /** Called when the user has selected a payment method from the list. */
        fun onSavedPaymentSelected(savedPayment: SavedPayment)
    }

    private val expandedState = PaymentSelection()

    private var binding: SelectPaymentBinding? = null
    /**
     * Throws if used outside the onCreateView to onDestroyView window, when binding is null.
     */
    val nonNullBinding: SelectPaymentBinding get() = binding!!

    private var listener: SelectPaymentListener? = null

    /**
     * Activity-scoped through sharedViewModel, so the saved-payment refresh runs once per
     * activity, not every time the sheet opens.
     */
    private val savedPaymentsViewModel: SavedPaymentsViewModel by activityViewModel()
    private val googlePayViewModel: GooglePayViewModel by activityViewModel()

    override val viewModel = expandedState

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The observers use the fragment as lifecycle owner and run right after the view is
        // created, so nonNullBinding is valid in the callbacks.
        googlePayViewModel.ready.observe(this, ::showGooglePayButton)
        savedPaymentsViewModel.savedPayments.observe(this, ::showSavedPayments)

        nonNullBinding.googlePayButton.setOnClickListener {
            // The listener is null after onDetach; the sheet is still dismissed.
            listener?.onGooglePaySelected()
            dismiss()
        }

        nonNullBinding.addNewButton.setOnClickListener {
            listener?.onAddNewPayment()
            dismiss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement SelectPaymentListener.
        listener = activity as SelectPaymentListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return SelectPaymentBinding.inflate(inflater, container, false).also { binding = it }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the view hierarchy is not kept alive after the view is destroyed.
        binding = null
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    /** Adds a new, bound [PaymentView] to the list of saved payments. */
    private fun addSavedPaymentView(savedPayment: SavedPayment) {
        val savedPaymentView = SavedPaymentView(requireContext())
        savedPaymentView.bindSavedPayment(
            savedPayment,
            ::notifySavedPaymentSelected
        )
        nonNullBinding.savedPaymentsList.addView(savedPaymentView)
    }

    /** Shows the "Google Pay" button when Google Pay is ready. */
    private fun showGooglePayButton(showButton: Boolean?) {
        // False or null leaves the button's current visibility unchanged; this only ever shows it.
        if (showButton == true) {
            nonNullBinding.googlePayButton.makeVisible()
        }
    }

    /**
     * Shows the list of saved payments.
     *
     * @param payments The [SavedPayment]s to show.
     */
    private fun showSavedPayments(payments: List<SavedPayment>) {
        // Every emission replaces the whole list, so repeated updates never duplicate rows; an
        // empty list leaves it blank.
        nonNullBinding.savedPaymentsList.removeAllViews()
        payments.forEach(::addSavedPaymentView)
    }

    /**
     * Notifies the [listener] that a saved payment has been selected, and dismisses the dialog.
     *
     * @param savedPayment The [SavedPayment] the user selected.
     */
    private fun notifySavedPaymentSelected(savedPayment: SavedPayment) {
        listener?.onSavedPaymentSelected(savedPayment)
        dismiss()
    }

    companion object {
    }
}
