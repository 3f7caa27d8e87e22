/*
 * Shows a dialog with a title and message passed in as arguments, a close button, and a
 * call-the-store button that is set up once store data arrives. create writes the arguments, and
 * the lazy fields read them back in onViewCreated. Each emission from the store view model's live
 * data stores a phone number, and bindConfirmButton turns it into a dial action, a formatted
 * fallback text or a hidden button. The host activity must implement the listener interface and is
 * told about every dismissal, including the one just before dialing.
 */
package com.cynolix.checkout

import app.analytics.CallStoreEvent
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.api.PhoneFormatter
import app.api.PhoneIntents
import app.api.makeGone
import app.api.makeVisible
import com.cynolix.stores.Store
import com.cynolix.view.TaggedDialogFragment
import app.ui.binding.TripleTextButtonsBinding
import app.delivery.StoreViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.R

class UnrecoverableOrderDialog : TaggedDialogFragment() {

    /**
     * Lazy so that requireArguments runs only when the view is filled in; a missing key gives an
     * empty string.
     */
    private val title: String by lazy { readTitleArgument() }
    private val message: String by lazy { readMessageArgument() }
    private val phoneService: PhoneIntents by inject()
    private val orderService: PhoneFormatter by inject()
    private val storeViewModel: StoreViewModel by viewModel()

    /**
     * Null until the store live data emits, and overwritten by each later emission.
     */
    private var phoneNumber: String? = null

    interface UnrecoverableOrderDialogListener {
        fun onDialogDismissed()
    }

    /**
     * Held only from onAttach to onDetach, so a dismissal after detach notifies nobody.
     */
    private var listener: UnrecoverableOrderDialogListener? = null

    private var _binding: TripleTextButtonsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws
     * NullPointerException.
     */
    val binding get() = _binding!!

    private fun readTitleArgument() = requireArguments().getString(TITLE_KEY, "")

    private fun readMessageArgument() = requireArguments().getString(MESSAGE_KEY, "")

    override fun getDialogTag() = "UnrecoverableOrderDialog"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = TripleTextButtonsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be freed, since the fragment can outlive
        // its view.
        _binding = null
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    // When the device can't dial, the formatted number is shown as text instead of the call button.
    private fun bindConfirmButton() {
        val p = phoneNumber
        // A store with no phone number leaves only the close button.
        if (p != null) {
            if (phoneService.canDial(p)) {
                binding.positiveButton.setOnClickListener { onConfirmClicked(p, it) }
            } else {
                binding.ninetyeightTextView.text =
                    getString(R.string.unrecoverable_order_fallback, orderService.formatPhone(p))
                binding.ninetyeightTextView.makeVisible()
                binding.positiveButton.makeGone()
            }
        } else {
            binding.positiveButton.makeGone()
        }
    }

    private fun onConfirmClicked(phoneNumber: String, v: View) {
        // The context is read before dismiss, so dialing does not rely on the fragment still being
        // attached afterwards.
        val context = requireContext()
        dismiss()
        viewModel.trackEvent(CallStoreEvent())
        phoneService.dial(context, phoneNumber)
    }

    private fun onCloseClicked(v: View) {
        dismiss()
    }

    private fun onStoreLoaded(s: Store) {
        // Runs for each store emission, so the button state follows the latest store.
        phoneNumber = s.phoneNumber
        bindConfirmButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.eightTextView.text = title

        binding.nineteenTextView.text = message

        binding.negativeButton.setOnClickListener { onCloseClicked(it) }

        // Store data can arrive after the view is shown, so the call button is set up in
        // onStoreLoaded and not here.
        storeViewModel.liveData.observe(this) { onStoreLoaded(it) }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reached from the close button and from the call button, because both call dismiss.
        listener?.onDialogDismissed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement the listener interface, or this cast throws
        // ClassCastException on attach.
        listener = activity as UnrecoverableOrderDialogListener
    }

    companion object {
        private const val TITLE_KEY = "TITLE_KEY"
        private const val MESSAGE_KEY = "MESSAGE_KEY"

        /**
         * The title and message are stored under the keys that the lazy fields read back.
         */
        fun create(title: String, message: String): UnrecoverableOrderDialog {
            val args = Bundle()
            args.putString(TITLE_KEY, title)
            args.putString(MESSAGE_KEY, message)

            val dialog = UnrecoverableOrderDialog()
            dialog.arguments = args
            return dialog
        }
    }
}
