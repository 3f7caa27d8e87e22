/*
 * Keeps a local copy of saved cards in step with the server. Reads come from the data storage
 * through the mapper. Add, remove and fetch each send an API request and write the returned list
 * back to storage, so observers of the stored list see the change. A non-forced refresh skips the
 * network and empties storage instead. Each public stream passes ioScheduler to its final call.
 */
package com.cynolix.payments

import com.cynolix.api.models.APIDocument
import com.cynolix.api.models.SavedPayments
import common.ApiSuccess
import common.flatMapCompletableOnSuccess
import common.mapApiResponse
import common.toApiSuccess
import retrofit2.Response

class SavedPaymentRepository(
        private val savedPaymentApi: SavedPaymentApi,
        private val savedPaymentDataStorage: SavedPaymentDataStorage,
        private val savedPaymentMapper: SavedPaymentMapper,
        private val ioScheduler: r9.o_2 = da.a_2.c()
) {

    fun observeSavedPayments(): r9.e_2<List<SavedCard>> {
        return savedPaymentDataStorage.observeSavedPayments()
                .x { savedPaymentsEntity -> savedPaymentMapper.mapSavedPayments(savedPaymentsEntity) }
                .J(ioScheduler)
    }

    fun clearSavedPayments(): r9.a_2 = savedPaymentDataStorage.storeSavedPayments(listOf()).v(ioScheduler)

    fun refreshSavedPayments(forceRefresh: Boolean): r9.p_2<ApiSuccess> {
        return if (forceRefresh) {
            fetchSavedPayments()
        } else {
            // With forceRefresh false the API is not called: storage receives an empty list, and
            // the result is built from ApiSuccess(true).
            clearSavedPayments().g(r9.p_2.t(ApiSuccess(true)))
        }
    }

    fun addSavedPayment(creditCardPayment: CreditCardPayment): r9.p_2<ApiSuccess> {
        val savedPaymentRequest = savedPaymentMapper.toSavedPaymentRequest(creditCardPayment)
        return performPaymentOperation { savedPaymentApi.addSavedPayment(savedPaymentRequest) }
    }

    fun removeSavedPayment(id: String): r9.p_2<ApiSuccess> {
        return performPaymentOperation { savedPaymentApi.removeSavedPayment(id) }
    }

    // Runs the API call and stores the saved payments it returns locally.
    private fun performPaymentOperation(paymentOperation: () -> r9.p_2<Response<APIDocument<SavedPayments>>>): r9.p_2<ApiSuccess> {
        return paymentOperation()
                .mapApiResponse()
                .flatMapCompletableOnSuccess {
                    // A null savedPayments in the response is stored as an empty list, which
                    // clears the local copy.
                    savedPaymentDataStorage.storeSavedPayments(it.data.savedPayments ?: listOf())
                }
                .toApiSuccess()
                .B(ioScheduler)
    }

    fun fetchSavedPayments(): r9.p_2<ApiSuccess> {
        return performPaymentOperation { savedPaymentApi.fetchSavedPayments() }
    }

}
