/*
 * Builds a favorite order from the cart last stored at checkout. It reads that cart, maps it with
 * the given name into a request and passes the request to the favorites repository, all subscribed
 * on ioScheduler.
 */
package app.checkout

import app.favorites.FavoritesRepository
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

class FavoriteOrderSaver(
    private val lastCartDataStorage: LastCartStorage,
    private val lastCartMapper: LastCartMapper,
    private val favoritesRepository: FavoritesRepository,
    private val ioScheduler: Scheduler = Schedulers.io()
) {
    fun saveFavoriteOrder(name: String) = lastCartDataStorage.getLastCart()
        .map { lastCartMapper.toFavoriteRequest(name, it) }
        .flatMap { favoritesRepository.addFavoriteOrder(it) }
        .subscribeOn(ioScheduler)

}
