/*
 * Stores typed values as JSON through a DAO and reads them back, using a Moshi adapter for each
 * requested class. Writes and deletes are wrapped in deferred Completables, so the DAO call runs
 * only when something subscribes, and it runs on the subscribing thread. Reads either take one
 * query result as a Single or follow a DAO stream as an Observable. Every record that is emitted
 * is decoded with the adapter resolved when the read method was called.
 */
package app.storage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class JsonStore(
    private val jsonDatabase: JsonDao,
    private val moshi: Moshi,
) {
    /**
     * Each subscription runs the save again, and nothing is written if the Completable is never
     * subscribed.
     */
    fun <T: Any> setValue(name: String, value: T?, type: Class<T>): Completable = Completable.defer { saveValue(this, type, name, value) }
    fun <T: Any> setArray(name: String, payload: Array<T>, type: Class<Array<T>>): Completable = Completable.defer { saveArray(this, type, name, payload) }
    fun remove(name: String): Completable = Completable.defer { deleteKey(name) }

    fun <T: Any> getSingle(name: String, type: Class<T>): Single<T> {
        // The adapter is resolved when this is called; decoding happens only when the query emits.
        // A Single cannot emit null, so a payload that decodes to null errors the Single.
        val adapter = moshi.adapter<T>(type)
        return jsonDatabase.queryOne(name).map { data -> decodeValue(adapter, data)!! }
    }
    /**
     * A payload that decodes to null gives an empty list here rather than an error.
     */
    fun <T: Any> getListSingle(name: String, type: Class<Array<T>>): Single<List<T>> {
        val adapter = moshi.adapter<Array<T>>(type)
        return jsonDatabase.queryOne(name).map { data -> decodeArray(adapter, data) }
    }

    /**
     * Each DAO emission is decoded again. distinctUntilChanged compares the decoded values with
     * equals, so a rewrite with identical content is not re-emitted. A payload that decodes to
     * null makes the !! throw, which ends the stream with an error.
     */
    fun <T: Any> observeValue(name: String, type: Class<T>): Observable<T> {
        val adapter = moshi.adapter<T>(type)
        return jsonDatabase.observe(name)
            .map { data -> decodeNonNull<T>(adapter, data) }
            .distinctUntilChanged()
    }
    /**
     * Arrays are turned into lists before distinctUntilChanged because lists compare element by
     * element, while arrays compare by identity.
     */
    fun <T: Any> observeList(name: String, type: Class<Array<T>>): Observable<List<T>> {
        val adapter = moshi.adapter<Array<T>>(type)
        return jsonDatabase.observe(name)
            .map { data -> decodeList(adapter, data) }
            .distinctUntilChanged()
    }

    /**
     * The key name goes into the record's type field and the encoded JSON into payload.
     */
    private fun <T: Any> saveValue(store: JsonStore, type: Class<T>, name: String, value: T?): Completable {
        val adapter = store.moshi.adapter(type)
        val json = adapter.toJson(value)
        store.jsonDatabase.insert(JsonData(name, json))
        return Completable.complete()
    }
    private fun <T: Any> saveArray(store: JsonStore, type: Class<Array<T>>, name: String, value: Array<T>): Completable {
        val adapter = store.moshi.adapter<Array<T>>(type)
        val json = adapter.toJson(value)
        store.jsonDatabase.insert(JsonData(name, json))
        return Completable.complete()
    }

    private fun deleteKey(name: String): Completable {
        jsonDatabase.delete(name)
        return Completable.complete()
    }

    private fun <T: Any> decodeValue(adapter: JsonAdapter<T>, data: JsonData): T? {
        return adapter.fromJson(data.payload)
    }
    private fun <T: Any> decodeArray(adapter: JsonAdapter<Array<T>>, data: JsonData): List<T> {
        return adapter.fromJson(data.payload)?.toList() ?: emptyList()
    }
    private fun <T: Any> decodeNonNull(adapter: JsonAdapter<T>, data: JsonData): T {
        return adapter.fromJson(data.payload)!!
    }
    private fun <T: Any> decodeList(adapter: JsonAdapter<Array<T>>, data: JsonData): List<T> {
        return adapter.fromJson(data.payload)?.toList() ?: emptyList()
    }
}
