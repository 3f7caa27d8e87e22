/*
 * Asks the user to confirm removing a cart item, identified by the key passed to newInstance. The
 * hosting activity is expected to implement RemoveItemListener: onAttach casts it directly, and
 * onDetach clears it. The primary button reports the key to the listener and dismisses the dialog,
 * while the secondary button only dismisses it.
 */
package com.cynolix.cart

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynolix.view.TaggedDialogFragment
import app.ui.binding.TwoButtonRowBinding

class RemoveItemDialog : TaggedDialogFragment() {

    private var _binding: TwoButtonRowBinding? = null
    private val binding: TwoButtonRowBinding get() = _binding!!

    private val cartItemKey: String by lazy { readCartItemKeyArgument() }
    private var listener: RemoveItemListener? = null

    companion object {
        fun newInstance(cartItemKey: String): RemoveItemDialog {
            val fragment = RemoveItemDialog()
            fragment.arguments = Bundle().apply {
                putString("CART_ITEM_KEY", cartItemKey)
            }
            return fragment
        }
    }

    override fun getDialogTag(): String = "RemoveItemDialog"

    interface RemoveItemListener {
        fun onRemoveItem(cartItemKey: String)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TwoButtonRowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This is a hard cast, so attaching to an activity that does not implement
        // RemoveItemListener throws ClassCastException.
        listener = activity as RemoveItemListener
    }

    override fun onDetach() {
        // Cleared before detaching so that a late confirm call has no listener to reach.
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.primaryButton.setOnClickListener { onConfirmClicked() }
        binding.secondaryButton.setOnClickListener { onCancelClicked() }
    }

    private fun onCancelClicked() {
        this.dismiss()
    }

    private fun onConfirmClicked() {
        listener?.onRemoveItem(cartItemKey)
        dismiss()
    }

    /**
     * The key is read lazily on the first confirm click. A missing key fails there with a
     * NullPointerException.
     */
    private fun readCartItemKeyArgument() = requireArguments().getString("CART_ITEM_KEY")!!
}
