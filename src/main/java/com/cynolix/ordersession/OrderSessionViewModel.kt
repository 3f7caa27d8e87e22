/*
 * Mirrors the repository's session stream into LiveData for the UI: the subscription is started in
 * init and handed to addDisposable, and each emitted session replaces the previous one.
 */
package com.cynolix.ordersession

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolix.app.BaseViewModel
import io.reactivex.rxkotlin.subscribeBy

internal class OrderSessionViewModel(
    orderSessionRepository: OrderSessionRepository
) : BaseViewModel() {

    private val mutableSession = MutableLiveData<OrderSession>()
    val session: LiveData<OrderSession> = mutableSession

    /**
     * The subscription is made once, at construction, so session stays unset until the first
     * emission.
     */
    init {
        addDisposable(
            orderSessionRepository.observeSession().subscribeBy(
                onNext = { mutableSession.value = it }
            )
        )
    }
}
