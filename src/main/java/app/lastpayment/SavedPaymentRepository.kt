/*
 * Wraps the saved-payment API and local storage. Fetch, add and delete each call the API, map the
 * response, store the returned list in savedPaymentDataStorage and map to a result, all subscribed
 * on ioScheduler. The UI reads the stored list through observeSavedPayments, which maps storage
 * entries to SavedPayment models. Writes and reads therefore meet only in storage.
 */
package app.lastpayment

import app.api.DataApiResponse
import app.api.SimpleApiResponse
import app.api.flatMapResponse
import app.api.mapResponse
import app.api.mapToResult
import com.cynolix.api.models.SavedPayments
import com.cynolix.payments.SavedPaymentApi
import com.cynolix.payments.SavedPaymentMapper
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class SavedPaymentRepository(
    private val savedPaymentApi: SavedPaymentApi,
    private val savedPaymentDataStorage: SavedPaymentDataStorage,
    private val savedPaymentMapper: SavedPaymentMapper,
    private val ioScheduler: Scheduler = Schedulers.io()
) {

    fun fetchSavedPayments() = savedPaymentApi.fetchSavedPayments()
        .mapResponse()
        .flatMapResponse { cacheSavedPayments(it) }
        .mapToResult()
        .subscribeOn(ioScheduler)

    private fun cacheSavedPayments(
        response: DataApiResponse<SavedPayments>
    ) = with(response.data.savedPayments ?: emptyList()) {
        savedPaymentDataStorage.save(this)
    }

    fun addSavedPayment(creditCardPayment: CreditCardPayment) = with(savedPaymentMapper.toSavedPaymentRequest(creditCardPayment)) {
        savedPaymentApi.addSavedPayment(this)
            .mapResponse()
            .flatMapResponse { cacheSavedPayments(it) }
            .mapToResult()
            .subscribeOn(ioScheduler)
    }

    fun deleteSavedPayment(id: String): Single<SimpleApiResponse> {
        return savedPaymentApi.removeSavedPayment(id)
            .mapResponse()
            .flatMapResponse { cacheSavedPayments(it) }
            .mapToResult()
            .subscribeOn(ioScheduler)
    }


    fun observeSavedPayments() = savedPaymentDataStorage.observe()
        .map { savedPayments -> savedPaymentMapper.mapSavedPayments(savedPayments) }
        .subscribeOn(ioScheduler)


    /**
     * true fetches again from the API; false empties the stored list and reports success without
     * any network call.
     */
    fun loadSavedPayments(refresh: Boolean) = if (refresh)
        fetchSavedPayments()
    else {
        clearCache()
            .andThen(Single.just(SimpleApiResponse(success = true)))
    }

    fun clearCache() = savedPaymentDataStorage.save(emptyList())
        .subscribeOn(ioScheduler)
}
