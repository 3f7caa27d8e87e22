package app.account

import androidx.lifecycle.u_2
import androidx.lifecycle.x_2

import app.api.SimpleApiException
import app.base.BaseViewModel

import io.reactivex.rxkotlin.subscribeBy

import app.log.Logger

class AddPhoneViewModel(private val userRepository: UserRepository) : BaseViewModel() {

    /**
     * Only the private fields are written; the public ones are the same objects under a narrower
     * type.
     */
    private val mutableCodeResult = x_2<RequestCodeResponse>()
    val codeResult: u_2<RequestCodeResponse> = mutableCodeResult

    private val mutableError = x_2<SimpleApiException>()
    val error: u_2<SimpleApiException> = mutableError

    /**
     * A failure is logged with the request details first, then published wrapped in
     * SimpleApiException; a success publishes the response.
     */
    fun requestCode(addPhoneNumberRequest: AddPhoneNumberRequest) {
        userRepository
            .submitPhoneNumber(addPhoneNumberRequest)
            .withLoadingSingle()
            .doOnError { error -> logRequestError(addPhoneNumberRequest, error) }
            .subscribeBy(
                onError = { error -> postError(error) },
                onSuccess = { codeResult -> postResult(codeResult) }
            )
            .disposedBy()
    }

    /**
     * Both outputs receive null here, so observers must tolerate a null value.
     */
    fun clear() {
        mutableCodeResult.l(null)
        mutableError.l(null)
    }

    private fun logRequestError(addPhoneNumberRequest: AddPhoneNumberRequest, error: Throwable) {
        Logger.error(error, "Failed to request code for $addPhoneNumberRequest")
    }

    private fun postError(error: Throwable) {
        mutableError.l(SimpleApiException(error))
    }

    private fun postResult(codeResult: RequestCodeResponse) {
        mutableCodeResult.l(codeResult)
    }
}
