/*
 * Connects the order API with local order storage through RxJava streams that subscribe on an IO
 * scheduler. Loading fetches orders remotely and saves them into storage. Observing reads the
 * stored records and maps them to ElvetroOrder lists, so callers see new orders through storage
 * rather than through the load result. Check-in only calls the API, and clearing overwrites
 * storage with an empty list.
 */
package com.cynolix.elvetro

import api.ApiSuccess
import api.flatMapResponseCompletable
import api.toApiSuccess
import api.toResponse
import com.cynolix.api.models.ElvetroOrderCheckIn
import com.cynolix.api.models.ElvetroOrderRecords
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ElvetroOrderRepository(
    private val elvetroOrderApi: ElvetroOrderApi,
    private val elvetroOrderDataStorage: ElvetroOrderDataStorage,
    private val elvetroOrderMapper: ElvetroOrderMapper,
    private val ioScheduler: Scheduler = Schedulers.io()
) {

    /**
     * Builds the request body from the order's id and location id; the response is reduced to an
     * ApiSuccess.
     */
    fun checkIn(elvetroOrder: ElvetroOrder): Single<ApiSuccess> {
        val elvetroOrderCheckIn = ElvetroOrderCheckIn(
            orderUuid = elvetroOrder.orderId,
            locationUuid = elvetroOrder.locationId
        )

        return elvetroOrderApi
            .checkinForElvetroOrder(elvetroOrderCheckIn)
            .toResponse()
            .toApiSuccess()
            .subscribeOn(ioScheduler)
    }

    fun clearElvetroOrders(): Completable {
        // Replaces the stored records with an empty list
        val newPayload = ElvetroOrderRecords(elvetroOrders = listOf())
        return elvetroOrderDataStorage.saveRecords(newPayload)
            .subscribeOn(ioScheduler)
    }

    /**
     * Load elvetro orders from remote server;
     * upon success save them.
     */
    fun loadElvetroOrders(): Single<ApiSuccess> {
        // Saving the response body is part of this chain, so the returned Single covers both the
        // fetch and the save.
        return elvetroOrderApi
            .fetchElvetroOrders()
            .toResponse()
            .flatMapResponseCompletable { response ->
                elvetroOrderDataStorage
                    .saveRecords(response.body())
            }
            .toApiSuccess()
            .subscribeOn(ioScheduler)
    }

    fun observeElvetroOrders(): Observable<List<ElvetroOrder>> {
        return elvetroOrderDataStorage
            .observeRecords()
            .map {
                // Each storage emission is mapped, so every change to the saved records produces a
                // new domain list.
                elvetroOrderMapper.map(it.elvetroOrders)
            }
            .subscribeOn(ioScheduler)
    }
}
