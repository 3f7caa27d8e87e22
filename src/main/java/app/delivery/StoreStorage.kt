/*
 * Keeps the selected store and the last store search results in a JsonStore under two fixed keys,
 * and exposes reads and writes as Rx types. Search results are written as a Store array and read
 * back as a list. observeSearchResults deletes the search-results entry.
 */
package app.delivery

import app.storage.JsonStore
import com.cynolix.stores.Store
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class StoreStorage(
    private val storageRepository: JsonStore
) {
    val selectedStore: Single<Store>
        get() = storageRepository.getSingle(SelectedStoreKey, Store::class.java)

    val searchResults: Observable<List<Store>>
        get() = storageRepository.observeList(SearchResultsKey, Array<Store>::class.java)

    fun saveSelectedStore(store: Store): Completable =
        storageRepository.setValue(SelectedStoreKey, store, Store::class.java)

    fun saveSearchResults(store: List<Store>): Completable =
        storageRepository.setArray(SearchResultsKey, store.toTypedArray(), Array<Store>::class.java)

    fun observeSearchResults(): Completable =
        storageRepository.remove(SearchResultsKey)

    companion object {
        private const val SelectedStoreKey = "SELECTED_STORE"
        private const val SearchResultsKey = "STORE_SEARCH_RESULTS"
    }
}
