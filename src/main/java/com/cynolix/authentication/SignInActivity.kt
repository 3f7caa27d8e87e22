/*
 * Runs the sign-in step and closes itself as soon as a result arrives, with a fade transition.
 * onCreate attaches observers and starts sign-in, except after a background recreation, where it
 * shows an interrupted message and finishes. On success it records the login, marks the profile
 * completed if the intent says an account was just created, and finishes. A failure is mapped to a
 * message, and for every case except a cancel it clears credentials, logs the failure and shows it
 * before finishing. Separately, a loaded user who is authenticated but has no phone number is sent
 * to AddPhoneNumberActivity.
 */
package com.cynolix.authentication

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.account.AuthenticationClient
import app.account.OnboardingPrefs
import app.account.SignInViewModel
import app.analytics.LoginScreen
import app.analytics.Screen
import app.analytics.PhoneNumberEntryStartedEvent
import app.analytics.LoginCancelledEvent
import app.analytics.LoginFailedEvent
import app.analytics.LoginSucceededEvent
import app.api.ApiResponse
import app.api.ApiResult
import com.cynolix.utils.SimpleApiException
import app.api.observeLoadingIndicator
import app.base.BaseMessageActivity
import app.res.TextIds
import app.ui.binding.CoordinatorIncludeBinding
import com.auth0.android.authentication.AuthenticationException
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * This activity will kick off the Auth0 authentication flow/sign in process
 */
class SignInActivity : BaseMessageActivity() {
    companion object {
        private const val JUST_CREATED_AN_ACCOUNT_KEY = "JUST_CREATED_AN_ACCOUNT_KEY"
        private const val BACKGROUND_DESTROYED = "BACKGROUND_DESTROYED"

        /**
         * The flag defaults to false and is read back lazily through justCreatedAccount.
         */
        fun createIntent(
            context: Context,
            justCreatedAnAccount: Boolean = false
        ): Intent {
            val intent = Intent(context, SignInActivity::class.java)
            intent.putExtra(JUST_CREATED_AN_ACCOUNT_KEY, justCreatedAnAccount)
            return intent
        }
    }

    private val signInViewModel by viewModel<SignInViewModel>()
    /**
     * In the code shown, it is used only to clear stored credentials after a non-cancelled
     * failure.
     */
    private val errorDialogHelper by inject<AuthenticationClient>()
    private val accountCreationHelper by inject<OnboardingPrefs>()
    private val justCreatedAccount by lazy {
        intent.getBooleanExtra(JUST_CREATED_AN_ACCOUNT_KEY, false)
    }
    lateinit var binding: CoordinatorIncludeBinding
    /**
     * Only the success path sets this to true; onDestroy uses it to decide whether to log
     * LoginCancelledEvent.
     */
    private var signInSucceeded = false
    private val stateHolder = LoginScreen()
    override val screenName: Screen
        get() = stateHolder

    /**
     * Every finish call, including those in the result handlers, gets the fade transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CoordinatorIncludeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        signInViewModel.loading.observeLoadingIndicator(
            this,
            binding.appbar.frameLayout
        )
        signInViewModel.signInResult.observe(this) { handleSignInResponse(it) }
        signInViewModel.user.observe(this) { handleUserLoaded(it) }

        // The flag is only true when state was saved while the activity was not finishing; the
        // return skips starting a fresh sign-in.
        if (savedInstanceState?.getBoolean(BACKGROUND_DESTROYED) == true) {
            showMessageToUser(
                getString(TextIds.signInInterrupted)
            )
            finish()
            return
        }
        signInViewModel.signIn(this)
    }

    override fun onDestroy() {
        // The failure path sets signInSucceeded to false before finishing, so failures also reach
        // this branch.
        if (!signInSucceeded) {
            tracker.trackEvent(LoginCancelledEvent())
        }
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // True when the state is saved while the activity is not finishing
        outState.putBoolean(BACKGROUND_DESTROYED, !isFinishing)
        super.onSaveInstanceState(outState)
    }

    private fun handleSignInResponse(response: ApiResult?) {
        response?.let {
            when (response.isSuccess()) {
                true -> {
                    showApiMessages(response)
                    signInViewModel.clearSignInResult()
                    tracker.trackEvent(LoginSucceededEvent())
                    signInSucceeded = true
                    // Runs only when the launching intent set the just-created flag.
                    if (justCreatedAccount) {
                        accountCreationHelper.markProfileCompleted()
                    }
                    finish()
                }
                false -> {
                    // AuthenticationException cases map as follows: a rule error gives the auth-specific
                    // text, a cancel gives null, and anything else gives generic text.
                    // Non-authentication failures always get the generic text.
                    val errorMessageResource = if (response is SimpleApiException) {
                        if (response.exception is AuthenticationException) {
                            // An explicit cast is needed here because the exception property is
                            // not smart-cast after the is check.
                            val ex = response.exception as AuthenticationException
                            when {
                                ex.isRuleError -> TextIds.signInAuthError
                                ex.isCanceled -> null
                                else -> TextIds.signInError
                            }
                        } else {
                            TextIds.signInError
                        }
                    } else {
                        TextIds.signInError
                    }

                    // A null resource means the user cancelled: no credential clearing, failure
                    // event or message, but the result is still cleared and the activity finishes.
                    if (errorMessageResource != null) {
                        errorDialogHelper.clearCredentials()
                        // joinToString uses ", " by default, so details "A" and "B" give "A, B".
                        // With no errors, or only empty details, the result is blank and the
                        // resource text is logged instead.
                        var errors = response.errors.joinToString { it.detail }
                        if (errors.isBlank()) {
                            errors = getString(errorMessageResource)
                        }
                        tracker.trackEvent(
                            LoginFailedEvent(errors)
                        )
                        showApiResponse(response, errorMessageResource)
                    }
                    signInViewModel.clearSignInResult()
                    signInSucceeded = false
                    finish()
                }
            }
        }
    }

    /**
     * Null is ignored; only an authenticated user with a null phone number starts the add-phone
     * flow, after tracking that phone entry began.
     */
    private fun handleUserLoaded(user: User?) {
        user?.let {
            if (user.authenticated && user.phoneNumber == null) {
                tracker.trackEvent(
                    PhoneNumberEntryStartedEvent()
                )
                startActivity(
                    AddPhoneNumberActivity.createIntent(
                        this@SignInActivity,
                        true
                    )
                )
            }
        }
    }
}
