/*
 * Mirrors the stored user into observable state and lets callers start an account sync. The
 * constructor subscribes to the repository's stored-user stream and pushes each emitted user to
 * points. refreshUser starts a sync whose outcome is only logged. Both subscriptions go to
 * addDisposable.
 */
package com.cynolix.points

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.cynolix.authentication.User
import app.account.AccountSyncManager
import app.account.UserRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class PointsViewModel(
    userRepository: UserRepository,
    private val userDataRefresher: AccountSyncManager
) : BaseViewModel() {

    private val mutablePoints = MutableLiveData<User>()
    val points: LiveData<User> = mutablePoints

    init {
        // observeOn is needed because LiveData.value may only be set on the main thread.
        val pointsDisposable = userRepository.getStoredUser()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it, "Failed to retrieve user") },
                onNext = { mutablePoints.value = it }
            )
        addDisposable(pointsDisposable)
    }

    fun refreshUser() {
        val refreshDisposable = userDataRefresher.syncAccount()
            .subscribeBy(
                onError = { Timber.e(it, "Failed to refresh user data") },
                onComplete = { Timber.i("Successfully refreshed user data") }
            )
        addDisposable(refreshDisposable)
    }
}
