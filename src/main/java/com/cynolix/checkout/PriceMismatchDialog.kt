/*
 * Shows an informational dialog whose title and message come from fragment arguments, with a
 * single OK button that only dismisses it. newInstance writes both strings under private keys. The
 * lazy title and message read them back when onViewCreated first fills the text views. The dialog
 * has no listener and reports nothing to its host.
 */
package com.cynolix.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.PriceMismatchBinding
import com.cynolix.view.TaggedDialogFragment

class PriceMismatchDialog : TaggedDialogFragment() {

    private val title: String by lazy { readTitleArg() }
    private val message: String by lazy { readMessageArg() }

    private var _binding: PriceMismatchBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    val binding: PriceMismatchBinding
        get() = _binding!!

    private fun readTitleArg(): String {
        // requireArguments throws if the dialog was created without any arguments.
        return requireArguments().getString(TITLE_KEY, "")
    }

    private fun readMessageArg(): String {
        return requireArguments().getString(MESSAGE_KEY, "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PriceMismatchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.titleText.text = title
        binding.messageText.text = message
        binding.okButton.setOnClickListener { onOkClick(it) }
    }

    override fun getDialogTag(): String = "PriceMismatchDialog"

    private fun onOkClick(view: View) {
        dismiss()
    }

    companion object {
        private const val TITLE_KEY = "TITLE_KEY"
        private const val MESSAGE_KEY = "MESSAGE_KEY"

        fun newInstance(title: String, message: String): PriceMismatchDialog {
            return PriceMismatchDialog().apply {
                val args = Bundle().apply {
                    putString(TITLE_KEY, title)
                    putString(MESSAGE_KEY, message)
                }
                arguments = args
            }
        }
    }
}
