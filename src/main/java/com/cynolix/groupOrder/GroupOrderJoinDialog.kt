/*
 * Shows a bottom sheet that invites the user to join a group order and, on confirmation, asks
 * GroupOrderViewModel to join the group and start the order. newInstance copies the API response
 * into a parcelable GroupOrderInfo in the fragment arguments, and onJoinClicked turns it back into
 * a GroupOrderDetailsResponse for the view model. The view binding exists from onCreateView to
 * onDestroyView, and the listener from onAttach to onDetach. Each join-error event is passed to
 * the listener and then closes the sheet.
 */
package com.cynolix.groupOrder

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import state.SavedStateHolder
import com.cynolix.api.models.GroupOrderDetail
import com.cynolix.api.models.GroupOrderDetailsResponse
import com.cynolix.view.ExpandedBottomSheet
import com.seattleapplab.cynolix.R
import common.ApiResult
import common.bindLoadingIndicator
import databinding.GroupOrderJoinBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class GroupOrderJoinDialog : ExpandedBottomSheet() {
    companion object {
        fun newInstance(groupOrderDetails: GroupOrderDetailsResponse) =
            GroupOrderJoinDialog().apply {
                val entries = arrayListOf<GroupOrderEntry>()
                // A null detail list gives an empty entries list rather than a failure.
                groupOrderDetails.groupOrderDetails?.forEach { detail ->
                    entries.add(GroupOrderEntry(detail.name, detail.ticketNumber))
                }
                val info = GroupOrderInfo(
                    groupOrderDetails.contactName,
                    groupOrderDetails.groupId,
                    groupOrderDetails.groupName,
                    groupOrderDetails.groupSize,
                    groupOrderDetails.menuType,
                    groupOrderDetails.orderCutoffTime,
                    groupOrderDetails.pickupTime,
                    groupOrderDetails.storeId,
                    entries
                )
                arguments = Bundle().apply {
                    // This key must match the one groupDetails reads, so an instance not built
                    // through newInstance has no argument and fails on first access to
                    // groupDetails.
                    putParcelable("GROUP_KEY", info)
                }
            }
    }

    // region Properties

    private val savedStateHolder = SavedStateHolder()

    override val stateHolder: SavedStateHolder
        get() = savedStateHolder

    private val viewModel: GroupOrderViewModel by viewModel()
    private val groupDetails: GroupOrderInfo by lazy {
        requireArguments().getParcelable<GroupOrderInfo>("GROUP_KEY")!!
    }

    // endregion
    // region View Binding

    private var binding: GroupOrderJoinBinding? = null

    /**
     * Throws if called before onCreateView or after onDestroyView, because binding is null outside
     * that window.
     */
    fun getBinding() = binding!!

    // endregion
    // region Events

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel
            .loading
            .bindLoadingIndicator(this, getBinding().loadingIndicatorLayout.loadingIndicator)
        viewModel.joinGroupError.observeEvent(viewLifecycleOwner) {
            handleJoinResult(it)
        }
        // Keeps only the first word of the contact name, so "Ana Lee" becomes "Ana", and a name
        // with no space is used whole.
        val ownerName = groupDetails.contactName.substringBefore(" ")
        getBinding().addFavoritesText.text =
            getString(R.string.add_favorites_to_group_order, groupDetails.groupName, ownerName)
        getBinding().invitedText.text = getString(R.string.owner_has_invited_you, ownerName)
        getBinding().closeButton.setOnClickListener(::onCloseClicked)
        getBinding().joinButton.setOnClickListener(::onJoinClicked)
        getBinding().cancelButton.setOnClickListener(::onCancelClicked)
    }

    private fun handleJoinResult(result: ApiResult) {
        listener?.onJoinResult(result)
        // Dismissing with state loss allowed lets a result that arrives after the state is saved
        // still close the sheet.
        dismissAllowingStateLoss()
    }

    private fun onCloseClicked(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onJoinClicked(view: View) {
        // Rebuilds the response from the parcelled info by mapping each entry back to a
        // GroupOrderDetail, so the view model gets the same shape that newInstance was given.
        val entries = arrayListOf<GroupOrderDetail>()
        groupDetails.groupOrderDetails?.forEach { entry ->
            entries.add(GroupOrderDetail(entry.name, entry.ticketNumber))
        }
        val response = GroupOrderDetailsResponse(
            groupDetails.contactName,
            groupDetails.groupId,
            groupDetails.groupName,
            groupDetails.groupSize,
            groupDetails.menuType,
            groupDetails.orderCutoffTime,
            groupDetails.pickupTime,
            groupDetails.storeId,
            entries
        )
        viewModel.joinGroupAndStartOrder(response)
    }

    private fun onCancelClicked(view: View) {
        dismissAllowingStateLoss()
    }

    interface GroupOrderJoinDialogListener {
        fun onJoinResult(result: ApiResult)
    }

    private var listener: GroupOrderJoinDialogListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity must implement GroupOrderJoinDialogListener, or this cast throws when
        // the dialog attaches.
        listener = activity as GroupOrderJoinDialogListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        binding = GroupOrderJoinBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the view hierarchy is not held after it is destroyed, and getBinding must not
        // be called past this point.
        binding = null
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    // endregion
}
