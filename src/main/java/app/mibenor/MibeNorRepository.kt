/*
 * Keeps the upsell payload and three mappings derived from it, fetched from the store API,
 * persisted through MibeNorStorage and memoised in nullable Single fields. syncAll runs as a
 * chain: fetch, save the raw upsells, then map and save the upsell categories, the enabled item
 * categories and the upsell groups in that order. Each save step also replaces its in-memory cache
 * with Single.just of the new value. The getters read storage only while their field is null, and
 * afterwards reuse the cached Single.
 */
package app.mibenor

import io.reactivex.schedulers.Schedulers
import app.api.flatMapResponse
import app.api.flatMapResponseSingle
import app.api.mapResponse
import app.api.mapToResult
import app.menu.model.MenuCategory
import com.cynolix.api.models.ProductUpsells
import com.cynolix.menu.data.ProductGroup
import com.cynolix.mibeNor.UpsellProductCategory
import com.cynolix.stores.StoreApi
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single

class MibeNorRepository(
    private val storeApi: StoreApi,
    private val mibeNorMapper: MibeNorMapper,
    private val mibeNorDataStorage: MibeNorStorage,
    private val ioScheduler: Scheduler = Schedulers.io(),
) {
    /**
     * Each field is null until a first read or a sync sets it. From then on it holds either a
     * cached storage read or the latest mapped value.
     */
    private var upsellsCache: Single<ProductUpsells>? = null
    private var mappedProductUpsellsCache: Single<List<UpsellProductCategory>>? = null
    private var enabledItemCategoriesCache: Single<List<MenuCategory>>? = null
    private var mappedUpsellGroupsCache: Single<List<ProductGroup>>? = null

    private fun saveEnabledItemCategories(upsells: ProductUpsells) =
        mibeNorMapper.mapEnabledItemCategories(upsells).flatMapCompletable {
            // The cache is replaced before the storage write completes, so readers see the new
            // list even if that write then fails.
            enabledItemCategoriesCache = Single.just(it)
            return@flatMapCompletable mibeNorDataStorage.saveItemCategories(it)
        }

    private fun saveMappedProductUpsells(upsells: ProductUpsells) =
        mibeNorMapper.mapUpsellCategories(upsells).flatMapResponse {
            mappedProductUpsellsCache = Single.just(it)
            return@flatMapResponse mibeNorDataStorage.saveMappedProductUpsells(it)
        }

    private fun saveMappedUpsellGroups(upsells: ProductUpsells) =
        mibeNorMapper.mapUpsellGroups(upsells).flatMapResponse {
            mappedUpsellGroupsCache = Single.just(it)
            return@flatMapResponse mibeNorDataStorage.saveMappedMibeNorGroups(it)
        }

    private fun saveProductUpsells(upsells: ProductUpsells): Completable {
        // The cache is set at once, when the Completable is built, not when the save completes.
        upsellsCache = Single.just(upsells)

        return mibeNorDataStorage.saveProductUpsells(upsells)
    }

    fun getEnabledItemCategories(): Single<List<MenuCategory>> {
        // cache() makes the storage read happen once and replays its outcome, success or error, to
        // every later subscriber.
        if (enabledItemCategoriesCache == null) {
            enabledItemCategoriesCache =
                mibeNorDataStorage
                    .getEnabledItemCategories()
                    .cache()
        }

        // subscribeOn matters only for the first subscriber, which triggers the storage read.
        // Later ones get the cached result.
        return enabledItemCategoriesCache!!.subscribeOn(ioScheduler)
    }

    fun getMappedUpsellGroups(): Single<List<ProductGroup>> {
        if (mappedUpsellGroupsCache == null) {
            mappedUpsellGroupsCache =
                mibeNorDataStorage
                    .getMappedMibeNorGroups()
                    .cache()
        }

        // A sync that has already run replaces this with the freshly mapped groups, so storage is
        // not read.
        return mappedUpsellGroupsCache!!.subscribeOn(ioScheduler)
    }

    fun getMappedProductUpsells(): Single<List<UpsellProductCategory>> {
        if (mappedProductUpsellsCache == null) {
            mappedProductUpsellsCache =
                mibeNorDataStorage
                    .getMappedProductUpsells()
                    .cache()
        }

        // Follows the same lazy, cached storage read as the other two getters.
        return mappedProductUpsellsCache!!.subscribeOn(ioScheduler)
    }

    // Fetches the upsells, then stores them along with every mapping derived from them.
    fun syncAll() =
        storeApi
            .fetchProductUpsells()
            .mapResponse()
            .flatMapResponse { saveProductUpsells(it.data) }
            .flatMapResponseSingle { saveMappedProductUpsells(it.data) }
            .flatMapResponse { saveEnabledItemCategories(it.data) }
            .flatMapResponseSingle { saveMappedUpsellGroups(it.data) }
            .mapToResult()
            .subscribeOn(ioScheduler)
}
