/*
 * Defines the Room database for the user_study_record table. createOpenHelper hands the platform a
 * RoomOpenHelper whose delegate creates the table and its index, forwards create and open events
 * to registered callbacks, and checks the live schema against the expected one after a migration.
 * The invalidation tracker watches that single table so queries can be re-run on change.
 * clearAllTables empties the table, and getUserStudyRecordDao lazily builds one shared DAO.
 */
package com.quavivik.ralnotor.studyrecord.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;


public class UserStudyRecordDatabase_Impl extends UserStudyRecordDatabase {
  /**
   * volatile so that the unlocked read in getUserStudyRecordDao sees a fully published DAO.
   */
  private volatile UserStudyRecordDao _userStudyRecordDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version is 1. The two strings at the end are the identity hashes that RoomOpenHelper
    // checks against room_master_table on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // batchId is the primary key and every column is NOT NULL, matching the all-long bindings
        // in the DAO.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_study_record` (`batchId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `studyTime` INTEGER NOT NULL, `contentId` INTEGER NOT NULL, `contentDuration` INTEGER NOT NULL, `contentType` INTEGER NOT NULL, `studyPosition` INTEGER NOT NULL, `reportType` INTEGER NOT NULL, PRIMARY KEY(`batchId`))");
        // Adds a separate non-unique index on batchId.
        _db.execSQL("CREATE  INDEX `index_user_study_record_batchId` ON `user_study_record` (`batchId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same identity hash that is passed to RoomOpenHelper below, so a later open
        // can detect a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d50fb74e3fff9db85df5c0658a56d184\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `user_study_record`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null when no callbacks were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database and the invalidation tracker are set up before user callbacks run, so those
        // callbacks can already query and observe.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Expected schema. The final Column argument is the primary key position: 1 for batchId
        // and 0 for every other column.
        final HashMap<String, TableInfo.Column> _columnsUserStudyRecord = new HashMap<String, TableInfo.Column>(10);
        _columnsUserStudyRecord.put("batchId", new TableInfo.Column("batchId", "INTEGER", true, 1));
        _columnsUserStudyRecord.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsUserStudyRecord.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0));
        _columnsUserStudyRecord.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0));
        _columnsUserStudyRecord.put("studyTime", new TableInfo.Column("studyTime", "INTEGER", true, 0));
        _columnsUserStudyRecord.put("contentId", new TableInfo.Column("contentId", "INTEGER", true, 0));
        _columnsUserStudyRecord.put("contentDuration", new TableInfo.Column("contentDuration", "INTEGER", true, 0));
        _columnsUserStudyRecord.put("contentType", new TableInfo.Column("contentType", "INTEGER", true, 0));
        _columnsUserStudyRecord.put("studyPosition", new TableInfo.Column("studyPosition", "INTEGER", true, 0));
        _columnsUserStudyRecord.put("reportType", new TableInfo.Column("reportType", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserStudyRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserStudyRecord = new HashSet<TableInfo.Index>(1);
        _indicesUserStudyRecord.add(new TableInfo.Index("index_user_study_record_batchId", false, Arrays.asList("batchId")));
        final TableInfo _infoUserStudyRecord = new TableInfo("user_study_record", _columnsUserStudyRecord, _foreignKeysUserStudyRecord, _indicesUserStudyRecord);
        final TableInfo _existingUserStudyRecord = TableInfo.read(_db, "user_study_record");
        // Any difference in columns, types, nullability, keys or indexes aborts the open, with
        // both table shapes in the message.
        if (! _infoUserStudyRecord.equals(_existingUserStudyRecord)) {
          throw new IllegalStateException("Migration didn't properly handle user_study_record(com.quavivik.ralnotor.studyrecord.db.UserStudyRecordEntity).\n"
                  + " Expected:\n" + _infoUserStudyRecord + "\n"
                  + " Found:\n" + _existingUserStudyRecord);
        }
      }
    }, "d50fb74e3fff9db85df5c0658a56d184", "cc64212c3deb67f32d0d1f2741dc2b15");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the factory in the configuration, named after configuration.name and
    // driven by the callback above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Only user_study_record is tracked, so only writes to it trigger re-queries.
    return new InvalidationTracker(this, "user_study_record");
  }

  @Override
  public void clearAllTables() {
    // Rejects a call from the main thread unless main-thread queries are allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user_study_record`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs. VACUUM runs only outside any
      // enclosing transaction, where SQLite permits it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserStudyRecordDao getUserStudyRecordDao() {
    // Fast path without locking once the DAO exists.
    if (_userStudyRecordDao != null) {
      return _userStudyRecordDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so that concurrent first calls still create a single DAO.
        if(_userStudyRecordDao == null) {
          _userStudyRecordDao = new UserStudyRecordDao_Impl(this);
        }
        return _userStudyRecordDao;
      }
    }
  }
}
