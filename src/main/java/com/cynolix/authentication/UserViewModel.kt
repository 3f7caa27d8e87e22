package com.cynolix.authentication

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolix.app.BaseViewModel
import gc.Logger
import io.reactivex.rxkotlin.subscribeBy

class UserViewModel(userRepository: UserRepository) : BaseViewModel() {
    private val mutableUser: MutableLiveData<User> = MutableLiveData()
    val user: LiveData<User> = mutableUser

    /**
     * Errors are only logged. After one, user keeps its last value and stops updating, because the
     * subscription has ended.
     */
    init {
        addDisposable(
            userRepository.observeUser().subscribeBy(
                onError = {
                    Logger.d(it, "Failed to retrieve user")
                },
                onNext = {
                    mutableUser.l(it)
                }
            )
        )
    }
}
