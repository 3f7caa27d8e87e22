/*
 * Supplies the mapped menu and refreshes it from the API. getMenu reads stored data only once and
 * replays that result. loadMenu fetches the menu for a store, logs the store id to the tracker,
 * then swaps the cached source for the freshly mapped menu and saves the raw menu to storage.
 * After that, getMenu returns the fetched menu without reading storage. All work is subscribed on
 * ioScheduler.
 */
package com.cynolix.menu

import models.MenuData
import models.MenuMapper
import com.cynolix.api.models.Menu
import com.cynolix.ordersession.OrderType
import reporting.CompositeTracker
import app.api.ApiSuccess
import common.flatMapCompletableResponse
import common.toApiResponse
import app.api.toApiSuccess
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class MenuRepository(
        private val menuApi: MenuApi,
        private val menuMapper: MenuMapper,
        private val menuDataStorage: MenuDataStorage,
        private val crashReporting: CompositeTracker,
        private val ioScheduler: Scheduler = Schedulers.io()
) {

    private var cachedMenuSource: Single<MenuData>? = null

    fun getMenu(): Single<MenuData> {
        if (cachedMenuSource == null) {
            // cache() runs the storage load on the first subscription only and replays its result,
            // including an error, to every later subscriber.
            cachedMenuSource = menuDataStorage.load().map { menu ->
                menuMapper.map(menu)
            }.cache()
        }
        return cachedMenuSource!!.subscribeOn(ioScheduler)
    }

    // Fetches the menu of the given store and stores it as the cached menu.
    fun loadMenu(storeId: Int, orderType: OrderType? = null): Single<ApiSuccess> = menuApi.fetchMenu(storeId, orderType?.let { menuMapper.mapOrderType(it) }?.toString())
            .toApiResponse()
            .doOnSuccess { _ -> crashReporting.log("store_id", storeId.toString()) }
            .flatMapCompletableResponse { response -> cacheMenu(response.body()) }
            .toApiSuccess()
            .subscribeOn(ioScheduler)

    private fun cacheMenu(menu: Menu): Completable {
        // The cache is replaced before the returned save is subscribed, so getMenu serves the new
        // menu even if saving fails.
        cachedMenuSource = Single.just(menuMapper.map(menu))
        return menuDataStorage.save(menu)
    }
}
