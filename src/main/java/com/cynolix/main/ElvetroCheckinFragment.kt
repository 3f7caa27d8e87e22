package com.cynolix.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.Screen
import app.api.DebouncedClickListener
import app.api.makeGone
import app.api.makeVisible
import app.elvetro.ElvetroOrderSummary
import app.elvetro.ElvetroOrderViewModel
import com.cynolix.view.ExpandedBottomSheet
import com.seattleapplab.cynolix.R
import app.ui.binding.BarrierFrameBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ElvetroCheckinFragment : ExpandedBottomSheet() {
    companion object {
        fun newInstance() = ElvetroCheckinFragment()
    }

    private val elvetroViewModel by sharedViewModel<ElvetroOrderViewModel>()
    /**
     * No screen is reported for this sheet.
     */
    override val viewModel: Screen? = null
    private var binding: BarrierFrameBinding? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Bound to the view lifecycle, so no render runs after `onDestroyView` has cleared
        // `binding`.
        elvetroViewModel.elvetroOrders.observe(viewLifecycleOwner) { elvetroOrders ->
            renderOrders(elvetroOrders)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BarrierFrameBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun renderOrders(elvetroOrders: List<ElvetroOrderSummary>) {
        // For the orders [A checked in, B not, C not], B is picked; C waits until B is checked in.
        val elvetroOrder = elvetroOrders.firstOrNull { !it.isCheckedIn }
        if (elvetroOrder == null) {
            // We only have checked-in orders, so show that confirmation message.
            binding!!.caption.makeVisible()
            binding!!.actionButton.makeGone()

            // If there is an order, find its description.  Else, show an empty description.
            val description = elvetroOrders.lastOrNull()?.elvetroInstructions ?: ""

            setDescriptionText(description)
        } else {
            // There is a non-checked-in elvetro order, so show "I'm here" button.

            binding!!.caption.makeGone()
            binding!!.actionButton.makeVisible()

            // Each render replaces the listener, so a click always checks in the order picked by
            // the latest render.
            binding!!.actionButton.setOnClickListener(DebouncedClickListener {
                elvetroViewModel.checkIn(elvetroOrder)
            })

            setDescriptionText(elvetroOrder.elvetroInstructions)
        }
    }

    private fun setDescriptionText(description: String) {
        // Blank text, for example "" or "   ", shows the `R.string.elvetro_description` default
        // instead.
        binding!!.subtitle.text = if (description.isBlank()) getString(R.string.elvetro_description) else description
    }
}
