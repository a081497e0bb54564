/*
 * Declares Room reads and writes for the user_study_record table: a one-off list of a user's
 * records, a Flowable that watches one record by user, batch and content, and replacing inserts
 * and deletes for single entities or lists.
 */
package com.quavivik.ralnotor.studyrecord.db

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import io.reactivex.Flowable

@Dao
interface UserStudyRecordDao {

    /**
     * Runs synchronously; the database builder does not allow main-thread queries, so Room throws
     * if this is called on the main thread.
     */
    @Query("SELECT * FROM user_study_record WHERE userId = :userId")
    fun queryUserStudyRecordsById(userId: Long): MutableList<UserStudyRecordEntity>

    @Query("SELECT * FROM user_study_record WHERE userId = :userId AND batchId = :batchId AND contentId = :contentId")
    fun queryUserStudyRecordById(userId: Long, batchId: Long, contentId: Long): Flowable<UserStudyRecordEntity>

    /**
     * Conflicts are judged on the primary key, batchId alone, so a row with the same batchId is
     * overwritten even for another user.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertStudyRecord(entity: UserStudyRecordEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertStudyRecords(entities: List<UserStudyRecordEntity>)

    @Delete
    fun deleteUserStudyRecord(entity: UserStudyRecordEntity)

    @Delete
    fun deleteUserStudyRecords(entities: List<UserStudyRecordEntity>)

}
