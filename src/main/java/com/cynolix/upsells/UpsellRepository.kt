/*
 * Fetches the upsells for a store and order type from the API and saves them to storage. It also
 * reads the stored upsell back as a flat list of category items. observeCategoryItems only sees
 * what the storage holds, which loadUpsells writes, so a load must finish before new items appear.
 * Both streams subscribe on ioScheduler, which defaults to Schedulers.io().
 */
package com.cynolix.upsells

import com.cynolix.api.models.CategoryItem
import com.cynolix.api.models.Upsell
import com.cynolix.ordersession.OrderType
import app.api.ApiSuccess
import common.Response
import common.flatMapToCompletable
import app.api.toApiSuccess
import common.wrap
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class UpsellRepository(
    private val upsellApi: UpsellApi,
    private val upsellDataStorage: UpsellDataStorage,
    private val upsellMapper: UpsellMapper,
    private val ioScheduler: Scheduler = Schedulers.io()
) {

    fun observeCategoryItems(): Single<List<CategoryItem>> =
        upsellDataStorage
            .getUpsell()
            .map(::extractUpsellItems)
            .subscribeOn(ioScheduler)

    /**
     * The API receives the mapped order type as a string. Because onErrorReturn comes before
     * flatMapToCompletable, a failed fetch still leads to a save.
     */
    fun loadUpsells(storeId: Int, orderType: OrderType): Single<ApiSuccess> =
        upsellApi.fetchUpsells(storeId, upsellMapper.mapOrderType(orderType).toString())
            .wrap()
            .onErrorReturn(::emptyUpsellOnError)
            .flatMapToCompletable {
                // it.data is either the fetched Upsell or the empty fallback.
                upsellDataStorage.save(it.data)
            }.toApiSuccess()
            .subscribeOn(ioScheduler)

    private fun extractUpsellItems(upsell: Upsell): List<CategoryItem> =
        upsell.upsellItems

    // A failed request is stored as an empty upsell list
    private fun emptyUpsellOnError(throwable: Throwable): Response<Upsell> =
        Response(Upsell(emptyList()))
}
