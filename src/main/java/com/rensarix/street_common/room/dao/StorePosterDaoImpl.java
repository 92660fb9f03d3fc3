/*
 * Room's implementation of StorePosterDao. PosterListConverter turns the poster list into a JSON
 * string for the posterList column on insert and update, and back into a list on read. Insert,
 * update and delete each run in their own transaction after asserting that no suspending
 * transaction is open. The three statement holders are created once in the constructor and reused.
 * Insert binds id before posterList, the reverse of the coupon table, so each adapter's bind
 * positions must follow its own SQL text.
 */
package com.rensarix.street_common.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rensarix.street_common.bean.StorePosterInfo;
import com.rensarix.street_common.bean.PosterListConverter;
import com.rensarix.street_common.bean.StreetPosterInfo;

import java.util.List;

@SuppressWarnings({"unchecked","deprecation"})
public final class StorePosterDaoImpl implements StorePosterDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StorePosterInfo> __insertionAdapterOfStorePosterInfo;

  private final EntityDeletionOrUpdateAdapter<StorePosterInfo> __updateAdapterOfStorePosterInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public StorePosterDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStorePosterInfo = new EntityInsertionAdapter<StorePosterInfo>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes a conflicting row and inserts the new one, so the stored row
        // is replaced whole.
        return "INSERT OR REPLACE INTO `storePoster` (`id`,`posterList`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StorePosterInfo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final String _tmp;
        _tmp = PosterListConverter.fromBeanToJson(value.getPosterList());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__updateAdapterOfStorePosterInfo = new EntityDeletionOrUpdateAdapter<StorePosterInfo>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice, into the SET list and into the WHERE clause, both from the same
        // entity, so the key itself never changes.
        return "UPDATE OR ABORT `storePoster` SET `id` = ?,`posterList` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StorePosterInfo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final String _tmp;
        _tmp = PosterListConverter.fromBeanToJson(value.getPosterList());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // A null id here makes the WHERE clause match nothing, so the update has no effect.
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM storePoster WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final StorePosterInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStorePosterInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final StorePosterInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which this method drops, so an update for an
      // absent id passes silently.
      __updateAdapterOfStorePosterInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls and must be released, which the finally block
    // does.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // A null id binds NULL, which equals no row, so nothing is deleted.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public StorePosterInfo findById(final String id) {
    final String _sql = "SELECT * FROM storePoster WHERE id = ?";
    // The query has one bind argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPosterList = CursorUtil.getColumnIndexOrThrow(_cursor, "posterList");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final StorePosterInfo _result;
      // Only the first row is read, and the method returns null when the cursor is empty.
      if(_cursor.moveToFirst()) {
        final List<StreetPosterInfo> _tmpPosterList;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPosterList);
        // The converter receives the raw column text, which may be null.
        _tmpPosterList = PosterListConverter.fromStrToBean(_tmp);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        // Arguments are passed as id and then list, following StorePosterInfo's constructor.
        _result = new StorePosterInfo(_tmpId, _tmpPosterList);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when getColumnIndexOrThrow throws because a column is missing.
      _cursor.close();
      _statement.release();
    }
  }
}
