/*
 * Bottom sheet that shows instructions for Elvetro orders and, while an order is not yet checked
 * in, a button to check it in. It observes the activity-scoped order list and picks the first
 * order not checked in. It then switches between showing the caption and showing the button. The
 * subtitle shows that order's instructions, or the last order's instructions once every order is
 * checked in.
 */
package com.cynolix.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.Screen
import app.api.DebouncedClickListener
import app.api.makeInvisible
import app.api.makeVisible
import app.elvetro.ElvetroOrderSummary
import app.elvetro.ElvetroOrderViewModel
import app.res.StringIds
import app.ui.binding.BarrierFrameBinding
import com.cynolix.view.BaseBottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ElvetroFragment : BaseBottomSheetDialogFragment() {
    override fun getSheetConfig(): Screen? = null

    private val elvetroViewModel by activityViewModel<ElvetroOrderViewModel>()

    private var _binding: BarrierFrameBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that span _binding is null and
     * the !! throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BarrierFrameBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Bound to the view lifecycle, so updates stop before onDestroyView clears the binding.
        elvetroViewModel.elvetroOrders.observe(viewLifecycleOwner) { updateElvetroOrders(it) }
    }

    private fun updateElvetroOrders(elvetroOrders: List<ElvetroOrderSummary>) {
        // Example: for orders [A checked in, B not, C not], B is picked and the button checks in
        // only B.
        val notCheckedIn = elvetroOrders.firstOrNull { !it.isCheckedIn }
        if (notCheckedIn == null) {
            binding.caption.makeVisible()
            binding.actionButton.makeInvisible()
            // An empty list gives an empty string, which setInstructions replaces with the
            // fallback text.
            setInstructions(elvetroOrders.lastOrNull()?.elvetroInstructions.orEmpty())
        } else {
            binding.caption.makeInvisible()
            binding.actionButton.makeVisible()
            // The listener is replaced on every list update, so a tap always checks in the order
            // picked by the latest update.
            binding.actionButton.setOnClickListener(DebouncedClickListener {
                elvetroViewModel.checkIn(notCheckedIn)
            })
            setInstructions(notCheckedIn.elvetroInstructions)
        }
    }

    private fun setInstructions(elvetroInstructions: String) {
        // Whitespace-only instructions count as blank and also show the fallback.
        binding.subtitle.text = if (elvetroInstructions.isBlank()) {
            getString(StringIds.elvetroInstructionsFallback)
        } else {
            elvetroInstructions
        }
    }

    companion object {
        fun newInstance(): ElvetroFragment = ElvetroFragment()
    }
}
