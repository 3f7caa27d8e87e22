/*
 * Asks the user to confirm before choosing a store and reports a confirm to the hosting activity.
 * onAttach takes the host as the listener, and onDetach drops it. The view binding exists only
 * between onCreateView and onDestroyView. Confirm notifies the listener and then dismisses, while
 * cancel only dismisses.
 */
package com.cynolix.deeplinks

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynolix.view.TaggedDialogFragment
import app.ui.binding.DialogBinding

class SelectStoreDialog : TaggedDialogFragment() {

    override fun getDialogTag(): String = "SelectStoreDialog"

    private var binding: DialogBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, when binding is null.
     */
    val getBinding: DialogBinding get() = binding!!

    private var listener: SelectStoreListener? = null


    fun interface SelectStoreListener {
        fun onChooseStore()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DialogBinding.inflate(inflater, container, false).also { binding = it }.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding.cancelButton.setOnClickListener { onCancelClick() }
        getBinding.confirmButton.setOnClickListener { onConfirmClick() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding views after its view is
        // destroyed while the fragment itself lives on.
        binding = null
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity must implement SelectStoreListener, or this cast throws on attach.
        listener = activity as SelectStoreListener
    }

    private fun onCancelClick() {
        dismiss()
    }

    private fun onConfirmClick() {
        listener?.onChooseStore()
        dismiss()
    }
}
