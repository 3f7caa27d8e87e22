/*
 * Keeps one JSON payload per type string in the json_data table of a RoomDatabase. insert and
 * delete each run in their own write transaction. queryOne and observe both read through the
 * private query helper, which returns the first matching row or null. observe links an
 * InvalidationTracker observer on json_data to a stream that reruns that query on the database's
 * query executor. Each database access first asserts that no suspending transaction is in
 * progress, so none of these calls may be made from inside one.
 */
package app.storage;

import androidx.room.EmptyResultSetException;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * JsonDao over the json_data table of a JsonDatabase, written the way Room writes its DAOs.
 */
public final class JsonDaoImpl implements JsonDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<JsonData> __insertionAdapterOfJsonData;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public JsonDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // A second insert for the same type replaces the stored payload.
    this.__insertionAdapterOfJsonData = new EntityInsertionAdapter<JsonData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `json_data` (`type`,`payload`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final JsonData entity) {
        statement.bindString(1, entity.getType());
        statement.bindString(2, entity.getPayload());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `json_data` WHERE `type` = ?";
      }
    };
  }

  @Override
  public void insert(final JsonData jsonData) {
    __db.assertNotSuspendingTransaction();
    // The transaction commits only if insert returns normally; if it throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfJsonData.insert(jsonData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String type) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and handed back in the outer finally,
    // so it is returned even when the delete throws. A type with no row deletes nothing and still
    // commits.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindString(1, type);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public Single<JsonData> queryOne(final String type) {
    // The lookup waits until subscription and runs on whatever scheduler the subscriber chooses,
    // and each subscription reads the table again.
    return Single.fromCallable(() -> {
      final JsonData _result = query(type);
      if (_result == null) {
        // A missing row becomes an EmptyResultSetException error whose message ends with the table
        // and the type, e.g. "json_data SAVED_PAYMENTS" for that key.
        throw new EmptyResultSetException("Query returned empty result set: json_data " + type);
      }
      return _result;
    });
  }

  @Override
  public Observable<JsonData> observe(final String type) {
    // Subscribing, unsubscribing and each requery all run on the database's query executor rather
    // than on the caller's thread.
    final Scheduler _scheduler = Schedulers.from(__db.getQueryExecutor());
    // Re-queries on subscribe and whenever json_data is invalidated; an absent row emits nothing.
    final Observable<Object> _changes = Observable.create(emitter -> {
      final InvalidationTracker.Observer _observer = new InvalidationTracker.Observer("json_data") {
        @Override
        public void onInvalidated(@NonNull final Set<String> tables) {
          // The table set is only a trigger: flatMapMaybe below ignores it and reads the row for
          // this type again.
          emitter.onNext(tables);
        }
      };
      __db.getInvalidationTracker().addObserver(_observer);
      emitter.setCancellable(() -> __db.getInvalidationTracker().removeObserver(_observer));
      // This first, empty signal reads the row once at subscription, before any change happens.
      emitter.onNext(Collections.emptySet());
    });
    // Any change to json_data triggers a read, including a change to another type, so the same
    // payload can be emitted more than once.
    return _changes
        .subscribeOn(_scheduler)
        .unsubscribeOn(_scheduler)
        .observeOn(_scheduler)
        .flatMapMaybe(change -> Maybe.fromCallable(() -> query(type)));
  }

  private JsonData query(final String type) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `json_data` WHERE `type` = ?", 1);
    _statement.bindString(1, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
      // Only the first row is read; any further matching rows are ignored.
      if (_cursor.moveToFirst()) {
        return new JsonData(_cursor.getString(_cursorIndexOfType), _cursor.getString(_cursorIndexOfPayload));
      }
      return null;
    } finally {
      // The cursor and the pooled statement are released on every path, including a failed column
      // lookup.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
