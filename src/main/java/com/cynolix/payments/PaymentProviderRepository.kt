/*
 * Fetches the payment provider from the API, stores the response body, and emits ApiSuccess only
 * after storing completes. observeStoredProvider exposes the storage stream. Both chains subscribe
 * on ioScheduler, which defaults to Schedulers.io().
 */
package com.cynolix.payments

import common.ApiSuccess
import common.flatMapResponseCompletable
import common.toApiSuccess
import common.toResponse

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class PaymentProviderRepository(
    private val paymentProviderApi: PaymentProviderApi,
    private val paymentProviderStorage: PaymentProviderStorageAdapter,
    private val ioScheduler: Scheduler = Schedulers.io()
) {
    fun fetchPaymentProvider(): Single<ApiSuccess> {
        return paymentProviderApi.fetchPaymentProvider().toResponse()
            .flatMapResponseCompletable { paymentProviderStorage.store(it.body()) }
            .toApiSuccess()
            .subscribeOn(ioScheduler)
    }

    fun observeStoredProvider() = paymentProviderStorage.observeProvider()
        .subscribeOn(ioScheduler)
}
