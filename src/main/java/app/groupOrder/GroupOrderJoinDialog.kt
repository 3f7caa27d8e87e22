/*
 * Shows a group-order invitation in a bottom sheet and lets the user join. newInstance turns an
 * API GroupOrderDetailsResponse into a parcelable GroupDetails stored in the arguments, and
 * summary reads it back. On submit the dialog rebuilds the response, hands it to
 * GroupOrderViewModel and waits on orderError. Each event from orderError goes to the host
 * activity's listener, and then the sheet closes. The host activity must implement
 * GroupOrderJoinDialogListener, since onAttach casts to it.
 */
package app.groupOrder

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.GroupOrderJoinScreen
import app.api.ApiResponse
import app.api.observeLoadingIndicator
import app.res.TextIds
import app.ui.binding.FrameContentBinding
import app.groupOrder.GroupOrderDetail
import com.cynolix.api.models.GroupOrderDetailsResponse
import com.cynolix.view.BaseBottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class GroupOrderJoinDialog :
    BaseBottomSheetDialogFragment() {
    override fun getSheetConfig() = GroupOrderJoinScreen()
    /**
     * Read from the arguments on first use. It throws if they lack GROUP_KEY, for example when the
     * dialog was built without newInstance.
     */
    private val summary: GroupDetails by lazy {
        requireArguments().getParcelable<GroupDetails>(GROUP_KEY)!!
    }
    private var _binding: FrameContentBinding? = null
    /**
     * Valid only after onCreateView sets _binding and before onDestroyView clears it. Access outside that
     * window throws.
     */
    val binding: FrameContentBinding get() = _binding!!
    private val groupOrderViewModel: GroupOrderViewModel by viewModel()
    /**
     * Set in onAttach and cleared in onDetach, so a result arriving after detach reaches no
     * listener but still dismisses.
     */
    private var listener: GroupOrderJoinDialogListener? = null

    override fun onDetach() {
        this.listener = null
        super.onDetach()
    }

    /**
     * The listener is notified first, then dismiss() runs whatever the result was.
     */
    private fun deliverJoinResult(event: ApiResponse) {
        listener?.onGroupOrderJoined(event)
        dismiss()
    }

    // Fragment: Layout
    // ----------------------------------------------------------------------------------------------------------------|
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FrameContentBinding.inflate(inflater, container, false).also {
            this._binding = it
        }.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this._binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // binding is read here, after onCreateView has set it. The loading state drives the
        // indicator in includedBar's frameLayout.
        this.groupOrderViewModel.loading.observeLoadingIndicator(this, this.binding.includedBar.frameLayout)
        // Each event from orderError is passed to deliverJoinResult.
        this.groupOrderViewModel.orderError.observe(viewLifecycleOwner, ::deliverJoinResult)

        // Part of the contact name up to the first space
        val shortContactName = summary.contactName.substringBefore(" ")
        // A contact name with no space is used whole as shortContactName. It fills the subtitle
        // and, together with the group name, the title.
        this.binding.apply {
            subtitleText.text =
                getString(
                    TextIds.groupOrderJoinSubtitle,
                    shortContactName
                )
            titleText.text =
                getString(
                    TextIds.groupOrderJoinTitle,
                    summary.groupName,
                    shortContactName
                )
            // The cancel icon and the close button only dismiss. Only primaryButton starts a join.
            this.iconImage.setOnClickListener(::onCancelClick)
            this.primaryButton.setOnClickListener(::onSubmitClick)
            this.secondaryButton.setOnClickListener(::onCloseClick)
        }
    }

    // Fragment: Logic
    // ----------------------------------------------------------------------------------------------------------------|
    override fun onAttach(context: Context) {
        return super.onAttach(context).also {
            // Throws unless the host activity implements GroupOrderJoinDialogListener.
            this.listener = activity as GroupOrderJoinDialogListener
        }
    }

    /**
     * Cancel and close both call dismiss() without notifying the listener.
     */
    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onSubmitClick(view: View) {
        // Converts the parcelable tickets back into API model tickets. A null list here becomes an
        // empty list in the model, not null.
        val details = ArrayList<com.cynolix.api.models.GroupOrderDetail>()
        summary.groupOrderDetails?.forEach {
            details.add(
                com.cynolix.api.models.GroupOrderDetail(
                    it.name,
                    it.ticketNumber
                )
            )
        }
        val model =
            GroupOrderDetailsResponse(
                contactName = summary.contactName,
                groupId = summary.groupId,
                groupName = summary.groupName,
                groupSize = summary.groupSize,
                menuType = summary.menuType,
                orderCutoffTime = summary.orderCutoffTime,
                pickupTime = summary.pickupTime,
                storeId = summary.storeId,
                groupOrderDetails = details
            )
        // Nothing comes back here. The outcome arrives through the orderError observer, which
        // calls deliverJoinResult.
        this.groupOrderViewModel.loadGroupOrderDetails(model)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    // Nested Types
    // -----------------------------------------------------------------------------------------------------------------|
    interface GroupOrderJoinDialogListener {
        fun onGroupOrderJoined(success: ApiResponse)
    }

    // Static Members
    // ----------------------------------------------------------------------------------------------------------------|
    companion object {
        private const val GROUP_KEY = "GROUP_KEY"

        /**
         * Does the reverse of onSubmitClick's conversion. A null ticket list in the response
         * becomes an empty list in the arguments, so summary.groupOrderDetails is never null for
         * dialogs made here.
         */
        fun newInstance(groupOrderDetails: GroupOrderDetailsResponse): GroupOrderJoinDialog {
            val details = ArrayList<app.groupOrder.GroupOrderDetail>()
            groupOrderDetails.groupOrderDetails?.forEach {
                details.add(
                    app.groupOrder.GroupOrderDetail(name = it.name, ticketNumber = it.ticketNumber)
                )
            }
            // The Bundle is set before the fragment is shown, so summary can still read it after
            // the fragment is recreated.
            return GroupOrderJoinDialog().apply {
                setArguments(
                    Bundle()
                        .apply {
                            this.putParcelable(
                                GROUP_KEY,
                                GroupDetails(
                                    contactName = groupOrderDetails.contactName,
                                    groupId = groupOrderDetails.groupId,
                                    groupName = groupOrderDetails.groupName,
                                    groupSize = groupOrderDetails.groupSize,
                                    menuType = groupOrderDetails.menuType,
                                    orderCutoffTime = groupOrderDetails.orderCutoffTime,
                                    pickupTime = groupOrderDetails.pickupTime,
                                    storeId = groupOrderDetails.storeId,
                                    groupOrderDetails = details
                                )
                            )
                        }
                )
            }
        }
    }
}
