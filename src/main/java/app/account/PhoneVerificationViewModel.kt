/*
 * Drives the two phone verification steps: submitting a phone number to get a code, then checking
 * the entered pin. requestPhoneCode posts the returned RequestCodeResponse to validation, or a
 * SimpleApiException to phoneError. verifyPin posts the response or a SimpleApiException to
 * verification, and also reports failures to analytics. Errors are logged through doOnError before
 * the subscriber's error handler runs.
 */
package app.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsManager
import app.analytics.ConfirmPhoneFailedEvent
import com.cynolix.utils.SimpleApiException
import app.api.ApiResult
import app.api.SimpleApiResponse
import app.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class PhoneVerificationViewModel constructor(private val userRepository: UserRepository,
                                             private val analytics: AnalyticsManager) : BaseViewModel() {

    private fun logCodeRequestError(addPhoneNumberRequest: AddPhoneNumberRequest, error: Throwable) {
        Timber.w(error, "Failed to request code for $addPhoneNumberRequest")
    }

    private fun handlePhoneError(error: Throwable) {
        _phoneError.postValue(SimpleApiException(error))
    }

    private fun handleValidation(pendingPhoneVerification: RequestCodeResponse) {
        _validation.postValue(pendingPhoneVerification)
    }

    fun requestPhoneCode(addPhoneNumberRequest: AddPhoneNumberRequest) {
        // On failure, the warning log includes the request itself, in its string form.
        addDisposable(userRepository.submitPhoneNumber(addPhoneNumberRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .withLoadingSingle()
                .doOnError { logCodeRequestError(addPhoneNumberRequest, it) }
                .subscribeBy(onError = ::handlePhoneError, onSuccess = ::handleValidation))
    }

    /**
     * These properties are initialized after the methods above in source order. That works because
     * the methods only run after construction has finished.
     */
    private val _verification = MutableLiveData<ApiResult?>()
    val verification: LiveData<ApiResult?> = _verification
    private val _validation = MutableLiveData<RequestCodeResponse>()
    val validation: LiveData<RequestCodeResponse> = _validation
    private val _phoneError = MutableLiveData<SimpleApiException>()
    val phoneError: LiveData<SimpleApiException> = _phoneError

    /**
     * Clears the error as well as the pending code response, so a later request starts from an
     * empty state.
     */
    fun clearValidation() {
        _validation.postValue(null)
        _phoneError.postValue(null)
    }

    fun clearVerification() {
        _verification.postValue(null)
    }

    private fun logValidationError(error: Throwable) {
        Timber.w(error, "Failed to validate pin")
    }

    private fun handleVerificationError(error: Throwable) {
        val networkApiException = SimpleApiException(error)
        // The analytics event carries the error text from concatErrorMessages. A second
        // SimpleApiException is built from the same error for the posted value.
        analytics.trackEvent(ConfirmPhoneFailedEvent(networkApiException.concatErrorMessages()))
        _verification.postValue(SimpleApiException(error))
    }

    private fun handleVerificationSuccess(response: SimpleApiResponse) {
        _verification.postValue(response)
    }

    fun verifyPin(pin: String, pendingPhoneId: String) {
        addDisposable(userRepository.verifyPhone(pin, pendingPhoneId)
                .observeOn(AndroidSchedulers.mainThread())
                .withLoadingSingle()
                .doOnError { logValidationError(it) }
                .subscribeBy(onError = ::handleVerificationError, onSuccess = ::handleVerificationSuccess))
    }
}
