package com.cynolix.pastorders

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.ReorderFromHistoryTappedEvent
import app.analytics.Screen
import app.api.SimpleApiResponse
import app.base.BaseMessageActivity
import app.reorder.ReorderFromHistoryViewModel
import app.ui.binding.ToolbarListBinding
import com.cynolix.cart.CartActivity
import com.cynolix.main.MainActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import pastorders.PastOrder
import pastorders.PastOrderAdapter
import pastorders.PastOrderDetailViewModel
import pastorders.PastOrderDetailsLoaded
import pastorders.PastOrdersViewModel
import resources.R

/**
 * The order history: past orders grouped under year headers (GET v0/customers/orders). Tapping an
 * order loads its details and then opens PastOrderDetailsActivity; "reorder" adds the order to a
 * new cart (POST v0/cart/addOrderFromHistory) and opens the cart.
 */
class PastOrdersActivity : BaseMessageActivity() {

    override val screenName: Screen = app.analytics.PastOrder()

    private val pastOrdersViewModel: PastOrdersViewModel by viewModel()
    private val detailViewModel: PastOrderDetailViewModel by viewModel()
    private val reorderViewModel: ReorderFromHistoryViewModel by viewModel()

    private val pastOrderAdapter by lazy { PastOrderAdapter(::onPastOrderClicked, ReorderClickHandler(this)) }

    private lateinit var binding: ToolbarListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = pastOrderAdapter
        // Every order can be reordered, so each row's button reads "Reorder".
        pastOrderAdapter.setExpanded(true)

        pastOrdersViewModel.pastOrders.observe(this) { pastOrderAdapter.setOrders(it) }
        detailViewModel.details.observe(this, ::onDetailsLoaded)
        reorderViewModel.result.observe(this, ::onReorderResult)
    }

    private fun onPastOrderClicked(pastOrder: PastOrder) {
        detailViewModel.loadDetails(pastOrder.ticketNumber)
    }

    fun onReorderClicked(pastOrder: PastOrder) {
        tracker.trackEvent(ReorderFromHistoryTappedEvent(screenName.screenName))
        reorderViewModel.reorderFromPastOrder(pastOrder)
    }

    /**
     * The details screen reads the details this load stored, so it opens only once they are in.
     * The value is cleared so that coming back does not open the screen again.
     */
    private fun onDetailsLoaded(loaded: PastOrderDetailsLoaded?) {
        loaded ?: return
        detailViewModel.clearDetails()
        if (loaded.isAvailable) {
            startActivity(PastOrderDetailsActivity.createIntent(this))
        } else {
            showFormattedMessage(R.string.generic_error)
        }
    }

    /**
     * On success the cart opens above the main screen, as from the order details screen.
     */
    private fun onReorderResult(response: SimpleApiResponse?) {
        response ?: return
        if (response.isSuccess()) {
            showApiMessages(response)
            startActivities(arrayOf(MainActivity.factory.createIntent(this), CartActivity.createIntent(this)))
        } else {
            showApiResponse(response, R.string.reorder_error)
        }
    }

    companion object FACTORY {
        fun createIntent(context: Context): Intent = Intent(context, PastOrdersActivity::class.java)
    }
}
