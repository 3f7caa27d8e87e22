/*
 * Shows a dialog whose button does nothing but dismiss it. The view binding exists only from
 * onCreateView to onDestroyView, so requireBinding throws if it is read outside that window.
 * getDialogTag gives TaggedDialogFragment a fixed tag.
 */
package com.cynolix.stores

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynolix.view.TaggedDialogFragment
import app.ui.binding.RowButtonBinding

class FirstPartyDeliveryUnavailableDialog : TaggedDialogFragment() {

    private var binding: RowButtonBinding? = null

    val requireBinding: RowButtonBinding
        get() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RowButtonBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is attached here, after onCreateView has set the binding, so requireBinding
        // is non-null.
        requireBinding.actionButton.setOnClickListener(::onDismissClicked)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun onDismissClicked(view: View) {
        dismiss()
    }

    override fun getDialogTag() = "FirstPartyDeliveryUnavailableDialog"

    companion object {
        fun createInstance(): FirstPartyDeliveryUnavailableDialog {
            return FirstPartyDeliveryUnavailableDialog()
        }
    }
}
