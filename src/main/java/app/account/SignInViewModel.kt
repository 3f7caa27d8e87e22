/*
 * Supports a sign-in screen. It mirrors the stored user into LiveData in the same way
 * CurrentUserViewModel does. signIn runs the sync coordinator's post-authentication refresh and
 * posts either its ApiResult or a wrapped error to signInResult on the main thread.
 * clearSignInResult sets that value back to null once a result has been handled.
 */
package app.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import android.app.Activity
import com.cynolix.utils.SimpleApiException
import app.api.ApiResult
import app.base.BaseViewModel
import com.cynolix.authentication.User
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class SignInViewModel(
    userRepository: UserRepository,
    private val userSignIn: ProfileSyncCoordinator,
) : BaseViewModel() {

    private val mutableSignInResult = MutableLiveData<ApiResult?>()
    private val mutableUser = MutableLiveData<User>()

    val signInResult: LiveData<ApiResult?> = mutableSignInResult
    val user: LiveData<User> = mutableUser

    init {
        addDisposable(
            userRepository
                .getStoredUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { Timber.d(it, "Failed to retrieve user") },
                    onNext = { mutableUser.value = it }
                )
        )
    }

    fun signIn(activity: Activity) {
        // Results are moved to the main thread before the LiveData writes; both outcomes are
        // logged before they reach the subscriber.
        val signInResponse = userSignIn.refreshAfterAuth(activity).observeOn(AndroidSchedulers.mainThread()).withLoadingSingle()
            .doOnSuccess { Timber.i("Successfully signed in") }
            .doOnError { Timber.d(it, "Failed to sign in") }

        addDisposable(
            signInResponse.subscribeBy(
                onError = { mutableSignInResult.value = SimpleApiException(it) },
                onSuccess = { mutableSignInResult.value = it }
            )
        )
    }

    fun clearSignInResult() {
        mutableSignInResult.value = null
    }
}
