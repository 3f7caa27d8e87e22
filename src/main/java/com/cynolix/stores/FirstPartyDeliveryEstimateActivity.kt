/*
 * Shows a delivery estimate for the user to confirm, then opens the screen named by the
 * destination stored in the launching intent. The view model drives it through LiveData: each
 * estimate fills the form and arms the submit button, and each API result either navigates onward
 * or shows an error. A submit click merges three text inputs into the estimate, records an
 * analytics event and passes the updated estimate back to the view model, whose next result
 * triggers navigation. A text watcher on the name input toggles the submit button.
 */
package com.cynolix.stores

import app.analytics.DeliveryEstimateSelectedEvent
import app.analytics.FirstPartyDeliveryEstimateScreen
import app.analytics.Screen
import app.base.BaseMessageActivity
import app.api.ApiResponse
import app.api.DebouncedClickListener
import app.api.disable
import app.api.enable
import app.api.makeGone
import app.api.observeLoadingIndicator
import app.ui.binding.FormScreenBinding2
import resources.StringIds
import app.delivery.DeliveryEstimateViewModel
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.cynolix.cart.CartActivity
import com.cynolix.delivery.DeliveryEstimateInformation
import com.cynolix.main.MainActivity
import com.cynolix.main.MainNavigationType
import com.cynolix.view.TextWatcherAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class FirstPartyDeliveryEstimateActivity : BaseMessageActivity() {

    private var _binding: FormScreenBinding2? = null
    override val screenName: Screen = FirstPartyDeliveryEstimateScreen()
    /**
     * Read lazily, on first use in openDestination, from the extra written by createIntent; a
     * missing extra makes the non-null cast in readDestination throw.
     */
    private val destination by lazy { readDestination(this) }
    private val viewModel: DeliveryEstimateViewModel by viewModel()
    /**
     * Throws if accessed before onCreate assigns _binding.
     */
    val binding: FormScreenBinding2
        get() = _binding!!

    companion object {

        private const val DESTINATION_KEY = "DESTINATION_KEY"
        fun createIntent(context: Context, destination: MainNavigationType): Intent {
            return Intent(context, FirstPartyDeliveryEstimateActivity::class.java).apply {
                putExtra(DESTINATION_KEY, destination)
            }
        }

        private fun readDestination(activity: FirstPartyDeliveryEstimateActivity): MainNavigationType {
            return activity.intent.getSerializableExtra(DESTINATION_KEY) as MainNavigationType
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = FormScreenBinding2.inflate(layoutInflater)

        setContentView(binding.rootView)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // Observers are tied to this activity's lifecycle, so they stop delivering when it is
        // destroyed.
        viewModel.loading.observeLoadingIndicator(this, binding.includedBinding.loadingIndicator)

        viewModel.deliveryEstimate.observe(this, Observer(this::onEstimateChanged))
        viewModel.result.observe(this, Observer(this::onResponseChanged))

        binding.nameInput.addTextChangedListener(TextWatcherAdapter(this::updateDeliverHereButton))
    }

    private fun handleResponse(response: ApiResponse?) {
        // A null response and a null success flag both reach the empty null branch.
        when (response?.success) {
            true -> {
                showApiMessages(response)
                // The result is cleared after each handled success or failure.
                viewModel.clearResult()
                openDestination()
            }

            false -> {
                showApiResponse(response, StringIds.deliveryEstimateError)
                viewModel.clearResult()
            }

            null -> {}
        }
    }

    private fun bindEstimate(deliveryEstimate: DeliveryEstimateInformation) {

        // With ASAP possible, the header uses the time-frame format, for example a minimum of 20
        // and a maximum of 35 minutes.
        if(deliveryEstimate.asapPossible) {

            binding.headerText.text = getString(
                StringIds.deliveryEstimateTimeFrameFormat,
                deliveryEstimate.estimateMinutesMin,
                deliveryEstimate.estimateMinutesMax
            )
        } else {
            // Without ASAP, status and hint explain why, and the header and note views are hidden.
            binding.statusText.text = getString(StringIds.asapUnavailableStatus)
            binding.hintText.text = getString(StringIds.asapUnavailableHint)
            binding.headerText.makeGone()
            binding.noteText.makeGone()
        }

        binding.phoneInput.setText(deliveryEstimate.deliveryLocation.city)
        binding.confirmInput.setText(deliveryEstimate.deliveryLocation.statePrettyName)
        binding.addressInput.setText(deliveryEstimate.deliveryLocation.postalCode)

        // Each new estimate replaces the click listener, so a click always uses the latest bound
        // estimate.
        binding.submitButton.setOnClickListener(DebouncedClickListener {
            onDeliverHereClicked(deliveryEstimate, it)
        })
    }

    private fun onDeliverHereClicked(
        information: DeliveryEstimateInformation,
        view: View
    ) {
        // Sends the updated estimate returned by update, but the tracked event reads store number,
        // location and minimum minutes from the original information.
        information.update(
            binding.emailInput.text.toString(),
            binding.passwordInput.text.toString(),
            binding.nameInput.text.toString()
        )
            .apply {
                tracker.trackEvent(
                    DeliveryEstimateSelectedEvent(
                        information.deliveryLocation,
                        information.storeNumber,
                        information.estimateMinutesMin,
                    )
                )
                viewModel.loadDeliveryEstimate(this)
            }

    }

    private fun openDestination() {
        when (destination) {
            MainNavigationType.CART -> {
                // Launches MainActivity and CartActivity as one stack, so leaving the cart returns
                // to the main screen.
                startActivities(
                    arrayOf(
                        MainActivity.createIntent(this),
                        CartActivity.createIntent(this)
                    )
                )
            }
            else -> startActivity(MainActivity.createIntent(this, destination))
        }
    }

    private fun onEstimateChanged(information: DeliveryEstimateInformation?) {
        // Throws if the view model posts a null estimate.
        bindEstimate(information!!)
    }

    private fun onResponseChanged(response: ApiResponse?) {
        handleResponse(response)
    }

    private fun updateDeliverHereButton(it: String) {
        // isBlank also treats whitespace-only input as empty, disabling the button.
        if (it.isBlank()) {
            binding.submitButton.disable()
        } else {
            binding.submitButton.enable()
        }
    }

}
