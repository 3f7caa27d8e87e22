package com.cynolix.points

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolix.app.BaseViewModel
import com.cynolix.authentication.User
import com.cynolix.authentication.UserDataRefresher2
import com.cynolix.authentication.UserRepository
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger

class PointsViewModel(
    userRepository: UserRepository,
    private val userDataRefresher: UserDataRefresher2
) : BaseViewModel() {

    private val mutablePoints = MutableLiveData<User>()
    val points: LiveData<User> = mutablePoints

    /**
     * Subscribes once at construction, so points follows every later user emission.
     */
    init {
        val pointsDisposable = userRepository.observeUser()
            .subscribeBy(
                onError = { Logger.error(it, "Failed to retrieve user") },
                onNext = { mutablePoints.value = it }
            )
        addDisposable(pointsDisposable)
    }

    fun refreshUser() {
        // Only the outcome is logged. No data from the refresh is read here.
        val refreshDisposable = userDataRefresher.refresh()
            .subscribeBy(
                onError = { Logger.error(it, "Failed to refresh user data") },
                onComplete = { Logger.info("Successfully refreshed user data") }
            )
        addDisposable(refreshDisposable)
    }
}
