/*
 * Keeps per-user download flags and play positions in one private SharedPreferences file, using
 * the application context from AppContext when the caller passes null. Per-item keys are built by
 * key from kind, uid, id and parent id joined with underscores, and course-level entries use a
 * parent id of 0. Every write goes through apply, so it reaches disk asynchronously.
 */
package app.proto

import android.content.Context

/**
 * Per-user flags and play positions of offline downloads, kept in one preference file: red dots
 * and "new" marks of courses and lessons, failed-lesson records, play progress and duration, and
 * the one-time migration/complement flags.
 */
object DownloadPreferenceStore {
    private const val PREFS_NAME = "ocs_download_store"
    private const val KEY_DATA_COMPLEMENTED = "data_complemented"
    private const val KEY_DATA_MIGRATED = "data_migrated"

    private fun prefs(context: Context?) =
        (context ?: AppContext.getInstance().context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * For example, key("course_dot", 7, 42) gives "course_dot_7_42_0". The red dot for lesson 5 of
     * course 42 gives "lesson_dot_7_5_42".
     */
    private fun key(kind: String, uid: Int, id: Long, parentId: Long = 0L) = "${kind}_${uid}_${id}_${parentId}"

    private fun putBoolean(context: Context?, key: String, value: Boolean) {
        val editor = prefs(context).edit()
        // False removes the key instead of storing false. For these flags an absent key and false
        // therefore read the same, and false entries never pile up in the file.
        if (value) editor.putBoolean(key, true) else editor.remove(key)
        editor.apply()
    }

    /**
     * The two one-time flags use fixed keys and are not scoped by user, unlike the keyed entries.
     */
    fun isDataComplemented(context: Context?): Boolean = prefs(context).getBoolean(KEY_DATA_COMPLEMENTED, false)

    fun setDataComplemented(context: Context?, value: Boolean) {
        prefs(context).edit().putBoolean(KEY_DATA_COMPLEMENTED, value).apply()
    }

    fun isDataMigrated(context: Context?): Boolean = prefs(context).getBoolean(KEY_DATA_MIGRATED, false)

    fun setDataMigrated(context: Context?, value: Boolean) {
        prefs(context).edit().putBoolean(KEY_DATA_MIGRATED, value).apply()
    }

    fun isLessonRedDot(context: Context?, uid: Int, lessonId: Long, courseId: Long): Boolean =
        prefs(context).getBoolean(key("lesson_dot", uid, lessonId, courseId), false)

    /**
     * Separates a lesson that was never marked from one marked false. This works because
     * setLessonRedDot stores false explicitly instead of going through putBoolean.
     */
    fun containsLessonRedDot(context: Context?, uid: Int, lessonId: Long, courseId: Long): Boolean =
        prefs(context).contains(key("lesson_dot", uid, lessonId, courseId))

    fun setLessonRedDot(context: Context?, uid: Int, lessonId: Long, courseId: Long, value: Boolean) {
        prefs(context).edit().putBoolean(key("lesson_dot", uid, lessonId, courseId), value).apply()
    }

    fun removeLessonRedDot(context: Context?, uid: Int, lessonId: Long, courseId: Long) {
        prefs(context).edit().remove(key("lesson_dot", uid, lessonId, courseId)).apply()
    }

    fun isCourseRedDot(context: Context?, uid: Int, courseId: Long): Boolean =
        prefs(context).getBoolean(key("course_dot", uid, courseId), false)

    fun setCourseRedDot(context: Context?, uid: Int, courseId: Long, value: Boolean) {
        putBoolean(context, key("course_dot", uid, courseId), value)
    }

    fun isNewDownloaded(context: Context?, uid: Int, contentId: Long, groupId: Long): Boolean =
        prefs(context).getBoolean(key("new", uid, contentId, groupId), false)

    fun setNewDownloaded(context: Context?, uid: Int, contentId: Long, groupId: Long, value: Boolean) {
        putBoolean(context, key("new", uid, contentId, groupId), value)
    }

    fun setCourseNewDownloaded(context: Context?, uid: Int, courseId: Long, value: Boolean) {
        putBoolean(context, key("course_new", uid, courseId), value)
    }

    fun isLessonFailRecord(context: Context?, uid: Int, lessonId: Long, courseId: Long): Boolean =
        prefs(context).getBoolean(key("fail", uid, lessonId, courseId), false)

    fun setLessonFailRecord(context: Context?, uid: Int, lessonId: Long, courseId: Long, value: Boolean) {
        putBoolean(context, key("fail", uid, lessonId, courseId), value)
    }

    fun removeLessonFailRecord(context: Context?, uid: Int, lessonId: Long, courseId: Long) {
        prefs(context).edit().remove(key("fail", uid, lessonId, courseId)).apply()
    }

    /**
     * Returns 0 when no position was saved for the user, lesson and course.
     */
    fun getPlayProgress(context: Context?, uid: Int, lessonId: Long, courseId: Long): Long =
        prefs(context).getLong(key("progress", uid, lessonId, courseId), 0L)

    fun setPlayProgress(context: Context?, uid: Int, lessonId: Long, courseId: Long, position: Long) {
        prefs(context).edit().putLong(key("progress", uid, lessonId, courseId), position).apply()
    }

    /** The play position the player resumes from; the same value setPlayProgress stores. */
    fun getPlayPosition(context: Context?, uid: Int, lessonId: Long, courseId: Long): Long =
        getPlayProgress(context, uid, lessonId, courseId)

    fun getPlayDuration(context: Context?, uid: Int, lessonId: Long, courseId: Long): Long =
        prefs(context).getLong(key("duration", uid, lessonId, courseId), 0L)

    fun setPlayDuration(context: Context?, uid: Int, lessonId: Long, courseId: Long, duration: Long) {
        prefs(context).edit().putLong(key("duration", uid, lessonId, courseId), duration).apply()
    }

    /** Forgets everything kept for one downloaded lesson when it is deleted. */
    fun remove(context: Context?, uid: Int, lessonId: Long, courseId: Long) {
        val editor = prefs(context).edit()
        // Removes only these five lesson-scoped kinds. Course-level entries (course_dot,
        // course_new) and the migration flags stay. All removals share one editor and are written
        // by a single apply.
        for (kind in arrayOf("lesson_dot", "new", "fail", "progress", "duration")) {
            editor.remove(key(kind, uid, lessonId, courseId))
        }
        editor.apply()
    }
}
