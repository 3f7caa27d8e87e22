/*
 * Reads and writes one SydaNix value in JsonStore under the fixed SAVED_OFFERS key; loadSydaNix
 * observes the same key that saveSydaNix writes.
 */
package app.sydanix

import app.storage.JsonStore
import com.cynolix.api.models.SydaNix

class SydaNixStorage(
    private val storage: JsonStore
) {
    fun loadSydaNix() = storage.observeValue(SAVED_OFFERS, SydaNix::class.java)

    fun saveSydaNix(sydaNix: SydaNix) = storage.setValue(SAVED_OFFERS, sydaNix, SydaNix::class.java)

    companion object {
        private const val SAVED_OFFERS = "SAVED_OFFERS"
    }
}
