/*
 * Keeps the saved-order list as a JSON array under one key in a JsonStore. It offers a one-shot
 * read, a stream of the stored list and a write that replaces the whole array.
 */
package app.reorder

import app.storage.JsonStore
import com.cynolix.reorder.SavedOrder
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class SavedOrderStorage(
    private val storageRepository: JsonStore
) {

    /**
     * Despite its name, this emits the stored list once as a Single.
     */
    fun observeSavedOrders(): Single<List<SavedOrder>> = storageRepository
        .getListSingle(SAVED_ORDERS, Array<SavedOrder>::class.java)

    /**
     * Returns an Observable of the stored list, which ReorderViewModel subscribes to so its list
     * stays current.
     */
    fun loadSavedOrders(): Observable<List<SavedOrder>> = storageRepository
        .observeList(SAVED_ORDERS, Array<SavedOrder>::class.java)

    /**
     * Replaces the whole stored array, so callers pass the complete list.
     */
    fun saveSavedOrders(savedOrders: List<SavedOrder>): Completable = storageRepository
        .setArray(SAVED_ORDERS, savedOrders.toTypedArray(), Array<SavedOrder>::class.java)

    companion object {
        private const val SAVED_ORDERS = "SAVED_ORDERS"
    }
}
