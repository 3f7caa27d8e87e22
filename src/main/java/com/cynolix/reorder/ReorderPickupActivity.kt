/*
 * Reorders the most recent saved order without user input. When saved orders arrive, the first
 * one's order session is started. A successful session result then triggers the reorder into the
 * cart. Three LiveData observers chain these steps in that order. Any failure shows an error
 * message and closes the activity, while success opens the main screen with the cart on top.
 */
package com.cynolix.reorder

import android.content.Context
import android.content.Intent
import android.os.Bundle

import app.analytics.Screen
import app.api.ApiResponse
import app.api.ApiResult
import app.api.makeVisible
import app.base.BaseMessageActivity
import app.navigation.DeliveryEstimateViewModel
import app.reorder.ReorderViewModel
import app.res.TextIds
import app.ui.binding.CoordinatorScreenBinding

import com.cynolix.cart.CartActivity
import com.cynolix.main.MainActivity

import org.koin.androidx.viewmodel.ext.android.viewModel

class ReorderPickupActivity : BaseMessageActivity() {

    override val screenName: Screen? = null

    private lateinit var binding: CoordinatorScreenBinding

    private val reorderViewModel: DeliveryEstimateViewModel by viewModel()

    private val savedOrderViewModel: ReorderViewModel by viewModel()

    /**
     * Called after super.finish() so the fade replaces the default exit animation for this close.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CoordinatorScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        with(binding.includedBinding) {
            frameLayout.makeVisible()
        }

        savedOrderViewModel.savedOrders.observe(this) {
            handleSavedOrders(it)
        }

        // Second step: fires only after handleSavedOrders has started a session.
        reorderViewModel.estimateResultData.observe(this) {
            handleAddResult(it)
        }

        savedOrderViewModel.reorderResult.observe(this) {
            // The safe cast turns a value of any other type into null, which handleReorderResult
            // ignores.
            handleReorderResult(it as? ApiResult)
        }
    }

    private fun handleSavedOrders(savedOrders: List<SavedOrder>) {
        // With an empty list nothing is started and the activity stays open with no further step.
        val lastOrder = savedOrders.firstOrNull() ?: return
        // Reuses the saved order's session with its first property set to true
        reorderViewModel.startOrderSession(lastOrder.orderSession.copy(true))
    }

    /**
     * A null result is skipped. In both branches the estimate is cleared before moving on or
     * closing.
     */
    private fun handleAddResult(response: ApiResponse?) {
        if (response == null) return
        when (response.isSuccess()) {
            true -> {
                showApiMessages(response)
                reorderViewModel.clearEstimate()
                // Third step: its result reaches handleReorderResult through reorderResult.
                savedOrderViewModel.reorder()
            }
            false -> {
                showApiResponse(response, TextIds.reorderSessionError)
                reorderViewModel.clearEstimate()
                finish()
            }
        }
    }

    private fun handleReorderResult(response: ApiResult?) {
        if (response == null) return
        when (response.isSuccess()) {
            true -> {
                showApiMessages(response)
                val intent = MainActivity.createIntent(this)
                // CartActivity is shown with MainActivity beneath it, so Back from the cart lands
                // on the main screen.
                startActivities(arrayOf(intent, CartActivity.createIntent(this)))
            }
            false -> {
                showApiResponse(response, TextIds.reorderItemsError)
                finish()
            }
        }
    }

    companion object {
        /**
         * NO_ANIMATION removes the enter transition, while the exit uses the fade set in finish().
         */
        fun createIntent(context: Context) = Intent(context, ReorderPickupActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
    }
}
