/*
 * Keeps one lazily built Room database per process for UserStudyRecordEntity rows and hands out
 * its DAO; callers obtain it through getInstance.
 */
package com.quavivik.ralnotor.studyrecord.db

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context

@Database(version = 1, exportSchema = false, entities = [UserStudyRecordEntity::class])
abstract class UserStudyRecordDatabase : RoomDatabase() {

    abstract fun getUserStudyRecordDao(): UserStudyRecordDao

    companion object {
        @Volatile
        private var instance: UserStudyRecordDatabase? = null

        /**
         * Double-checked locking: the volatile field lets the lock-free read see a published
         * instance, and the second check inside synchronized stops two threads building two
         * databases.
         */
        fun getInstance(context: Context): UserStudyRecordDatabase =
                instance ?: synchronized(this) {
                    instance ?: buildDatabase(context).also { instance = it }
                }

        private fun buildDatabase(context: Context): UserStudyRecordDatabase =
                Room.databaseBuilder(context.applicationContext, UserStudyRecordDatabase::class.java, "UserStudyRecord.db")
                        .build()
    }
}
