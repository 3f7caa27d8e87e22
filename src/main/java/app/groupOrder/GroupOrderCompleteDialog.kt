/*
 * Shows a bottom sheet whose four clickable views each forward to a callback on the host activity
 * and then close the sheet. onAttach takes the activity as the listener and onDetach drops it, so
 * callbacks are skipped once detached. The binding exists from onCreateView to onDestroyView, and
 * onActivityCreated, which runs after the view is created, sets the title and click handlers.
 * Group order details from the shared view model are observed and kept in a field.
 */
package app.groupOrder

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.GroupOrderCompleteScreen
import app.api.applyBrandNameSpan
import app.res.R
import app.ui.binding.OrderItemBinding
import com.cynolix.api.models.GroupOrderDetailsResponse
import com.cynolix.view.BaseBottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class GroupOrderCompleteDialog : BaseBottomSheetDialogFragment() {

    /**
     * Replaced by storeResponse on each groupOrderInfo emission and null until the first one.
     */
    private var createGroupResponse: GroupOrderDetailsResponse? = null

    private val groupOrderViewModel: GroupOrderViewModel by viewModel()
    override fun getSheetConfig() = GroupOrderCompleteScreen()
    private var listener: GroupOrderCompleteDialogListener? = null

    private var binding: OrderItemBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OrderItemBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tying the observer to viewLifecycleOwner stops updates when the view is destroyed, which
        // matches the binding's lifetime.
        groupOrderViewModel.groupOrderInfo.observe(this.viewLifecycleOwner, ::storeResponse)
        binding!!.run {
            titleText.applyBrandNameSpan(getString(R.string.share_link_label))

            leadingIcon.setOnClickListener { dismissOnClick() }
            titleText.setOnClickListener { onShareClick() }
            secondaryButton.setOnClickListener { onFirstActionClick() }
            primaryButton.setOnClickListener { onSecondActionClick() }
        }
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement the listener interface, or this cast throws
        // ClassCastException when the fragment attaches.
        listener = activity as GroupOrderCompleteDialogListener
    }

    private fun storeResponse(response: GroupOrderDetailsResponse) {
        createGroupResponse = response
    }

    private fun dismissOnClick() {
        dismiss()
    }

    /**
     * The listener is called before dismiss, and the safe call skips it once onDetach has cleared
     * the listener.
     */
    private fun onShareClick() {
        listener?.onConfirm()
        dismiss()
    }

    private fun onFirstActionClick() {
        listener?.onFirstAction()
        dismiss()
    }
    private fun onSecondActionClick() {
        listener?.onSecondAction()
        dismiss()
    }

    interface GroupOrderCompleteDialogListener {
        fun onConfirm()
        fun onFirstAction()
        fun onSecondAction()
    }

    companion object {
    }
}
