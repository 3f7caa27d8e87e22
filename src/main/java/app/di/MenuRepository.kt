/*
 * Fetches a store menu from the API, persists it, and serves the mapped MenuData from an in-memory
 * cache. getMenu and saveMenu share cachedMenu under the object lock.
 */
package app.di

import app.api.DataApiResponse
import app.api.SimpleApiResponse
import app.api.flatMapResponse
import app.api.mapResponse
import app.api.mapToResult
import app.crashreporting.CrashReporterFanout
import app.menu.model.MenuData
import app.menu.model.MenuMapper
import com.cynolix.api.models.Menu
import com.cynolix.menu.MenuApi
import com.cynolix.ordersession.OrderType
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class MenuRepository(
    private val menuApi: MenuApi,
    private val menuMapper: MenuMapper,
    private val menuDataStorage: MenuDataStorage,
    private val crashReporting: CrashReporterFanout,
    private val ioScheduler: Scheduler = Schedulers.io()
) {

    private var cachedMenu: Single<MenuData>? = null

    @Synchronized
    private fun saveMenu(menu: Menu): Completable {
        // The cache is replaced as soon as saveMenu is called, before the returned storage write
        // completes, so getMenu already serves the new menu.
        cachedMenu = Single.just(menuMapper.map(menu))
        return menuDataStorage.saveMenu(menu)
    }

    @Synchronized
    fun getMenu(): Single<MenuData> {
        // cache() makes one storage read replay to all subscribers. A failed read is replayed as
        // well, until saveMenu replaces the cache.
        cachedMenu = cachedMenu ?: menuDataStorage.loadMenu().map(menuMapper::map).cache()
        return cachedMenu!!.subscribeOn(ioScheduler)
    }

    fun fetchMenu(
        storeId: Int,
        orderType: OrderType? = null
    ): Single<SimpleApiResponse> {
        // A null orderType sends null as the disposition parameter.
        return menuApi.fetchMenu(
            storeId,
            orderType?.let(menuMapper::toDispositionType)?.toString()
        ).mapResponse()
            .doOnSuccess { crashReporting.setKey("store_id", storeId.toString()) }
            .flatMapResponse(::saveMenuFromResponse)
            .mapToResult()
            .subscribeOn(ioScheduler)
    }

    private fun saveMenuFromResponse(
        response: DataApiResponse<Menu>
    ): Completable {
        return saveMenu(response.data)
    }
}
