package com.cynolix.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.AuthenticationClient
import app.base.BaseViewModel
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

class EditAccountViewModel(authenticationClient: AuthenticationClient) : BaseViewModel() {
    private val mutableEmail = MutableLiveData<String>()
    val email: LiveData<String> = mutableEmail

    init {
        // When nobody is signed in, the email is set to empty and no credential refresh is made.
        if (authenticationClient.hasValidCredentials)
            addDisposable(
                authenticationClient.refreshCredentials()
                    .map { it.accessToken ?: "" }
                    .switchIfEmpty(Single.just(""))
                    .subscribeBy({ mutableEmail.postValue("") }, { mutableEmail.postValue(it) })
            )
        else
            mutableEmail.postValue("")
    }
}
