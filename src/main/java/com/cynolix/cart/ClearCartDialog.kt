/*
 * A confirm-or-cancel dialog for clearing the cart: the right button tells the host activity
 * through ClearCartListener and closes, and the left button only closes. The listener is taken
 * from the activity on attach and dropped on detach. The binding exists only between onCreateView
 * and onDestroyView.
 */
package com.cynolix.cart

import app.ui.binding.ButtonBarBinding3
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynolix.view.TaggedDialogFragment

class ClearCartDialog : TaggedDialogFragment() {
    private var listener: ClearCartListener? = null

    private var binding: ButtonBarBinding3? = null
    /**
     * Throws if used outside the view's lifetime, when binding is null.
     */
    private val b get() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ButtonBarBinding3.inflate(inflater, container, false)
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        b.rightButton.setOnClickListener { onConfirmClicked(it) }
        b.leftButton.setOnClickListener { onCancelClicked(it) }
    }

    private fun onConfirmClicked(view: View) {
        // After detach the listener is null, so confirming only dismisses.
        listener?.onConfirm()
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    override fun getDialogTag(): String = "ClearCartDialog"

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The hosting activity must implement ClearCartListener, otherwise this cast throws.
        listener = activity as ClearCartListener
    }

    interface ClearCartListener {
        fun onConfirm()
    }

    companion object {
        fun newInstance(): ClearCartDialog =
            ClearCartDialog()
    }
}
