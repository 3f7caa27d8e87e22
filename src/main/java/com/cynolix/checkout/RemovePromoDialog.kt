/*
 * Asks the user to confirm removing a promo cart item and passes that item's key to the host
 * activity. newInstance stores the key in the arguments, and a lazy property reads it back on
 * first use. onAttach takes the activity as the listener. onViewCreated wires secondaryButton to
 * removal and extraButton to plain dismissal. Both buttons close the dialog, but only the removal
 * path calls onRemoveItem.
 */
package com.cynolix.checkout

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynolix.view.TaggedDialogFragment
import app.ui.binding.ButtonRowBinding

class RemovePromoDialog : TaggedDialogFragment() {
    /**
     * This is read on the first removal click, not at construction. The !! throws a
     * NullPointerException if the arguments lack CART_ITEM_KEY.
     */
    private val cartItemKey by lazy { requireArguments().getString(CART_ITEM_KEY)!! }
    private var binding: ButtonRowBinding? = null
    private var listener: RemovePromoListener? = null

    interface RemovePromoListener {
        fun onRemoveItem(cartItemKey: String)
    }

    // Only valid between onCreateView and onDestroyView
    private fun requireBinding(): ButtonRowBinding {
        return binding!!
    }

    private fun onDismissClicked(view: View) {
        dismiss()
    }

    private fun onRemoveClicked(view: View) {
        // The key reaches the listener only while the dialog is attached. After onDetach the ?.
        // call skips it, and the click just dismisses.
        listener?.onRemoveItem(cartItemKey)
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ButtonRowBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = requireBinding()
        binding.secondaryButton.setOnClickListener(::onRemoveClicked)
        binding.extraButton.setOnClickListener(::onDismissClicked)
    }

    override fun getDialogTag(): String {
        return DIALOG_TAG
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException unless the host activity implements
        // RemovePromoListener.
        listener = activity as RemovePromoListener
    }

    companion object {
        const val DIALOG_TAG = "RemovePromoDialog"

        // Args
        private const val CART_ITEM_KEY = "CART_ITEM_KEY"

        fun newInstance(cartItemKey: String): RemovePromoDialog {
            val dialog = RemovePromoDialog()
            dialog.arguments = Bundle().apply {
                putString(CART_ITEM_KEY, cartItemKey)
            }

            return dialog
        }
    }
}
