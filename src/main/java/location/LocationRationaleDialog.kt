/*
 * Shows a rationale before asking for location permission. The host activity must implement
 * LocationRationaleListener, and only the allow button notifies it. The binding lives from
 * onCreateView to onDestroyView and the listener from onAttach to onDetach.
 */
package location

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.res.R
import app.ui.binding.ButtonFooterBinding
import com.cynolix.view.TaggedDialogFragment

class LocationRationaleDialog : TaggedDialogFragment() {

    private var listener: LocationRationaleListener? = null
    private var binding: ButtonFooterBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val dialogBinding get() = binding!!

    override fun getDialogTag() = "LocationRationaleDialog"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host activity does not implement the listener.
        listener = activity as LocationRationaleListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A dialog has no container here, so the layout is inflated detached and bound.
        binding = ButtonFooterBinding.bind(inflater.inflate(R.layout.z0, container, false))
        return dialogBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The secondary button is allow and the primary button is cancel.
        dialogBinding.secondaryButton.setOnClickListener(this::onAllowClicked)
        dialogBinding.primaryButton.setOnClickListener(this::onCancelClicked)
    }

    private fun onAllowClicked(view: View) {
        listener?.onRationaleConfirmed()
        // Dismissed after the callback, while the listener is still attached.
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy, which the dialog may outlive.
        binding = null
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    interface LocationRationaleListener {
        fun onRationaleConfirmed()
    }

    companion object {
        fun newInstance(): LocationRationaleDialog {
            return LocationRationaleDialog()
        }
    }
}
