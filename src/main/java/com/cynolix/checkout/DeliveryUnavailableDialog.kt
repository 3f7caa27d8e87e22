/*
 * Shows a two-button dialog and passes the user's choice to the hosting activity, which must
 * implement DeliveryUnavailableListener. The listener is taken from the activity in onAttach and
 * dropped in onDetach. The view binding exists only between onCreateView and onDestroyView. Either
 * button first calls its listener method and then dismisses the dialog, and a click after detach
 * only dismisses because the listener is null by then.
 */
package com.cynolix.checkout

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DualButtonPanelBinding
import com.cynolix.view.TaggedDialogFragment

class DeliveryUnavailableDialog : TaggedDialogFragment() {

    private var listener: DeliveryUnavailableListener? = null

    private var _binding: DualButtonPanelBinding? = null
    /**
     * Non-null access to _binding; throws if read before onCreateView or after onDestroyView has
     * cleared it.
     */
    private val binding: DualButtonPanelBinding
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DualButtonPanelBinding.inflate(inflater, container, false)
        return binding.root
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

        binding.leftButton.setOnClickListener(::onConfirmClick)

        binding.rightButton.setOnClickListener(::onCancelClick)
    }

    override fun getDialogTag(): String = "DeliveryUnavailableDialog"

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Throws ClassCastException if the host activity does not implement
        // DeliveryUnavailableListener.
        listener = activity as DeliveryUnavailableListener
    }

    private fun onConfirmClick(view: View) {
        listener?.onConfirm()
        dismiss()
    }

    private fun onCancelClick(view: View) {
        listener?.onCancelled()
        dismiss()
    }

    interface DeliveryUnavailableListener {
        fun onConfirm()
        fun onCancelled()
    }

    companion object {
        fun newInstance(): DeliveryUnavailableDialog {
            return DeliveryUnavailableDialog()
        }
    }
}
