/*
 * A dialog created through newInstance with a delivery message and a store phone number stored in
 * its arguments. It shows the message and offers a call-store button only when a number is given
 * and PhoneIntents reports it can be dialed. It also has two buttons that dismiss it, one of which
 * first notifies the host activity's listener. The arguments and the PhoneIntents instance are
 * read lazily on first use, so they are fetched only once the fragment has its arguments and Koin
 * scope. The host activity must implement the listener interface, or attaching throws
 * ClassCastException.
 */
package app.catering.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.api.PhoneIntents
import app.api.makeGone
import app.ui.binding.ButtonRowBinding6
import com.cynolix.view.TaggedDialogFragment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
class DeliveryUnavailableCateringDialog : TaggedDialogFragment() {
    private val storeService: PhoneIntents by lazy {
        getKoinScope().get<PhoneIntents>()
    }

    private val deliveryMessage: String by lazy {
        // newInstance always stores both strings. A dialog built another way throws on first
        // access: requireArguments fails without arguments, and !! fails when a key is absent.
        requireArguments().getString(DELIVERY_ESTIMATE_MESSAGE_KEY)!!
    }

    private val storePhoneNumber: String by lazy {
        requireArguments().getString(STORE_PHONE_NUMBER_KEY)!!
    }


    private var listener: DeliveryUnavailableCateringListener? = null


    interface DeliveryUnavailableCateringListener {
        fun onDeliveryUnavailableDismissed()
    }

    override fun getDialogTag(): String = "DeliveryUnavailableCateringDialog"

    companion object {
        fun newInstance(message: String, storePhoneNumber: String): DeliveryUnavailableCateringDialog {
            val dialog = DeliveryUnavailableCateringDialog()

            val args = Bundle()
            args.putString(DELIVERY_ESTIMATE_MESSAGE_KEY, message)
            args.putString(STORE_PHONE_NUMBER_KEY, storePhoneNumber)
            dialog.arguments = args

            return dialog
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = activity as DeliveryUnavailableCateringListener
    }

    private var binding: ButtonRowBinding6? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ButtonRowBinding6.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An empty number hides the call button here, and the canDial check below can also hide
        // it. The button therefore stays visible only when the number is non-empty and dialable.
        if (storePhoneNumber.isEmpty()) {
            binding!!.firstButton.makeGone()
        }

        binding!!.firstLabel.text = deliveryMessage
        binding!!.secondButton.setOnClickListener { onDismissClick(it) }
        if (storeService.canDial(storePhoneNumber)) {
            binding!!.firstButton.setOnClickListener { onCallStoreClick(it) }
        } else {
            binding!!.firstButton.makeGone()
        }

        binding!!.thirdButton.setOnClickListener { onDismissListener(it) }
    }

    private fun onDismissClick(view: View) {
        dismiss()
    }

    private fun onCallStoreClick(view: View) {
        // The dial request gets the application context taken from the activity, together with the
        // stored number; the dialog stays open afterwards.
        requireActivity().applicationContext.apply {
            storeService.dialNewTask(this, storePhoneNumber)
        }
    }

    private fun onDismissListener(view: View) {
        // Only the third button notifies the listener; the second button dismisses without
        // notifying.
        listener?.onDeliveryUnavailableDismissed()
        dismiss()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

private const val DELIVERY_ESTIMATE_MESSAGE_KEY = "DELIVERY_ESTIMATE_MESSAGE_KEY"
private const val STORE_PHONE_NUMBER_KEY = "STORE_PHONE_NUMBER_KEY"
