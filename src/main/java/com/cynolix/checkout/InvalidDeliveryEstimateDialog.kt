/*
 * Shows a dialog with a caller-supplied title and message, and reports only the okay choice back
 * to the hosting activity. create stores both strings in the fragment arguments, which are kept
 * across recreation, and onViewCreated reads them back through lazy getters. The binding exists
 * only between onCreateView and onDestroyView, and the listener only between onAttach and
 * onDetach.
 */
package com.cynolix.checkout

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynolix.view.TaggedDialogFragment
import databinding.InvalidDeliveryEstimateBinding

class InvalidDeliveryEstimateDialog : TaggedDialogFragment() {
    interface InvalidDeliveryEstimateListener {
        fun onAcknowledge()
    }

    companion object {
        /**
         * Build the dialog through this factory: the lazy getters need both keys, and
         * requireArguments throws IllegalStateException when no arguments are set.
         */
        fun create(title: String, message: String): InvalidDeliveryEstimateDialog {
            return InvalidDeliveryEstimateDialog().apply {
                arguments = Bundle().apply {
                    putString(INVALID_DELIVERY_ESTIMATE_TITLE_KEY, title)
                    putString(INVALID_DELIVERY_ESTIMATE_MESSAGE_KEY, message)
                }
            }
        }

        private const val INVALID_DELIVERY_ESTIMATE_TITLE_KEY = "INVALID_DELIVERY_ESTIMATE_TITLE_KEY"
        private const val INVALID_DELIVERY_ESTIMATE_MESSAGE_KEY = "INVALID_DELIVERY_ESTIMATE_MESSAGE_KEY"
    }

    /**
     * Read first in onViewCreated, after the arguments are attached, then cached for this
     * instance.
     */
    private val titleLazy by lazy { requireArguments().getString(INVALID_DELIVERY_ESTIMATE_TITLE_KEY)!! }
    private val messageLazy by lazy { requireArguments().getString(INVALID_DELIVERY_ESTIMATE_MESSAGE_KEY)!! }
    private var listener: InvalidDeliveryEstimateListener? = null
    private var _binding: InvalidDeliveryEstimateBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    private val title get() = titleLazy
    private val message get() = messageLazy

    override fun getDialogTag() = "InvalidDeliveryEstimateDialog"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Casts the activity, so a host that does not implement the listener throws
        // ClassCastException at attach.
        listener = activity as InvalidDeliveryEstimateListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = InvalidDeliveryEstimateBinding.inflate(inflater, container, false)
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

        binding.invalidDeliveryEstimateTitle.text = title
        binding.invalidDeliveryEstimateMessage.text = message

        binding.invalidDeliveryEstimateOkayButton.setOnClickListener(::onAcknowledgeClick)
        binding.invalidDeliveryEstimateCancelButton.setOnClickListener(::onDismissClick)
    }

    private fun onAcknowledgeClick(view: View) {
        // Notifies before dismissing; the cancel button dismisses without any callback.
        listener?.onAcknowledge()
        dismiss()
    }

    private fun onDismissClick(view: View) {
        dismiss()
    }

}
