/*
 * Loads the user's saved payments on creation and keeps a LiveData list in step with storage. Two
 * independent subscriptions run. The first fetches the user, then either refreshes from the API or
 * clears the cache. The second streams the stored list into savedPayments. The first result is
 * ignored, because any new list arrives through the second.
 */
package app.lastpayment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.UserRepository
import app.api.SimpleApiResponse
import app.base.BaseViewModel
import com.cynolix.authentication.User
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

internal class SavedPaymentsViewModel(
    private val savedPaymentRepository: SavedPaymentRepository,
    userRepository: UserRepository
) : BaseViewModel() {

    private val mutableSavedPayments = MutableLiveData<List<SavedPayment>>()

    val savedPayments: LiveData<List<SavedPayment>> = mutableSavedPayments

    init {
        addDisposable(userRepository.fetchUser()
            .withLoadingOnSubscribe()
            .flatMap { fetchPaymentsForUser(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .withLoadingOnResult()
            .subscribeBy(
                onError = { logRefreshError(it) },
                onSuccess = { ignoreResult(it) }
            ))

        addDisposable(savedPaymentRepository.observeSavedPayments()
            .subscribeBy(
                onError = { logFetchError(it) },
                onNext = { publishPayments(it) }
            ))
    }

    private fun fetchPaymentsForUser(user: User): Single<SimpleApiResponse> {
        // Authenticated users get a network refresh; other users get an emptied cache.
        return savedPaymentRepository.loadSavedPayments(user.authenticated)
    }

    private fun logRefreshError(it: Throwable) {
        Timber.d(it, "Failed to refresh saved payments")
    }

    private fun ignoreResult(result: SimpleApiResponse?) {
        // Do nothing
    }

    private fun logFetchError(it: Throwable?) {
        Timber.d(it, "Failed to retrieve saved payments")
    }

    private fun publishPayments(it: List<SavedPayment>) {
        // postValue is needed because observeSavedPayments emits on the io scheduler with no
        // switch to the main thread.
        mutableSavedPayments.postValue(it)
    }
}
