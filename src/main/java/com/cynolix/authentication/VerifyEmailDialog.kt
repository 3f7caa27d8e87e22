/*
 * Dialog asking the user to confirm email verification, built by newInstance with a title and
 * message kept in its arguments. The host activity must implement VerifyEmailListener and is
 * notified only when the confirm button is pressed. Both buttons dismiss the dialog. The view
 * binding is set in onCreateView and read through getBinding.
 */
package com.cynolix.authentication

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynolix.view.TaggedDialogFragment
import k9.VerifyEmailBinding

class VerifyEmailDialog : TaggedDialogFragment() {
    companion object {
        const val VERIFY_EMAIL_TITLE_KEY = "VERIFY_EMAIL_TITLE_KEY"
        const val VERIFY_EMAIL_MESSAGE_KEY = "VERIFY_EMAIL_MESSAGE_KEY"

        fun newInstance(
            title: String,
            message: String
        ): VerifyEmailDialog {
            val dialog = VerifyEmailDialog()
            val args = Bundle()
            args.putString(VERIFY_EMAIL_TITLE_KEY, title)
            args.putString(VERIFY_EMAIL_MESSAGE_KEY, message)
            dialog.arguments = args
            return dialog
        }
    }

    interface VerifyEmailListener {
        fun onVerifyEmailConfirmed()
    }

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the dialog is
     * attached.
     */
    private var listener: VerifyEmailListener? = null

    private var binding: VerifyEmailBinding? = null

    private val title by lazy {
        // Lazy and non-null asserted, so it works only for dialogs created through newInstance.
        // Otherwise the first access throws.
        requireArguments().getString(VERIFY_EMAIL_TITLE_KEY)!!
    }

    private val message by lazy {
        requireArguments().getString(VERIFY_EMAIL_MESSAGE_KEY)!!
    }

    /**
     * Throws if called before onCreateView has set the binding.
     */
    fun getBinding() = binding!!

    override fun getDialogTag() = "VerifyEmailDialog"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws when the host activity does not implement VerifyEmailListener.
        listener = activity as VerifyEmailListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return VerifyEmailBinding.inflate(layoutInflater, container, false).also { binding = it }
            .root
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().title.text = title
        getBinding().message.text = message
        getBinding().confirmButton.setOnClickListener(::onConfirmClick)
        getBinding().dismissButton.setOnClickListener(::onDismissClick)
    }

    private fun onConfirmClick(view: View) {
        listener?.onVerifyEmailConfirmed()
        dismiss()
    }

    private fun onDismissClick(view: View) {
        dismiss()
    }
}
