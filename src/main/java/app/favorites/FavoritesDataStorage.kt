/*
 * Keeps the favorites record in JsonStore under one fixed key and the Favorites type, offering a
 * one-shot read, a continuous stream and a write; all three use the same key, so they address the
 * same stored entry.
 */
package app.favorites

import app.storage.JsonStore
import com.cynolix.api.models.Favorites
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class FavoritesDataStorage(private val storageRepository: JsonStore) {

    fun getFavoritesSingle(): Single<Favorites> {
        return storageRepository.getSingle(STORAGE_KEY_FAVORITE_ORDERS, Favorites::class.java)
    }

    fun getFavoritesStream(): Observable<Favorites> {
        return storageRepository.observeValue(STORAGE_KEY_FAVORITE_ORDERS, Favorites::class.java)
    }

    fun saveFavorites(favorites: Favorites): Completable {
        return storageRepository.setValue(STORAGE_KEY_FAVORITE_ORDERS, favorites, Favorites::class.java)
    }

    companion object {
        private const val STORAGE_KEY_FAVORITE_ORDERS = "FAVORITE_ORDERS"
    }

}
