/*
 * Dialog that asks the user to confirm switching to the offer passed in its arguments. Create it
 * through newInstance so the offer code is present. When attached, it takes its host activity as
 * the SwitchOfferListener; on confirm, it reports the code to that listener and closes, while the
 * other button only closes. The binding exists only between onCreateView and onDestroyView, and
 * the listener is dropped on detach.
 */
package com.cynolix.sydaNix

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynolix.view.TaggedDialogFragment
import app.ui.binding.ButtonBarBinding2

class SwitchOfferDialog : TaggedDialogFragment() {
    private var _binding: ButtonBarBinding2? = null
    /**
     * Throws if accessed outside the view's lifetime, when _binding is null.
     */
    private val binding get() = _binding!!

    private val offerCode: String by lazy {
        // Requires the argument written by newInstance; without it, the !! throws.
        requireArguments().getString(OFFER_KEY)!!
    }

    override fun getDialogTag() = "SwitchOfferDialog"

    private var listener: SwitchOfferListener? = null

    interface SwitchOfferListener {
        fun onSwitchOffer(offerCode: String)
    }

    companion object {
        private const val OFFER_KEY = "OFFER_KEY"

        fun newInstance(offerCode: String): SwitchOfferDialog {
            return SwitchOfferDialog().apply {
                arguments = Bundle().apply {
                    putString(OFFER_KEY, offerCode)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ButtonBarBinding2.inflate(inflater, container, false)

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

        binding.positiveButton.setOnClickListener { onConfirmClick(it) }
        binding.negativeButton.setOnClickListener { onDismissClick(it) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity must implement SwitchOfferListener; any other host makes this cast
        // throw.
        listener = activity as SwitchOfferListener
    }

    private fun onConfirmClick(view: View) {
        // After detach the listener is null, so no callback is made, but the dialog still closes.
        listener?.onSwitchOffer(offerCode)
        dismiss()
    }

    private fun onDismissClick(view: View) {
        dismiss()
    }
}
