/*
 * Submits a phone number through UserRepository and exposes the outcome as two LiveData streams:
 * one for the code response and one for the wrapped error. requestCode builds an Rx chain that
 * observes on the main thread, applies the base class loading wrapper, logs failures and then
 * posts either a result or an error. The subscription is registered with addDisposable. clear
 * posts null to both streams.
 */
package app.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.cynolix.utils.SimpleApiException
import app.base.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class AddPhoneViewModel(private val userRepository: UserRepository) : BaseViewModel() {

    private val mutableCodeResult = MutableLiveData<RequestCodeResponse>()
    val codeResult: LiveData<RequestCodeResponse> = mutableCodeResult

    private val mutableError = MutableLiveData<SimpleApiException>()
    val error: LiveData<SimpleApiException> = mutableError

    fun requestCode(addPhoneNumberRequest: AddPhoneNumberRequest) {
        userRepository
            .submitPhoneNumber(addPhoneNumberRequest)
            .observeOn(AndroidSchedulers.mainThread())
            .withLoadingSingle()
            .doOnError { error -> logRequestError(addPhoneNumberRequest, error) }
            .subscribeBy(
                onError = { error -> postError(error) },
                onSuccess = { codeResult -> postResult(codeResult) }
            )
            .addDisposable()
    }

    /**
     * postValue is asynchronous, so observers see null only after the main thread handles these
     * posts.
     */
    fun clear() {
        mutableCodeResult.postValue(null)
        mutableError.postValue(null)
    }

    private fun logRequestError(addPhoneNumberRequest: AddPhoneNumberRequest, error: Throwable) {
        Timber.e(error, "Failed to request code for $addPhoneNumberRequest")
    }

    private fun postError(error: Throwable) {
        mutableError.postValue(SimpleApiException(error))
    }

    private fun postResult(codeResult: RequestCodeResponse) {
        mutableCodeResult.postValue(codeResult)
    }
}
