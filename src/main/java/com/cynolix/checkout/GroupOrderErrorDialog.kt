/*
 * Shows a group-order error with an optional title, a message, and Retry and OK buttons whose
 * choice goes to the hosting activity. newInstance stores the title and message in the fragment
 * arguments, and the lazy properties read them back the first time onViewCreated uses them.
 * Because the texts live in the arguments, they are still there when the system re-creates the
 * fragment. The activity must implement GroupOrderErrorListener; it is attached in onAttach and
 * cleared in onDetach, and each button notifies it before dismissing.
 */
package com.cynolix.checkout

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.api.makeGone
import app.ui.binding.ActionButtonsBinding
import com.cynolix.view.TaggedDialogFragment

class GroupOrderErrorDialog : TaggedDialogFragment() {

    private var listener: GroupOrderErrorListener? = null

    /**
     * Null when newInstance was given a null title; requireArguments throws if the fragment was
     * created without arguments.
     */
    private val errorTitle: String? by lazy { readTitleArg() }
    private val errorMessage: String by lazy { readMessageArg() }

    private var _binding: ActionButtonsBinding? = null
    val binding: ActionButtonsBinding
        get() = _binding!!

    private fun readTitleArg(): String? {
        return requireArguments().getString("GROUP_ORDER_ERROR_TITLE_KEY")
    }

    private fun readMessageArg(): String {
        return requireArguments().getString("GROUP_ORDER_ERROR_MESSAGE_KEY", "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ActionButtonsBinding.inflate(inflater, container, false)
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

        // A null or blank title, e.g. "   ", hides the secondary label, so only the message is
        // shown.
        if (errorTitle.isNullOrBlank()) {
            binding.secondaryLabel.makeGone()
        } else {
            binding.secondaryLabel.text = errorTitle
        }

        binding.primaryLabel.text = errorMessage

        // The secondary button maps to onRetry and the primary button to onOk; both close the
        // dialog after notifying the listener.
        binding.secondaryButton.setOnClickListener {
            onRetryClick(it)
        }
        binding.primaryButton.setOnClickListener {
            onOkClick(it)
        }
    }

    override fun getDialogTag(): String = "GroupOrderErrorDialog"

    override fun onAttach(context: Context) {
        super.onAttach(context)

        listener = activity as GroupOrderErrorListener
    }

    private fun onRetryClick(view: View) {
        listener?.onRetry()
        dismiss()
    }

    private fun onOkClick(view: View) {
        listener?.onOk()
        dismiss()
    }

    interface GroupOrderErrorListener {
        fun onOk()
        fun onRetry()
    }

    companion object {
        fun newInstance(title: String?, message: String): GroupOrderErrorDialog {
            return GroupOrderErrorDialog().apply {
                val args = Bundle()
                args.putString("GROUP_ORDER_ERROR_TITLE_KEY", title)
                args.putString("GROUP_ORDER_ERROR_MESSAGE_KEY", message)
                arguments = args
            }
        }
    }
}
