package com.cynolix.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.EventTracker
import com.cynolix.elvetro.ElvetroOrder
import com.cynolix.elvetro.ElvetroOrderViewModel
import com.cynolix.view.ExpandedBottomSheet
import com.seattleapplab.cynolix.R
import ui.ClickListenerAdapter
import ui.ViewVisibility
import databinding.FragmentCurbsideCheckinBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ElvetroCheckinFragment : ExpandedBottomSheet() {
    companion object {
        fun newInstance() = ElvetroCheckinFragment()
    }

    private val elvetroViewModel by sharedViewModel<ElvetroOrderViewModel>()
    override val viewModel: EventTracker? = null
    private var binding: FragmentCurbsideCheckinBinding? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observing with viewLifecycleOwner stops updates after onDestroyView, when binding is
        // null and the !! accesses in renderOrders would throw.
        elvetroViewModel.elvetroOrders.observe(viewLifecycleOwner) { elvetroOrders ->
            renderOrders(elvetroOrders)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCurbsideCheckinBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun renderOrders(elvetroOrders: List<ElvetroOrder>) {
        // The first unchecked order in list order wins. An empty list takes the confirmation
        // branch with the default description.
        val elvetroOrder = elvetroOrders.firstOrNull { !it.isCheckedIn }
        if (elvetroOrder == null) {
            // We only have checked-in orders, so show that confirmation message.
            ViewVisibility.show(binding!!.elvetroConfirmed)
            ViewVisibility.hide(binding!!.imHereButton)

            // If there is an order, find its description.  Else, show an empty description.
            val description = elvetroOrders.lastOrNull()?.description ?: ""

            setDescriptionText(description)
        } else {
            // There is a non-checked-in elvetro order, so show "I'm here" button.

            ViewVisibility.hide(binding!!.elvetroConfirmed)
            ViewVisibility.show(binding!!.imHereButton)

            // The listener is replaced on every render, so a click checks in the order from the
            // latest list.
            binding!!.imHereButton.setOnClickListener(ClickListenerAdapter {
                elvetroViewModel.checkInForElvetroOrder(elvetroOrder)
            })

            setDescriptionText(elvetroOrder.description)
        }
    }

    private fun setDescriptionText(description: String) {
        // A blank description means empty or whitespace-only, and either falls back to the default
        // string.
        binding!!.elvetroDescription.text = if (description.isBlank()) getString(R.string.elvetro_description) else description
    }
}
