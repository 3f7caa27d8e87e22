/*
 * Shows a dialog with a title and message taken from its arguments, plus a way to reach support at
 * the phone number stored in resources. If the device can dial that number, the first button
 * records an analytics event, starts the dial and closes the dialog. Otherwise that button is
 * hidden and the formatted number is written into a text line instead. The second button only
 * closes the dialog.
 */
package com.cynolix.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.ClickPhoneConflictDialNumber
import app.api.PhoneFormatter
import app.api.PhoneIntents
import app.api.makeGone
import app.api.makeVisible
import com.cynolix.view.TaggedDialogFragment
import app.ui.binding.ButtonPairBinding
import org.koin.android.ext.android.inject
import resources.R

class PhoneConflictDialog : TaggedDialogFragment() {

    private var _binding: ButtonPairBinding? = null
    val binding get() = _binding!!
    /**
     * Read on first use in onViewCreated. requireArguments throws if the dialog was not built by
     * newInstance or given arguments some other way, and a missing key yields an empty string.
     */
    private val title: String by lazy { readTitleArg() }
    private val message: String by lazy { readMessageArg() }
    private val phoneActions: PhoneIntents by inject()
    private val phoneLookup: PhoneFormatter by inject()
    override fun getDialogTag(): String = "PhoneConflictDialog"

    companion object {
        private const val TITLE_KEY = "TITLE_KEY"
        private const val MESSAGE_KEY = "MESSAGE_KEY"

        fun newInstance(title: String, message: String): PhoneConflictDialog = PhoneConflictDialog().apply {
            arguments = Bundle().apply {
                putString(TITLE_KEY, title)
                putString(MESSAGE_KEY, message)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Its own layout: the first button here calls support.
        _binding = ButtonPairBinding.bind(layoutInflater.inflate(R.layout.phone_conflict_dialog, container, false))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so that binding is not used after the view is gone.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.textView1.text = title
        binding.textView2.text = message

        val phone = getString(R.string.phone_number)

        // Chooses between a working dial button and a plain-text fallback that shows the number,
        // formatted by PhoneFormatter, inside the phone_conflict_fallback string.
        if (phoneActions.canDial(phone)) {
            binding.button1.setOnClickListener { onDialNumberClicked(phone) }
        } else {
            binding.textView3.text = phoneLookup.formatPhone(phone).let {
                getString(R.string.phone_conflict_fallback, it)
            }
            binding.textView3.makeVisible()
            binding.button1.makeGone()
        }

        binding.button2.setOnClickListener(::onCancelClicked)
    }

    private fun readTitleArg() = requireArguments().getString(TITLE_KEY, "")

    private fun readMessageArg() = requireArguments().getString(MESSAGE_KEY, "")

    private fun onDialNumberClicked(phone: String) {
        viewModel.trackEvent(ClickPhoneConflictDialNumber())
        phoneActions.dial(requireContext(), phone)
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }
}
