package com.quavivik.ralnotor.studyrecord.db;

import android.arch.persistence.room.RoomDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import app.proto.u131u1c3;
import app.proto.u138;
import app.proto.u39e;
import app.proto.u408;
import app.proto.u442;
import app.proto.u481;

public class UserStudyRecordDatabase_Impl extends UserStudyRecordDatabase {
  /**
   * volatile lets the unsynchronized first check in getUserStudyRecordDao see a fully built DAO.
   */
  private volatile UserStudyRecordDao _userStudyRecordDao;

  @Override
  public u408 createOpenHelper(u131u1c3 configuration) {
    final u138 _openCallback = new u138(configuration, new u138.If(1) {
      @Override
      public void createAllTables(u442 _db) {
        // This table layout must match the column list checked in validateMigration and the column
        // order of the INSERT in the DAO.
        _db.ι("CREATE TABLE IF NOT EXISTS `user_study_record` (`batchId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `studyTime` INTEGER NOT NULL, `contentId` INTEGER NOT NULL, `contentDuration` INTEGER NOT NULL, `contentType` INTEGER NOT NULL, `studyPosition` INTEGER NOT NULL, `reportType` INTEGER NOT NULL, PRIMARY KEY(`batchId`))");
        _db.ι("CREATE  INDEX `index_user_study_record_batchId` ON `user_study_record` (`batchId`)");
        _db.ι("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity hash is the same string passed as the first hash to the open callback
        // below; a schema change must update both.
        _db.ι("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d50fb74e3fff9db85df5c0658a56d184\")");
      }

      @Override
      public void dropAllTables(u442 _db) {
        _db.ι("DROP TABLE IF EXISTS `user_study_record`");
      }

      @Override
      public void onCreate(u442 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.u131) mCallbacks.get(_i)).ɩ(_db);
          }
        }
      }

      @Override
      public void onOpen(u442 _db) {
        // mDatabase is set and invalidation tracking started before any registered callback sees
        // the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.u131) mCallbacks.get(_i)).ı(_db);
          }
        }
      }

      @Override
      public void validateMigration(u442 _db) {
        final HashMap<String, u481.u269> _columnsUserStudyRecord = new HashMap<String, u481.u269>(10);
        _columnsUserStudyRecord.put("batchId", new u481.u269("batchId", "INTEGER", true, 1));
        _columnsUserStudyRecord.put("userId", new u481.u269("userId", "INTEGER", true, 0));
        _columnsUserStudyRecord.put("startTime", new u481.u269("startTime", "INTEGER", true, 0));
        _columnsUserStudyRecord.put("endTime", new u481.u269("endTime", "INTEGER", true, 0));
        _columnsUserStudyRecord.put("studyTime", new u481.u269("studyTime", "INTEGER", true, 0));
        _columnsUserStudyRecord.put("contentId", new u481.u269("contentId", "INTEGER", true, 0));
        _columnsUserStudyRecord.put("contentDuration", new u481.u269("contentDuration", "INTEGER", true, 0));
        _columnsUserStudyRecord.put("contentType", new u481.u269("contentType", "INTEGER", true, 0));
        _columnsUserStudyRecord.put("studyPosition", new u481.u269("studyPosition", "INTEGER", true, 0));
        _columnsUserStudyRecord.put("reportType", new u481.u269("reportType", "INTEGER", true, 0));
        final HashSet<u481.u1c3> _foreignKeysUserStudyRecord = new HashSet<u481.u1c3>(0);
        final HashSet<u481.u131> _indicesUserStudyRecord = new HashSet<u481.u131>(1);
        _indicesUserStudyRecord.add(new u481.u131("index_user_study_record_batchId", false, Arrays.asList("batchId")));
        final u481 _infoUserStudyRecord = new u481("user_study_record", _columnsUserStudyRecord, _foreignKeysUserStudyRecord, _indicesUserStudyRecord);
        final u481 _existingUserStudyRecord = u481.ǃ(_db, "user_study_record");
        // Any difference in columns, types, nullability, foreign keys or indices between the
        // expected description and the live table throws, so opening fails instead of running on a
        // mismatched schema.
        if (! _infoUserStudyRecord.equals(_existingUserStudyRecord)) {
          throw new IllegalStateException("Migration didn't properly handle user_study_record(com.quavivik.ralnotor.studyrecord.db.UserStudyRecordEntity).\n"
                  + " Expected:\n" + _infoUserStudyRecord + "\n"
                  + " Found:\n" + _existingUserStudyRecord);
        }
      }
    }, "d50fb74e3fff9db85df5c0658a56d184", "cc64212c3deb67f32d0d1f2741dc2b15");
    final u408.u269 _sqliteConfig = u408.u269.ι(configuration.ι)
        .ι(configuration.ɩ)
        .ǃ(_openCallback)
        .ι();
    final u408 _helper = configuration.Ι.ı(_sqliteConfig);
    return _helper;
  }

  @Override
  public u39e createInvalidationTracker() {
    return new u39e(this, "user_study_record");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final u442 _db = super.getOpenHelper().ι();
    try {
      super.beginTransaction();
      _db.ι("DELETE FROM `user_study_record`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM come after endTransaction because SQLite cannot VACUUM inside an
      // open transaction.
      _db.Ι("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.ι()) {
        _db.ι("VACUUM");
      }
    }
  }

  @Override
  public UserStudyRecordDao getUserStudyRecordDao() {
    if (_userStudyRecordDao != null) {
      return _userStudyRecordDao;
    } else {
      // Double-checked locking: one DAO per database instance, created on first use.
      synchronized(this) {
        if(_userStudyRecordDao == null) {
          _userStudyRecordDao = new UserStudyRecordDao_Impl(this);
        }
        return _userStudyRecordDao;
      }
    }
  }
}
