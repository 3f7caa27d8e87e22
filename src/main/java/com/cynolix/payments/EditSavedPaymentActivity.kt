/*
 * Shows one saved payment card passed in the launch intent and lets the user remove it.
 * createIntent stores the SavedPayment as an intent extra, and readSavedPayment reads it back on
 * first use. onCreate builds the toolbar screen, hooks the view model's loading flag and result to
 * the UI, and fills the labels. A tap on the remove button asks the view model to delete the card
 * by id, and onApiResponse then either finishes the activity or shows the error, clearing the
 * stored result in both cases.
 */
package com.cynolix.payments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.analytics.EditSavedPayment
import app.api.ApiResult
import app.api.DebouncedClickListener
import app.api.observeLoadingIndicator
import app.lastpayment.ExpirationDateFormatter
import app.lastpayment.SavedPayment
import app.lastpayment.SavedPaymentDeleteViewModel
import app.base.BaseMessageActivity
import app.res.ResourceIds
import app.ui.binding.DetailScreenBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditSavedPaymentActivity : BaseMessageActivity() {
    override val screenName = EditSavedPayment()

    /**
     * Lazy, so the intent extra is first read during populateViews in onCreate; the non-null
     * assertion in readSavedPayment throws there if the extra is absent.
     */
    private val savedPayment by lazy { readSavedPayment() }
    private val viewModel by viewModel<SavedPaymentDeleteViewModel>()

    private val repository: ExpirationDateFormatter by inject()

    lateinit var binding: DetailScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DetailScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        viewModel.loading.observeLoadingIndicator(this, binding.includedBinding.loadingIndicator)
        viewModel.result.observe(this, this::onApiResponse)

        binding.removeButton.setOnClickListener(DebouncedClickListener(this::onSaveClicked))

        populateViews();
    }

    /**
     * A null result is ignored; a success closes this screen and a failure keeps it open with the
     * error shown under the saved-payment error title.
     */
    private fun onApiResponse(apiResponse: ApiResult?) {
        apiResponse?.let {
            if (it.isSuccess()) {
                viewModel.clearResult()
                finish()
            } else {
                showApiResponse(apiResponse, ResourceIds.TextIds.savedPaymentErrorTitle)
                viewModel.clearResult()
            }
        }
    }

    private fun populateViews() {
        binding.productImage.setImageResource(savedPayment.cardType.iconResId)
        binding.labelOne.text = getString(ResourceIds.TextIds.savedPaymentLastFourFormat, savedPayment.lastFour)

        binding.labelTwo.text = savedPayment.nameOnCard
        // The expiration date is shown through the injected formatter rather than as its raw
        // value.
        binding.labelThree.text = repository.format(savedPayment.expirationDate)
        binding.labelFour.text = savedPayment.cardType.displayName
    }

    private fun readSavedPayment() = intent.getParcelableExtra<SavedPayment>(SAVED_PAYMENT_KEY)!!

    /**
     * Removes the card whose id came in the intent; the outcome arrives later through the result
     * observer, not as a return value.
     */
    private fun onSaveClicked(v: View) {
        viewModel.removeSavedPaymentById(savedPayment.id)
    }

    companion object {
        private const val SAVED_PAYMENT_KEY = "SAVED_PAYMENT_KEY"

        /**
         * The extra key must match the one readSavedPayment uses, so callers should build the
         * intent here.
         */
        fun createIntent(context: Context, savedPayment: SavedPayment): Intent {
            return Intent(context, EditSavedPaymentActivity::class.java).apply {
                putExtra(SAVED_PAYMENT_KEY, savedPayment)
            }
        }
    }
}
