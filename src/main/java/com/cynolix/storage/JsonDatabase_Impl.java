/*
 * Implements a Room database with a single table, json_data, which holds one text payload per text
 * type key. getJsonDao lazily builds one shared DAO. createOpenHelper's delegate creates the table
 * at schema version 1, drops it on destructive migration, and checks on open that the table still
 * has the expected columns and key. clearAllTables empties the table, then checkpoints and vacuums
 * the file.
 */
package com.cynolix.storage;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.storage.JsonDao;
import app.storage.JsonDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class JsonDatabase_Impl extends JsonDatabase {
  /**
   * Volatile, so the unlocked read in getJsonDao sees a DAO that was fully built inside the lock.
   */
  private volatile JsonDao _jsonDao;

  @Override
  public JsonDao getJsonDao() {
    if (_jsonDao != null) {
      return _jsonDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock so that two threads passing the first null check create only
        // one JsonDaoImpl.
        if(_jsonDao == null) {
          _jsonDao = new JsonDaoImpl(this);
        }
        return _jsonDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Empty shadow and view maps mean invalidation is tracked for json_data alone.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "json_data");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 is the schema version, and the first string after the delegate is compared with the
    // value stored in room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Making type the primary key allows at most one payload row per type, and neither column
        // may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `json_data` (`type` TEXT NOT NULL, `payload` TEXT NOT NULL, PRIMARY KEY(`type`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Using INSERT OR REPLACE on the fixed id keeps exactly one identity row, even if this
        // runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7247ebaf444524603ad57365df574dd3')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only json_data is dropped, and then every registered callback is told that a destructive
        // migration happened.
        _db.execSQL("DROP TABLE IF EXISTS `json_data`");
        if (JsonDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = JsonDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            JsonDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (JsonDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = JsonDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            JsonDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the tracker initialised before user callbacks run, so those
        // callbacks see a ready instance.
        JsonDatabase_Impl.this.mDatabase = _db;
        JsonDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (JsonDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = JsonDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            JsonDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsJsonData = new HashMap<String, TableInfo.Column>(2);
        // The fourth argument is the primary-key position: 1 puts type in the key, and 0 leaves
        // payload out of it.
        _columnsJsonData.put("type", new TableInfo.Column("type", "TEXT", true, 1, null, 1));
        _columnsJsonData.put("payload", new TableInfo.Column("payload", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJsonData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJsonData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJsonData = new TableInfo("json_data", _columnsJsonData, _foreignKeysJsonData, _indicesJsonData);
        final TableInfo _existingJsonData = TableInfo.read(_db, "json_data");
        // Any difference in columns, foreign keys or indices gives an invalid result that
        // describes both the expected and the found table.
        if (! _infoJsonData.equals(_existingJsonData)) {
          return new RoomOpenHelper.ValidationResult(false, "json_data(com.cynolix.storage.JsonData).\n"
                  + " Expected:\n" + _infoJsonData + "\n"
                  + " Found:\n" + _existingJsonData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7247ebaf444524603ad57365df574dd3", "6bf8d96fcdc7ee64c822c064553ab3e2");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread, because the delete, checkpoint and vacuum all run on the
    // calling thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `json_data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in the finally block, so the checkpoint happens even if the delete threw.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so if the caller still holds an outer one,
      // endTransaction leaves it open and the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // There are no auto-migrations, which matches the empty spec set below.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Declares the converters that JsonDaoImpl reports it needs, so Room can check they are
    // supplied.
    _typeConvertersMap.put(JsonDao.class, JsonDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
