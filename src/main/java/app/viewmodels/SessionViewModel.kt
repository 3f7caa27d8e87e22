/*
 * Exposes the signed-in user, the profile-refresh outcome and the sign-out outcome to the UI as
 * LiveData. At creation it fetches the customer profile and, only if that response reports
 * success, switches to the stored-user stream and publishes each user it emits. refreshProfile and
 * signOut publish their outcomes into nullable LiveData, which the UI resets through the clear
 * methods. The signingOut flag limits sign-out to one request at a time.
 */
package app.viewmodels

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.AccountRefresher
import app.account.SignOutUseCase
import app.account.UserRepository
import app.api.DataApiResponse
import app.api.SimpleApiResponse
import app.api.toErrorState
import app.base.BaseViewModel
import com.cynolix.authentication.User
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class SessionViewModel(
    userRepository: UserRepository,
    private val userSignOut: SignOutUseCase,
    private val userDataRefresher: AccountRefresher
) : BaseViewModel() {
    private val mutableUser = MutableLiveData<User>()

    val user: LiveData<User> = mutableUser

    private val mutableSignOutResult = MutableLiveData<SimpleApiResponse?>()

    val signOutResult: LiveData<SimpleApiResponse?> = mutableSignOutResult

    private val mutableRefreshResult = MutableLiveData<SimpleApiResponse?>()

    val refreshResult: LiveData<SimpleApiResponse?> = mutableRefreshResult

    /**
     * Set before a sign-out subscribes and cleared in both result handlers, so signOut calls made
     * while one is pending do nothing.
     */
    private var signingOut = false

    init {
        // fetch the customer profile when first created, then follow the stored user
        addDisposable(
            withLoadingSingle(
                userRepository.fetchCustomerProfile(true)
            ).flatMap(::toRefreshResult)
                .toObservable()
                .flatMap { userRepository.getStoredUser() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = ::logUserError,
                    onNext = ::storeUser
                )
        )
    }

    /**
     * Turns an unsuccessful profile response into an error, so getStoredUser is never subscribed
     * and logUserError runs instead. The response data itself is discarded either way.
     */
    private fun toRefreshResult(it: DataApiResponse<*>) = if (it.success) {
        Single.just(Unit)
    } else {
        Single.error(Exception("Failed to refresh profile"))
    }

    private fun logUserError(it: Throwable) {
        Timber.d(it, "Failed to retrieve user")
    }

    private fun storeUser(user: User) {
        mutableUser.value = user
    }

    private fun logRefreshError(e: Throwable) {
        Timber.d(e, "Failed to refresh user profile")
    }

    private fun publishRefreshError(it: Throwable) {
        mutableRefreshResult.value = it.toErrorState(false)
    }

    private fun publishRefreshResult(it: SimpleApiResponse) {
        mutableRefreshResult.value = it
    }

    private fun logRefreshSuccess(it: SimpleApiResponse) {
        Timber.i("Successfully refreshed user profile")
    }

    /**
     * No in-flight guard, so overlapping calls each publish a result. Failures are logged, then
     * mapped to a failed SimpleApiResponse so observers see one type.
     */
    fun refreshProfile() {
        addDisposable(
            withLoadingSingle(userDataRefresher.refreshAccount())
                .doOnSuccess(::logRefreshSuccess)
                .doOnError(::logRefreshError)
                .subscribeBy(
                    onError = ::publishRefreshError,
                    onSuccess = ::publishRefreshResult
                )
        )
    }

    /**
     * Sets refreshResult back to null, which observers receive like any other value.
     */
    fun clearRefreshResult() {
        mutableRefreshResult.value = null
    }

    /**
     * Returns at once while an earlier sign-out is still pending.
     */
    fun signOut(activity: Activity) {
        if (signingOut) {
            return
        }
        signingOut = true
        addDisposable(
            withLoadingSingle(
                userSignOut.signOut(activity)
            ).subscribeBy(
                onError = ::publishSignOutError,
                onSuccess = ::publishSignOutSuccess
            )
        )
    }

    /**
     * Publishes the failure as an error response, then clears signingOut so a later signOut call
     * can try again.
     */
    private fun publishSignOutError(it: Throwable) {
        mutableSignOutResult.value = it.toErrorState(false)
        Timber.d(it, "Failed to sign out")
        signingOut = false
    }

    private fun publishSignOutSuccess(it: SimpleApiResponse) {
        mutableSignOutResult.value = it
        Timber.i("Successfully signed out")
        signingOut = false
    }

    /**
     * Applies observeOn(main thread) before handing the Single to the no-argument
     * withLoadingSingle extension, so the steps after it start on the main thread. The JvmName
     * gives this overload its own JVM name, separate from that extension.
     */
    @JvmName("withLoadingSingleOf")
    private fun <T : Any> withLoadingSingle(single: Single<T>) = single.observeOn(AndroidSchedulers.mainThread()).withLoadingSingle()

    /**
     * Sets signOutResult back to null so a handled outcome is no longer held.
     */
    fun clearSignOutResult() {
        mutableSignOutResult.value = null
    }
}
