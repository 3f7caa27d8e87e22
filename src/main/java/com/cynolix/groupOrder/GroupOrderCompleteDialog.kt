/*
 * Shows the closing bottom sheet after a group order is created, with buttons to close, order
 * again or view the order. The order-again and view-order buttons call back into the hosting
 * activity and then dismiss the sheet. The activity is captured as the listener in onAttach and
 * released in onDetach. The created group from the view model is observed for the view's lifetime
 * and kept in groupResponse.
 */
package com.cynolix.groupOrder

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynolix.api.models.CreateGroupResponse
import com.cynolix.view.ExpandedBottomSheet
import com.seattleapplab.cynolix.R
import databinding.DialogGroupOrderCompleteBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import screens.GroupOrderCompleteScreen
import util.setHtmlFormattedString

class GroupOrderCompleteDialog : ExpandedBottomSheet() {

  private var _binding: DialogGroupOrderCompleteBinding? = null
  /**
   * Non-null only between onCreateView and onDestroyView.
   */
  private val binding get() = _binding!!
  override val screen = GroupOrderCompleteScreen()
  private val viewModel: GroupOrderViewModel by viewModel()
  private var listener: GroupOrderCompleteDialogListener? = null
  private var groupResponse: CreateGroupResponse? = null
  set(value) { field = value }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL, R.style.BottomSheetWithKeyboard)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    _binding = DialogGroupOrderCompleteBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    viewModel.getCreatedGroup().observe(viewLifecycleOwner) { group ->
      groupResponse = group
    }

    binding.shareLinkLabel.setHtmlFormattedString(getString(R.string.share_group_link))

    binding.closeButton.setOnClickListener {
      dismiss()
    }

    binding.orderAgainButton.setOnClickListener {
      // The safe call skips the callback if listener has been cleared by onDetach, and the sheet
      // still dismisses.
      listener?.onOrderAgain()
      dismiss()
    }

    binding.viewOrderButton.setOnClickListener {
      listener?.onViewOrder()
      dismiss()
    }
  }

  /**
   * If the hosting activity does not implement GroupOrderCompleteDialogListener, the cast below
   * throws ClassCastException when the sheet attaches.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The hosting activity must implement the listener
    listener = activity as GroupOrderCompleteDialogListener
  }

  override fun onDetach() {
    listener = null
    super.onDetach()
  }

  interface GroupOrderCompleteDialogListener {
    fun onOrderAgain()
    fun onViewOrder()
  }

  companion object
}
