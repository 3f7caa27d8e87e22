/*
 * Exposes the stored user, a profile refresh result and an email verification result as LiveData.
 * The stored-user stream is subscribed once, at construction, and each emission is posted to user.
 * Profile refresh and email verification each post either the response or a SimpleApiException
 * wrapping the error to their own LiveData. The clear methods post null to reset that LiveData.
 */
package app.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.DataApiResponse
import com.cynolix.utils.SimpleApiException
import app.api.ApiResult
import app.api.SimpleApiResponse
import app.base.BaseViewModel
import com.cynolix.authentication.User
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class AccountViewModel constructor(private val userRepository: UserRepository) : BaseViewModel() {

    private val _user = MutableLiveData<User>()
    val user: LiveData<User> = _user
    /**
     * Holds a success response, a SimpleApiException, or null after clearEmailVerification.
     */
    private val _emailVerification = MutableLiveData<ApiResult?>()
    val emailVerification: LiveData<ApiResult?> = _emailVerification
    private val _profile = MutableLiveData<ApiResult?>()
    val profile: LiveData<ApiResult?> = _profile

    init {
        // Subscribed with onNext, so every later change of the stored user is posted, not just the
        // first. Errors are only logged and leave user unchanged.
        addDisposable(userRepository.getStoredUser()
                .subscribeBy(onError = ::logUserError, onNext = ::setUser))
    }

    private fun logUserError(error: Throwable) {
        Timber.d(error, "Failed to retrieve user")
    }

    private fun setUser(user: User) {
        _user.postValue(user)
    }

    private fun handleProfileRefreshError(error: Throwable) {
        Timber.d(error, "Failed to refresh profile")
        _profile.postValue(SimpleApiException(error))
    }

    private fun handleProfileRefreshed(response: DataApiResponse<*>) {
        _profile.postValue(response)
    }

    private fun handleEmailVerifyError(error: Throwable) {
        Timber.d(error, "Failed to verify email")
        _emailVerification.postValue(SimpleApiException(error))
    }

    private fun handleEmailVerified(response: SimpleApiResponse) {
        _emailVerification.postValue(response)
    }

    /**
     * Force a refresh of the profile.
     */
    fun refreshProfile() {
        // Calls fetchCustomerProfile with true, unlike AccountSyncManager, which passes false. The
        // result is observed on the main thread before being posted.
        addDisposable(userRepository.fetchCustomerProfile(true).observeOn(AndroidSchedulers.mainThread()).withLoadingSingle()
                .subscribeBy(onError = ::handleProfileRefreshError, onSuccess = ::handleProfileRefreshed))
    }

    /**
     * Reset the profile state back to no value.
     */
    fun clearProfileState() {
        _profile.postValue(null)
    }

    fun verifyEmail() {
        addDisposable(userRepository.requestEmailVerification().observeOn(AndroidSchedulers.mainThread()).withLoadingSingle()
                .subscribeBy(onError = ::handleEmailVerifyError, onSuccess = ::handleEmailVerified))
    }

    fun clearEmailVerification() {
        _emailVerification.postValue(null)
    }
}
