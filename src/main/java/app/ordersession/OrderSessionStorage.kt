/*
 * Maps order-session reads, observations and saves onto a JsonStore under one fixed key,
 * converting to and from the OrderSession class.
 */
package app.ordersession

import app.storage.JsonStore
import com.cynolix.ordersession.OrderSession

class OrderSessionStorage(
        private val storageRepository: JsonStore
) {
    fun getOrderSession() =
            storageRepository.getSingle(KEY_ORDER_SESSION, OrderSession::class.java)

    fun observeOrderSession() =
            storageRepository.observeValue(KEY_ORDER_SESSION, OrderSession::class.java)

    fun saveOrderSession(orderSession: OrderSession) =
            storageRepository.setValue(KEY_ORDER_SESSION, orderSession, OrderSession::class.java)

    companion object {
        // All three methods share this key, so only one session is stored and each save replaces
        // the previous one.
        private const val KEY_ORDER_SESSION = "ORDER_SESSION"
    }
}
