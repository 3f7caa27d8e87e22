/*
 * Keeps a local copy of favorite orders in step with the server and exposes it as a stream. The
 * add, delete and fetch calls all pass through performFavoriteOperation, which writes the returned
 * Favorites into storage. Observers read from storage and receive mapped orders, with empty ones
 * left out. Every public method subscribes on the injected scheduler, which defaults to
 * Schedulers.io().
 */
package com.cynolix.favorites

import com.cynolix.api.APIDocument
import com.cynolix.api.models.Favorites
import com.cynolix.api.models.SaveFavoriteOrderRequest
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import network.ApiResult
import network.ApiSuccess
import network.flatMapResultCompletable
import network.toApiSuccess
import network.wrap
import retrofit2.Response

class FavoritesRepository(
    private val favoritesApi: FavoritesApi,
    private val favoritesMapper: FavoritesMapper,
    private val favoritesDataStorage: FavoritesDataStorage,
    private val ioScheduler: Scheduler = Schedulers.io()
) {

    private fun toFavoriteOrderItems(favorites: Favorites): List<FavoriteOrder> {
        // A null favoriteOrders becomes an empty list, and orders with no items are dropped before
        // mapping. For example, three orders where one has an empty items list yield two
        // FavoriteOrder values.
        val favoriteOrders = favorites.favoriteOrders?.filter { it.items.isNotEmpty() } ?: emptyList()
        return favoritesMapper.map(favoriteOrders)
    }

    // Stores the favorites returned by the API call locally.
    private fun performFavoriteOperation(call: Single<Response<APIDocument<Favorites>>>): Single<ApiSuccess> {
        // The save to storage is chained as a completable after the wrapped response, and
        // toApiSuccess then turns that chain into the returned Single.
        return wrap(call)
            .flatMapResultCompletable { result: ApiResult<Favorites> ->
                favoritesDataStorage.save(result.data)
            }
            .toApiSuccess()
            .subscribeOn(ioScheduler)
    }

    fun saveFavoriteOrder(saveFavoriteOrderRequest: SaveFavoriteOrderRequest): Single<ApiSuccess> {
        return performFavoriteOperation(favoritesApi.addFavorite(saveFavoriteOrderRequest))
    }

    fun clearFavorites(): Completable {
        // Only the local copy is emptied, by saving an empty Favorites; no API call is made.
        return favoritesDataStorage.save(Favorites(emptyList()))
            .subscribeOn(ioScheduler)
    }

    fun removeFavoriteOrder(deletingFavoriteOrderId: Int): Single<ApiSuccess> {
        return performFavoriteOperation(favoritesApi.deleteFavorite(deletingFavoriteOrderId))
    }

    fun refreshFavorites(): Completable {
        return favoritesDataStorage.get()
            .onErrorReturnItem(Favorites(emptyList()))
            .flatMapCompletable { favorites -> favoritesDataStorage.save(favorites) }
            .subscribeOn(ioScheduler)
    }

    fun resetFavorites(): Single<ApiSuccess> {
        // The server's full list replaces whatever is stored locally.
        return performFavoriteOperation(favoritesApi.fetchFavoriteOrders())
    }

    fun observeFavoriteOrders(): Observable<List<FavoriteOrder>> {
        return favoritesDataStorage.observe()
            .map { favorites -> toFavoriteOrderItems(favorites) }
            .subscribeOn(ioScheduler)
    }
}
