package com.cynolix.authentication

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.account.AccountViewModel
import app.analytics.AccountEmailScreen
import app.api.ApiResponse
import app.api.DebouncedClickListener
import api.bindLoading
import app.base.BaseMessageActivity
import com.cynolix.view.showIfAbsent
import app.ui.binding.ToolbarScreenBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R

/**
 * Shows the account email and lets the user send a verification email or re-check the profile.
 * Once the loaded user is verified, a dialog is shown, and dismissing it finishes this screen.
 */
class VerifyEmailActivity : BaseMessageActivity(), EmailVerifiedDialog.EmailVerifiedDialogListener {

    private val screen = AccountEmailScreen()

    private val viewModel : AccountViewModel by viewModel()

    lateinit var binding: ToolbarScreenBinding

    override fun getScreenName(): AccountEmailScreen = screen

    companion object {
        fun newIntent(context: Context) = Intent(context, VerifyEmailActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ToolbarScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        with(binding) {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)

            viewModel.loading.bindLoading(this@VerifyEmailActivity, header.loadingIndicator)
            viewModel.user.observe(this@VerifyEmailActivity, ::onUserLoaded)

            // emailVerification carries the result of verifyEmail() from the next button. profile
            // carries the result of refreshProfile() from the back button.
            viewModel.emailVerification.observe(this@VerifyEmailActivity, ::onVerifyResponse)
            viewModel.profile.observe(this@VerifyEmailActivity, ::onResendResponse)
            nextButton.setOnClickListener(DebouncedClickListener(::onResendClicked))
            backButton.setOnClickListener(DebouncedClickListener(::onContinueClicked))
        }
    }

    private fun onUserLoaded(user: User?) {
        // Expects a non-null user. A null emission throws here.
        bindUser(user!!)
    }

    private fun bindUser(user: User) {
        with(binding) {
            titleText.text = user.email

            // Show the confirmation dialog once the email is verified
            when (user.isVerified) {
                // Runs on every verified emission. showIfAbsent is relied on so that repeat
                // emissions do not stack dialogs. An unverified user leaves the screen unchanged.
                true -> supportFragmentManager.showIfAbsent(EmailVerifiedDialog.createInstance())
            }
        }
    }

    private fun onVerifyResponse(response: ApiResponse?) {
        handleVerifyResult(response)
    }

    private fun onResendResponse(response: ApiResponse?) {
        handleResendResult(response)
    }

    private fun onResendClicked(view: View) {
        viewModel.verifyEmail()
    }

    private fun onContinueClicked(view: View) {
        viewModel.refreshProfile()
    }

    private fun handleVerifyResult(response: ApiResponse?) {
        // A null response is skipped. A non-null one is handled once and then cleared.
        response?.let {
            if (it.isSuccessful) {
                showTitledMessage(getString(R.string.email_verification_sent_title), getString(R.string.email_verification_sent_message))
            } else {
                showApiError(it)
            }

            viewModel.clearEmailVerification()
        }
    }

    private fun handleResendResult(response: ApiResponse?) {
        response?.let {
            // Success shows nothing here. Only failures are surfaced before the state is cleared.
            if (!it.isSuccessful) {
                showApiError(it)
            }

            viewModel.clearProfileState()
        }
    }

    /**
     * Closing the verified dialog by any means ends this screen.
     */
    override fun onDismissed() {
        finish()
    }
}
