/*
 * Provides Koin singletons for a Room DAO and a JsonStore built from injected dependencies.
 */
package com.cynolix.storage

import android.content.Context
import androidx.room.Room
import app.storage.JsonStore
import org.koin.dsl.module

val storageModule = module {
    single {
        // Schema changes without a migration drop all stored data rather than failing.
        Room.databaseBuilder(get<Context>(), JsonDatabase::class.java, "json_data.db")
            .fallbackToDestructiveMigration()
            .build()
            .getJsonDao()
    }
    single { JsonStore(get(), get()) }
}
