package app.storage

import io.reactivex.Observable
import io.reactivex.Single

/**
 * Access to the json_data table: one payload per type (the key name), replaced on insert.
 */
interface JsonDao {
    fun insert(jsonData: JsonData)

    /**
     * Errors when no row has this type.
     */
    fun queryOne(type: String): Single<JsonData>

    /**
     * Emits the row now and after every change to the table; emits nothing while no row has this
     * type.
     */
    fun observe(type: String): Observable<JsonData>

    fun delete(type: String)
}
