/*
 * Shows a two-button dialog whose title and message come from the arguments that newInstance sets.
 * button2 calls the host activity's onConfirm and dismisses the dialog; button1 only dismisses.
 * The listener is taken from the activity in onAttach and dropped in onDetach. The view binding
 * exists only between onCreateView and onDestroyView.
 */
package app.checkout

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ButtonPairBinding
import com.cynolix.view.TaggedDialogFragment

internal class InvalidDeliveryEstimateDialog: TaggedDialogFragment() {

    private var binding: ButtonPairBinding? = null
    private var listener: InvalidDeliveryEstimateListener? = null
    /**
     * Read lazily on first use; the !! throws if the dialog was created without the keys that
     * newInstance writes.
     */
    private val title by lazy { requireArguments().getString(INVALID_DELIVERY_ESTIMATE_TITLE_KEY)!! }
    private val message by lazy { requireArguments().getString(INVALID_DELIVERY_ESTIMATE_MESSAGE_KEY)!! }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity (BaseMessageActivity shows it) must implement
        // InvalidDeliveryEstimateListener; otherwise this cast throws when the dialog attaches.
        listener = activity as InvalidDeliveryEstimateListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ButtonPairBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.textView1.text = title
        binding!!.textView2.text = message

        binding!!.button2.setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
        binding!!.button1.setOnClickListener { dismiss() }

    }

    override fun getDialogTag(): String {
        return "InvalidDeliveryEstimateDialog"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding views after its view is
        // destroyed. The !! uses above assume they run only while the view exists.
        binding = null
    }

    override fun onDetach() {
        // Cleared so the dialog holds no reference to its host once detached.
        listener = null
        super.onDetach()
    }

    interface InvalidDeliveryEstimateListener {
        fun onConfirm()
    }

    companion object {
        private const val INVALID_DELIVERY_ESTIMATE_TITLE_KEY = "INVALID_DELIVERY_ESTIMATE_TITLE_KEY"
        private const val INVALID_DELIVERY_ESTIMATE_MESSAGE_KEY = "INVALID_DELIVERY_ESTIMATE_MESSAGE_KEY"

        /**
         * The fragment's arguments bundle survives recreation of the fragment, which is why title
         * and message travel in it rather than in fields.
         */
        fun newInstance(title: String, message: String): InvalidDeliveryEstimateDialog {
            val dialog = InvalidDeliveryEstimateDialog()
            val bundle = Bundle()
            bundle.putString(INVALID_DELIVERY_ESTIMATE_TITLE_KEY, title)
            bundle.putString(INVALID_DELIVERY_ESTIMATE_MESSAGE_KEY, message)
            dialog.arguments = bundle
            return dialog
        }
    }
}
