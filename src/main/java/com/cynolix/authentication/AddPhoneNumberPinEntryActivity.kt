/*
 * Runs the screen where the user types the confirmation code sent to a phone number being added.
 * The launching intent supplies the number and a pending id, and the formatted number is shown as
 * the subtitle. Each completed PIN goes to the view model together with the current pending id,
 * and results come back through observers to the handle methods. Asking for a new code replaces
 * the pending id, and saved state keeps that id across recreation. A successful check finishes
 * with RESULT_OK. A failure shows an error or a conflict dialog and clears the PIN so the user can
 * try again.
 */
package com.cynolix.authentication

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.account.AddPhoneNumberRequest
import app.account.PhoneVerificationViewModel
import app.account.RequestCodeResponse
import app.analytics.EnterPhoneNumber
import app.analytics.ConfirmPhoneCancelledEvent
import app.analytics.NewPhoneConfirmationCodeRequestedEvent
import app.api.ApiResponse
import app.api.DebouncedClickListener
import app.api.PhoneFormatter
import app.api.ApiResult
import com.cynolix.utils.SimpleApiException
import app.api.observeLoadingIndicator
import app.base.BaseMessageActivity
import app.res.TextIds
import app.ui.binding.MainScreenBinding
import com.google.android.material.snackbar.Snackbar
import com.cynolix.api.models.APIError
import com.cynolix.view.PinEntryEditText
import com.cynolix.view.showIfAbsent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Registered with the PIN view in onCreate, so the view calls onPinEntered once a full code is
 * typed.
 */
class AddPhoneNumberPinEntryActivity : BaseMessageActivity(), PinEntryEditText.PinEntryListener {
    companion object {
        private const val ADD_PHONE_NUMBER_PHONE_KEY = "ADD_PHONE_NUMBER_PHONE_KEY"
        private const val ADD_PHONE_NUMBER_PENDING_PHONE_ID_KEY = "ADD_PHONE_NUMBER_PENDING_PHONE_ID_KEY"

        /**
         * Both extras are required: the lazy properties below unwrap them with !!, so a missing
         * extra throws on first access.
         */
        fun createIntent(
            context: Context,
            phoneNumber: AddPhoneNumberRequest,
            addPhoneNumberId: String
        ): Intent {
            val intent = Intent(context, AddPhoneNumberPinEntryActivity::class.java)
            intent.putExtra(ADD_PHONE_NUMBER_PHONE_KEY, phoneNumber)
            intent.putExtra(ADD_PHONE_NUMBER_PENDING_PHONE_ID_KEY, addPhoneNumberId)
            return intent
        }
    }

    lateinit var binding: MainScreenBinding
    private val pinViewModel by viewModel<PhoneVerificationViewModel>()
    private val phoneFormatter by inject<PhoneFormatter>()
    /**
     * Starts as the intent's pending id and is replaced by each resent code; set in onCreate
     * before the PIN listener is attached.
     */
    private lateinit var latestPendingPhoneId: String
    private val phoneNumber by lazy {
        intent.getParcelableExtra<AddPhoneNumberRequest>(ADD_PHONE_NUMBER_PHONE_KEY)!!
    }
    private val pendingPhoneId by lazy {
        intent.getStringExtra(ADD_PHONE_NUMBER_PENDING_PHONE_ID_KEY)!!
    }
    /**
     * Set only on a successful verification, so every other exit path records
     * ConfirmPhoneCancelledEvent.
     */
    private var pinVerified = false
    private val stateHolder = EnterPhoneNumber()
    override val screenName: EnterPhoneNumber
        get() = stateHolder

    /**
     * Verifies against the latest pending id rather than the intent's, so a code from a resend is
     * checked against the entry it belongs to.
     */
    override fun onPinEntered(pin: String) {
        pinViewModel.verifyPin(pin, latestPendingPhoneId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // A saved id takes priority, so a resend made before recreation is not lost in favour of
        // the original intent id.
        latestPendingPhoneId =
            savedInstanceState?.getString(ADD_PHONE_NUMBER_PENDING_PHONE_ID_KEY) ?: pendingPhoneId
        binding.headerSubtitleView.text = phoneFormatter.formatPhone(phoneNumber.phoneNumber)

        pinViewModel.loading.observeLoadingIndicator(
            this,
            binding.includedPanel.frameLayout
        )
        // Each observer ignores null values and calls a clear method after handling a value.
        pinViewModel.verification.observe(this) { handleVerifyResponse(it) }

        pinViewModel.validation.observe(this) { handleResendSuccess(it) }
        pinViewModel.phoneError.observe(this) { handleSendFailure(it) }

        binding.pinEntryView.setPinEntryListener(this)
        binding.pinEntryView.reset()

        // The debounced listener tracks the request and then asks for a new code for the same
        // number; success arrives in handleResendSuccess and failure in handleSendFailure.
        binding.submitButton.setOnClickListener(DebouncedClickListener {
            tracker.trackEvent(NewPhoneConfirmationCodeRequestedEvent())
            pinViewModel.requestPhoneCode(phoneNumber)
        })
    }

    /**
     * Logs cancellation whenever the activity is destroyed before a successful verification.
     */
    override fun onDestroy() {
        if (!pinVerified) {
            tracker.trackEvent(ConfirmPhoneCancelledEvent())
        }
        super.onDestroy()
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(ADD_PHONE_NUMBER_PENDING_PHONE_ID_KEY, latestPendingPhoneId)
    }

    private fun finishWithResult(result: Int) {
        setResult(result)
        finish()
    }

    /**
     * Shows the error with the send-code text as fallback, then calls clearValidation.
     */
    private fun handleSendFailure(response: SimpleApiException?) {
        response?.let {
            showApiResponse(it, TextIds.sendCodeError)
            pinViewModel.clearValidation()
        }
    }

    private fun handleResendSuccess(response: RequestCodeResponse?) {
        response?.let { resp ->
            latestPendingPhoneId = resp.pendingPhoneId
            Snackbar.make(
                binding.coordinatorContainer,
                getString(TextIds.codeResent),
                Snackbar.LENGTH_SHORT
            ).show()
            pinViewModel.clearValidation()
        }
    }

    private fun handleVerifyResponse(response: ApiResult?) {
        response?.let {
            when (response.isSuccess()) {
                true -> {
                    // Set before finishing so onDestroy does not log a cancellation.
                    pinVerified = true
                    showApiMessages(response)
                    finishWithResult(Activity.RESULT_OK)
                    pinViewModel.clearVerification()
                }
                false -> {
                    // A phone conflict gets its own dialog built from the error's title and
                    // detail; any other failure uses the generic message path.
                    val customerPhoneConflictApiError =
                        response.findError(APIError.Code.CUSTOMER_PHONE_CONFLICT)
                    if (customerPhoneConflictApiError != null) {
                        supportFragmentManager.showIfAbsent(
                            PhoneConflictDialog.newInstance(
                                customerPhoneConflictApiError.title,
                                customerPhoneConflictApiError.detail
                            )
                        )
                    } else {
                        showApiResponse(response, TextIds.verifyCodeError)
                    }
                    pinViewModel.clearVerification()
                    // The PIN field is emptied so the user can enter the code again.
                    binding.pinEntryView.clear()
                }
            }
        }
    }
}
