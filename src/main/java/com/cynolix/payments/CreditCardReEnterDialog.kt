/*
 * Shows a confirmation dialog with an optional title and a required message, and reports a confirm
 * tap to the hosting activity, which must implement CreditCardReEnterListener. newInstance puts
 * both strings into the arguments bundle, and they are read lazily once the view is built. The
 * view binding is valid only between onCreateView and onDestroyView, and the listener only between
 * onAttach and onDetach.
 */
package com.cynolix.payments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cynolix.view.TaggedDialogFragment

import common.hide

import databinding.CreditCardReEnterBinding

class CreditCardReEnterDialog : TaggedDialogFragment() {

    private var _binding: CreditCardReEnterBinding? = null
    private val binding: CreditCardReEnterBinding
        get() = _binding!!

    override val dialogTag: String
        get() = "CreditCardReEnterDialog"

    interface CreditCardReEnterListener {
        fun onConfirm()
    }

    private val title: String? by lazy {
        requireArguments().getString(CREDIT_CARD_RE_ENTER_TITLE_KEY)
    }
    private val message: String by lazy {
        // A missing message key gives an empty string, while a missing title stays null.
        requireArguments().getString(CREDIT_CARD_RE_ENTER_MESSAGE_KEY, "")
    }
    private var listener: CreditCardReEnterListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast fails in onAttach when the host activity does not implement
        // CreditCardReEnterListener.
        listener = activity as CreditCardReEnterListener
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return CreditCardReEnterBinding.inflate(inflater, container, false).also { _binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A blank title such as "  " hides the title view instead of showing empty space.
        if (!title.isNullOrBlank()) {
            binding.creditCardReEnterTitle.text = title
        } else {
            binding.creditCardReEnterTitle.hide()
        }
        binding.creditCardReEnterMessage.text = message
        binding.confirmButton.setOnClickListener(::onConfirmClicked)
        binding.cancelButton.setOnClickListener(::onCancelClicked)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    private fun onConfirmClicked(view: View) {
        // If the dialog is already detached, the listener is null, so no callback fires, but the
        // dialog is still dismissed.
        listener?.onConfirm()
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    companion object {

        private const val CREDIT_CARD_RE_ENTER_TITLE_KEY = "CREDIT_CARD_RE_ENTER_TITLE_KEY"
        private const val CREDIT_CARD_RE_ENTER_MESSAGE_KEY = "CREDIT_CARD_RE_ENTER_MESSAGE_KEY"

        fun newInstance(title: String? = null, message: String): CreditCardReEnterDialog {
            val dialog = CreditCardReEnterDialog()
            val arguments = Bundle()
            arguments.putString(CREDIT_CARD_RE_ENTER_TITLE_KEY, title)
            arguments.putString(CREDIT_CARD_RE_ENTER_MESSAGE_KEY, message)
            dialog.arguments = arguments
            return dialog
        }
    }
}
