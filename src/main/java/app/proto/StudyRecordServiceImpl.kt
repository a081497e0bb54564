/*
 * Implements ValueRepository by forwarding each call to StudyRecordManager2: save uploads one
 * record, fetch starts polling the listener, and remove stops that polling.
 */
package app.proto

import com.quavivik.ralnotor.model.record.StudyRecord

class StudyRecordServiceImpl : ValueRepository<StudyRecord> {
    override fun save(record: StudyRecord, function: ((Boolean) -> Unit)?) {
        StudyRecordManager2.uploadStudyRecord(record, function)
    }

    override fun fetch(userId: Long, listener: ValueProvider<StudyRecord>) {
        StudyRecordManager2.startPosting(userId, listener)
    }

    override fun remove(userId: Long) {
        StudyRecordManager2.stopPosting(userId)
    }
}
