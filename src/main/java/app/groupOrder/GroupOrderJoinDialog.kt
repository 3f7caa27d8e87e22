package app.groupOrder

import G6.n_2
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.GroupOrderJoinScreen
import app.api.ApiResponse
import app.api.bindLoadingIndicator
import app.res.TextIds
import app.ui.binding.FrameContentBinding
import app.groupOrder.GroupOrderDetail
import com.cynolix.api.models.GroupOrderDetailsResponse
import com.cynolix.view.BaseBottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class GroupOrderJoinDialog :
    BaseBottomSheetDialogFragment<GroupOrderJoinScreen>() {
    override val sheetConfig = GroupOrderJoinScreen()
    /**
     * This is lazy, so the argument is read on first use. The !! fails unless a GroupDetails was
     * stored under GROUP_KEY, which newInstance always does.
     */
    private val summary: GroupDetails by lazy {
        D1().getParcelable<GroupDetails>(GROUP_KEY)!!
    }
    private var _binding: FrameContentBinding? = null
    /**
     * Valid only after onCreateView sets _binding and before H0 clears it. Access outside that
     * window throws.
     */
    val binding: FrameContentBinding get() = _binding!!
    private val viewModel: GroupOrderViewModel by viewModel()
    private var listener: GroupOrderJoinDialogListener? = null

    override fun I0() {
        // Drops the listener set in onAttach. After this, deliverJoinResult skips notifying
        // because its call is null-safe.
        this.listener = null
        super.I0()
    }

    /**
     * The listener is notified first, then c2() runs whatever the result was.
     */
    private fun deliverJoinResult(event: ApiResponse) {
        listener?.onGroupOrderJoined(event)
        c2()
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

    override fun H0() {
        super.H0()
        this._binding = null
    }

    override fun u0(savedInstanceState: Bundle?) {
        super.u0(savedInstanceState)
        // These use binding, so they run here, after onCreateView has set it.
        this.viewModel.getLoading().bindLoadingIndicator(this, this.binding.includedBar.loadingIndicator)
        // Each event from getOrderError is passed to deliverJoinResult.
        this.viewModel.getOrderError().h(f0(), ::deliverJoinResult)

        // Part of the contact name up to the first space
        val shortContactName = n_2.U0(summary.contactName, " ", null, 2, null)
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
            this.iconImage.setOnClickListener(::onCancelClick)
            this.primaryButton.setOnClickListener(::onSubmitClick)
            this.secondaryButton.setOnClickListener(::onCloseClick)
        }
    }

    // Fragment: Logic
    // ----------------------------------------------------------------------------------------------------------------|
    override fun onAttach(context: Context) {
        return super.onAttach(context).also {
            // Throws unless the object returned by r() implements GroupOrderJoinDialogListener.
            this.listener = r() as GroupOrderJoinDialogListener
        }
    }

    /**
     * Cancel and close both call c2() without notifying the listener.
     */
    private fun onCancelClick(view: View) {
        c2()
    }

    private fun onSubmitClick(view: View) {
        // Copies tickets into new GroupOrderDetail objects. A null list becomes an empty one, so
        // the request always carries a non-null list.
        val details = ArrayList<GroupOrderDetail>()
        summary.groupOrderDetails?.forEach {
            details.add(
                GroupOrderDetail(
                    it.name,
                    it.ticketNumber
                )
            )
        }
        // Rebuilds the response from the parcelled summary, so the view model gets the same fields
        // the dialog was created with.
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
        this.viewModel.loadGroupOrderDetails(model)
    }

    private fun onCloseClick(view: View) {
        c2()
    }

    // Nested Types
    // -----------------------------------------------------------------------------------------------------------------|
    interface GroupOrderJoinDialogListener {
        fun onGroupOrderJoined(success: ApiResponse)
    }

    // Static Members
    // ----------------------------------------------------------------------------------------------------------------|
    companion object {
        /**
         * This key is for the dialog arguments only. It is unrelated to GroupOrderStorage's
         * private key of the same constant name.
         */
        private const val GROUP_KEY = "GROUP_KEY"

        /**
         * The response is copied into the Parcelable GroupDetails for the arguments. A null ticket
         * list is stored as empty, so the dialog never reads null there.
         */
        fun newInstance(groupOrderDetails: GroupOrderDetailsResponse): GroupOrderJoinDialog {
            val details = ArrayList<app.groupOrder.GroupOrderDetail>()
            groupOrderDetails.groupOrderDetails?.forEach {
                details.add(
                    app.groupOrder.GroupOrderDetail(name = it.name, ticketNumber = it.ticketNumber)
                )
            }
            return GroupOrderJoinDialog().apply {
                K1(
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
