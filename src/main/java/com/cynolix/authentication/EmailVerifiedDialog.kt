/*
 * Shows a one-button dialog that closes when its action button is tapped and then tells the
 * hosting activity, through EmailVerifiedDialogListener, that it was dismissed. The listener is
 * taken from the activity in onAttach and dropped in onDetach, and the view binding exists only
 * between onCreateView and onDestroyView.
 */
package com.cynolix.authentication

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynolix.view.TaggedDialogFragment
import app.ui.binding.ListRowBinding

class EmailVerifiedDialog : TaggedDialogFragment() {

    private var _binding: ListRowBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    val binding get() = _binding!!
    private var listener: EmailVerifiedDialogListener? = null
    override fun getDialogTag() = "EmailVerifiedDialog"

    companion object {
        fun createInstance() = EmailVerifiedDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = ListRowBinding.inflate(layoutInflater, container, false)
        return binding.rootView
    }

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
        binding.actionButton.setOnClickListener(::onConfirmClicked)
    }

    private fun onConfirmClicked(view: View) {
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs whether the confirm button or another route closed the dialog, so the listener
        // hears of each close.
        listener?.onDismissed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting activity must implement EmailVerifiedDialogListener, or this cast throws
        // when the dialog attaches.
        listener = activity as EmailVerifiedDialogListener
    }

    /** The message dialog will post results to this listener */
    interface EmailVerifiedDialogListener {

        /** Called when the dialog has been dismissed */
        fun onDismissed()
    }
}
