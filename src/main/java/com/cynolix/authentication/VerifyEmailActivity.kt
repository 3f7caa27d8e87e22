/*
 * Shows the user's email and lets them request a verification email or refresh their profile,
 * reacting to results that AccountViewModel publishes. The resend button calls verifyEmail, whose
 * result arrives through emailVerification. The continue button calls refreshProfile, whose result
 * arrives through profile. Each handler shows messages and then clears the state it consumed.
 * Whenever the observed user is verified, EmailVerifiedDialog is shown, and dismissing it finishes
 * the activity.
 */
package com.cynolix.authentication

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.account.AccountViewModel
import app.analytics.AccountEmail
import app.api.ApiResponse
import app.api.ApiResult
import app.api.DebouncedClickListener
import app.api.observeLoadingIndicator
import app.base.BaseMessageActivity
import com.cynolix.view.showIfAbsent
import app.ui.binding.ToolbarScreenBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R

class VerifyEmailActivity : BaseMessageActivity(), EmailVerifiedDialog.EmailVerifiedDialogListener {

    private val screen = AccountEmail()

    private val viewModel : AccountViewModel by viewModel()

    lateinit var binding: ToolbarScreenBinding

    override val screenName: AccountEmail get() = screen

    companion object {
        fun createIntent(context: Context) = Intent(context, VerifyEmailActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ToolbarScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        with(binding) {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)

            viewModel.loading.observeLoadingIndicator(this@VerifyEmailActivity, header.frameLayout)
            // Every new user value rebinds the email and checks verification again.
            viewModel.user.observe(this@VerifyEmailActivity, ::onUserLoaded)

            viewModel.emailVerification.observe(this@VerifyEmailActivity, ::onVerifyResponse)
            viewModel.profile.observe(this@VerifyEmailActivity, ::onResendResponse)
            nextButton.setOnClickListener(DebouncedClickListener(::onResendClicked))
            backButton.setOnClickListener(DebouncedClickListener(::onContinueClicked))
        }
    }

    private fun onUserLoaded(user: User?) {
        // Throws if the user value is null; this screen expects a user to be present.
        bindUser(user!!)
    }

    private fun bindUser(user: User) {
        with(binding) {
            titleText.text = user.email

            // Show the confirmation dialog once the email is verified
            when (user.isVerified) {
                // Each verified update hands showIfAbsent a new instance; an unverified user
                // leaves the screen unchanged.
                true -> supportFragmentManager.showIfAbsent(EmailVerifiedDialog.createInstance())
                else -> Unit
            }
        }
    }

    private fun onVerifyResponse(response: ApiResult?) {
        handleVerifyResult(response)
    }

    private fun onResendResponse(response: ApiResult?) {
        handleResendResult(response)
    }

    private fun onResendClicked(view: View) {
        viewModel.verifyEmail()
    }

    private fun onContinueClicked(view: View) {
        viewModel.refreshProfile()
    }

    private fun handleVerifyResult(response: ApiResult?) {
        response?.let {
            if (it.isSuccess()) {
                showTitledMessage(getString(R.string.email_verification_sent_title), getString(R.string.email_verification_sent_message))
            } else {
                showApiMessages(it)
            }

            // Clears the result after handling it, so a stored value is not shown again when
            // LiveData redelivers it to a new observer, for example after the activity is
            // recreated.
            viewModel.clearEmailVerification()
        }
    }

    private fun handleResendResult(response: ApiResult?) {
        response?.let {
            // A successful refresh shows nothing here; only failures produce messages.
            if (!it.isSuccess()) {
                showApiMessages(it)
            }

            viewModel.clearProfileState()
        }
    }

    override fun onDismissed() {
        // Closing the verified dialog by any route ends this screen.
        finish()
    }
}
