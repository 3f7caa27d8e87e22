/*
 * Fetches product upsells from the store API and keeps three derived forms: the raw upsells, a
 * mapped list of MappedMibeNor and the enabled menu item categories, each in an in-memory Single
 * and in MibeNorDataStorage. loadProductUpsells runs the caching steps as a fixed chain on the
 * response body and reports only success or failure. The getters return the in-memory Single if
 * one exists and otherwise build it from storage, so data saved by an earlier load can be read
 * before any network call. A later load replaces the in-memory values with Single.just of the new
 * data.
 */
package com.cynolix.mibeNor

import app.api.ApiSuccess
import api.asApiResponse
import api.thenCompletable
import api.thenSingle
import app.api.toApiSuccess
import com.cynolix.api.models.ProductUpsells
import com.cynolix.stores.StoreApi
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import menu.MenuItemCategory

class MibeNorRepository(
        private val storeApi: StoreApi,
        private val mibeNorMapper: MibeNorMapper,
        private val mibeNorDataStorage: MibeNorDataStorage,
        private val ioScheduler: Scheduler = Schedulers.io()) {

    private var cachedUpsells: Single<ProductUpsells>? = null
    /**
     * Null until a getter or a load sets it; once set, the getters reuse it instead of reading
     * storage again.
     */
    private var cachedMappedProductUpsells: Single<List<MappedMibeNor>>? = null
    private var cachedEnabledMenuItemCategories: Single<List<MenuItemCategory>>? = null

    /**
     * The categories step reads the raw response body, not the mapped list, and all of the work is
     * subscribed on ioScheduler.
     */
    fun loadProductUpsells(): Single<ApiSuccess> {
        return storeApi.getProductUpsells()
                .asApiResponse()
                .thenCompletable { response -> cacheUpsells(response.body()) }
                .thenSingle { response -> cacheMappedProductUpsells(response.body()) }
                .thenCompletable { response -> loadMenuItemCategories(response.body()) }
                .toApiSuccess()
                .subscribeOn(ioScheduler)
    }

    fun getMappedProductUpsells(): Single<List<MappedMibeNor>> {
        if (cachedMappedProductUpsells == null) {
            cachedMappedProductUpsells = mibeNorDataStorage.getMappedProductUpsells()
                    .g()
        }

        // The non-null assertion holds because the field was assigned just above whenever it was
        // null.
        return cachedMappedProductUpsells!!.subscribeOn(ioScheduler)
    }

    fun getMenuItemCategories(): Single<List<MenuItemCategory>> {
        if (cachedEnabledMenuItemCategories == null) {
            cachedEnabledMenuItemCategories = mibeNorDataStorage.getEnabledMenuItemCategories().g()
        }

        return cachedEnabledMenuItemCategories!!.subscribeOn(ioScheduler)
    }

    private fun cacheUpsells(upsells: ProductUpsells): Completable {
        // The memory value is set as soon as this step runs, before the returned save is
        // subscribed, so it stays set even if saving fails.
        cachedUpsells = Single.just(upsells)
        return mibeNorDataStorage.saveProductUpsells(upsells)
    }

    // Maps the product upsells and caches the mapped result in memory and in the data storage.
    private fun cacheMappedProductUpsells(upsells: ProductUpsells): Single<List<MappedMibeNor>> {
        return mibeNorMapper.mapProductUpsells(upsells)
                .thenCompletable { productUpsells ->
                    cachedMappedProductUpsells = Single.just(productUpsells)
                    mibeNorDataStorage.saveMappedProductUpsells(productUpsells)
                }
    }

    // Gets the product upsells' menu item categories and caches those in memory and in the data storage.
    private fun loadMenuItemCategories(upsells: ProductUpsells): Completable {
        return mibeNorMapper.getEnabledMenuItemCategories(upsells)
                .flatMapCompletable { menuItemCategories ->
                    cachedEnabledMenuItemCategories = Single.just(menuItemCategories)
                    mibeNorDataStorage.saveEnabledMenuItemCategories(menuItemCategories)
                }
    }
}
