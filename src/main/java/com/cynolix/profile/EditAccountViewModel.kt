/*
 * Exposes an access token for the edit-account screen, fetched once at construction.
 */
package com.cynolix.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.AuthenticationClient
import app.base.BaseViewModel
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

class EditAccountViewModel(authenticationClient: AuthenticationClient) : BaseViewModel() {
    private val mutableAccessToken = MutableLiveData<String>()
    val accessToken: LiveData<String> = mutableAccessToken

    init {
        // When nobody is signed in, the access token is set to empty and no credential refresh is
        // made.
        if (authenticationClient.hasValidCredentials)
            // Every outcome posts a string: the refreshed token, or an empty string when the token
            // is null, when the refresh finishes with no value, or when it fails.
            addDisposable(
                authenticationClient.refreshCredentials()
                    .map { it.accessToken ?: "" }
                    .switchIfEmpty(Single.just(""))
                    .subscribeBy({ mutableAccessToken.postValue("") }, { mutableAccessToken.postValue(it) })
            )
        else
            mutableAccessToken.postValue("")
    }
}
