/*
 * Persists the raw API menu as JSON under one fixed key and reads it back, so each save replaces
 * the previous menu.
 */
package app.di

import app.storage.JsonStore
import com.cynolix.api.models.Menu
import io.reactivex.Completable
import io.reactivex.Single

class MenuDataStorage(private val storageRepository: JsonStore) {
    companion object {
        private const val KEY_MENU = "MENU"
    }

    fun loadMenu(): Single<Menu> {
        return storageRepository.getSingle(KEY_MENU, Menu::class.java)
    }

    fun saveMenu(menu: Menu): Completable {
        return storageRepository.setValue(KEY_MENU, menu, Menu::class.java)
    }
}
