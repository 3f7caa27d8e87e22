/*
 * Shows the user's profile (name, email and its verification state, phone number, birthday, and
 * email and SMS marketing opt-ins) and offers editing and sign-out. onCreate inflates the binding
 * and observes four SessionViewModel streams. User updates fill every row. The sign-out and
 * refresh results are shown as messages and then cleared on the view model. Sign-out starts from
 * SignOutDialog, whose confirmation calls onSignOutConfirmed; a successful sign-out sets result
 * 103 and closes the screen. Returning from EditAccountActivity with request code 1 triggers
 * refreshProfile, whose outcome comes back through refreshResult.
 */
package com.cynolix.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.analytics.AccountDetails
import app.analytics.PhoneNumberEntryStartedEvent
import app.analytics.SignoutSucceededEvent
import app.api.ApiResponse
import app.api.DebouncedClickListener
import app.api.PhoneFormatter
import app.api.makeGone
import app.api.makeVisible
import app.api.observeLoadingIndicator
import app.base.BaseMessageActivity
import app.res.R
import app.ui.binding.AccountToolbarBinding
import app.viewmodels.SessionViewModel
import com.cynolix.authentication.AddPhoneNumberActivity
import com.cynolix.authentication.User
import com.cynolix.authentication.VerifyEmailActivity
import com.cynolix.view.showIfAbsent
import java.time.format.DateTimeFormatterBuilder
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountDetailsActivity : BaseMessageActivity(), SignOutDialog.SignOutListener {

    override val screenName = AccountDetails()

    private val viewModel: SessionViewModel by viewModel()
    /**
     * Used only to format the phone number row.
     */
    private val accountRepository: PhoneFormatter by inject()
    /**
     * "LLLL dd" is the standalone full month name plus a two-digit day, with no year; a birthday
     * on the 5th of March prints as "March 05" in an English locale.
     */
    private val dateFormatter = DateTimeFormatterBuilder()
        .appendPattern("LLLL dd")
        .toFormatter()

    /**
     * Set in onCreate before any observer or click handler runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AccountToolbarBinding

    /**
     * Called back by SignOutDialog on confirmation; the outcome arrives later through
     * signOutResult and is handled by handleUpdateResponse.
     */
    override fun onSignOutConfirmed() {
        tracker.trackEvent(SignoutSucceededEvent())
        viewModel.signOut(this)
    }
    override fun onBackPressed() {
        super.onBackPressed()
        // Close animation that pairs with the open animation applied in onCreate.
        overridePendingTransition(R.anim.close_enter, R.anim.close_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AccountToolbarBinding.inflate(layoutInflater)
        overridePendingTransition(R.anim.open_enter, R.anim.open_exit)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        assignToolbarId(binding.toolbar, R.id.account_details_toolbar)

        binding.secondActionButton.setOnClickListener { showAccountDialog(it) }
        // Only the edit button and the phone and verify-email actions go through
        // DebouncedClickListener; the sign-out button uses a plain listener.
        binding.editAccountButton.setOnClickListener(DebouncedClickListener {
            openEditAccount(it)
        })

        // All observers are tied to this activity's lifecycle, and the response handlers ignore
        // null values.
        viewModel.loading.observeLoadingIndicator(this, binding.content.loadingIndicator)
        viewModel.user.observe(this) { onUserLoaded(it) }
        viewModel.signOutResult.observe(this) { onUpdateResponse(it) }
        viewModel.refreshResult.observe(this) { onVerifyResponse(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Returning from EditAccountActivity
        if (requestCode == 1) {
            viewModel.refreshProfile()
            return
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun showAccountDialog(view: View) {
        supportFragmentManager.showIfAbsent(SignOutDialog())
    }

    private fun openEditAccount(view: View) {
        startActivityForResult(EditAccountActivity.createIntent(this), 1)
    }

    private fun onUserLoaded(user: User?) = handleUser(user)
    private fun onUpdateResponse(apiResponse: ApiResponse?) {
        handleUpdateResponse(apiResponse)
    }

    private fun onVerifyResponse(apiResponse: ApiResponse?) {
        handleRemoveResponse(apiResponse)
    }

    /**
     * Handles refreshResult. Success shows any API messages and failure shows the response with
     * account_refresh_error. Both branches clear the result on the view model.
     */
    private fun handleRemoveResponse(apiResponse: ApiResponse?) {
        apiResponse?.run {
            when (isSuccess()) {
                true -> {
                    showApiMessages(this)
                    viewModel.clearRefreshResult()
                }
                false -> {
                    showApiResponse(this, R.string.account_refresh_error)
                    viewModel.clearRefreshResult()
                }
            }
        }
    }

    /**
     * Handles signOutResult. On success it shows messages, clears the result, reports 103 to the
     * launching activity and closes. On failure it shows sign_out_error and keeps the screen open.
     */
    private fun handleUpdateResponse(apiResponse: ApiResponse?) {
        apiResponse?.run {
            when (isSuccess()) {
                true -> {
                    showApiMessages(this)
                    viewModel.clearSignOutResult()
                    // Result code reported back to the launching activity
                    setResult(103)
                    finish()
                }
                false -> {
                    showApiResponse(this, R.string.sign_out_error)
                    viewModel.clearSignOutResult()
                }
            }
        }
    }

    /**
     * A null user changes nothing. An unauthenticated user hides the details container and the
     * edit button. An authenticated one shows them and rebinds every row.
     */
    private fun handleUser(user: User?) {
        user?.let {
            if (it.authenticated) showUserDetails(it) else hideUserDetails()
        }
    }

    private fun hideUserDetails() {
        binding.run {
            accountDetailsItemContainer.makeGone()
            editAccountButton.makeGone()
        }
    }

    private fun showUserDetails(user: User) {
        binding.run {
            accountDetailsItemContainer.makeVisible()
            editAccountButton.makeVisible()
        }

        bindName(user)
        bindEmailStatus(user)
        bindPhoneNumber(user)
        bindTwoFactorStatus(user)
        bindPasswordStatus(user)
        bindEmailSetting(user)
    }

    private fun bindEmailSetting(user: User) {
        // Birthday row: a missing birthday shows not_provided, otherwise the month-day text from
        // dateFormatter. The row is always disabled and is display only.
        when (user.birthday) {
            null -> binding.firstAccountButton.setAccountValue(getString(R.string.not_provided))
            else -> binding.firstAccountButton.setAccountValue(dateFormatter.format(user.birthday))
        }

        binding.firstAccountButton.setEnabled(false)
    }

    private fun bindEmailStatus(user: User) {
        binding.subtitleText.setText(user.email)

        // Any value other than true shows the unverified banner and wires its footer button to
        // VerifyEmailActivity.
        when (user.isVerified) {
            true -> binding.unverifiedEmailContainer.makeGone()
            else -> {
                binding.unverifiedEmailContainer.makeVisible()
                binding.footerButton.setOnClickListener(DebouncedClickListener(::openVerifyEmail))
            }
        }
    }

    private fun openVerifyEmail(view: View) {
        startActivity(VerifyEmailActivity.createIntent(this))
    }

    private fun bindPasswordStatus(user: User) {
        // Shows the marketing email opt-in or opt-out text. The row is disabled and is display
        // only.
        when (user.allowMarketingEmail) {
            true -> binding.secondAccountButton.setAccountValue(getString(R.string.email_opt_in))
            false -> binding.secondAccountButton.setAccountValue(getString(R.string.email_opt_out))
        }

        binding.secondAccountButton.setEnabled(false)
    }

    private fun bindName(user: User) {
        binding.captionText.setText(user.name)
    }

    private fun bindPhoneNumber(user: User) {
        // With a phone number the row shows it formatted and is disabled. Without one it reads
        // not_provided and stays enabled, so tapping it starts adding a number.
        user.phoneNumber?.let {
            binding.thirdAccountButton.setAccountValue(accountRepository.formatPhone(it))
            binding.thirdAccountButton.setEnabled(false)
        } ?: run {
            binding.thirdAccountButton.setOnClickListener(DebouncedClickListener(::openAddPhoneNumber))
            binding.thirdAccountButton.setAccountValue(getString(R.string.not_provided))
            binding.thirdAccountButton.setEnabled(true)
        }
    }

    private fun openAddPhoneNumber(view: View) {
        // Tracked before AddPhoneNumberActivity is launched.
        tracker.trackEvent(PhoneNumberEntryStartedEvent())
        startActivity(AddPhoneNumberActivity.createIntent(this))
    }

    private fun bindTwoFactorStatus(user: User) {
        // Shows the marketing SMS opt-in or opt-out text. The row is disabled and is display only.
        when (user.allowMarketingSMS) {
            true -> binding.fourthAccountButton.setAccountValue(getString(R.string.sms_opt_in))
            false -> binding.fourthAccountButton.setAccountValue(getString(R.string.sms_opt_out))
        }

        binding.fourthAccountButton.setEnabled(false)
    }

    companion object {

        /**
         * Explicit intent with no extras. A caller that needs the 103 sign-out result must start
         * it for a result.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, AccountDetailsActivity::class.java)
        }
    }
}
