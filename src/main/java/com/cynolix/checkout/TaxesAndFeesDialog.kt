/*
 * Shows a bottom sheet that lists the taxes and service fee for a checkout and closes on its
 * action button. newInstance stores a TaxesAndFees parcelable in the arguments. A lazy property
 * reads it back and feeds both the screen returned by getSheetConfig and the two labels.
 * onActivityCreated fills fourthLabel with the formatted taxes and secondLabel with the formatted
 * service fee. No listener is involved, and the only action is dismissal.
 */
package com.cynolix.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynolix.view.BaseBottomSheetDialogFragment
import app.ui.binding.SummaryBinding2
import app.api.formatCurrency
import app.checkout.TaxesAndFees
import app.analytics.TaxesAndFeesDialogScreen

class TaxesAndFeesDialog : BaseBottomSheetDialogFragment() {
    /**
     * The !! makes the first access throw if the arguments lack TAXES_KEY.
     */
    private val taxesAndFees by lazy { requireArguments().getParcelable<TaxesAndFees>(TAXES_KEY)!! }
    private val screen by lazy {
        // This is built lazily from the same parcelable, so it can exist only after newInstance
        // has set the arguments.
        TaxesAndFeesDialogScreen(taxes = taxesAndFees.taxes, serviceFee = taxesAndFees.serviceFee)
    }
    private var binding: SummaryBinding2? = null

    // Only valid between onCreateView and onDestroyView
    private fun requireBinding(): SummaryBinding2 {
        return binding!!
    }

    override fun getSheetConfig() = screen

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SummaryBinding2.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated runs after onCreateView has set the binding. Both amounts pass through
        // formatCurrency before they are shown.
        val binding = requireBinding()
        binding.fourthLabel.text = taxesAndFees.taxes.formatCurrency()
        binding.secondLabel.text = taxesAndFees.serviceFee.formatCurrency()
        binding.actionButton.setOnClickListener(::onDismissClicked)
    }

    private fun onDismissClicked(view: View) {
        dismiss()
    }

    companion object {
        // Args
        private const val TAXES_KEY = "TAXES_KEY"

        fun newInstance(taxesAndFees: TaxesAndFees): TaxesAndFeesDialog {
            val dialog = TaxesAndFeesDialog()
            dialog.arguments = Bundle().apply {
                putParcelable(TAXES_KEY, taxesAndFees)
            }

            return dialog
        }
    }
}
