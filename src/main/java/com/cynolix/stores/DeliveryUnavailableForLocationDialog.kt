/*
 * Shows a dialog saying delivery isn't available for the user's location and offers pickup
 * instead. The binding is created in onCreateView, the buttons are wired in onViewCreated, and the
 * binding is dropped in onDestroyView. Choosing pickup writes OrderType.PICKUP into the
 * OrderTypeViewModel shared with the host activity, then dismisses the dialog.
 */
package com.cynolix.stores

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynolix.ordersession.OrderType
import com.cynolix.view.TaggedDialogFragment
import databinding.DeliveryUnavailableBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class DeliveryUnavailableForLocationDialog : TaggedDialogFragment() {

  private val viewModel: OrderTypeViewModel by sharedViewModel()
  private var binding: DeliveryUnavailableBinding? = null

  /**
   * Throws if read before onCreateView or after onDestroyView, so use it only while the view
   * exists.
   */
  private val requireBinding get() = binding!!

  override val dialogTag: String
    get() = "DeliveryUnavailableForLocationDialog"

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = DeliveryUnavailableBinding.inflate(inflater, container, false)
    .also { binding = it }
    .root

  override fun onDestroyView() {
    super.onDestroyView()
    // Releasing the binding here stops the fragment from holding the destroyed view tree.
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    requireBinding.closeButton.setOnClickListener { onCloseClicked(it) }
    requireBinding.pickupButton.setOnClickListener { onPickupClicked(it) }
  }

  private fun onCloseClicked(view: View) {
    dismiss()
  }

  private fun onPickupClicked(view: View) {
    viewModel.selectOrderType(OrderType.PICKUP)
    dismiss()
  }

  companion object {
    fun createInstance(): DeliveryUnavailableForLocationDialog = DeliveryUnavailableForLocationDialog()
  }
}
