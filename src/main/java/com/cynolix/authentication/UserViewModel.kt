/*
 * Exposes the stored user as LiveData. At construction it subscribes to the injected repository's
 * getStoredUser stream and posts each emitted user, and errors are only logged.
 */
package com.cynolix.authentication

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.UserRepository
import app.base.BaseViewModel
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class UserViewModel(userRepository: UserRepository) : BaseViewModel() {
    private val mutableUser: MutableLiveData<User> = MutableLiveData()
    val user: LiveData<User> = mutableUser

    init {
        addDisposable(
            userRepository.getStoredUser().subscribeBy(
                onError = {
                    Timber.d(it, "Failed to retrieve user")
                },
                onNext = {
                    mutableUser.postValue(it)
                }
            )
        )
    }
}
