/*
 * Builds conditions over the lesson download table and runs them through OCSDownloadDBHelper. The
 * updates rewrite one set of status codes to another. The queries return OCSDownloadInfo arrays,
 * and the selectors only return the builder for the caller to run. Most conditions accept rows
 * owned by the given user or by DEFAULT_USER_ID. That user test is passed as its own sub-query,
 * then joined with AND to the class, lesson, file or status tests. No state is kept beyond
 * DEFAULT_USER_ID, so the calls can be made in any order.
 */
package app.proto;

import android.content.ContentValues;

import com.quavivik.common.db.OrderBy;
import com.quavivik.ocs.download.OCSDownloadDBHelper;
import com.quavivik.ocs.download.OCSDownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadDbQueries {

    /**
     * This field is public and not final, and every query reads it at call time. Reassigning it
     * therefore changes which shared rows all later queries and deletes include.
     */
    public static String DEFAULT_USER_ID = "0";

    /**
     * Has no user test, so it rewrites rows for every user. Statuses 192, 190, 188 and 191 are the
     * same four codes as in failedStatusFilter and DownloadStatus.isErrorStatus.
     */
    public static void markErrorsFinished(OCSDownloadDBHelper dbHelper) {
        QueryBuilder2 builder = new QueryBuilder2();
        builder.where(new QueryBuilder()
                        .whereInt(DownloadColumns.DOWNLOAD_STATUS,SqlArgs.equal(),192)
                        .or()
                        .whereInt(DownloadColumns.DOWNLOAD_STATUS,SqlArgs.equal(),190)
                        .or()
                        .whereInt(DownloadColumns.DOWNLOAD_STATUS,SqlArgs.equal(),188)
                        .or()
                        .whereInt(DownloadColumns.DOWNLOAD_STATUS,SqlArgs.equal(),191)

                );
        // Only the status column is written; sizes, error code and timestamps keep their stored
        // values.
        ContentValues values = new ContentValues();
        values.put(DownloadColumns.DOWNLOAD_STATUS, 193);

        dbHelper.updateByCondition(values, builder);
    }

    /**
     * Rewrites every user's rows in status 301 or 300 to 303 in one update.
     */
    public static void markWaitingCanceled(OCSDownloadDBHelper dbHelper) {
        QueryBuilder2 builder = new QueryBuilder2();
        builder.where(new QueryBuilder()
                        .whereInt(DownloadColumns.DOWNLOAD_STATUS,SqlArgs.equal(),DownloadStatus.STATUS_301)
                        .or()
                        .whereInt(DownloadColumns.DOWNLOAD_STATUS,SqlArgs.equal(),DownloadStatus.STATUS_300)

                );
        ContentValues values = new ContentValues();
        values.put(DownloadColumns.DOWNLOAD_STATUS, DownloadStatus.STATUS_303);
        dbHelper.updateByCondition(values, builder);
    }

    /**
     * Rewrites every user's rows in status 304 or 307 to 306; like the two methods above, it has
     * no user test.
     */
    public static void markStoppedPaused(OCSDownloadDBHelper dbHelper) {
        QueryBuilder2 builder = new QueryBuilder2();
        builder.where(new QueryBuilder()
                        .whereInt(DownloadColumns.DOWNLOAD_STATUS,SqlArgs.equal(),DownloadStatus.STATUS_304)
                        .or()
                        .whereInt(DownloadColumns.DOWNLOAD_STATUS,SqlArgs.equal(),DownloadStatus.STATUS_307)
                );
        ContentValues values = new ContentValues();
        values.put(DownloadColumns.DOWNLOAD_STATUS, DownloadStatus.STATUS_306);
        dbHelper.updateByCondition(values, builder);
    }

    /**
     * Returns the user's rows plus the default-user rows, oldest add_time first. For example,
     * userId "42" matches user_id "42" or "0". Passing "0" makes both tests identical, which still
     * returns just the default rows.
     */
    public static OCSDownloadInfo[] queryUserDownloads(OCSDownloadDBHelper dbHelper, String userId) {
        QueryBuilder2 builder = new QueryBuilder2()
                .where(new QueryBuilder()
                        .whereString(DownloadColumns.USER_ID,SqlArgs.equal(),userId)
                        .or()
                        .whereString(DownloadColumns.USER_ID,SqlArgs.equal(),DEFAULT_USER_ID)

                ).orderBy(new OrderBy(OrderBy.Order.ASCEND,DownloadColumns.ADD_TIME));

        return dbHelper.queryByCondition(builder);
    }

    /**
     * Keeps the user's or default rows whose status is 190, 191 or 192. Status 188 is not in this
     * list, unlike failedStatusFilter.
     */
    public static OCSDownloadInfo[] queryUnfinishedDownloads(OCSDownloadDBHelper dbHelper, String userId) {

        // Codes are added as strings because whereList takes a String list. inList gets the list
        // size, 3, which must match the number of values.
        List<String> test = new ArrayList<>();
        test.add(String.valueOf(190));
        test.add(String.valueOf(191));
        test.add(String.valueOf(192));

        QueryBuilder2 builder = new QueryBuilder2()
                .where(new SubQueryBuilder()
                        .addSubQuery(new QueryBuilder().whereString(DownloadColumns.USER_ID, SqlArgs.equal(), userId)
                                .or()
                                .whereString(DownloadColumns.USER_ID, SqlArgs.equal(), DEFAULT_USER_ID)
                        )
                        .and()
                        .whereList(DownloadColumns.DOWNLOAD_STATUS, SqlArgs.inList(test.size()), test)
                ).orderBy(new OrderBy(OrderBy.Order.ASCEND, DownloadColumns.ADD_TIME));

        return dbHelper.queryByCondition(builder);
    }

    /**
     * Finished rows (305) for the user or default, sorted by lesson_index. This differs from
     * queryUserDoneByAddTime only in the sort key.
     */
    public static OCSDownloadInfo[] queryUserDoneByLesson(OCSDownloadDBHelper dbHelper, String userId) {
        QueryBuilder2 builder = new QueryBuilder2()
                .where(new SubQueryBuilder()
                        .addSubQuery(new QueryBuilder().whereString(DownloadColumns.USER_ID, SqlArgs.equal(), userId)
                                .or()
                                .whereString(DownloadColumns.USER_ID, SqlArgs.equal(), DEFAULT_USER_ID)
                        )
                        .and()
                        .whereInt(DownloadColumns.DOWNLOAD_STATUS,SqlArgs.equal(),DownloadStatus.STATUS_305)

                ).orderBy(new OrderBy(OrderBy.Order.ASCEND, DownloadColumns.LESSON_INDEX));

        return dbHelper.queryByCondition(builder);
    }

    /**
     * Same condition as queryUserDoneByLesson, but sorted by add_time ascending.
     */
    public static OCSDownloadInfo[] queryUserDoneByAddTime(OCSDownloadDBHelper dbHelper, String userId) {
        QueryBuilder2 builder = new QueryBuilder2()
                .where(new SubQueryBuilder()
                        .addSubQuery(new QueryBuilder().whereString(DownloadColumns.USER_ID, SqlArgs.equal(), userId)
                                .or()
                                .whereString(DownloadColumns.USER_ID, SqlArgs.equal(), DEFAULT_USER_ID)
                        )
                        .and()
                        .whereInt(DownloadColumns.DOWNLOAD_STATUS,SqlArgs.equal(),DownloadStatus.STATUS_305)

                ).orderBy(new OrderBy(OrderBy.Order.ASCEND, DownloadColumns.ADD_TIME));

        return dbHelper.queryByCondition(builder);
    }

    /**
     * All rows of one class for the user or default, in lesson_index order.
     */
    public static OCSDownloadInfo[] queryClassDownloads(OCSDownloadDBHelper dbHelper, long classId, String userId) {
        QueryBuilder2 builder = new QueryBuilder2();
        builder.where(new SubQueryBuilder()
                        .addSubQuery(new QueryBuilder().whereString(DownloadColumns.USER_ID, SqlArgs.equal(), userId)
                                .or()
                                .whereString(DownloadColumns.USER_ID, SqlArgs.equal(), DEFAULT_USER_ID)

                        )
                        .and()
                        .whereLong(DownloadColumns.CLASS_ID,SqlArgs.equal(),classId)

                ).orderBy(new OrderBy(OrderBy.Order.ASCEND, DownloadColumns.LESSON_INDEX));

        return dbHelper.queryByCondition(builder);
    }

    /**
     * Narrows to one class and lesson. No ordering is requested here, unlike the class-level
     * query.
     */
    public static OCSDownloadInfo[] queryLessonDownloads(OCSDownloadDBHelper dbHelper, long classId, long lessonId, String userId) {
        QueryBuilder2 builder = new QueryBuilder2();
        builder.where(new SubQueryBuilder()
                        .addSubQuery(new QueryBuilder().whereString(DownloadColumns.USER_ID, SqlArgs.equal(), userId)
                                .or()
                                .whereString(DownloadColumns.USER_ID, SqlArgs.equal(), DEFAULT_USER_ID)
                        )
                        .and()
                        .whereLong(DownloadColumns.CLASS_ID,SqlArgs.equal(),classId)
                        .and()
                        .whereLong(DownloadColumns.LESSON_ID,SqlArgs.equal(),lessonId)

                );

        return dbHelper.queryByCondition(builder);
    }

    /**
     * Adds an exact file_path match on top of the lesson condition, so a lesson holding several
     * files yields only that file's rows.
     */
    public static OCSDownloadInfo[] queryFileDownloads(OCSDownloadDBHelper dbHelper, long classId, long lessonId, String userId, String filePath) {
        QueryBuilder2 builder = new QueryBuilder2();
        builder.where(new SubQueryBuilder()
                        .addSubQuery(new QueryBuilder().whereString(DownloadColumns.USER_ID, SqlArgs.equal(), userId)
                                .or()
                                .whereString(DownloadColumns.USER_ID, SqlArgs.equal(), DEFAULT_USER_ID)

                        )
                        .and()
                        .whereLong(DownloadColumns.CLASS_ID,SqlArgs.equal(),classId)
                        .and()
                        .whereLong(DownloadColumns.LESSON_ID,SqlArgs.equal(),lessonId)
                        .and()
                        .whereString(DownloadColumns.FILE_PATH,SqlArgs.equal(),filePath)
                );

        return dbHelper.queryByCondition(builder);
    }

    /**
     * All three status conditions are joined with OR on the same column.
     */
    public static OCSDownloadInfo[] queryRetryDownloads(OCSDownloadDBHelper dbHelper, String userId) {
        // The user test and the status test are each passed as a separate sub-query and joined by
        // AND. A row must therefore match one of the two user ids and one of 192, 197 or 301.
        QueryBuilder2 builder = new QueryBuilder2()
                .where(new SubQueryBuilder()
                        .addSubQuery(new QueryBuilder().whereString(DownloadColumns.USER_ID, SqlArgs.equal(), userId)
                                .or()
                                .whereString(DownloadColumns.USER_ID, SqlArgs.equal(), DEFAULT_USER_ID)

                        )
                        .and()
                        .addSubQuery(new QueryBuilder()
                                .whereInt(DownloadColumns.DOWNLOAD_STATUS,SqlArgs.equal(),192)
                                .or()
                                .whereInt(DownloadColumns.DOWNLOAD_STATUS,SqlArgs.equal(),197)
                                .or()
                                .whereInt(DownloadColumns.DOWNLOAD_STATUS,SqlArgs.equal(),DownloadStatus.STATUS_301)
                        )

                );

        return dbHelper.queryByCondition(builder);
    }

    /**
     * Deletes with the same condition queryLessonDownloads reads, so that query shows exactly
     * which rows this removes.
     */
    public static void deleteLessonDownloads(OCSDownloadDBHelper dbHelper, long classId, long lessonId, String userId) {
        QueryBuilder2 builder = new QueryBuilder2();
        builder.where(new SubQueryBuilder()
                        .addSubQuery(new QueryBuilder().whereString(DownloadColumns.USER_ID, SqlArgs.equal(), userId)
                                .or()
                                .whereString(DownloadColumns.USER_ID, SqlArgs.equal(), DEFAULT_USER_ID)

                        )
                        .and()
                        .whereLong(DownloadColumns.CLASS_ID,SqlArgs.equal(),classId)
                        .and()

                        .whereLong(DownloadColumns.LESSON_ID,SqlArgs.equal(),lessonId)

                );

        dbHelper.deleteByCondition(builder);
    }

    /**
     * Selectors only build and return the condition; the caller passes it to a helper method to
     * query, update or delete. The id is compared as a string here.
     */
    public static QueryBuilder2 selectorById(String id) {
        QueryBuilder2 builder = new QueryBuilder2();
        builder.where(new QueryBuilder()
                        .whereString(DownloadColumns.ID_COLUMN,SqlArgs.equal(),id)

                );
        return  builder;
    }

    /**
     * The placeholder count comes from ids.size(), so the list must not change between this call
     * and running the query.
     */
    public static QueryBuilder2 selectorByIds(List<String> ids) {
        QueryBuilder2 builder = new QueryBuilder2();
        builder.where(new QueryBuilder()
                        .whereList(DownloadColumns.ID_COLUMN,SqlArgs.inList(ids.size()),ids)

                );

        return  builder;
    }

    /**
     * Uses the literal column name "group_id", which is not among the DownloadColumns constants.
     */
    public static QueryBuilder2 selectorByGroupIds(List<String> groupIds) {
        QueryBuilder2 builder = new QueryBuilder2();
        builder.where(new QueryBuilder()
                        .whereList("group_id",SqlArgs.inList(groupIds.size()),groupIds)

                );

        return  builder;
    }


    /**
     * All four tests are joined by AND, so any one mismatch excludes the row. The id is compared
     * as a long here, while selectorById compares it as a string.
     */
    public static QueryBuilder2 selectorByFile(long id, long classId, long lessonId, String filePath) {
        QueryBuilder2 builder = new QueryBuilder2();
        builder.where(new QueryBuilder()
                        .whereLong(DownloadColumns.ID_COLUMN,SqlArgs.equal(),id)
                        .and()
                        .whereLong(DownloadColumns.CLASS_ID,SqlArgs.equal(),classId)
                        .and()
                        .whereLong(DownloadColumns.LESSON_ID,SqlArgs.equal(),lessonId)
                        .and()
                        .whereString(DownloadColumns.FILE_PATH,SqlArgs.equal(),filePath)

                );

        return  builder;
    }


    /**
     * Selects the default-user rows, plus the given user's rows, whose status is one of the four
     * codes in failedStatusFilter.
     */
    public static QueryBuilder2 selectorByUser(String userId) {
        QueryBuilder userBuilder = new QueryBuilder();
        userBuilder.whereString(DownloadColumns.USER_ID, SqlArgs.equal(), DEFAULT_USER_ID);

        // 只有用户ID和默认空ID不相同 的时候，才需要用用户id来判断。
        if (!DEFAULT_USER_ID.equals(userId)) {
            // For example, userId "42" yields user_id = "0" OR user_id = "42", while userId "0"
            // yields only user_id = "0".
            userBuilder.or().whereString(DownloadColumns.USER_ID, SqlArgs.equal(), userId);
        }

        // The user builder and the status filter are each passed as a separate sub-query and
        // joined by AND, so the ORs inside each stay within that group.
        QueryBuilder2 test = new QueryBuilder2()
                .where(new SubQueryBuilder()
                        .addSubQuery(userBuilder)
                        .and()
                        .addSubQuery(failedStatusFilter())
                );

        return test;
    }

    /**
     * Builds a new builder on every call, so each selector that uses it gets its own copy to
     * combine.
     */
    private static QueryBuilder failedStatusFilter() {

        QueryBuilder queryBuilder = new QueryBuilder()
                .whereInt(DownloadColumns.DOWNLOAD_STATUS,SqlArgs.equal(),192)
                .or()
                .whereInt(DownloadColumns.DOWNLOAD_STATUS,SqlArgs.equal(),190)
                .or()
                .whereInt(DownloadColumns.DOWNLOAD_STATUS,SqlArgs.equal(),188)
                .or()
                .whereInt(DownloadColumns.DOWNLOAD_STATUS,SqlArgs.equal(),191);


                return queryBuilder;
    }

    /**
     * This and the two wrappers below differ only in the column they pass to updateColumn.
     */
    public static void updateUserSign(OCSDownloadDBHelper dbHelper, long classId, long lessonId, String key) {
        updateColumn(dbHelper, classId, lessonId, DownloadColumns.USER_SIGN, key);
    }

    public static void updateExtra(OCSDownloadDBHelper dbHelper, long classId, long lessonId, String value) {
        updateColumn(dbHelper, classId, lessonId, DownloadColumns.EXTRA, value);
    }

    public static void updateFilePath(OCSDownloadDBHelper dbHelper, long classId, long lessonId, String filePath) {
        updateColumn(dbHelper, classId, lessonId, DownloadColumns.FILE_PATH, filePath);
    }

    /**
     * Matches on class_id and lesson_id only, with no user test. Every row of that lesson, for any
     * user and any file, gets the same value.
     */
    private static void updateColumn(OCSDownloadDBHelper dbHelper, long classId, long lessonId, String column, String value) {
        QueryBuilder2 builder = new QueryBuilder2();
        builder.where(new QueryBuilder()
                .whereLong(DownloadColumns.CLASS_ID,SqlArgs.equal(),classId)
                .and()
                .whereLong(DownloadColumns.LESSON_ID,SqlArgs.equal(),lessonId));
        ContentValues values = new ContentValues();
        values.put(column, value);
        dbHelper.updateByCondition(values, builder);
    }


}
