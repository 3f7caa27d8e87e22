/*
 * Shows a bottom sheet number picker for choosing a cart item quantity from 1 to 10 and reports
 * the choice to the host activity. newInstance stores the starting quantity and the cart item key
 * in the arguments. After recreation the picker starts from the saved value; otherwise it starts
 * from the argument. Tapping the number text notifies the listener only when the picked value
 * differs from the starting quantity, then dismisses the sheet.
 */
package com.cynolix.cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cynolix.view.ExpandedBottomSheet

import app.ui.binding.NumberPickerBinding

import app.analytics.QuantitySelectionScreen

class QuantityPickerFragment : ExpandedBottomSheet() {
    interface QuantityPickerListener {
        fun onQuantityChanged(quantity: Int, cartItemKey: String)
    }

    private val bottomSheetState = QuantitySelectionScreen()

    private var listener: QuantityPickerListener? = null
    private var _binding: NumberPickerBinding? = null

    /**
     * Read lazily because the arguments exist only after newInstance sets them; falls back to 1
     * when the key is absent.
     */
    private val initialQuantity: Int by lazy { requireArguments().getInt(QUANTITY_KEY, 1) }
    private val cartItemKey: String by lazy { requireArguments().getString(CART_ITEM_KEY, "") }

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    val binding: NumberPickerBinding get() = _binding!!

    override val viewModel: QuantitySelectionScreen
        get() = bottomSheetState

    companion object {
        private const val QUANTITY_KEY = "QUANTITY_KEY"
        private const val CART_ITEM_KEY = "CART_ITEM_KEY"

        fun newInstance(quantity: Int, cartItemKey: String = "") =
            QuantityPickerFragment().apply {
                arguments = Bundle().apply {
                    putInt(QUANTITY_KEY, quantity)
                    putString(CART_ITEM_KEY, cartItemKey)
                }
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This is null when the host activity does not implement the interface, and then quantity
        // changes are dropped without notice.
        listener = activity as? QuantityPickerListener

        binding.numberInput.minValue = 1
        binding.numberInput.maxValue = 10
        binding.numberInput.value =
            savedInstanceState?.getInt(QUANTITY_KEY) ?: initialQuantity

        binding.numberText.setOnClickListener(::onDoneClick)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = NumberPickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the value currently on the picker, so a recreated sheet resumes from it instead of
        // the argument.
        outState.putInt(QUANTITY_KEY, binding.numberInput.value)
    }

    private fun onDoneClick(unused: View?) {
        val quantity = binding.numberInput.value
        // A sheet opened with 2 and closed on 2 sends no callback and only dismisses.
        if (quantity != initialQuantity) {
            listener?.onQuantityChanged(quantity, cartItemKey)
        }

        dismiss()
    }
}
