/*
 * Stores the order records as one JSON-store entry and streams them back. Both methods use the
 * ELVETRO_ORDERS key, so observeOrders reads the entry that saveOrders writes.
 */
package app.elvetro

import com.cynolix.api.models.ElvetroOrderRecords
import io.reactivex.Completable
import io.reactivex.Observable
import app.storage.JsonStore

class ElvetroOrderRecordsDataStorage(
    private val storage: JsonStore
) {
    fun saveOrders(elvetroOrders: ElvetroOrderRecords): Completable {
        return storage.setValue(ELVETRO_ORDERS, elvetroOrders, ElvetroOrderRecords::class.java)
    }

    fun observeOrders(): Observable<ElvetroOrderRecords> {
        return storage.observeValue(ELVETRO_ORDERS, ElvetroOrderRecords::class.java)
    }

    companion object {
        private const val ELVETRO_ORDERS = "ELVETRO_ORDERS"
    }
}
