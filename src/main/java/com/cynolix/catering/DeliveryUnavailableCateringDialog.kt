/*
 * Shows a dialog saying catering delivery is unavailable, with a message and a store phone number
 * taken from fragment arguments. Build it through newInstance, because the lazy argument reads
 * assert non-null and throw when a key is missing. The host activity must implement the confirm
 * listener. Confirm notifies the listener and then closes, dismiss only closes, and the call
 * button dials the store only when dialing is possible.
 */
package com.cynolix.catering

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynolix.view.TaggedDialogFragment
import databinding.DialogDeliveryUnavailableCateringBinding
import org.koin.android.ext.android.inject
import util.PhoneDialer
import util.hide

class DeliveryUnavailableCateringDialog : TaggedDialogFragment() {
    private var binding: DialogDeliveryUnavailableCateringBinding? = null
    /**
     * This is read on first access in onViewCreated, not at construction, so the arguments are
     * already set by then.
     */
    private val messageLazy = lazy {
        val message = requireArguments().getString(DELIVERY_ESTIMATE_MESSAGE_KEY)!!
        message
    }
    private val storePhoneNumberLazy = lazy {
        val message = requireArguments().getString(STORE_PHONE_NUMBER_KEY)!!
        message
    }
    private val dialerLazy = inject<PhoneDialer>()

    private fun getBinding() = binding!!

    private val dialer by dialerLazy

    private val message by messageLazy
    private val storePhoneNumber by storePhoneNumberLazy

    override fun getDialogTag(): String {
        return "DeliveryUnavailableCateringDialog"
    }

    private var listener: DeliveryUnavailableCateringListener? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This cast throws if the host activity does not implement the listener, or if there is no
        // activity.
        listener = activity as DeliveryUnavailableCateringListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogDeliveryUnavailableCateringBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared so it is not held after the view is gone. Any getBinding call
        // after this throws.
        binding = null
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty number hides the button before canDial runs. A failing canDial also hides it,
        // and the click handler is set only when dialing is allowed.
        if (storePhoneNumber.isEmpty()) {
            getBinding().callStoreButton.hide()
        }
        getBinding().messageText.text = message
        getBinding().dismissButton.setOnClickListener { dismiss() }
        if (dialer.canDial(storePhoneNumber)) {
            getBinding().callStoreButton.setOnClickListener {
                dialer.dial(requireActivity().applicationContext, storePhoneNumber)
            }
        } else {
            getBinding().callStoreButton.hide()
        }
        // The listener is told before dismissing. After detach it is null, so the callback is
        // skipped.
        getBinding().confirmButton.setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
    }

    interface DeliveryUnavailableCateringListener {
        fun onConfirm()
    }

    companion object {
        fun newInstance(
            message: String,
            storePhoneNumber: String
        ): DeliveryUnavailableCateringDialog =
            DeliveryUnavailableCateringDialog().apply {
                arguments = Bundle().apply {
                    putString(DELIVERY_ESTIMATE_MESSAGE_KEY, message)
                    putString(STORE_PHONE_NUMBER_KEY, storePhoneNumber)
                }
            }

        private const val DELIVERY_ESTIMATE_MESSAGE_KEY = "DELIVERY_ESTIMATE_MESSAGE_KEY"
        private const val STORE_PHONE_NUMBER_KEY = "STORE_PHONE_NUMBER_KEY"
    }
}
