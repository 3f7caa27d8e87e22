/*
 * Reads and writes the pickup details as one JSON-store entry under the ELVETRO_PICKUP_INFO key.
 * It offers an ongoing stream, a one-off read and a save, all on that same key.
 */
package app.elvetro

import com.cynolix.api.models.ElvetroPickupDetails
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import app.storage.JsonStore

class ElvetroPickupInfoDataStorage(
    private val storage: JsonStore
) {
    fun observePickupInfo(): Observable<ElvetroPickupDetails> {
        return storage.observeValue(ELVETRO_PICKUP_INFO, ElvetroPickupDetails::class.java)
    }

    fun savePickupInfo(elvetroPickupInfo: ElvetroPickupDetails): Completable {
        return storage.setValue(ELVETRO_PICKUP_INFO, elvetroPickupInfo, ElvetroPickupDetails::class.java)
    }

    /**
     * One-shot read. The repository turns its errors into the empty default.
     */
    fun fetchPickupInfo(): Single<ElvetroPickupDetails> {
        return storage.getSingle(ELVETRO_PICKUP_INFO, ElvetroPickupDetails::class.java)
    }

    companion object {
        private const val ELVETRO_PICKUP_INFO = "ELVETRO_PICKUP_INFO"
    }
}
