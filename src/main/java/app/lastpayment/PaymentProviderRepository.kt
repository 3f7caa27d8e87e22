/*
 * Fetches the payment provider from the remote API and saves its data into local storage, and
 * separately exposes the stored provider as a stream. Both chains subscribe on ioScheduler, which
 * defaults to Schedulers.io() and can be replaced through the constructor.
 */
package app.lastpayment

import app.api.DataApiResponse
import app.api.flatMapResponse
import app.api.mapResponse
import app.api.mapToResult
import com.cynolix.api.models.PaymentProviderInfo
import com.cynolix.payments.PaymentProviderApi
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

class PaymentProviderRepository(
    private val paymentProviderApi: PaymentProviderApi,
    private val paymentProviderStorage: PaymentProviderStorage,
    private val ioScheduler: Scheduler = Schedulers.io()
) {

    /**
     * The API response is passed through flatMapResponse into a save of its data payload, and then
     * wrapped by mapToResult. subscribeOn covers the whole chain, both the network call and the
     * save.
     */
    fun fetchAndStoreProvider() =
        paymentProviderApi.fetchPaymentProvider().mapResponse()
            .flatMapResponse { toProviderSaveCompletable(it) }
            .mapToResult()
            .subscribeOn(ioScheduler)

    fun observeStoredProvider() =
        paymentProviderStorage.loadPaymentProvider().subscribeOn(ioScheduler)

    /**
     * Only the data field of the response is persisted.
     */
    private fun toProviderSaveCompletable(it: DataApiResponse<PaymentProviderInfo>) =
        paymentProviderStorage.savePaymentProvider(it.data)
}
