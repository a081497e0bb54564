/*
 * Keeps a local history of browsed courses as one JSON string in preferences, newest first and
 * capped at 200 entries. addRecord and removePartRecords each read the whole list, change it in
 * memory and write it back while holding a shared ReentrantLock, so those two cannot interleave a
 * read and a write. getRecords parses the stored string on every call. saveRecords turns an empty
 * list into a cleared entry, so getRecords then returns null rather than an empty list.
 */
package app.proto

import android.content.Context
import android.text.TextUtils
import com.quavivik.ralnotor.model.record.CourseBrowseListVo
import com.quavivik.ralnotor.model.record.CourseBrowseVo
import com.quavivik.common.preference.PreferenceHelper
import java.util.LinkedList
import java.util.concurrent.locks.ReentrantLock

object CourseRecordCache {

    private const val MAX_RECORD_COUNT = 200
    private const val spName = "RECORD_SP"
    private const val courseRecordKey = "COURSE_RECORD"
    private const val logTag = "RecordSpHelper"

    /**
     * Reentrant, so getRecords and saveRecords can run while a caller already holds it; getRecords
     * itself takes no lock.
     */
    private val lock = ReentrantLock()

    fun addRecord(context: Context?, courseBrowseVo: CourseBrowseVo?) {
        if (context == null) {
            return
        }
        if (courseBrowseVo == null) {
            return
        }
        lock.lock()
        try {
        var records: LinkedList<CourseBrowseVo>? = getRecords(context)
        if (!CollectionUtils.isEmpty(records)) {
            // A record with the same groupId is taken out first, so the new one moves to the head
            // instead of appearing twice.
            var sameIndex = -1
            for (i in 0 until records!!.size) {
                val record = records!![i]
                if (courseBrowseVo.groupId == record.groupId) {
                    sameIndex = i
                    break
                }
            }
            if (sameIndex >= 0 && sameIndex < records!!.size) {
                records.removeAt(sameIndex)
            }
            // The oldest record is dropped once the list is full
            if (records.size >= MAX_RECORD_COUNT) {
                records.removeLast()
            }
            // With 200 stored and no groupId match, the tail is dropped and the new record is
            // added, keeping 200; with a match the size first falls to 199, so nothing else is
            // dropped.
            records.addFirst(courseBrowseVo)

        } else {
            records = LinkedList<CourseBrowseVo>()
            records.add(courseBrowseVo)
        }
        saveRecords(context, records)
        } finally {
            lock.unlock()
        }
    }

    fun getRecords(context: Context?): LinkedList<CourseBrowseVo>? {
        if (context == null) {
            return null
        }
        val json = PreferenceHelper.getInstance(context).getString(spName, courseRecordKey, "")
        if (TextUtils.isEmpty(json)) {
            Logger.d(logTag, "record string is null ")
            return null
        }
        val resultVo = JsonUtils2.fromJson(json, CourseBrowseListVo::class.java)
        if (resultVo == null || CollectionUtils.isEmpty(resultVo.items)) {
            Logger.d(logTag, "record List is null ")
            return null
        }
        return resultVo.items
    }

    fun removePartRecords(context: Context?, clearList: List<CourseBrowseVo>?) {
        if (context == null) {
            return
        }
        if (CollectionUtils.isEmpty(clearList)) {
            return
        }
        try {
            lock.lock()
            var allRecords = getRecords(context)
            if (CollectionUtils.isEmpty(allRecords)) {
                return
            }
            // removeAll matches elements by their equals, not by groupId as addRecord does; the
            // early return above still passes through finally and unlocks.
            allRecords!!.removeAll(clearList!!)
            Logger.d(logTag, "clearPartCourseBrowseRecord -> partRecord size = ${clearList?.size}")
            Logger.d(logTag, "clearPartCourseBrowseRecord -> allRecord  size = ${allRecords?.size}")
            saveRecords(context, allRecords)
        } catch (ex: Exception) {
            Logger.e(logTag, "clearPartCourseBrowseRecord error : ${ex.message}")
        } finally {
            lock.unlock()
        }
    }

    fun clearRecords(context: Context?) {
        if (context == null) {
            return
        }
        PreferenceHelper.getInstance(context).putString(spName, courseRecordKey, "")
    }


    private fun saveRecords(context: Context?, records: LinkedList<CourseBrowseVo>?) {
        if (context == null) {
            return
        }
        if (records == null || records.isEmpty()) {
            PreferenceHelper.getInstance(context).putString(spName, courseRecordKey, "")
        } else {
            PreferenceHelper.getInstance(context).putString(spName, courseRecordKey, JsonUtils2.toJson(CourseBrowseListVo(records)))
        }
    }

}
