/*
 * Joins the favorites API with local storage: each server call that returns Favorites saves that
 * data locally before reporting a SimpleApiResponse, and the screen reads orders only from the
 * stored stream. Local-only operations clear or re-save the stored value. All work is subscribed
 * on ioScheduler.
 */
package app.favorites

import app.api.SimpleApiResponse
import app.api.flatMapResponse
import app.api.mapResponse
import app.api.mapToResult
import com.cynolix.api.APIDocument
import com.cynolix.api.models.Favorites
import com.cynolix.api.models.SaveFavoriteOrderRequest
import com.cynolix.favorites.FavoritesApi
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class FavoritesRepository(
    private val favoritesApi: FavoritesApi,
    private val favoritesMapper: FavoritesMapper,
    private val favoritesDataStorage: FavoritesDataStorage,
    private val ioScheduler: Scheduler = Schedulers.io()
) {

    /**
     * A null order list yields an empty list, and orders with no items are dropped before mapping.
     */
    private fun toNonEmptyOrders(favorites: Favorites): List<FavoriteOrder2> {

        return favorites.favoriteOrders
            ?.filter { it.items.isNotEmpty() }
            .orEmpty()
            .let { favoritesMapper.mapToFavoriteOrders(it) }
    }

    /**
     * Shared pipeline for add, delete and fetch: the Favorites in the API document are written
     * through favoritesDataStorage inside flatMapResponse before mapToResult builds the
     * SimpleApiResponse.
     */
    private fun applySchedulers(source: Single<Response<APIDocument<Favorites>>>) = source
        .mapResponse()
        .flatMapResponse { apiResponse ->
            favoritesDataStorage.saveFavorites(apiResponse.data)
        }
        .mapToResult()
        .subscribeOn(ioScheduler)

    fun addFavoriteOrder(saveFavoriteOrderRequest: SaveFavoriteOrderRequest): Single<SimpleApiResponse> {
        return applySchedulers(favoritesApi.addFavorite(saveFavoriteOrderRequest))
    }

    fun clearFavorites(): Completable {
        return favoritesDataStorage.saveFavorites(Favorites(emptyList()))
            .subscribeOn(ioScheduler)
    }

    fun deleteFavoriteOrder(id: Int): Single<SimpleApiResponse> {
        return applySchedulers(favoritesApi.deleteFavorite(id))
    }

    /**
     * Re-writes the stored value as it is; if reading it fails, an empty Favorites is written
     * instead.
     */
    fun refreshFavorites(): Completable {
        return favoritesDataStorage.getFavoritesSingle()
            .onErrorReturnItem(Favorites(emptyList()))
            .flatMapCompletable { storedFavorites ->
                favoritesDataStorage.saveFavorites(storedFavorites)
            }
            .subscribeOn(ioScheduler)
    }

    fun fetchFavoriteOrders(): Single<SimpleApiResponse> {
        return applySchedulers(favoritesApi.fetchFavoriteOrders())
    }

    fun observeFavorites(): Observable<List<FavoriteOrder2>> {
        return favoritesDataStorage.getFavoritesStream()
            .map { toNonEmptyOrders(it) }
            .subscribeOn(ioScheduler)
    }

}
