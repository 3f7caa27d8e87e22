/*
 * Shows a bottom sheet number picker for changing a cart item's quantity, limited to 1 through 10.
 * The starting quantity and the item key come from the arguments set in newInstance and are read
 * lazily on first use. After recreation, the picker value saved in onSaveInstanceState takes
 * priority over the argument. On save, the hosting activity is notified through
 * QuantityChangeListener only when the value differs from the argument quantity, and the sheet is
 * dismissed either way.
 */
package com.cynolix.cart

import app.analytics.QuantitySelectionScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynolix.view.BaseBottomSheetDialogFragment
import app.ui.binding.NumberPickerBinding

class EditQuantityDialog : BaseBottomSheetDialogFragment() {

    private var _binding: NumberPickerBinding? = null
    /**
     * Throws if read outside the window between onCreateView and onDestroyView, when _binding is
     * null.
     */
    val binding: NumberPickerBinding get() = _binding!!
    private var listener: QuantityChangeListener? = null
    private val styleHelper = QuantitySelectionScreen()
    private val defaultQuantity: Int by lazy { readQuantityArgument() }
    private val cartItemKey: String by lazy { readCartItemKeyArgument() }

    companion object {
        fun newInstance(quantity: Int, cartItemKey: String = ""): EditQuantityDialog {
            val fragment = EditQuantityDialog()
            fragment.arguments = Bundle().apply {
                putInt("QUANTITY_KEY", quantity)
                putString("CART_ITEM_KEY", cartItemKey)
            }
            return fragment
        }
    }

    interface QuantityChangeListener {
        fun onQuantityChanged(quantity: Int, cartItemKey: String)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = NumberPickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun getSheetConfig() = styleHelper

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("QUANTITY_KEY", binding.numberInput.value)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The activity is an optional listener. If it does not implement the interface, saving
        // only dismisses the sheet.
        listener = (activity as? QuantityChangeListener)

        binding.numberInput.minValue = 1
        binding.numberInput.maxValue = 10
        // A restored value takes priority over the argument. For example, a user who picked 4
        // before a rotation sees 4 again rather than the original quantity.
        binding.numberInput.value = savedInstanceState?.getInt("QUANTITY_KEY") ?: defaultQuantity

        binding.numberText.setOnClickListener { onSaveClicked() }
    }

    private fun onSaveClicked() {
        val newQuantity = binding.numberInput.value
        // The comparison is against the argument quantity, not any restored value, so a change
        // made before a rotation is still reported.
        if (newQuantity != defaultQuantity) {
            listener?.onQuantityChanged(newQuantity, cartItemKey)
        }
        dismiss()
    }

    /**
     * Defaults to 1 when the arguments lack the quantity. requireArguments throws if the fragment
     * was created without newInstance.
     */
    private fun readQuantityArgument() = requireArguments().getInt("QUANTITY_KEY", 1)

    private fun readCartItemKeyArgument() = requireArguments().getString("CART_ITEM_KEY", "")

}
