/*
 * Shows a two-button confirmation dialog whose title and message come from the arguments bundle
 * filled by newInstance. The hosting activity becomes the listener in onAttach. The first button
 * calls onVerifyConfirmed and then dismisses the dialog, and the second button only dismisses it.
 * The view binding is created in onCreateView and read through a non-null accessor.
 */
package app.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ButtonRowBinding3
import com.cynolix.view.TaggedDialogFragment

class VerifyEmailDialog : TaggedDialogFragment() {

    private var listener: VerifyEmailListener? = null
    private var viewBinding: ButtonRowBinding3? = null

    /**
     * Lazy, so the arguments are read on first use in onViewCreated; a missing key makes the !!
     * throw.
     */
    private val dialogTitle: String by lazy { readTitleArgument() }
    private val dialogMessage: String by lazy { readMessageArgument() }

    interface VerifyEmailListener {
        fun onVerifyConfirmed()
    }

    override fun getDialogTag(): String = VERIFY_EMAIL_DIALOG_TAG

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = ButtonRowBinding3.inflate(layoutInflater, container, false)
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.titleText.text = dialogTitle
        binding.subtitleText.text = dialogMessage

        binding.firstButton.setOnClickListener { onConfirmClicked(it) }
        binding.secondButton.setOnClickListener { onCancelClicked(it) }
    }

    /**
     * The cast runs at attach time, so a host that lacks VerifyEmailListener fails with
     * ClassCastException as soon as the dialog attaches.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The hosting activity must implement VerifyEmailListener
        listener = activity as VerifyEmailListener
    }

    /**
     * The listener is cleared together with the view and assigned again on the next attach.
     */
    override fun onDestroyView() {
        listener = null
        super.onDestroyView()
    }

    private fun onConfirmClicked(view: View) {
        listener?.onVerifyConfirmed()
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    /**
     * Throws NullPointerException if read before onCreateView has set the binding.
     */
    val binding: ButtonRowBinding3
        get() = viewBinding!!

    private fun readTitleArgument() =
        requireArguments().getString(VERIFY_EMAIL_TITLE_KEY)!!

    private fun readMessageArgument() =
        requireArguments().getString(VERIFY_EMAIL_MESSAGE_KEY)!!


    companion object {

        const val VERIFY_EMAIL_DIALOG_TAG = "VerifyEmailDialog"
        private const val VERIFY_EMAIL_TITLE_KEY = "VERIFY_EMAIL_TITLE_KEY"
        private const val VERIFY_EMAIL_MESSAGE_KEY = "VERIFY_EMAIL_MESSAGE_KEY"

        /**
         * The values are stored in the arguments Bundle rather than in fields, so they survive the
         * system recreating the fragment.
         */
        fun newInstance(dialogTitle: String, dialogMessage: String): VerifyEmailDialog {
            return VerifyEmailDialog().apply {
                arguments = Bundle().apply {
                    putString(VERIFY_EMAIL_TITLE_KEY, dialogTitle)
                    putString(VERIFY_EMAIL_MESSAGE_KEY, dialogMessage)
                }
            }
        }
    }
}
