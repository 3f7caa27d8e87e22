/*
 * A dialog with two buttons: cancel only closes it, while pickup records OrderType.PICKUP on the
 * OrderTypeViewModel shared with the host activity and then closes it. The view binding exists
 * only between onCreateView and onDestroyView, and the click handlers are wired in onViewCreated
 * once that binding is set.
 */
package com.cynolix.stores

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.delivery.OrderTypeViewModel
import app.ui.binding.DialogSwitchToDeliveryBinding
import com.cynolix.ordersession.OrderType
import com.cynolix.view.TaggedDialogFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SwitchToDeliveryDialog : TaggedDialogFragment() {

  /**
   * Non-null only while the view exists; cleared in onDestroyView so the fragment keeps no
   * reference to a destroyed view.
   */
  private var _binding: DialogSwitchToDeliveryBinding? = null
  /**
   * Throws if read before onCreateView or after onDestroyView.
   */
  private val binding get() = _binding!!

  // Shared with the hosting activity
  private val orderTypeViewModel: OrderTypeViewModel by sharedViewModel()

  override fun getDialogTag() = "SwitchToDeliveryDialog"

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return DialogSwitchToDeliveryBinding.inflate(inflater, container, false)
      .also { _binding = it }
      .root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.cancelButton.setOnClickListener(::onCancelClicked)
    binding.pickupButton.setOnClickListener(::onPickupClicked)
  }

  private fun onCancelClicked(@Suppress("UNUSED_PARAMETER") view: View) {
    dismiss()
  }

  private fun onPickupClicked(@Suppress("UNUSED_PARAMETER") view: View) {
    // The choice goes to the activity-scoped view model, so the host sees it after this dialog is
    // gone.
    orderTypeViewModel.setOrderType(OrderType.PICKUP)
    dismiss()
  }

  companion object {
    fun create(): SwitchToDeliveryDialog {
      return SwitchToDeliveryDialog()
    }
  }
}
