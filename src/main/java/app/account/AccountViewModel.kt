package app.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.DataApiResponse
import app.api.SimpleApiException
import app.api.SimpleApiResponse
import app.base.BaseViewModel
import com.cynolix.authentication.User
import io.reactivex.rxkotlin.subscribeBy
import k7.a_2

class AccountViewModel constructor(private val userRepository: UserRepository) : BaseViewModel() {

    private val _user = MutableLiveData<User>()
    val user: LiveData<User> = _user
    private val _emailVerification = MutableLiveData<Any>()
    val emailVerification: LiveData<Any> = _emailVerification
    private val _profile = MutableLiveData<Any>()
    val profile: LiveData<Any> = _profile

    /**
     * The stored user is read once at construction. Later changes to it are not picked up here.
     */
    init {
        addDisposable(userRepository.getStoredUser()
                .subscribeBy(onError = ::logUserError, onSuccess = ::setUser))
    }

    private fun logUserError(error: Throwable) {
        a_2.d(error, "Failed to retrieve user")
    }

    private fun setUser(user: User) {
        _user.l(user)
    }

    private fun handleProfileRefreshError(error: Throwable) {
        a_2.d(error, "Failed to refresh profile")
        // Failures are wrapped and sent to the same profile stream as successes. Observers must
        // check the type.
        _profile.l(SimpleApiException(error))
    }

    private fun handleProfileRefreshed(response: DataApiResponse) {
        _profile.l(response)
    }

    private fun handleEmailVerifyError(error: Throwable) {
        a_2.d(error, "Failed to verify email")
        _emailVerification.l(SimpleApiException(error))
    }

    private fun handleEmailVerified(response: SimpleApiResponse) {
        _emailVerification.l(response)
    }

    /**
     * Force a refresh of the profile.
     */
    fun refreshProfile() {
        // Passes forceRefresh as true. The sign-in sync passes false.
        addDisposable(userRepository.fetchCustomerProfile(true).withLoading()
                .subscribeBy(onError = ::handleProfileRefreshError, onSuccess = ::handleProfileRefreshed))
    }

    /**
     * Reset the profile state back to no value.
     */
    fun clearProfileState() {
        // Null marks "no result", so an already handled result is not delivered again.
        _profile.l(null)
    }

    fun verifyEmail() {
        addDisposable(userRepository.requestEmailVerification().withLoading()
                .subscribeBy(onError = ::handleEmailVerifyError, onSuccess = ::handleEmailVerified))
    }

    fun clearEmailVerification() {
        _emailVerification.l(null)
    }
}
