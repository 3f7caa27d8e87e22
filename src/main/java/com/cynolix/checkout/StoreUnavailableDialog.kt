/*
 * Shows a dialog saying a store is unavailable. One action is reported to the host activity, and a
 * second view only closes the dialog. newInstance requires both a title and a message and stores
 * them as arguments. The lazy readers use !!, so a missing key throws when onViewCreated first
 * reads it. onViewCreated puts the message in negativeText and the title in positiveText, and
 * wires actionButton to confirm and divider to dismiss. onAttach takes the listener from the
 * activity and onDetach clears it.
 */
package com.cynolix.checkout

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynolix.view.TaggedDialogFragment
import app.ui.binding.ButtonRowBinding2

class StoreUnavailableDialog : TaggedDialogFragment() {
    private val title by lazy { readTitle() }
    private val message by lazy { readMessage() }
    private var binding: ButtonRowBinding2? = null
    private var listener: StoreUnavailableListener? = null

    interface StoreUnavailableListener {
        fun onStoreUnavailableConfirmed()
    }

    // Only valid between onCreateView and onDestroyView
    fun requireBinding(): ButtonRowBinding2 {
        return binding!!
    }

    private fun readMessage(): String {
        val args = requireArguments()
        return args.getString(STORE_UNAVAILABLE_MESSAGE_KEY)!!
    }

    private fun readTitle(): String {
        val args = requireArguments()
        return args.getString(STORE_UNAVAILABLE_TITLE_KEY)!!
    }

    private fun onConfirmClicked(view: View) {
        // Once onDetach has run, the ?. call skips the notification, but the dialog still closes.
        listener?.onStoreUnavailableConfirmed()
        dismiss()
    }

    private fun onDismissClicked(view: View) {
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ButtonRowBinding2.inflate(inflater, container, false)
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
        binding.negativeText.text = message
        binding.positiveText.text = title
        binding.actionButton.setOnClickListener(::onConfirmClicked)
        binding.divider.setOnClickListener(::onDismissClicked)
    }

    override fun getDialogTag(): String {
        return DIALOG_TAG
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException unless the host activity implements
        // StoreUnavailableListener.
        listener = activity as StoreUnavailableListener
    }

    companion object {
        const val DIALOG_TAG = "StoreUnavailableDialog"

        // Args
        private const val STORE_UNAVAILABLE_TITLE_KEY = "STORE_UNAVAILABLE_TITLE_KEY"
        private const val STORE_UNAVAILABLE_MESSAGE_KEY = "STORE_UNAVAILABLE_MESSAGE_KEY"

        fun newInstance(title: String, message: String): StoreUnavailableDialog {
            val dialog = StoreUnavailableDialog()
            dialog.arguments = Bundle().apply {
                putString(STORE_UNAVAILABLE_MESSAGE_KEY, message)
                putString(STORE_UNAVAILABLE_TITLE_KEY, title)
            }
            return dialog
        }
    }
}
