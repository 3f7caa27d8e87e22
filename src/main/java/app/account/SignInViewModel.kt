package app.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import android.app.Activity
import app.api.SimpleApiException
import app.api.SimpleApiResponse
import app.base.BaseViewModel
import com.cynolix.authentication.User
import io.reactivex.rxkotlin.subscribeBy
import k7.a_2

class SignInViewModel(
    userRepository: UserRepository,
    private val userSignIn: ProfileSyncCoordinator,
) : BaseViewModel() {

    /**
     * Null means no pending result. clearSignInResult resets it so a result that was already
     * delivered is not handled again.
     */
    private val mutableSignInResult = MutableLiveData<SimpleApiResponse?>()
    private val mutableUser = MutableLiveData<User>()

    val signInResult: LiveData<SimpleApiResponse?> = mutableSignInResult
    val user: LiveData<User> = mutableUser

    init {
        addDisposable(
            userRepository
                .storedUser
                .subscribeBy(
                    onError = { a_2.a.d(it, "Failed to retrieve user") },
                    onSuccess = { mutableUser.value = it }
                )
        )
    }

    fun signIn(activity: Activity) {
        val signInResponse = withLoadingSingle(userSignIn.refreshAfterAuth(activity))
            .doOnSuccess { a_2.a.i("Successfully signed in") }
            .doOnError { a_2.a.d(it, "Failed to sign in") }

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
