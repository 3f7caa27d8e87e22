package app.checkout

import app.favorites.FavoritesRepository
import e5.t_2

class FavoriteOrderSaver(
    private val lastCartDataStorage: LastCartStorage,
    private val lastCartMapper: LastCartMapper,
    private val favoritesRepository: FavoritesRepository,
    private val ioScheduler: t_2 = E5.a_2.c()
) {
    /**
     * Builds the favorite from the cart saved at checkout, since checkout clears the current cart.
     */
    fun saveFavoriteOrder(name: String) = lastCartDataStorage.getLastCart()
        .s { lastCartMapper.toFavoriteRequest(name, it) }
        .o { favoritesRepository.addFavoriteOrder(it) }
        .z(ioScheduler)

}
