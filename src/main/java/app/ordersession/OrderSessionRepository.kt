/*
 * Wraps the session storage so that every read, observation and save is subscribed on the io
 * scheduler, which defaults to Schedulers.io() but can be replaced through the constructor.
 */
package app.ordersession

import com.cynolix.ordersession.OrderSession
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

class OrderSessionRepository(
        private val orderSessionDataStorage: OrderSessionStorage,
        private val ioScheduler: Scheduler = Schedulers.io()
) {
    fun fetchOrderSession() =
            orderSessionDataStorage.getOrderSession().subscribeOn(ioScheduler)

    fun observeSession() =
            orderSessionDataStorage.observeOrderSession().subscribeOn(ioScheduler)

    fun saveSession(orderSession: OrderSession) =
            orderSessionDataStorage.saveOrderSession(orderSession).subscribeOn(ioScheduler)

    /**
     * Reads the stored session and writes it back with isExpired set to false; onErrorComplete
     * swallows any error from the read or the save, so callers always see completion.
     */
    fun refreshSession() =
            fetchOrderSession()
                    .flatMapCompletable { copyAndSave(it) }
                    .onErrorComplete()
                    .subscribeOn(ioScheduler)

    private fun copyAndSave(orderSession: OrderSession) =
            saveSession(orderSession.copy(isExpired = false))
}
