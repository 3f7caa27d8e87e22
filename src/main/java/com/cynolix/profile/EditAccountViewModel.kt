package com.cynolix.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.s_2
import com.cynolix.app.BaseViewModel
import com.cynolix.authentication.AuthenticationClient
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

class EditAccountViewModel(authenticationClient: AuthenticationClient) : BaseViewModel() {
    private val mutableEmail = s_2<String>()
    val email: LiveData<String> = mutableEmail

    init {
        // When nobody is signed in, the email is set to empty and no credential refresh is made.
        if (authenticationClient.isSignedIn())
            subscribeWhenAttached(
                authenticationClient.refreshCredentials()
                    .map { it.a() ?: "" }
                    .switchIfEmpty(Single.just(""))
                    .subscribeBy({ mutableEmail.l("") }, { mutableEmail.l(it) })
            )
        else
            mutableEmail.l("")
    }
}
