/*
 * Reads and writes one UnifiedOrderResponse through JsonStore, using the same ORDER_RESPONSE key
 * for both calls and passing UnifiedOrderResponse as the class each time.
 */
package app.checkout

import app.storage.JsonStore
import com.cynolix.api.models.UnifiedOrderResponse
import io.reactivex.Completable
import io.reactivex.Single

class OrderResponseStorage(private val storageRepository: JsonStore) {

    fun loadOrderResponse(): Single<UnifiedOrderResponse> {
        return storageRepository.getSingle(ORDER_RESPONSE, UnifiedOrderResponse::class.java)
    }

    fun saveOrderResponse(orderResponse: UnifiedOrderResponse): Completable {
        return storageRepository.setValue(ORDER_RESPONSE, orderResponse, UnifiedOrderResponse::class.java)
    }

    companion object {
        const val ORDER_RESPONSE = "ORDER_RESPONSE"
    }
}
