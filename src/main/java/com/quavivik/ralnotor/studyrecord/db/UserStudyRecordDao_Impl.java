/*
 * Stores and reads study records in the user_study_record table, where batchId is the only key.
 * Writes go through two adapters built once in the constructor. Inserts use INSERT OR REPLACE, so
 * a record whose batchId already exists overwrites that row, and deletes match on batchId alone.
 * Every write wraps its adapter call in a transaction that commits only if the call returns. The
 * three-key lookup returns a Flowable that re-runs its query when the table changes, while the
 * per-user list query runs once on the calling thread.
 */
package com.quavivik.ralnotor.studyrecord.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;


@SuppressWarnings("unchecked")
public class UserStudyRecordDao_Impl implements UserStudyRecordDao {
  /**
   * Database that owns the connection and the transactions used by every method.
   */
  private final RoomDatabase __db;

  /**
   * Insert-or-replace adapter that binds all ten columns of an entity.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUserStudyRecordEntity;

  /**
   * Delete adapter that binds only the entity's batchId.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserStudyRecordEntity;

  /**
   * Both adapters are built once here and reused by every write.
   */
  public UserStudyRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserStudyRecordEntity = new EntityInsertionAdapter<UserStudyRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind indexes below: batchId is 1 and reportType is 10.
        return "INSERT OR REPLACE INTO `user_study_record`(`batchId`,`userId`,`startTime`,`endTime`,`studyTime`,`contentId`,`contentDuration`,`contentType`,`studyPosition`,`reportType`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserStudyRecordEntity value) {
        stmt.bindLong(1, value.getBatchId());
        stmt.bindLong(2, value.getUserId());
        stmt.bindLong(3, value.getStartTime());
        stmt.bindLong(4, value.getEndTime());
        stmt.bindLong(5, value.getStudyTime());
        stmt.bindLong(6, value.getContentId());
        stmt.bindLong(7, value.getContentDuration());
        stmt.bindLong(8, value.getContentType());
        stmt.bindLong(9, value.getStudyPosition());
        stmt.bindLong(10, value.getReportType());
      }
    };
    this.__deletionAdapterOfUserStudyRecordEntity = new EntityDeletionOrUpdateAdapter<UserStudyRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // Only batchId is matched, so other fields of the passed entity do not affect which row is
        // deleted.
        return "DELETE FROM `user_study_record` WHERE `batchId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserStudyRecordEntity value) {
        stmt.bindLong(1, value.getBatchId());
      }
    };
  }

  @Override
  public void insertStudyRecord(UserStudyRecordEntity record) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserStudyRecordEntity.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertStudyRecords(List<UserStudyRecordEntity> records) {
    __db.beginTransaction();
    try {
      // The whole list shares one transaction, so a failure on any item leaves none of them
      // stored.
      __insertionAdapterOfUserStudyRecordEntity.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUserStudyRecord(UserStudyRecordEntity record) {
    __db.beginTransaction();
    try {
      // Deletes the row with this entity's batchId; if no row has that batchId, nothing is
      // deleted.
      __deletionAdapterOfUserStudyRecordEntity.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUserStudyRecords(List<UserStudyRecordEntity> records) {
    __db.beginTransaction();
    try {
      // All deletions commit together or not at all.
      __deletionAdapterOfUserStudyRecordEntity.handleMultiple(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<UserStudyRecordEntity> queryUserStudyRecordById(long userId, long batchId, long contentId) {
    final String _sql = "SELECT * FROM user_study_record WHERE userId = ? AND batchId = ? AND contentId = ?";
    // The statement comes from a shared pool and is kept for the Flowable's lifetime rather than
    // released after one run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, batchId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, contentId);
    // Naming the table lets the invalidation tracker re-run call whenever user_study_record is
    // written.
    return RxRoom.createFlowable(__db, new String[]{"user_study_record"}, new Callable<UserStudyRecordEntity>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public UserStudyRecordEntity call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Each lookup throws IllegalArgumentException if the column is missing from the result.
          final int _cursorIndexOfBatchId = _cursor.getColumnIndexOrThrow("batchId");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
          final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
          final int _cursorIndexOfStudyTime = _cursor.getColumnIndexOrThrow("studyTime");
          final int _cursorIndexOfContentId = _cursor.getColumnIndexOrThrow("contentId");
          final int _cursorIndexOfContentDuration = _cursor.getColumnIndexOrThrow("contentDuration");
          final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
          final int _cursorIndexOfStudyPosition = _cursor.getColumnIndexOrThrow("studyPosition");
          final int _cursorIndexOfReportType = _cursor.getColumnIndexOrThrow("reportType");
          final UserStudyRecordEntity _result;
          // batchId is the primary key, so the filter matches at most one row, and only the first
          // row is read.
          if(_cursor.moveToFirst()) {
            _result = new UserStudyRecordEntity();
            _result.setBatchId(_cursor.getLong(_cursorIndexOfBatchId));
            _result.setUserId(_cursor.getLong(_cursorIndexOfUserId));
            _result.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
            _result.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
            _result.setStudyTime(_cursor.getLong(_cursorIndexOfStudyTime));
            _result.setContentId(_cursor.getLong(_cursorIndexOfContentId));
            _result.setContentDuration(_cursor.getLong(_cursorIndexOfContentDuration));
            _result.setContentType(_cursor.getLong(_cursorIndexOfContentType));
            _result.setStudyPosition(_cursor.getLong(_cursorIndexOfStudyPosition));
            _result.setReportType(_cursor.getLong(_cursorIndexOfReportType));
          } else {
            // No matching row gives null, which RxRoom filters out, so the Flowable emits nothing
            // for it.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public List<UserStudyRecordEntity> queryUserStudyRecordsById(long userId) {
    final String _sql = "SELECT * FROM user_study_record WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // Runs synchronously on the caller's thread, unlike the Flowable query above.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfBatchId = _cursor.getColumnIndexOrThrow("batchId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
      final int _cursorIndexOfStudyTime = _cursor.getColumnIndexOrThrow("studyTime");
      final int _cursorIndexOfContentId = _cursor.getColumnIndexOrThrow("contentId");
      final int _cursorIndexOfContentDuration = _cursor.getColumnIndexOrThrow("contentDuration");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
      final int _cursorIndexOfStudyPosition = _cursor.getColumnIndexOrThrow("studyPosition");
      final int _cursorIndexOfReportType = _cursor.getColumnIndexOrThrow("reportType");
      // Presized to the row count. A user with no records gets an empty list, never null.
      final List<UserStudyRecordEntity> _result = new ArrayList<UserStudyRecordEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row, including the
      // first.
      while(_cursor.moveToNext()) {
        final UserStudyRecordEntity _item;
        _item = new UserStudyRecordEntity();
        _item.setBatchId(_cursor.getLong(_cursorIndexOfBatchId));
        _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _item.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
        _item.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
        _item.setStudyTime(_cursor.getLong(_cursorIndexOfStudyTime));
        _item.setContentId(_cursor.getLong(_cursorIndexOfContentId));
        _item.setContentDuration(_cursor.getLong(_cursorIndexOfContentDuration));
        _item.setContentType(_cursor.getLong(_cursorIndexOfContentType));
        _item.setStudyPosition(_cursor.getLong(_cursorIndexOfStudyPosition));
        _item.setReportType(_cursor.getLong(_cursorIndexOfReportType));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled statement are released here even if reading throws, since
      // this statement is used only once.
      _cursor.close();
      _statement.release();
    }
  }
}
