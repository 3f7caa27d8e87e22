/*
 * A dialog offered when delivery is unavailable, with two buttons. The first button only dismisses
 * the dialog. The second sets the secondary order type to pickup on an OrderTypeViewModel shared
 * with the host activity, then dismisses. The binding exists only between onCreateView and
 * onDestroyView, and the button listeners are attached in onViewCreated, once it exists.
 */
package com.cynolix.stores

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynolix.ordersession.OrderType
import com.cynolix.view.TaggedDialogFragment
import app.ui.binding.DialogButtonsBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.delivery.OrderTypeViewModel

class DeliveryUnavailableDialog : TaggedDialogFragment() {

    companion object Factory {

        fun create(): DeliveryUnavailableDialog {
            return DeliveryUnavailableDialog()
        }
    }

    private val orderTypeViewModel: OrderTypeViewModel by activityViewModel()

    private var _binding: DialogButtonsBinding? = null
    private val binding: DialogButtonsBinding
        get() = _binding!!

    override fun getDialogTag(): String {
        // Every instance returns the same tag, so all instances are identified the same way.
        return "DeliveryUnavailableForLocationDialog"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogButtonsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.firstButton.setOnClickListener(::onDismissClick)
        binding.secondButton.setOnClickListener(::onPickupClick)
    }

    private fun onDismissClick(v: View) {
        dismiss()
    }

    private fun onPickupClick(v: View) {
        // The choice is written before dismissing, so the activity-scoped view model still holds
        // pickup after the dialog is gone.
        orderTypeViewModel.setSecondaryOrderType(OrderType.PICKUP)
        dismiss()
    }
}
