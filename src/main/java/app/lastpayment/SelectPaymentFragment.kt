/*
 * Bottom sheet that lists saved payment methods and a Google Pay button, driven by two
 * activity-scoped view models. Each saved-payments emission rebuilds the list, and a true
 * readiness value shows the Google Pay button. A Google Pay tap, a header tap, or a saved-payment
 * row tap is reported to the host activity, which must implement SelectPaymentListener, and then
 * dismisses the sheet. The binding is valid only between onCreateView and onDestroyView.
 */
package app.lastpayment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.PaymentSelectionScreen
import app.api.makeVisible
import app.googlepay.GooglePayViewModel
import app.ui.binding.DetailScrollBinding
import com.cynolix.view.BaseBottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SelectPaymentFragment : BaseBottomSheetDialogFragment() {
    companion object {
    }

    /**
     * Activity scope means the list shows the same saved payments the host activity holds.
     */
    private val paymentViewModel: SavedPaymentsViewModel by activityViewModel()

    /**
     * Typed as GooglePayViewModel; only its ready value is read here.
     */
    private val savedPaymentsViewModel: GooglePayViewModel by activityViewModel()
    private val stateHolder = PaymentSelectionScreen()

    private var _binding: DetailScrollBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    val binding get() = _binding!!

    private var listener: SelectPaymentListener? = null

    interface SelectPaymentListener {
        fun onCloseClicked()
        fun onGooglePayClicked()
        fun onPaymentSelected(savedPayment: SavedPayment)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement SelectPaymentListener.
        listener = activity as SelectPaymentListener
    }

    override fun getSheetConfig() = stateHolder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DetailScrollBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        savedPaymentsViewModel.ready.observe(this) {
            onReadyChanged(it)
        }

        paymentViewModel.savedPayments.observe(this) {
            onSavedPaymentsChanged(it)
        }


        binding.googlePayButton.setOnClickListener {
            onGooglePayClicked(it)
        }

        binding.headerLayout.setOnClickListener {
            onCloseClicked(it)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the fragment does not hold its destroyed views.
        _binding = null
    }

    override fun onDetach() {
        // Cleared on detach; the safe calls below then do nothing.
        listener = null
        super.onDetach()
    }

    private fun onReadyChanged(isReady: Boolean?) {
        updateGooglePayVisibility(isReady)
    }

    private fun onSavedPaymentsChanged(savedPayments: List<SavedPayment>) {
        renderSavedPayments(savedPayments)
    }

    private fun updateGooglePayVisibility(isReady: Boolean?) {
        // The button is only ever shown. A false or null value never hides it again for this view.
        if (isReady == true) binding.googlePayButton.makeVisible()
    }

    private fun renderSavedPayments(savedPayments: List<SavedPayment>) {
        // Clearing first makes every emission a full rebuild. For example, going from three
        // payments to two leaves exactly two rows.
        binding.footerRow.removeAllViews()
        savedPayments.forEach(this::addSavedPaymentView)
    }

    private fun addSavedPaymentView(savedPayment: SavedPayment) {
        val context = requireContext()
        // Each row is a PriceHelper view bound to one payment. Its callback routes back to
        // handlePaymentSelected.
        PriceHelper(context).apply {
            bind(savedPayment, this@SelectPaymentFragment::handlePaymentSelected)
            binding.footerRow.addView(this)
        }
    }

    private fun handlePaymentSelected(savedPayment: SavedPayment) {
        notifyPaymentSelected(savedPayment)
    }

    private fun onGooglePayClicked(view: View) {
        listener?.onGooglePayClicked()
        // The listener runs before dismiss, so the activity handles the choice while the sheet is
        // still attached.
        this.dismiss()
    }

    private fun onCloseClicked(view: View) {
        listener?.onCloseClicked()
        this.dismiss()
    }

    private fun notifyPaymentSelected(savedPayment: SavedPayment) {
        listener?.onPaymentSelected(savedPayment)
        this.dismiss()
    }
}
