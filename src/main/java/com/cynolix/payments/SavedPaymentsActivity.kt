/*
 * Lists the user's saved payment cards and opens a detail screen for the card that is tapped.
 * onCreate sets up a vertical RecyclerView backed by a lazily built SavedPaymentAdapter, then
 * observes the view model's loading flag and card list. Each emitted list is handed to the
 * adapter. Custom animations run when the screen opens and when back is pressed.
 */
package com.cynolix.payments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.SavedPaymentsScreen
import app.api.DebouncedClickListener
import app.api.observeLoadingIndicator
import app.lastpayment.SavedPayment
import app.lastpayment.SavedPaymentAdapter
import app.lastpayment.SavedPaymentsViewModel
import app.base.BaseMessageActivity
import app.res.ResourceIds
import app.ui.binding.ActivitySavedPaymentsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class SavedPaymentsActivity : BaseMessageActivity() {
    override val screenName = SavedPaymentsScreen()

    private val viewModel by viewModel<SavedPaymentsViewModel>()
    /**
     * Built on first access, which happens when it is assigned to the RecyclerView in onCreate,
     * with row taps bound to onSavedPaymentsClicked.
     */
    private val adapter by lazy { createAdapter() }
    lateinit var binding: ActivitySavedPaymentsBinding

    override fun onBackPressed() {
        super.onBackPressed()

        // Runs after super.onBackPressed so the close animation applies to the transition that
        // leaves this screen.
        overridePendingTransition(ResourceIds.AnimIds.closeEnter, ResourceIds.AnimIds.closeExit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySavedPaymentsBinding.inflate(layoutInflater)
        overridePendingTransition(ResourceIds.AnimIds.openEnter, ResourceIds.AnimIds.openExit)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@SavedPaymentsActivity)
            // The qualified reference is needed because inside apply a bare adapter would name the
            // RecyclerView's own property.
            adapter = this@SavedPaymentsActivity.adapter
        }

        viewModel.loading.observeLoadingIndicator(this, binding.includedBinding.loadingIndicator)
        viewModel.savedPayments.observe(this, this::onSavedPaymentsLoaded)
        binding.button.setOnClickListener(DebouncedClickListener(this::onNoopClick))
    }

    private fun onSavedPaymentsLoaded(savedPayments: List<SavedPayment>) {
        // Each emission replaces the rows shown by the adapter.
        adapter.submitList(savedPayments)
    }

    private fun createAdapter(): SavedPaymentAdapter = SavedPaymentAdapter(this::onSavedPaymentsClicked)

    private fun onSavedPaymentsClicked(savedPayment: SavedPayment) {
        // The detail screen finishes itself after a successful removal, which returns the user to
        // this list.
        startActivity(EditSavedPaymentActivity.createIntent(this, savedPayment))
    }

    // The click is consumed without any action.
    private fun onNoopClick(v: View) {
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, SavedPaymentsActivity::class.java)
    }
}
