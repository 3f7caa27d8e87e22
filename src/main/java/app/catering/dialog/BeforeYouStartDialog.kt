/*
 * A dialog that records a screen view when created, shows a two-button row and reports
 * confirmation to its host activity. The activity is cast to the listener interface when the
 * dialog attaches, so a host that does not implement it throws ClassCastException. The listener is
 * cleared on detach and the binding on view destruction, so neither is held after those callbacks.
 */
package app.catering.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.CateringDeliveryUnavailableScreen
import app.ui.binding.ButtonRowBinding5
import com.cynolix.view.TaggedDialogFragment

class BeforeYouStartDialog : TaggedDialogFragment() {
    private var listener: BeforeYouStartDialogListener? = null

    private var binding: ButtonRowBinding5? = null

    interface BeforeYouStartDialogListener {
        fun onBeforeYouStartConfirmed()
    }

    override fun getDialogTag(): String = "BeforeYouStartDialog"

    companion object {
        fun newInstance(): BeforeYouStartDialog = BeforeYouStartDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.trackScreenView(requireActivity(), CateringDeliveryUnavailableScreen())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = activity as BeforeYouStartDialogListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ButtonRowBinding5.inflate(inflater, container, false)
        // binding was set on the line above, so this !! cannot fail; in later callbacks binding
        // holds a value only between onCreateView and onDestroyView.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.cancelButton.setOnClickListener { onCallStoreClick(it) }
        binding!!.confirmButton.setOnClickListener { onDismissClick(it) }
    }

    private fun onCallStoreClick(view: View) {
        dismiss()
    }

    private fun onDismissClick(view: View) {
        // The listener is notified before dismiss, while the dialog is still attached; the cancel
        // button dismisses without notifying anyone.
        listener?.onBeforeYouStartConfirmed()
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
