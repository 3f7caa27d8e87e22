/*
 * Shows a bottom sheet with formatted tax and fee amounts, plus a close button that dismisses it.
 * The factory stores a TaxesAndFees parcelable in the argument bundle, and lazy properties read it
 * back on first use to fill the view and build the screen's view model. The binding exists only
 * from onCreateView until onDestroyView and is filled in onActivityCreated in between.
 */
package com.cynolix.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.ScreenViewModel
import com.cynolix.view.ExpandedBottomSheet
import databinding.FragmentTaxesAndFeesBinding
import util.format

class TaxesAndFeesFragment : ExpandedBottomSheet() {
    companion object Factory {
        fun create(taxesAndFees: TaxesAndFees): TaxesAndFeesFragment {
            return TaxesAndFeesFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(TAXES_KEY, taxesAndFees)
                }
            }
        }

        private const val TAXES_KEY = "TAXES_KEY"
    }

    override val viewModel: ScreenViewModel
        get() = screenView

    /**
     * Throws if no TaxesAndFees was put under TAXES_KEY, as create does, because of the non-null
     * assertion.
     */
    private val taxesAndFees by lazy { requireArguments().getParcelable<TaxesAndFees>(TAXES_KEY)!! }
    private val screenView: ScreenViewModel by lazy { ScreenViewModel(taxesAndFees.taxes, taxesAndFees.fees) }
    private var binding: FragmentTaxesAndFeesBinding? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding!!.taxesValue.text = taxesAndFees.taxes.format()
        binding!!.feesValue.text = taxesAndFees.fees.format()
        binding!!.taxesAndFeesCloseButton.setOnClickListener(::onCloseClicked)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTaxesAndFeesBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the reference to the destroyed view while the fragment
        // instance itself may live on.
        binding = null
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }
}
