/*
 * Exposes the latest stored order session as read-only LiveData: on construction it subscribes to
 * the repository's session stream and posts each emitted session into a private MutableLiveData.
 */
package app.ordersession

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.cynolix.ordersession.OrderSession
import io.reactivex.rxkotlin.subscribeBy

class OrderSessionViewModel(
        orderSessionRepository: OrderSessionRepository
) : BaseViewModel() {
    val session: LiveData<OrderSession>
        get() = mutableSession

    private val mutableSession = MutableLiveData<OrderSession>()

    init {
        subscribeToSession(orderSessionRepository)
    }

    private fun subscribeToSession(orderSessionRepository: OrderSessionRepository) {
        addDisposable(
                orderSessionRepository.observeSession()
                        .subscribeBy(
                                onNext = { updateSession(it) }
                        )
        )
    }

    private fun updateSession(orderSession: OrderSession) {
        // postValue is used because emissions arrive on the io scheduler thread; it hands the
        // value to the main thread, and if several values arrive before that happens, only the
        // latest one is delivered.
        mutableSession.postValue(orderSession)
    }
}
