/*
 * Exposes the stored user as LiveData. It subscribes once at construction to the repository's
 * stream and writes each emission on the main thread. The subscription is registered with the base
 * model's disposables.
 */
package app.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.cynolix.authentication.User
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 A minimal model of the currently active user.
 */
class CurrentUserViewModel(userRepository: UserRepository) : BaseViewModel() {

    private val userLiveData = MutableLiveData<User>()

    /**
     The currently active user.
     */
    val user: LiveData<User> = userLiveData

    /**
     * Errors are only logged, so user keeps its last value or stays unset.
     */
    init {
        addDisposable(
            userRepository
                .getStoredUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { Timber.d(it, "Failed to retrieve user") },
                    onNext = { userLiveData.value = it },
                )
        )
    }
}
