/*
 * Runs the three network steps of the PIN sign-up and publishes each outcome through its own
 * LiveData. signUp sends a pending-customer request and posts the pending id as a SignUpResponse,
 * or the failure to signUpError. validatePin sends that id with the PIN and the password. signIn
 * logs in through Auth0, saves the credentials and clears the local user data. Every chain is
 * registered with addDisposable, passed through BaseViewModel's withLoadingSingle, and observed on
 * the main thread before a LiveData is set. Every LiveData is nullable, and the reset methods put
 * null back, so observers must treat null as no result.
 */
package com.cynolix.authentication

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.AccountRefresher
import app.account.AudienceProvider
import app.api.ApiResult
import app.api.mapResponse
import app.api.mapToResult
import app.base.BaseViewModel
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.authentication.storage.SecureCredentialsManager
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import com.cynolix.api.models.CustomerVerification
import com.cynolix.api.models.PendingCustomerRequest
import com.cynolix.utils.SimpleApiException
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import java.util.UUID

/**
 * The legacy sign-up with an SMS PIN: request a PIN for the new customer (POST v0/customers),
 * verify it and set the password (POST v0/customers/verification), then sign in with the email
 * and password. Each result stays in its LiveData until the screen resets it.
 */
class SignUpPinEntryViewModel(
    private val userApi: UserApi,
    private val authenticationApiClient: AuthenticationAPIClient,
    private val credentialsManager: SecureCredentialsManager,
    private val audienceProvider: AudienceProvider,
    private val accountRefresher: AccountRefresher
) : BaseViewModel() {

    /**
     * Sign-up keeps success and failure in separate LiveData. Validation and sign-in instead post
     * a failure as the same LiveData's value, wrapped as a SimpleApiException.
     */
    private val mutableSignUpResponse = MutableLiveData<SignUpResponse?>()
    val signUpResponse: LiveData<SignUpResponse?> = mutableSignUpResponse

    private val mutableSignUpError = MutableLiveData<SimpleApiException?>()
    val signUpError: LiveData<SimpleApiException?> = mutableSignUpError

    private val mutableValidateResponse = MutableLiveData<ApiResult?>()
    val validateResponse: LiveData<ApiResult?> = mutableValidateResponse

    private val mutableSignInResponse = MutableLiveData<ApiResult?>()
    val signInResponse: LiveData<ApiResult?> = mutableSignInResponse

    fun signUp(customerSignUpRequest: CustomerSignUpRequest) {
        // Only VOICE selects a voice call; any other VerifyBy value falls back to SMS.
        val method = when (customerSignUpRequest.verifyBy) {
            VerifyBy.VOICE -> PendingCustomerRequest.PhoneVerificationMethod.VOICE
            else -> PendingCustomerRequest.PhoneVerificationMethod.SMS
        }
        val request = PendingCustomerRequest(
            customerSignUpRequest.email,
            customerSignUpRequest.phoneNumber,
            customerSignUpRequest.name,
            method,
            customerSignUpRequest.textClubOptIn
        )
        // The pending customer id is turned into a String for SignUpResponse. validatePin parses
        // it back with UUID.fromString, so the string must stay in UUID form.
        addDisposable(userApi.signUp(request)
            .mapResponse()
            .map { SignUpResponse(it.data.pendingCustomerId.toString()) }
            .observeOn(AndroidSchedulers.mainThread())
            .withLoadingSingle()
            .subscribeBy(
                onError = {
                    Timber.w(it, "Failed to request a sign-up code")
                    mutableSignUpError.value = SimpleApiException(it)
                },
                onSuccess = { mutableSignUpResponse.value = it }
            ))
    }

    /**
     * The PIN is checked against the latest sign-up id; the password is set with it.
     */
    fun validatePin(pin: String, signUpId: String?, password: String) {
        // The request, including UUID.fromString, is built inside Single.defer. A null or
        // malformed signUpId therefore throws at subscription time and reaches onError as a
        // validation failure, instead of throwing out of validatePin.
        addDisposable(Single.defer { userApi.validatePin(CustomerVerification(password, UUID.fromString(signUpId), pin)) }
            .mapResponse()
            .mapToResult()
            .observeOn(AndroidSchedulers.mainThread())
            .withLoadingSingle()
            .subscribeBy(
                onError = {
                    Timber.w(it, "Failed to validate pin")
                    mutableValidateResponse.value = SimpleApiException(it)
                },
                onSuccess = { mutableValidateResponse.value = it }
            ))
    }

    /**
     * Signs the new customer in with the email and password, stores the credentials and loads the
     * profile.
     */
    fun signIn(email: String, password: String) {
        // The credentials are saved only after a successful login, and before clearUserData runs.
        // If clearUserData fails, the failure still reaches onError and is posted as a sign-in
        // failure, even though the credentials are already stored.
        addDisposable(login(email, password)
            .doOnSuccess { credentialsManager.saveCredentials(it) }
            .flatMap { accountRefresher.clearUserData() }
            .mapToResult()
            .observeOn(AndroidSchedulers.mainThread())
            .withLoadingSingle()
            .subscribeBy(
                onError = {
                    Timber.w(it, "Failed to sign in after sign-up")
                    mutableSignInResponse.value = SimpleApiException(it)
                },
                onSuccess = { mutableSignInResponse.value = it }
            ))
    }

    /**
     * Turns Auth0's callback login into a Single, so each subscription starts its own login
     * request. The audience is read from AudienceProvider at that moment, and the scope includes
     * offline_access, the standard OAuth scope for asking for a refresh token.
     */
    private fun login(email: String, password: String): Single<Credentials> = Single.create { emitter ->
        authenticationApiClient.login(email, password)
            .setScope("openid profile email address phone offline_access")
            .setAudience(audienceProvider.audience())
            .start(object : Callback<Credentials, AuthenticationException> {
                // Exactly one of the two callbacks fires per request, and the Single finishes with
                // the matching signal.
                override fun onSuccess(result: Credentials) = emitter.onSuccess(result)
                override fun onFailure(error: AuthenticationException) = emitter.onError(error)
            })
    }

    /**
     * Clears both sign-up outcomes together, so the next signUp starts with neither a response nor
     * an error showing.
     */
    fun resetSignUpResult() {
        mutableSignUpResponse.value = null
        mutableSignUpError.value = null
    }

    /**
     * Only the validation result is cleared; sign-up and sign-in results keep their values.
     */
    fun resetValidateResponse() {
        mutableValidateResponse.value = null
    }

    fun resetSignInResponse() {
        mutableSignInResponse.value = null
    }
}
