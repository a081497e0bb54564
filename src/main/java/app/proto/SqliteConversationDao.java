/*
 * Stores and reads conversation rows in the TB_CONVERSATION table of a SQLite database obtained
 * from DatabaseHelper for a user name; each row also carries the fields of one message. Queries
 * run on a read handle fetched once in the constructor, and three cursor readers turn rows into
 * ConversationModel objects, attaching a MessageVo when message content is present and closing the
 * cursor themselves. Writes fetch the writable handle on each call and build column values with
 * toContentValues, which leaves out sentinel-valued fields so updates keep those stored columns.
 * No method here deletes rows: remove, isPinned and deleteByIds set conversation_status to 2,
 * which getIds filters out. insertAll and saveAll load all stored rows through mapById, merge each
 * incoming model with its stored row so counters and times do not move backwards, and write the
 * whole batch in one transaction.
 */
package app.proto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.quavivik.ralnotor.model.ConversationModel;
import com.quavivik.ralnotor.model.business.MessageVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements ConversationDao over SQLite. Each public method first checks the handle it needs and
 * returns null, false, -1 or nothing when that handle is null.
 */
public class SqliteConversationDao implements ConversationDao{

    /**
     * Log tag passed to Logger when an insert in save fails.
     */
    private final String TAG = SqliteConversationDao.class.getSimpleName();

    /**
     * Source of both database handles. It stays null when DatabaseHelper.getInstance returns null;
     * then getWritableDatabase returns null and each write method returns early.
     */
    private DatabaseHelper dbHelper = null;

    /**
     * Read handle fetched once in the constructor and used by the query methods. It is null when
     * no helper was obtained.
     */
    private SQLiteDatabase database;

    /**
     * 构造函数
     *
     * @param context context
     */
    public SqliteConversationDao(Context context, String userName) {
        // The read handle is taken right away, so later queries need no further set-up.
        dbHelper = DatabaseHelper.getInstance(context, userName);
        if (dbHelper != null)
            this.database = dbHelper.getReadableDatabase();
    }

    /**
     * getWritableDatabase
     *
     * @return SQLiteDatabase
     */
    private SQLiteDatabase getWritableDatabase() {
        // Returns the helper's writable handle, or null without a helper. Write methods call this
        // once for the null check and again for each statement, so each call goes back to the
        // helper.
        SQLiteDatabase database = null;
        if (dbHelper != null)
            database = dbHelper.getWritableDatabase();

        return database;
    }

    /**
     * 将ContentValues 里包含的内容插入数据库
     *
     * @param conversationBo ConversationBo
     * @return ConversationModel
     */
    @Override
    public ConversationModel save(ConversationModel conversationBo) {
        // Inserts the model as a new row. On success it writes the new row ID into the same object
        // and returns that object; it returns null when there is no writable database or the
        // insert fails.
        if (getWritableDatabase() == null) {
            return null;
        }

        // Fields holding sentinel values are left out of values, so the insert supplies only the
        // columns the model has values for.
        ContentValues values = toContentValues(conversationBo);
        // insert returns the new rowid, or -1 on error. The cast to int keeps the sign, so the
        // check below still sees -1.
        int id = (int) getWritableDatabase().insert("TB_CONVERSATION", null, values);
        // if error
        if (id < 0) {
            Logger.e(TAG, "SqliteConversationDaoImpl.insertMessage() is error:");
            // Returning null instead of the model lets the caller tell a failed insert from a
            // saved one.
            conversationBo = null;
        }
        else {
            // Only the ID is written back; the row is not re-read, so the model does not reflect
            // what the database stores for columns that were left out.
            conversationBo.setId(id);
        }
        return conversationBo;
    }

    /**
     * 根据 ID 更新会话
     *
     * @param conversationBo ConversationBo
     * @return 是否恰好更新了一条
     */
    @Override
    public boolean exists(ConversationModel conversationBo) {
        // Writes the model's fields over the row whose ID equals conversationBo.getId(). It
        // returns true only when exactly one row changed, so an ID that matches no row gives
        // false. insertAll and saveAll call this after copying the stored ID into the model.
        SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
        if (localSQLiteDatabase == null) {
            return false;
        }

        if (conversationBo == null) {
            return false;
        }

        ContentValues values = toContentValues(conversationBo);

        // Only the columns present in values change; sentinel fields left out by toContentValues
        // keep their stored values.
        int count = updateById(conversationBo.getId(), values);

        return (count == 1);
    }

    /**
     * 返回所有会话
     *
     * @return List<ConversationBo>
     */
    @Override
    public List<ConversationModel> findAll() {
        // Returns every row, including rows whose conversation_status is 2, ordered by TOP_FLAG
        // descending and then OPERATE_TIME descending. It returns null when there is no read
        // handle or the read fails.
        if (database == null)
            return null;

        String sql = "SELECT * FROM TB_CONVERSATION ORDER BY TOP_FLAG DESC, OPERATE_TIME DESC;";
        Cursor cursor = database.rawQuery(sql, null);

        return readConversations(cursor);
    }

    /**
     * 查询消息列表
     *
     * @param categories flags
     * @return List<ConversationBo>
     */
    @Override
    public List<ConversationModel> findByIds(String... categories) {
        if (database == null)
            return null;

        // With no categories given, this falls back to findAll instead of matching nothing.
        if (categories == null || categories.length < 1)
            return findAll();

        // buildCategoryWhere emits one placeholder per category, so the categories array can be
        // bound as is. For example, two categories give WHERE CATEGORY =? OR CATEGORY =?, which
        // matches rows in either category.
        String sql = "SELECT * FROM TB_CONVERSATION" + buildCategoryWhere(categories.length) + " ORDER BY TOP_FLAG DESC, OPERATE_TIME DESC;";
        Cursor cursor = database.rawQuery(sql, categories);

        return readConversations(cursor);
    }

    /**
     * 通过category、subjectDomain取出会话列表
     *
     * @param category      category
     * @param subjectDomain subject
     * @return List<ConversationBo>
     */
    @Override
    public List<ConversationModel> findPage(int category, int subjectDomain) {
        // Returns rows that match both category and subject domain, newest UPDATE_TIME first. Rows
        // whose status is 2 are included.
        if (database == null)
            return null;

        String selection = "CATEGORY=? and SUBJECT_DOMAIN =?";

        // Both ints become decimal strings for binding; widening to long does not change the text.
        String[] arg = {Long.toString(category), Long.toString(subjectDomain)};

        String orderBy = "UPDATE_TIME DESC";

        String sql = "SELECT * FROM TB_CONVERSATION WHERE " + selection + " ORDER BY " + orderBy + ";";

        Cursor cursor = database.rawQuery(sql, arg);

        return readConversations(cursor);
    }

    /**
     * 查询单个会话
     *
     * @param category      category
     * @param subjectId     subject
     * @param subjectDomain domain
     * @return ConversationBo
     */
    @Override
    public ConversationModel find(int category, long subjectId, int subjectDomain) {
        // Looks up the conversation for one subject. When several rows match, only the first row
        // returned is used; the result is null when no row matches or the read fails.
        SQLiteDatabase conn = database;
        if (conn == null)
            return null;

        // where语句
        String selection = "SUBJECT_ID = ? and CATEGORY = ? and SUBJECT_DOMAIN = ?";

        // where语句对应的参数
        String[] arg = {String.valueOf(subjectId), String.valueOf(category), String.valueOf(subjectDomain)};

        String sql = "select * from TB_CONVERSATION where  " + selection;

        // The cursor is passed to readConversation, which closes it.
        Cursor cursor = conn.rawQuery(sql, arg);

        // read data
        ConversationModel conversationModel = readConversation(cursor);

        return conversationModel;
    }

    /**
     * 获取未读信息
     *
     * @param category      category
     * @param subjectId     subject
     * @param subjectDomain domain
     * @return 未读数
     */
    @Override
    public int countUnread(int category, long subjectId, int subjectDomain) {
        // Returns the stored unread count for one subject. It returns -1 when there is no read
        // handle, no matching row, or the read throws, so callers must treat -1 as unknown rather
        // than zero.
        SQLiteDatabase conn = database;
        if (conn == null)
            return -1;

        int i = -1;

        String selection = "SUBJECT_ID = ? and CATEGORY = ? and SUBJECT_DOMAIN = ?";
        String[] arg = {String.valueOf(subjectId), String.valueOf(category), String.valueOf(subjectDomain)};
        String sql = "select UNREAD_MSG_NUMBER from TB_CONVERSATION where  " + selection + ";";
        // Uses the database field directly; it is the same handle as conn, which was checked
        // above.
        Cursor cursor = database.rawQuery(sql, arg);

        try {
            // Only the first matching row is read.
            if (cursor.moveToFirst())
                i = cursor.getInt(0);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // The close sits in finally so the cursor is released on both success and failure.
            if (cursor != null)
                cursor.close();
        }

        return i;
    }

    /**
     * 更新未读信息
     *
     * @param category    category
     * @param subjectId   subjectId
     * @param subjectType subjectType
     * @param unreadCount readCount
     */
    @Override
    public void updateUnread(int category, long subjectId, int subjectType, int unreadCount) {
        // Sets UNREAD_MSG_NUMBER for one subject. execSQL reports no row count, so a conversation
        // with no row is passed over without any signal.
        if (getWritableDatabase() == null)
            return;

        // The count is an int placed directly into the SQL text, while the subject keys are bound.
        // The subjectType argument is matched against the SUBJECT_DOMAIN column.
        String sql = "update TB_CONVERSATION set UNREAD_MSG_NUMBER = " + unreadCount + " where SUBJECT_ID = ? and CATEGORY = ? and SUBJECT_DOMAIN = ?;";
        String[] arg = {String.valueOf(subjectId), String.valueOf(category), String.valueOf(subjectType)};
        getWritableDatabase().execSQL(sql, arg);
    }

    /**
     * 刪除会话
     */
    @Override
    public boolean remove(int category, long subjectId, int subjectDomain) {
        // Marks one conversation with conversation_status 2 instead of deleting it. getIds then no
        // longer reports it, but findAll and mapById still return it. The result is true when at
        // least one row was marked.
        if (getWritableDatabase() == null) {
            return false;
        }
        // The transaction is ended in finally. If update throws, setTransactionSuccessful is
        // skipped, endTransaction rolls the change back, and the exception reaches the caller.
        getWritableDatabase().beginTransaction();
        int rowCount;
        try {
            String where = "CATEGORY = ? and SUBJECT_ID = ? and SUBJECT_DOMAIN = ?";
            // The arguments follow the placeholder order in where: category, subject ID, subject
            // domain. This order differs from the one used by find and countUnread.
            String[] args = new String[] {String.valueOf(category), String.valueOf(subjectId), String.valueOf(subjectDomain)};
            ContentValues contentValues = new ContentValues();
            contentValues.put("conversation_status", 2);
            rowCount = getWritableDatabase().update("TB_CONVERSATION", contentValues, where, args);
            getWritableDatabase().setTransactionSuccessful();
        }
        finally {
            getWritableDatabase().endTransaction();
        }
        if (rowCount > 0) {
            return true;
        }
        return false;
    }

    /**
     * 按 category、subjectDomain 刪除会话
     */
    @Override
    public boolean isPinned(int category, int subjectDomain) {
        // Marks every conversation with the given category and subject domain, not a single one,
        // with conversation_status 2. It returns true when at least one row changed.
        if (getWritableDatabase() == null) {
            return false;
        }

        getWritableDatabase().beginTransaction();
        String where = "CATEGORY = ? and SUBJECT_DOMAIN = ?";
        String[] args = new String[] {String.valueOf(category), String.valueOf(subjectDomain)};
        ContentValues contentValues = new ContentValues();
        contentValues.put("conversation_status", 2);
        // The number of rows changed by update decides the boolean result.
        int rowCount = getWritableDatabase().update("TB_CONVERSATION", contentValues, where, args);
        getWritableDatabase().setTransactionSuccessful();
        getWritableDatabase().endTransaction();
        if (rowCount > 0) {
            return true;
        }
        return false;
    }

    /**
     * 刪除会话
     */
    @Override
    public boolean deleteByIds(int category, int subjectDomain, List<Long> subjectIds) {
        // Marks the listed subjects within one category and subject domain with
        // conversation_status 2. A null or empty list returns false without touching the database.
        if (getWritableDatabase() == null) {
            return false;
        }
        if (subjectIds == null || subjectIds.size() == 0) {
            return false;
        }

        getWritableDatabase().beginTransaction();

        StringBuilder subjectIdString = new StringBuilder();
        // Joins the IDs with commas into an IN list; for example, [5, 9, 12] becomes 5,9,12, with
        // no separator after the last ID. Each Long is appended as its decimal text.
        for (int i = 0; i < subjectIds.size(); i++) {
            subjectIdString.append(subjectIds.get(i));
            if (i != subjectIds.size() - 1)
                subjectIdString.append(",");
        }
        String where = "CATEGORY = ? and SUBJECT_DOMAIN = ? and SUBJECT_ID in (" + subjectIdString.toString() + ")";
        // Only category and subject domain are bound, because the IDs are already part of the
        // where text.
        String[] args = new String[] {String.valueOf(category), String.valueOf(subjectDomain)};
        ContentValues contentValues = new ContentValues();
        contentValues.put("conversation_status", 2);
        int rowsCount = getWritableDatabase().update("TB_CONVERSATION", contentValues, where, args);
        getWritableDatabase().setTransactionSuccessful();
        getWritableDatabase().endTransaction();
        // The result is true if any listed subject was marked, even when some IDs matched no row.
        if (rowsCount > 0) {
            return true;
        }
        return false;

    }

    @Override
    public Set<Long> getIds() {
        // Collects the conversation key of each row whose conversation_status is not 2. The key
        // comes from ConversationModel.getConversationKey applied to the row's category, subject
        // domain and subject ID. The result is null when there is no read handle or the read
        // fails.
        SQLiteDatabase db = database;
        if (db == null)
            return null;

        // 查询未删除会话的全部字段
        String sql = "select  * from TB_CONVERSATION where conversation_status <> 2";

        Cursor cursor = db.rawQuery(sql, null);

        Set<Long> set = null;
        try {
            set = new HashSet<Long>();
            while (cursor.moveToNext()) {
                // Column indexes are looked up again for each row. getColumnIndexOrThrow throws
                // when a column is missing, which leads to the catch and a null result.
                int category = cursor.getColumnIndexOrThrow("CATEGORY");

                int subjectdomain = cursor.getColumnIndexOrThrow("SUBJECT_DOMAIN");

                int subjectid = cursor.getColumnIndexOrThrow("SUBJECT_ID");

                long conversationKey = ConversationModel.getConversationKey(cursor.getInt(category),
                        cursor.getInt(subjectdomain), cursor.getLong(subjectid));

                // Rows that share a key collapse into one set entry.
                set.add(conversationKey);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // A failure returns null instead of a partial set.
            set = null;
        }
        finally {
            if (cursor != null)
                cursor.close();
        }

        return set;
    }

    @Override
    public Map<Long, ConversationModel> mapById() {

        // Loads every row, whatever its conversation_status, keyed by conversation key. insertAll
        // and saveAll use this map as their view of what is already stored.
        SQLiteDatabase db = database;
        if (db == null)
            return null;

        // 查询会话表的全部字段
        String sql = "select  * from TB_CONVERSATION";

        Cursor cursor = db.rawQuery(sql, null);

        // readConversationMap closes the cursor and returns null on any read failure.
        return readConversationMap(cursor);
    }

    @Override
    public synchronized List<ConversationModel> insertAll(List<ConversationModel> conversationBos) {
        // Upserts a batch. Each model is matched to a stored row by conversation key, then either
        // merged with it and updated by ID, or inserted when no row has that key. It returns the
        // written models in input order, skipping null entries, or null when the database is
        // unavailable, the list is null, or any step throws.
        if (getWritableDatabase() == null || conversationBos == null) {
            return null;
        }

        // The stored rows are read before the transaction begins. If mapById returns null, every
        // model takes the insert path.
        Map<Long, ConversationModel> conversationMap = mapById();
        List<ConversationModel> models = null;

        try {
            // All updates and inserts share one transaction. An exception skips
            // setTransactionSuccessful, so endTransaction in finally rolls back every write in the
            // batch, and null is returned.
            getWritableDatabase().beginTransaction();
            models = new ArrayList<ConversationModel>();
            for (ConversationModel conversationBo : conversationBos) {
                if (conversationBo == null)
                    continue;
                // The key comes from the same getConversationKey function that readConversationMap
                // uses for the map keys.
                long key = ConversationModel.getConversationKey(conversationBo);

                if (conversationMap != null && conversationMap.containsKey(key)) {
                    ConversationModel conversation = conversationMap.get(key);
                    // The three index fields only move forward: the larger of the incoming and
                    // stored values is kept. For example, a stored LAST_MSG_ID_INDEX of 10 and an
                    // incoming value of 7 writes 10.
                    if (conversationBo.getLastLocalIdIndex() < conversation.getLastLocalIdIndex()) {
                        conversationBo.setLastLocalIdIndex(conversation.getLastLocalIdIndex());
                    }

                    if (conversationBo.getLastMsgIdIndex() < conversation.getLastMsgIdIndex()) {
                        conversationBo.setLastMsgIdIndex(conversation.getLastMsgIdIndex());
                    }

                    if (conversationBo.getReadMsgIdIndex() < conversation.getReadMsgIdIndex())
                        conversationBo.setReadMsgIdIndex(conversation.getReadMsgIdIndex());

                    // UPDATE_TIME also keeps the later of the two values, so an older incoming
                    // model cannot move the conversation's time back.
                    if (conversationBo.getUpdateTime() < conversation.getUpdateTime())
                        conversationBo.setUpdateTime(conversation.getUpdateTime());

                    // An incoming 0 is treated as unset, and the stored value is copied in. Any
                    // non-zero incoming value replaces the stored one.
                    if (conversationBo.getAtMsgType() == 0)
                        conversationBo.setAtMsgType(conversation.getAtMsgType());

                    // OPERATE_TIME is raised to at least the larger of the merged update time and
                    // the stored operate time. For example, an incoming update time of 100 and a
                    // stored one of 120 merge to 120. With a stored operate time of 150, max(120,
                    // 150) = 150, so an incoming operate time of 90 becomes 150, while 200 would
                    // stay.
                    long operateTime = Math.max(conversationBo.getUpdateTime(), conversation.getOperateTime());

                    if (conversationBo.getOperateTime() < operateTime)
                        conversationBo.setOperateTime(operateTime);

                    // The stored row ID is copied in so that exists updates that row. The boolean
                    // from exists is ignored.
                    conversationBo.setId(conversation.getId());

                    exists(conversationBo);

                    models.add(conversationBo);
                }
                else {
                    // A new conversation starts with OPERATE_TIME equal to its update time,
                    // replacing any operate time the model carried.
                    conversationBo.setOperateTime(conversationBo.getUpdateTime());

                    ConversationModel model = save(conversationBo);

                    if (conversationMap == null) {
                        conversationMap = new HashMap<Long, ConversationModel>();
                    }

                    // Adding the saved model to the map means a later entry in the same batch with
                    // the same key takes the merge path instead of inserting a second row.
                    conversationMap.put(ConversationModel.getConversationKey(model), model);

                    models.add(model);
                }
            }

            // This is reached only when every model was handled without an exception.
            getWritableDatabase().setTransactionSuccessful();
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        finally {
            getWritableDatabase().endTransaction();
        }

        return models;
    }

    @Override
    public List<ConversationModel> saveAll(List<ConversationModel> conversationBos) {
        // Merges each incoming model into its stored row and updates that row, all in one
        // transaction. It returns the updated models, or null when the database is unavailable,
        // the list is null, or any step throws. Unlike insertAll, this method is not synchronized.
        if (getWritableDatabase() == null || conversationBos == null) {
            return null;
        }

        // There is no insert branch here, so a null map means nothing is written and an empty list
        // is returned.
        Map<Long, ConversationModel> conversationMap = mapById();
        List<ConversationModel> models = null;

        try {
            getWritableDatabase().beginTransaction();
            models = new ArrayList<ConversationModel>();
            for (ConversationModel conversationBo : conversationBos) {
                if (conversationBo == null)
                    continue;
                long key = ConversationModel.getConversationKey(conversationBo);

                // Models with no stored row are dropped without notice and do not appear in the
                // result.
                if (conversationMap != null && conversationMap.containsKey(key)) {
                    ConversationModel conversation = conversationMap.get(key);
                    if (conversationBo.getLastLocalIdIndex() < conversation.getLastLocalIdIndex()) {
                        conversationBo.setLastLocalIdIndex(conversation.getLastLocalIdIndex());
                    }

                    if (conversationBo.getLastMsgIdIndex() < conversation.getLastMsgIdIndex()) {
                        conversationBo.setLastMsgIdIndex(conversation.getLastMsgIdIndex());
                    }

                    if (conversationBo.getReadMsgIdIndex() < conversation.getReadMsgIdIndex())
                        conversationBo.setReadMsgIdIndex(conversation.getReadMsgIdIndex());

                    if (conversationBo.getUpdateTime() < conversation.getUpdateTime())
                        conversationBo.setUpdateTime(conversation.getUpdateTime());

                    if (conversationBo.getAtMsgType() == 0)
                        conversationBo.setAtMsgType(conversation.getAtMsgType());

                    // Same OPERATE_TIME rule as insertAll: the value becomes at least max(merged
                    // update time, stored operate time).
                    long operateTime = Math.max(conversationBo.getUpdateTime(), conversation.getOperateTime());

                    if (conversationBo.getOperateTime() < operateTime)
                        conversationBo.setOperateTime(operateTime);

                    conversationBo.setId(conversation.getId());

                    // The update result is ignored, so a row that is gone since mapById ran is
                    // still reported in the returned list.
                    exists(conversationBo);

                    models.add(conversationBo);
                }
            }

            getWritableDatabase().setTransactionSuccessful();
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        finally {
            getWritableDatabase().endTransaction();
        }

        return models;
    }

    /**
     * 清除所有会话的置顶标志
     */
    @Override
    public synchronized void clear() {
        // Resets TOP_FLAG to 0 on every row and leaves all other columns alone. Like insertAll, it
        // is synchronized on this instance.
        if (getWritableDatabase() == null) {
            return;
        }

        String sql = "UPDATE TB_CONVERSATION SET TOP_FLAG = 0;";

        getWritableDatabase().execSQL(sql);
    }

    /**
     * 查询subjectIds
     *
     * @param categories flags
     * @return List<Long> subjectIds
     */
    @Override
    public List<Long> findIds(String... categories) {
        // Returns the SUBJECT_ID of each row whose CATEGORY equals any of the given values. Unlike
        // findByIds, a null or empty category list gives null instead of all rows.
        if (database == null)
            return null;

        if (categories == null || categories.length < 1)
            return null;
        // The query has no ordering and includes rows whose status is 2. Each matching row
        // contributes one entry, so repeated subject IDs can appear.
        String sql = "SELECT SUBJECT_ID FROM TB_CONVERSATION"
                + buildCategoryWhere(categories.length);

        Cursor cursor = database.rawQuery(sql, categories);

        List<Long> longs = null;
        try {
            longs = new ArrayList<Long>();

            while (cursor.moveToNext()) {
                // Column 0 is SUBJECT_ID, the only column selected.
                longs.add(cursor.getLong(0));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            longs = null;
        }
        finally {
            if (cursor != null)
                cursor.close();
        }
        return longs;
    }

    /**
     * 更新会话状态
     *
     * @param list   conversationBos
     * @param flagid 会话状态
     */
    @Override
    public void updateStatus(List<ConversationModel> list, int flagid) {
        // Sets conversation_status to flagid for each listed conversation, matching on category,
        // subject ID and subject domain. A null or empty list returns without writing.
        if (getWritableDatabase() == null) {
            return;
        }
        if (list == null || list.size() == 0)
            return;

        getWritableDatabase().beginTransaction();
        // All updates share one transaction. If any update throws, for example on a null item or a
        // null category, setTransactionSuccessful is skipped and endTransaction rolls back the
        // whole list before the exception propagates.
        try {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ConversationModel conversationBo = list.get(i);
                // The key values are numbers written straight into the where text, so no bind
                // arguments are passed. Category and subject domain must be non-null.
                String where = "CATEGORY = " + conversationBo.getCategory().getValue() + " and SUBJECT_ID = " + conversationBo.getSubjectId() + " and SUBJECT_DOMAIN = " + conversationBo.getSubjectDomain().getValue();
                ContentValues values = new ContentValues();
                values.put("conversation_status", flagid);
                getWritableDatabase().update("TB_CONVERSATION", values, where, null);
            }
            getWritableDatabase().setTransactionSuccessful();
        }
        finally {
            getWritableDatabase().endTransaction();
        }

    }

    /**
     * 更新标志状态
     *
     * @param subID
     * @param category
     * @param subjectDomain
     * @param flagid
     */
    @Override
    public void updateFlags(int subID, int category, int subjectDomain, int flagid) {
        // Sets conversation_status to flagid for one conversation matched on category, subject ID
        // and subject domain. Nothing reports whether a row matched.
        if (getWritableDatabase() == null) {
            return;
        }
        getWritableDatabase().beginTransaction();
        try {
            // subID is an int here, while the other methods take the subject ID as a long.
            String where = "CATEGORY = " + category + " and SUBJECT_ID = " + subID + " and SUBJECT_DOMAIN = " + subjectDomain;
            ContentValues values = new ContentValues();
            values.put("conversation_status", flagid);
            getWritableDatabase().update("TB_CONVERSATION", values, where, null);
            getWritableDatabase().setTransactionSuccessful();
        }
        finally {
            getWritableDatabase().endTransaction();
        }

    }

    /**
     * 从 Cursor 中读取查询结果；返回 ConversationBo 的List
     *
     * @param cursor Cursor
     * @return List<ConversationBo>
     */
    private List<ConversationModel> readConversations(Cursor cursor) {
        // Turns every row of the cursor into a ConversationModel and then closes the cursor. Any
        // exception, such as a missing column, makes the whole result null instead of a partial
        // list.
        List<ConversationModel> conversationBos = null;
        try {
            conversationBos = new ArrayList<ConversationModel>();
            // Column indexes are looked up again for each row. Every column named below must be
            // present in the result, so callers must select all columns.
            while (cursor.moveToNext()) {
                ConversationModel conversationBo = new ConversationModel();

                // 表 TB_CONVERSATION 的字段
                int idIndex = cursor.getColumnIndexOrThrow("ID");
                int categoryIndex = cursor.getColumnIndexOrThrow("CATEGORY");
                int subjectIdIndex = cursor.getColumnIndexOrThrow("SUBJECT_ID");
                int subjectDomainIndex = cursor.getColumnIndexOrThrow("SUBJECT_DOMAIN");
                int updateTimeIndex = cursor.getColumnIndexOrThrow("UPDATE_TIME");
                int lastLocalIdIndexIndex = cursor.getColumnIndexOrThrow("LAST_LOCAL_ID_INDEX");
                int lastMsgIdIndexIndex = cursor.getColumnIndexOrThrow("LAST_MSG_ID_INDEX");
                int readMsgIdIndexIndex = cursor.getColumnIndexOrThrow("READ_MSG_ID_INDEX");
                int unreadMsgNumberIndex = cursor.getColumnIndexOrThrow("UNREAD_MSG_NUMBER");
                int lastServerMsgIdIndex = cursor.getColumnIndexOrThrow("LAST_SERVER_MSG_ID");
                int hasAtMsgIndex = cursor.getColumnIndexOrThrow("HAS_AT_MSG");
                int topFlagIndex = cursor.getColumnIndexOrThrow("TOP_FLAG");
                int operateTimeIndex = cursor.getColumnIndexOrThrow("OPERATE_TIME");
                int isNewIndex = cursor.getColumnIndexOrThrow("IS_NEW");
                int conversationStatusIndex = cursor.getColumnIndexOrThrow("conversation_status");
                // 消息相关的字段
                int fromIdIndex = cursor.getColumnIndexOrThrow("FROM_ID");
                int fromDomainIndex = cursor.getColumnIndexOrThrow("FROM_DOMAIN");
                int toIdIndex = cursor.getColumnIndexOrThrow("TO_ID");
                int toDomainIndex = cursor.getColumnIndexOrThrow("TO_DOMAIN");
                int contentByIndex = cursor.getColumnIndexOrThrow("CONTENT_BY");
                int contentIndex = cursor.getColumnIndexOrThrow("CONTENT");
                int contentTypeIndex = cursor.getColumnIndexOrThrow("CONTENT_TYPE");
                int createTimeIndex = cursor.getColumnIndexOrThrow("CREATE_TIME");

                int serverMsgIdIndex = cursor.getColumnIndexOrThrow("SERVER_MSG_ID");
                int sendStatusIndex = cursor.getColumnIndexOrThrow("SEND_STATUS");
                int readStatusIndex = cursor.getColumnIndexOrThrow("READ_STATUS");
                int briefTextIndex = cursor.getColumnIndexOrThrow("BRIEF_TEXT");
                int subSnIndex = cursor.getColumnIndexOrThrow("SUB_SN");

                // The conversation ID is read as an int, while the subject and message IDs are
                // read as longs.
                conversationBo.setId(cursor.getInt(idIndex));
                conversationBo.setSubjectId(cursor.getLong(subjectIdIndex));
                conversationBo.setSubjectDomain(MessageVo.DOMAIN.fromValue(cursor.getInt(subjectDomainIndex)));
                conversationBo.setCategory(MessageVo.CATEGORY.fromValue(cursor.getInt(categoryIndex)));
                conversationBo.setUpdateTime(cursor.getLong(updateTimeIndex));
                conversationBo.setLastMsgIdIndex(cursor.getInt(lastMsgIdIndexIndex));
                conversationBo.setLastLocalIdIndex(cursor.getInt(lastLocalIdIndexIndex));
                conversationBo.setReadMsgIdIndex(cursor.getInt(readMsgIdIndexIndex));
                conversationBo.setUnreadMessageCount(cursor.getInt(unreadMsgNumberIndex));
                conversationBo.setLastServerMsgId(cursor.getInt(lastServerMsgIdIndex));
                conversationBo.setAtMsgType(cursor.getInt(hasAtMsgIndex));
                conversationBo.setTopMessageFlag(cursor.getInt(topFlagIndex));
                conversationBo.setOperateTime(cursor.getLong(operateTimeIndex));
                conversationBo.setNew(cursor.getInt(isNewIndex));
                conversationBo.setConversationStatus(cursor.getInt(conversationStatusIndex));

                int category = cursor.getInt(categoryIndex);
                int subjectDomain = cursor.getInt(subjectDomainIndex);
                // The subject id is read with getLong, the same as the conversation's own id.
                long subject = cursor.getLong(subjectIdIndex);

                String content = cursor.getString(contentIndex);
                int contentType = cursor.getInt(contentTypeIndex);

                // A MessageVo is attached only when CONTENT is non-empty and CONTENT_TYPE is
                // non-zero; otherwise this method sets no message on the model.
                if (!TextUtils.isEmpty(content) && contentType != 0) {

                    // The message takes its category, subject domain and subject ID from the
                    // conversation columns of the same row.
                    MessageVo messageVo = new MessageVo();
                    messageVo.setCategory(MessageVo.CATEGORY.fromValue(category));
                    messageVo.setSubjectDomain(MessageVo.DOMAIN.fromValue(subjectDomain));
                    messageVo.setSubjectId(subject);

                    messageVo.setFromId(cursor.getLong(fromIdIndex));
                    messageVo.setFromDomain(MessageVo.DOMAIN.fromValue(cursor.getInt(fromDomainIndex)));
                    messageVo.setToId(cursor.getLong(toIdIndex));
                    messageVo.setToDomain(MessageVo.DOMAIN.fromValue(cursor.getInt(toDomainIndex)));
                    messageVo.setContentBy(cursor.getInt(contentByIndex));
                    messageVo.setContent(cursor.getString(contentIndex));
                    messageVo.setContentType(cursor.getInt(contentTypeIndex));
                    messageVo.setCreateTime(cursor.getLong(createTimeIndex));
                    messageVo.setServerMsgId(cursor.getLong(serverMsgIdIndex));
                    messageVo.setSendStatus(MessageVo.SENDSTATUS.fromValue(cursor.getInt(sendStatusIndex)));
                    messageVo.setReadStatus(MessageVo.READSTATUS.fromValue(cursor.getInt(readStatusIndex)));
                    messageVo.setBriefText(cursor.getString(briefTextIndex));
                    messageVo.setSubSn(cursor.getInt(subSnIndex));
                    conversationBo.setMessageVo(messageVo);
                }

                conversationBos.add(conversationBo);
            }

        }
        catch (Exception e) {
            e.printStackTrace();
            // Rows read before the failure are discarded.
            conversationBos = null;
        }
        finally {
            if (cursor != null)
                cursor.close();
        }

        return conversationBos;
    }

    /**
     * 从 Cursor 中读取查询结果；到一个ConversationBo
     *
     * @param cursor Cursor
     * @return ConversationBo
     */
    private ConversationModel readConversation(Cursor cursor) {
        // Reads only the first row of the cursor into one model and closes the cursor. It returns
        // null for a null cursor, an empty result, or any exception.
        ConversationModel conversationBo = null;
        try {
            // moveToFirst returns false on an empty cursor, so conversationBo stays null.
            if (cursor != null && cursor.moveToFirst()) {
                conversationBo = new ConversationModel();

                // 表 TB_CONVERSATION 的字段
                int idIndex = cursor.getColumnIndexOrThrow("ID");
                int categoryIndex = cursor.getColumnIndexOrThrow("CATEGORY");
                int subjectIdIndex = cursor.getColumnIndexOrThrow("SUBJECT_ID");
                int subjectDomainIndex = cursor.getColumnIndexOrThrow("SUBJECT_DOMAIN");
                int updateTimeIndex = cursor.getColumnIndexOrThrow("UPDATE_TIME");
                int lastLocalIdIndexIndex = cursor.getColumnIndexOrThrow("LAST_LOCAL_ID_INDEX");
                int lastMsgIdIndexIndex = cursor.getColumnIndexOrThrow("LAST_MSG_ID_INDEX");
                int readMsgIdIndexIndex = cursor.getColumnIndexOrThrow("READ_MSG_ID_INDEX");
                int unreadMsgNumberIndex = cursor.getColumnIndexOrThrow("UNREAD_MSG_NUMBER");
                int lastServerMsgIdIndex = cursor.getColumnIndexOrThrow("LAST_SERVER_MSG_ID");
                int hasAtMsgIndex = cursor.getColumnIndexOrThrow("HAS_AT_MSG");
                int topFlagIndex = cursor.getColumnIndexOrThrow("TOP_FLAG");
                int operateTimeIndex = cursor.getColumnIndexOrThrow("OPERATE_TIME");
                int isNewIndex = cursor.getColumnIndexOrThrow("IS_NEW");
                int conversationStatusIndex = cursor.getColumnIndexOrThrow("conversation_status");
                // 消息相关的字段
                int fromIdIndex = cursor.getColumnIndexOrThrow("FROM_ID");
                int fromDomainIndex = cursor.getColumnIndexOrThrow("FROM_DOMAIN");
                int toIdIndex = cursor.getColumnIndexOrThrow("TO_ID");
                int toDomainIndex = cursor.getColumnIndexOrThrow("TO_DOMAIN");
                int contentByIndex = cursor.getColumnIndexOrThrow("CONTENT_BY");
                int contentIndex = cursor.getColumnIndexOrThrow("CONTENT");
                int contentTypeIndex = cursor.getColumnIndexOrThrow("CONTENT_TYPE");
                int createTimeIndex = cursor.getColumnIndexOrThrow("CREATE_TIME");

                int serverMsgIdIndex = cursor.getColumnIndexOrThrow("SERVER_MSG_ID");
                int sendStatusIndex = cursor.getColumnIndexOrThrow("SEND_STATUS");
                int readStatusIndex = cursor.getColumnIndexOrThrow("READ_STATUS");
                int briefTextIndex = cursor.getColumnIndexOrThrow("BRIEF_TEXT");
                int subSnIndex = cursor.getColumnIndexOrThrow("SUB_SN");

                conversationBo.setId(cursor.getInt(idIndex));
                conversationBo.setSubjectId(cursor.getLong(subjectIdIndex));
                conversationBo.setSubjectDomain(MessageVo.DOMAIN.fromValue(cursor.getInt(subjectDomainIndex)));
                conversationBo.setCategory(MessageVo.CATEGORY.fromValue(cursor.getInt(categoryIndex)));
                conversationBo.setUpdateTime(cursor.getLong(updateTimeIndex));
                conversationBo.setLastMsgIdIndex(cursor.getInt(lastMsgIdIndexIndex));
                conversationBo.setLastLocalIdIndex(cursor.getInt(lastLocalIdIndexIndex));
                conversationBo.setReadMsgIdIndex(cursor.getInt(readMsgIdIndexIndex));
                conversationBo.setUnreadMessageCount(cursor.getInt(unreadMsgNumberIndex));
                conversationBo.setLastServerMsgId(cursor.getInt(lastServerMsgIdIndex));
                conversationBo.setAtMsgType(cursor.getInt(hasAtMsgIndex));
                conversationBo.setTopMessageFlag(cursor.getInt(topFlagIndex));
                conversationBo.setOperateTime(cursor.getLong(operateTimeIndex));
                conversationBo.setNew(cursor.getInt(isNewIndex));
                conversationBo.setConversationStatus(cursor.getInt(conversationStatusIndex));

                int category = cursor.getInt(categoryIndex);
                int subjectDomain = cursor.getInt(subjectDomainIndex);
                long subject = cursor.getLong(subjectIdIndex);

                String content = cursor.getString(contentIndex);
                int contentType = cursor.getInt(contentTypeIndex);

                // Same rule as readConversations: a message is attached only when the content is
                // non-empty and the content type is non-zero.
                if (!TextUtils.isEmpty(content) && contentType != 0) {

                    MessageVo messageVo = new MessageVo();
                    messageVo.setCategory(MessageVo.CATEGORY.fromValue(category));
                    messageVo.setSubjectDomain(MessageVo.DOMAIN.fromValue(subjectDomain));
                    messageVo.setSubjectId(subject);

                    messageVo.setFromId(cursor.getLong(fromIdIndex));
                    messageVo.setFromDomain(MessageVo.DOMAIN.fromValue(cursor.getInt(fromDomainIndex)));
                    messageVo.setToId(cursor.getLong(toIdIndex));
                    messageVo.setToDomain(MessageVo.DOMAIN.fromValue(cursor.getInt(toDomainIndex)));
                    messageVo.setContentBy(cursor.getInt(contentByIndex));
                    messageVo.setContent(cursor.getString(contentIndex));
                    messageVo.setContentType(cursor.getInt(contentTypeIndex));
                    messageVo.setCreateTime(cursor.getLong(createTimeIndex));
                    messageVo.setServerMsgId(cursor.getLong(serverMsgIdIndex));
                    messageVo.setSendStatus(MessageVo.SENDSTATUS.fromValue(cursor.getInt(sendStatusIndex)));
                    messageVo.setReadStatus(MessageVo.READSTATUS.fromValue(cursor.getInt(readStatusIndex)));
                    messageVo.setBriefText(cursor.getString(briefTextIndex));

                    messageVo.setSubSn(cursor.getInt(subSnIndex));

                    conversationBo.setMessageVo(messageVo);
                }

            }
        }
        catch (Exception e) {
            e.printStackTrace();
            conversationBo = null;
        }
        finally {
            if (cursor != null)
                cursor.close();
        }

        return conversationBo;
    }

    /**
     * 从 Cursor 中读取查询结果；返回 ConversationBo 的字典表conversation-id
     *
     * @param cursor Cursor
     * @return Map
     */
    private Map<Long, ConversationModel> readConversationMap(Cursor cursor) {
        // Reads every row into a map keyed by ConversationModel.getConversationKey. If two rows
        // share a key, the later row replaces the earlier one. It returns null on any exception
        // and closes the cursor in both cases.
        Map<Long, ConversationModel> conversationBos = null;
        try {
            conversationBos = new HashMap<Long, ConversationModel>();
            while (cursor.moveToNext()) {
                ConversationModel conversationBo = new ConversationModel();

                // 表 TB_CONVERSATION 的字段
                int idIndex = cursor.getColumnIndexOrThrow("ID");
                int categoryIndex = cursor.getColumnIndexOrThrow("CATEGORY");
                int subjectIdIndex = cursor.getColumnIndexOrThrow("SUBJECT_ID");
                int subjectDomainIndex = cursor.getColumnIndexOrThrow("SUBJECT_DOMAIN");
                int updateTimeIndex = cursor.getColumnIndexOrThrow("UPDATE_TIME");
                int lastLocalIdIndexIndex = cursor.getColumnIndexOrThrow("LAST_LOCAL_ID_INDEX");
                int lastMsgIdIndexIndex = cursor.getColumnIndexOrThrow("LAST_MSG_ID_INDEX");
                int readMsgIdIndexIndex = cursor.getColumnIndexOrThrow("READ_MSG_ID_INDEX");
                int topFlagIndex = cursor.getColumnIndexOrThrow("TOP_FLAG");
                int operateTimeIndex = cursor.getColumnIndexOrThrow("OPERATE_TIME");
                int isNewIndex = cursor.getColumnIndexOrThrow("IS_NEW");

                // 消息相关的字段
                int fromIdIndex = cursor.getColumnIndexOrThrow("FROM_ID");
                int fromDomainIndex = cursor.getColumnIndexOrThrow("FROM_DOMAIN");
                int toIdIndex = cursor.getColumnIndexOrThrow("TO_ID");
                int toDomainIndex = cursor.getColumnIndexOrThrow("TO_DOMAIN");
                int contentByIndex = cursor.getColumnIndexOrThrow("CONTENT_BY");
                int contentIndex = cursor.getColumnIndexOrThrow("CONTENT");
                int contentTypeIndex = cursor.getColumnIndexOrThrow("CONTENT_TYPE");
                int createTimeIndex = cursor.getColumnIndexOrThrow("CREATE_TIME");

                int serverMsgIdIndex = cursor.getColumnIndexOrThrow("SERVER_MSG_ID");
                int sendStatusIndex = cursor.getColumnIndexOrThrow("SEND_STATUS");
                int readStatusIndex = cursor.getColumnIndexOrThrow("READ_STATUS");
                int briefTextIndex = cursor.getColumnIndexOrThrow("BRIEF_TEXT");

                int unreadMsgNumberIndex = cursor.getColumnIndexOrThrow("UNREAD_MSG_NUMBER");
                int lastServerMsgIdIndex = cursor.getColumnIndexOrThrow("LAST_SERVER_MSG_ID");
                int hasAtMsgIndex = cursor.getColumnIndexOrThrow("HAS_AT_MSG");
                int subSnIndex = cursor.getColumnIndexOrThrow("SUB_SN");
                int conversationStatusIndex = cursor.getColumnIndexOrThrow("conversation_status");

                // Fills the same model fields as readConversations; only the order of the column
                // lookups above differs.
                conversationBo.setId(cursor.getInt(idIndex));
                conversationBo.setCategory(MessageVo.CATEGORY.fromValue(cursor.getInt(categoryIndex)));
                conversationBo.setSubjectId(cursor.getLong(subjectIdIndex));
                conversationBo.setSubjectDomain(MessageVo.DOMAIN.fromValue(cursor.getInt(subjectDomainIndex)));
                conversationBo.setUpdateTime(cursor.getLong(updateTimeIndex));
                conversationBo.setLastLocalIdIndex(cursor.getInt(lastLocalIdIndexIndex));
                conversationBo.setLastMsgIdIndex(cursor.getInt(lastMsgIdIndexIndex));
                conversationBo.setReadMsgIdIndex(cursor.getInt(readMsgIdIndexIndex));
                conversationBo.setUnreadMessageCount(cursor.getInt(unreadMsgNumberIndex));
                conversationBo.setLastServerMsgId(cursor.getInt(lastServerMsgIdIndex));
                conversationBo.setAtMsgType(cursor.getInt(hasAtMsgIndex));
                conversationBo.setTopMessageFlag(cursor.getInt(topFlagIndex));
                conversationBo.setOperateTime(cursor.getLong(operateTimeIndex));
                conversationBo.setNew(cursor.getInt(isNewIndex));
                conversationBo.setConversationStatus(cursor.getInt(conversationStatusIndex));

                int category = cursor.getInt(categoryIndex);
                int subjectDomain = cursor.getInt(subjectDomainIndex);
                long subject = cursor.getLong(subjectIdIndex);

                String content = cursor.getString(contentIndex);
                int contentType = cursor.getInt(contentTypeIndex);

                if (!TextUtils.isEmpty(content) && contentType != 0) {

                    MessageVo messageVo = new MessageVo();
                    messageVo.setCategory(MessageVo.CATEGORY.fromValue(category));
                    messageVo.setSubjectDomain(MessageVo.DOMAIN.fromValue(subjectDomain));
                    messageVo.setSubjectId(subject);

                    messageVo.setFromId(cursor.getLong(fromIdIndex));
                    messageVo.setFromDomain(MessageVo.DOMAIN.fromValue(cursor.getInt(fromDomainIndex)));
                    messageVo.setToId(cursor.getLong(toIdIndex));
                    messageVo.setToDomain(MessageVo.DOMAIN.fromValue(cursor.getInt(toDomainIndex)));
                    messageVo.setContentBy(cursor.getInt(contentByIndex));
                    messageVo.setContent(cursor.getString(contentIndex));
                    messageVo.setContentType(cursor.getInt(contentTypeIndex));
                    messageVo.setCreateTime(cursor.getLong(createTimeIndex));
                    messageVo.setServerMsgId(cursor.getLong(serverMsgIdIndex));
                    messageVo.setSendStatus(MessageVo.SENDSTATUS.fromValue(cursor.getInt(sendStatusIndex)));
                    messageVo.setReadStatus(MessageVo.READSTATUS.fromValue(cursor.getInt(readStatusIndex)));
                    messageVo.setBriefText(cursor.getString(briefTextIndex));

                    messageVo.setSubSn(cursor.getInt(subSnIndex));

                    conversationBo.setMessageVo(messageVo);
                }

                // The key is computed from the filled model, so this must come after the setters
                // above.
                conversationBos.put(ConversationModel.getConversationKey(conversationBo), conversationBo);
            }

        }
        catch (Exception e) {
            e.printStackTrace();
            conversationBos = null;
        }
        finally {
            if (cursor != null)
                cursor.close();
        }

        return conversationBos;
    }

    /**
     * 根据 id　更新会话信息
     *
     * @param id:            会话id
     * @param contentValues: ContentValues
     * @return int
     */
    private int updateById(int id, ContentValues contentValues) {
        // Applies the values to the row with the given ID and returns the number of rows changed,
        // or -1 when there is no writable database.
        if (getWritableDatabase() == null) {
            return -1;
        }

        // The ID is bound as decimal text; for example, ID 42 binds the string 42.
        return getWritableDatabase().update("TB_CONVERSATION", contentValues, "ID = ? ", new String[]{Long.toString(id)});
    }

    /**
     * 把 ConversationModel 转换为 ContentValues
     *
     * @param conversationBo ConversationBo
     * @return ContentValues
     */
    private ContentValues toContentValues(ConversationModel conversationBo) {
        // Builds the column values used by both insert and update. A null model gives null.
        if (conversationBo == null) {
            return null;
        }

        ContentValues contentValues = new ContentValues();

        // 遍历pojo
        contentValues.put("SUBJECT_ID", conversationBo.getSubjectId());

        // getCategory and getSubjectDomain must be non-null, or this line and the next throw
        // NullPointerException.
        contentValues.put("CATEGORY", conversationBo.getCategory().getValue());

        contentValues.put("SUBJECT_DOMAIN", conversationBo.getSubjectDomain().getValue());

        // TOP_FLAG is written only when the model asks for it, so other updates keep the stored
        // flag.
        if (conversationBo.needUpdateTopMessageFlag())
            contentValues.put("TOP_FLAG", conversationBo.getTopMessageFlag());

        // OPERATE_TIME and conversation_status are written on every call. An update through exists
        // therefore replaces the stored status with the model's status.
        contentValues.put("OPERATE_TIME", conversationBo.getOperateTime());

        // Only exactly -1 is skipped here, while the counters below skip any negative value. For
        // example, an update time of -2 would be written, but a LAST_MSG_ID_INDEX of -2 would not.
        if (conversationBo.getUpdateTime() != -1)
            contentValues.put("UPDATE_TIME", conversationBo.getUpdateTime());

        // Keys left out are not touched by an update, so a model carrying -1 for a counter keeps
        // the stored value in place.
        if (conversationBo.getLastLocalIdIndex() > -1)
            contentValues.put("LAST_LOCAL_ID_INDEX", conversationBo.getLastLocalIdIndex());

        if (conversationBo.getLastMsgIdIndex() > -1)
            contentValues.put("LAST_MSG_ID_INDEX", conversationBo.getLastMsgIdIndex());

        if (conversationBo.getReadMsgIdIndex() > -1)
            contentValues.put("READ_MSG_ID_INDEX", conversationBo.getReadMsgIdIndex());

        if (conversationBo.getUnreadMessageCount() > -1)
            contentValues.put("UNREAD_MSG_NUMBER", conversationBo.getUnreadMessageCount());

        if (conversationBo.getLastServerMsgId() > -1)
            contentValues.put("LAST_SERVER_MSG_ID", conversationBo.getLastServerMsgId());

        // HAS_AT_MSG is left out when it is 0, which matches the merge in insertAll and saveAll
        // that treats 0 as unset.
        if (conversationBo.getAtMsgType() != 0)
            contentValues.put("HAS_AT_MSG", conversationBo.getAtMsgType());

        // IS_NEW is written only when the model asks for it.
        if (conversationBo.needUpdateNew())
            contentValues.put("IS_NEW", conversationBo.isNew());

        contentValues.put("conversation_status", conversationBo.getConversationStatus());

        MessageVo messageVo = conversationBo.getMessageVo();

        // Message columns are written only when a message is attached. Without one, an update
        // leaves the stored message columns as they are.
        if (messageVo != null) {

            // IDs, content type and content source, create time, server ID and SUB_SN are written
            // whenever a message is present. Domains, content and statuses are written only when
            // non-null, and brief text only when non-empty, so missing values do not overwrite
            // stored ones.
            contentValues.put("FROM_ID", messageVo.getFromId());

            if (messageVo.getFromDomain() != null)
                contentValues.put("FROM_DOMAIN", messageVo.getFromDomain().getValue());

            contentValues.put("TO_ID", messageVo.getToId());

            if (messageVo.getToDomain() != null)
                contentValues.put("TO_DOMAIN", messageVo.getToDomain().getValue());

            if (messageVo.getContent() != null)
                contentValues.put("CONTENT", messageVo.getContent());

            contentValues.put("CONTENT_BY", messageVo.getContentBy());

            contentValues.put("CONTENT_TYPE", messageVo.getContentType());

            contentValues.put("CREATE_TIME", messageVo.getCreateTime());

            contentValues.put("SERVER_MSG_ID", messageVo.getServerMsgId());

            contentValues.put("SUB_SN", messageVo.getSubSn());

            if (messageVo.getSendStatus() != null)
                contentValues.put("SEND_STATUS", messageVo.getSendStatus().getValue());

            if (messageVo.getReadStatus() != null)
                contentValues.put("READ_STATUS", messageVo.getReadStatus().getValue());

            if (!TextUtils.isEmpty(messageVo.getBriefText()))
                contentValues.put("BRIEF_TEXT", messageVo.getBriefText());
        }

        return contentValues;
    }

    /**
     * 构造会话表的where(category)语句
     *
     * @param count int
     * @return String
     */
    private String buildCategoryWhere(int count) {
        // Returns an empty string for a count below 1, which leaves the caller's query unfiltered;
        // otherwise it builds one placeholder per category joined by OR. For example, a count of 3
        // gives WHERE CATEGORY =? OR CATEGORY =? OR CATEGORY =?.
        String where = "";

        if (count < 1)
            return where;

        // Both branches start with the same clause; the loop then adds count - 1 more
        // alternatives.
        if (count == 1) {
            where = " WHERE CATEGORY =?";
        }
        else {
            where += " WHERE CATEGORY =?";
            for (int i = 1; i < count; i++) {
                where += " OR CATEGORY =?";
            }
        }

        return where;
    }

}
