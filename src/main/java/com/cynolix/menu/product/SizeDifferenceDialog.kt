/*
 * Shows a confirmation dialog describing how a product changes when its size changes. The
 * SizeDifference arrives through arguments set by the Factory and is read lazily when the view is
 * created. Confirming applies the new size through the activity-scoped ProductEditViewModel, and
 * both buttons close the dialog.
 */
package com.cynolix.menu.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DialogBinding
import com.cynolix.cart.SizeDifference
import com.cynolix.view.TaggedDialogFragment
import app.cart.edit.ProductEditViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SizeDifferenceDialog : TaggedDialogFragment() {
    private val sizeDifference by lazy {
        readSizeDifference()
    }
    override fun getDialogTag() = "SizeDifferenceDialog"

    private val productViewModel by activityViewModel<ProductEditViewModel>()

    companion object Factory {
        fun create(sizeDifference: SizeDifference): SizeDifferenceDialog {
            val dialog = SizeDifferenceDialog()
            val args = Bundle()
            args.putParcelable("SIZE_DIFFERENCE_KEY", sizeDifference)
            dialog.arguments = args
            return dialog
        }
    }

    private fun readSizeDifference(): SizeDifference {
        // The !! makes the dialog fail when it is shown without going through create, which is the
        // only place the key is set.
        return arguments?.getParcelable<SizeDifference>("SIZE_DIFFERENCE_KEY")!!
    }

    private var _binding: DialogBinding? = null

    /**
     * Usable only between onCreateView and onDestroyView, after which _binding is null and this
     * getter throws.
     */
    val binding: DialogBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogBinding.inflate(inflater, container, false)
        return binding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.messageText.text = sizeDifference.formatDifferences(requireContext())

        binding.confirmButton.setOnClickListener {
            // Only confirm changes state; cancel just closes, leaving the current size as it was.
            productViewModel.applySize(sizeDifference.size)

            dismiss()
        }

        binding.cancelButton.setOnClickListener {
            dismiss()
        }
    }
}
