/*
 * Shows a message passed in through the fragment arguments, with a single button that dismisses
 * the dialog. newInstance stores the message under MESSAGE_KEY, and it is read lazily the first
 * time onViewCreated sets the label. Any dismissal, whether by the button or otherwise, is
 * reported to the host activity through CartUpdatedDialogListener while it is attached.
 */
package com.cynolix.checkout

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.TextButtonRowBinding
import com.cynolix.view.TaggedDialogFragment

class CartUpdatedDialog : TaggedDialogFragment() {

    companion object {
        private const val MESSAGE_KEY = "MESSAGE_KEY"

        fun newInstance(message: String): CartUpdatedDialog {
            val fragment = CartUpdatedDialog()
            val bundle = Bundle()
            bundle.putString(MESSAGE_KEY, message)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    interface CartUpdatedDialogListener {
        fun onDismissed()
    }

    private var listener: CartUpdatedDialogListener? = null

    private var _binding: TextButtonRowBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; access outside that window throws
     * NullPointerException.
     */
    val binding get() = _binding!!

    /**
     * Read once, on first access. A missing key yields an empty string, while missing arguments
     * make requireArguments throw IllegalStateException.
     */
    private val message: String by lazy { readMessageArgument() }

    override fun getDialogTag(): String =
        "CartUpdatedDialog"

    /* LIFECYCLE METHODS */

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host activity does not implement
        // CartUpdatedDialogListener.
        listener = activity as CartUpdatedDialogListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = TextButtonRowBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.labelText.text = message
        binding.contentButton.setOnClickListener { onConfirmClicked(it) }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Once onDetach has cleared the listener, no callback runs.
        listener?.onDismissed()
    }

    /* PRIVATE HELPER METHODS */

    private fun readMessageArgument(): String {
        val arguments = requireArguments()
        return arguments.getString(MESSAGE_KEY, "")
    }

    /* LISTENER METHODS */

    private fun onConfirmClicked(view: View) {
        dismiss()
    }
}
