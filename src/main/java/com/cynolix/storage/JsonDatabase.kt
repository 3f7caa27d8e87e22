/*
 * Abstract Room database that declares one accessor returning its JsonDao.
 */
package com.cynolix.storage

import androidx.room.RoomDatabase
import app.storage.JsonDao

abstract class JsonDatabase : RoomDatabase() {
    abstract fun getJsonDao(): JsonDao
}
