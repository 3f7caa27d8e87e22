/*
 * Shows a title and a message from the fragment arguments with confirm and cancel buttons, and
 * reports the chosen button to the host activity through DeliveryEstimateOutOfRangeListener.
 * newInstance writes both strings under their keys, and the lazy properties read them the first
 * time onViewCreated sets the texts. The listener is held from onAttach to onDetach, and this
 * class calls it only from the two button handlers.
 */
package com.cynolix.checkout

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ButtonsPanelBinding
import com.cynolix.view.TaggedDialogFragment

class DeliveryEstimateOutOfRangeDialog : TaggedDialogFragment() {

    companion object {
        private const val TITLE_KEY = "DELIVERY_ESTIMATE_TITLE_KEY"
        private const val MESSAGE_KEY = "DELIVERY_ESTIMATE_MESSAGE_KEY"

        fun newInstance(title: String, message: String): DeliveryEstimateOutOfRangeDialog {
            val fragment = DeliveryEstimateOutOfRangeDialog()
            val bundle = Bundle()
            bundle.putString(TITLE_KEY, title)
            bundle.putString(MESSAGE_KEY, message)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    interface DeliveryEstimateOutOfRangeListener {
        fun onConfirmed()
        fun onCancelled()
    }

    private var listener: DeliveryEstimateOutOfRangeListener? = null

    private var _binding: ButtonsPanelBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; access outside that window throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Both values are read on first access in onViewCreated. A dialog created without newInstance,
     * or missing either key, throws NullPointerException from the !! in the reader.
     */
    private val title: String by lazy { readTitleArgument() }
    private val message: String by lazy { readMessageArgument() }

    override fun getDialogTag(): String =
        "DeliveryEstimateOutOfRangeDialog"

    /* LIFECYCLE METHODS */

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host activity does not implement
        // DeliveryEstimateOutOfRangeListener.
        listener = activity as DeliveryEstimateOutOfRangeListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ButtonsPanelBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        // After this, the button handlers still dismiss the dialog but call no listener.
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.text = title
        binding.subtitleText.text = message
        // The first button maps to confirm and the second to cancel.
        binding.firstButton.setOnClickListener { onConfirmClicked(it) }
        binding.secondButton.setOnClickListener { onCancelClicked(it) }
    }

    /* PRIVATE HELPER METHODS */

    private fun readTitleArgument(): String {
        val arguments = requireArguments()
        return arguments.getString(TITLE_KEY)!!
    }

    private fun readMessageArgument(): String {
        val arguments = requireArguments()
        return arguments.getString(MESSAGE_KEY)!!
    }

    /* LISTENER METHODS */

    private fun onConfirmClicked(view: View) {
        // The listener is told first, then dismiss runs. Cancel follows the same order.
        listener?.onConfirmed()
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        listener?.onCancelled()
        dismiss()
    }
}
