/*
 * Saves and loads a single Upsell through a JsonStore, with both operations using the same fixed
 * UPSELL key.
 */
package upsell

import app.storage.JsonStore
import com.cynolix.api.models.Upsell
import io.reactivex.Completable
import io.reactivex.Single

class UpsellDataStorage(private val storageRepository: JsonStore) {

    companion object {
        private const val UPSELL = "UPSELL"
    }

    fun getUpsell(): Single<Upsell> {
        return storageRepository.getSingle(UPSELL, Upsell::class.java)
    }

    fun saveUpsell(upsells: Upsell): Completable = storageRepository.setValue(UPSELL, upsells, Upsell::class.java)
}
