/*
 * Registers Koin singletons for a Room-backed JSON DAO and for one JsonStore built on that DAO and
 * the Moshi instance.
 */
package app.storage

import android.content.Context
import androidx.room.Room
import com.cynolix.storage.JsonDatabase
import com.squareup.moshi.Moshi
import org.koin.dsl.module

val storageModule = module {
    single<JsonDao> {
        val context: Context = get()
        // When the schema version changes, the database is dropped and recreated, and all stored
        // JSON is lost.
        Room.databaseBuilder(context, JsonDatabase::class.java, "json_data.db")
            .fallbackToDestructiveMigration()
            .build()
            .getJsonDao()
    }

    single<JsonStore> {
        val dao: JsonDao = get()
        val moshi: Moshi = get()
        JsonStore(dao, moshi)
    }
}
