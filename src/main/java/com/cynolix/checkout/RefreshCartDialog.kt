/*
 * Shows a dialog that asks the user to confirm refreshing the cart, then tells the host activity.
 * newInstance stores an optional title, an optional message and a calculateTax flag in the
 * fragment arguments, and lazy properties read them back on first use. onAttach takes the activity
 * as the listener, and onCreateView inflates the binding. onViewCreated fills in the texts and
 * wires the action button, whose click passes the stored flag to the listener and dismisses.
 * onDestroyView drops the binding and onDetach drops the listener.
 */
package com.cynolix.checkout

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynolix.view.TaggedDialogFragment
import app.ui.binding.RefreshCartBinding

@Suppress("TooManyFunctions")
class RefreshCartDialog : TaggedDialogFragment() {
    interface RefreshCartListener {
        fun onRefreshConfirmed(calculateTax: Boolean)
    }

    /**
     * These are lazy because newInstance sets the arguments only after the constructor runs, and
     * requireArguments throws while they are null.
     */
    private val message by lazy { readMessage() }
    private val title by lazy { readTitle() }
    private val calculateTax by lazy { readCalculateTax() }
    private var binding: RefreshCartBinding? = null
    private var listener: RefreshCartListener? = null

    // Only valid between onCreateView and onDestroyView
    private fun requireBinding(): RefreshCartBinding {
        return binding!!
    }

    private fun readMessage(): String? {
        val args = requireArguments()
        return args.getString(REFRESH_CART_MESSAGE_KEY)
    }

    private fun readTitle(): String? {
        val args = requireArguments()
        return args.getString(REFRESH_CART_TITLE_KEY)
    }

    private fun readCalculateTax(): Boolean {
        val args = requireArguments()
        return args.getBoolean(REFRESH_CART_CALCULATE_TAX)
    }

    private fun onConfirmClicked(view: View) {
        // The ?. call skips the listener once onDetach has cleared it, but the dialog still
        // dismisses.
        listener?.onRefreshConfirmed(calculateTax)
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RefreshCartBinding.inflate(inflater, container, false)
        val binding = requireBinding()
        return binding.root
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
        // let runs only on non-null values. newInstance leaves out a key when it is given null, so
        // a missing title or message keeps the layout's own text.
        title?.let(binding.titleText::setText)
        message?.let(binding.subtitleText::setText)
        binding.actionButton.setOnClickListener(::onConfirmClicked)
    }

    override fun getDialogTag(): String {
        return DIALOG_TAG
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException unless the host activity implements
        // RefreshCartListener.
        listener = activity as RefreshCartListener
    }

    companion object {
        const val DIALOG_TAG = "RefreshCartDialog"

        // Args
        private const val REFRESH_CART_TITLE_KEY = "REFRESH_CART_TITLE_KEY"
        private const val REFRESH_CART_MESSAGE_KEY = "REFRESH_CART_MESSAGE_KEY"
        private const val REFRESH_CART_CALCULATE_TAX = "REFRESH_CART_CALCULATE_TAX"

        fun newInstance(
            title: String? = null,
            message: String? = null,
            calculateTax: Boolean = false
        ): RefreshCartDialog {
            val dialog = RefreshCartDialog()
            dialog.arguments = Bundle().apply {
                title?.let { putString(REFRESH_CART_TITLE_KEY, it) }
                message?.let { putString(REFRESH_CART_MESSAGE_KEY, it) }
                // This is always written, even when false. For example, newInstance(calculateTax =
                // true) makes a confirm click call onRefreshConfirmed(true).
                putBoolean(REFRESH_CART_CALCULATE_TAX, calculateTax)
            }
            return dialog
        }
    }
}
