/*
 * Maps group records between GroupVo objects and the TB_GROUP table of a per-user SQLite database
 * obtained from DatabaseHelper. Writes go through writableDb and reads through readableDb; both
 * are opened once in the constructor and shared by every method, and if the helper is null both
 * stay null, so each public method returns null, false or nothing without touching the database.
 * Outgoing objects are flattened by toContentValues, which leaves out fields holding an "unset"
 * sentinel, and rows coming back are rebuilt by readGroup (first row only) or readGroups (all
 * rows), both of which close the cursor they receive. Rows are matched by the ID column in some
 * methods and by GROUP_ID in others, so check which column a method filters on before calling it.
 * updateAll combines getIds, delete and save inside a single transaction.
 */
package app.proto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.quavivik.ralnotor.model.business.GroupVo;

import java.util.ArrayList;
import java.util.List;

public class GroupDao2 implements GroupDao {
    private final String tag = GroupDao2.class.getSimpleName();

    /**
     * Null only when DatabaseHelper.getInstance returned null; every write path checks this before
     * running SQL.
     */
    private SQLiteDatabase writableDb = null;
    /**
     * Read handle used by the find, load and list methods; null under the same condition as
     * writableDb.
     */
    private SQLiteDatabase readableDb = null;

    /**
     * The helper is looked up per username, so each instance works on that user's database. Both
     * handles are taken here once and reused for the life of the object.
     */
    public GroupDao2(Context context, String username) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context, username);
        if (helper != null) {
            writableDb = helper.getWritableDatabase();
            readableDb = helper.getReadableDatabase();
        }
    }

    @Override
    public GroupVo save(GroupVo groupVo) {
        if (writableDb == null) {
            return null;
        }
        ContentValues values = toContentValues(groupVo);
        int id = (int) writableDb.insert("TB_GROUP", null, values);
        if (id < 0) {
            groupVo = null;
        } else {
            groupVo.setId(id);
        }
        return groupVo;
    }

    @Override
    public boolean existsInGroup(long userId, long groupId) {
        if (writableDb == null) {
            return false;
        }
        // Both values are longs concatenated as numbers, so the statement contains only digits in
        // those positions.
        String sqlStr = "UPDATE " + "TB_GROUP" + " SET GROUP_ID = " + groupId + " where ID = " + userId;
        writableDb.execSQL(sqlStr);
        return true;
    }

    @Override
    public boolean delete(GroupVo groupVo) {
        if (writableDb == null) {
            return false;
        }
        if (groupVo == null) {
            return false;
        }
        ContentValues values = toContentValues(groupVo);
        // The values may also contain GROUP_ID itself. That column is rewritten to the same value
        // it was matched on, so the row keeps its group.
        return updateGroupRow(groupVo.getGroupId(), values) == 1;
    }

    @Override
    public boolean update(GroupVo groupVo) {
        if (writableDb == null) {
            return false;
        }
        if (groupVo == null) {
            return false;
        }
        return exists(groupVo.getGroupId());
    }

    @Override
    public boolean exists(long id) {
        if (writableDb == null) {
            return false;
        }
        return writableDb.delete("TB_GROUP", "GROUP_ID = ? ", new String[]{Long.toString(id)}) > 0;
    }

    @Override
    public boolean deleteByIds(List<Long> ids) {
        if (writableDb == null) {
            return false;
        }
        boolean ret = false;

        if (ids != null && ids.size() != 0) {
            // Builds a comma-separated list with no trailing comma. For example, [7, 12, 30] gives
            // "GROUP_ID in (7,12,30)".
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < ids.size(); ++i) {
                sb.append(ids.get(i));
                if (i != ids.size() - 1)
                    sb.append(",");
            }
            String where = "GROUP_ID in (" + sb.toString() + ")";
            // No selection args are needed because every list entry is a Long rendered as digits.
            // The result is true if any listed group had a row.
            ret = writableDb.delete("TB_GROUP", where, null) > 0;
        }

        return ret;
    }

    @Override
    public boolean deleteById(long id) {
        if (writableDb == null) {
            return false;
        }
        return writableDb.delete("TB_GROUP", "ID = ? ", new String[]{Long.toString(id)}) > 0;
    }

    @Override
    public GroupVo findById(long id) {
        return findByName(String.valueOf(id));
    }

    @Override
    public GroupVo findByName(String groupId) {
        if (readableDb == null) {
            return null;
        }
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        String sql = "select * from " + "TB_GROUP" + " where  GROUP_ID = ?;";
        String[] args = new String[]{groupId};
        Cursor cursor = readableDb.rawQuery(sql, args);
        return readGroup(cursor);
    }

    @Override
    public GroupVo loadById(long _id) {
        return loadByName(String.valueOf(_id));
    }

    @Override
    public GroupVo loadByName(String id) {
        if (readableDb == null) {
            return null;
        }
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        String sql = "select * from " + "TB_GROUP" + " where  ID = ?;";
        String[] args = new String[]{id};
        Cursor cursor = readableDb.rawQuery(sql, args);
        return readGroup(cursor);
    }

    @Override
    public List<GroupVo> findAll() {
        if (readableDb == null) {
            return null;
        }
        Cursor cursor = readableDb.rawQuery("SELECT * FROM TB_GROUP", null);
        return readGroups(cursor);
    }

    @Override
    public List<Integer> getIds() {
        if (readableDb == null) {
            return null;
        }
        List<Integer> list = null;
        Cursor cursor = readableDb.rawQuery("SELECT GROUP_ID FROM " + "TB_GROUP", null);
        // The cursor is closed in finally so it is released even if a column lookup throws.
        try {
            list = new ArrayList<Integer>();
            while (cursor.moveToNext()) {
                list.add(cursor.getInt(cursor.getColumnIndexOrThrow("GROUP_ID")));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public void saveAll(List<GroupVo> list) {
        if (writableDb == null) {
            return;
        }
        writableDb.beginTransaction();
        int size = list.size();
        for (int i = 0; i < size; ++i) {
            GroupVo groupVo = list.get(i);
            ContentValues values = toContentValues(groupVo);
            updateGroupRow(groupVo.getGroupId(), values);
        }
        // Marking success before endTransaction is what commits the updates; without it
        // endTransaction rolls them back.
        writableDb.setTransactionSuccessful();
        writableDb.endTransaction();
    }

    @Override
    public boolean updateAll(List<GroupVo> list) {
        if (writableDb == null || list == null) {
            return false;
        }
        // The existing ids are read once, before the loop, so entries inserted during this call
        // are not in groupIdList. A later entry in the same list with a repeated GROUP_ID is
        // therefore inserted again rather than updated.
        List<Integer> groupIdList = getIds();
        boolean ret = true;
        try {
            writableDb.beginTransaction();

            for (GroupVo groupVo : list) {
                // The long group id is cast to int to match the Integer list from getIds. A null
                // entry falls through to save.
                if (groupVo != null && groupIdList != null && groupIdList.contains((int) groupVo.getGroupId())) {
                    // 有就更新
                    delete(groupVo);
                } else {
                    // 没有就保存
                    save(groupVo);
                }
            }
            // delete and save share the same writableDb, so their statements are part of this
            // transaction. Reaching this line means no exception occurred in the loop.
            writableDb.setTransactionSuccessful();

        } catch (Exception e) {
            // Any exception skips setTransactionSuccessful, so endTransaction in finally rolls
            // back every change made by this call and the method returns false.
            e.printStackTrace();
            ret = false;
        } finally {
            writableDb.endTransaction();
        }
        return ret;

    }

    /**
     * Shared update by GROUP_ID, used by delete and saveAll. It returns the number of rows
     * changed, or -1 when there is no writable database. Only the columns present in values are
     * changed.
     */
    private int updateGroupRow(long groupId, ContentValues values) {
        if (writableDb == null) {
            return -1;
        }
        return writableDb.update("TB_GROUP", values, "GROUP_ID = ? ", new String[]{Long.toString(groupId)});
    }

    /**
     * Builds a GroupVo from the first row of the cursor, ignoring any further rows. It returns
     * null for a null cursor or one with no rows. The cursor is always closed here, so callers
     * must not reuse it.
     */
    private GroupVo readGroup(Cursor cursor) {
        GroupVo groupVo = null;
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // The object is created before the column lookups. If a column is missing,
                    // getColumnIndexOrThrow throws, the exception is caught below, and the caller
                    // receives this object without any of the row's values.
                    groupVo = new GroupVo();
                    int GROUP_ID = cursor.getColumnIndexOrThrow("ID");
                    int GROUP_GROUP_ID = cursor.getColumnIndexOrThrow("GROUP_ID");
                    int GROUP_GROUP_NAME = cursor.getColumnIndexOrThrow("GROUP_NAME");
                    int GROUP_GROUP_CREATE_ID = cursor.getColumnIndexOrThrow("GROUP_CREATE_ID");
                    int GROUP_GROUP_CREATE_TIME = cursor
                            .getColumnIndexOrThrow("GROUP_CREATE_TIME");
                    int GROUP_GROUP_TYPE = cursor.getColumnIndexOrThrow("GROUP_TYPE");
                    int GROUP_GROUP_MEMBER_COUNT = cursor.getColumnIndexOrThrow("GROUP_MEMBER_COUNT");
                    int GROUP_GROUP_OFFLINE_MSG_COUNT = cursor
                            .getColumnIndexOrThrow("GROUP_OFFLINE_MSG_COUNT");
                    int GROUP_GROUP_USER_LIMIT = cursor.getColumnIndexOrThrow("GROUP_USER_LIMIT");
                    int GROUP_GROUP_MANAGER_LIMIT = cursor.getColumnIndexOrThrow("GROUP_MANAGER_LIMIT");
                    int GROUP_GROUP_CREATE_TYPE = cursor.getColumnIndexOrThrow("GROUP_CREATE_TYPE");
                    int GROUP_GROUP_INTRO = cursor.getColumnIndexOrThrow("GROUP_INTRO");
                    int GROUP_GROUP_AVATAR = cursor.getColumnIndexOrThrow("GROUP_AVATAR");
                    int GROUP_GROUP_TAGS = cursor.getColumnIndexOrThrow("GROUP_TAGS");
                    int GROUP_GROUP_COMMENT = cursor.getColumnIndexOrThrow("GROUP_COMMENT");
                    int GROUP_GROUP_COMMENT_TIME = cursor.getColumnIndexOrThrow("GROUP_COMMENT_TIME");
                    int GROUP_GROUP_IS_TOP = cursor.getColumnIndexOrThrow("GROUP_IS_TOP");
                    int GROUP_GROUP_IS_TOP_TIME = cursor.getColumnIndexOrThrow("GROUP_IS_TOP_TIME");
                    int GROUP_GROUP_IS_NOTIFY = cursor.getColumnIndexOrThrow("GROUP_IS_NOTIFY");
                    int GROUP_CATEGORY = cursor.getColumnIndexOrThrow("GROUP_CATEGORY");
                    int GROUP_OPEN_TYPE = cursor.getColumnIndexOrThrow("GROUP_OPEN_TYPE");
                    int GROUP_VERIFY_TYPE = cursor.getColumnIndexOrThrow("GROUP_VERIFY_TYPE");
                    int GROUP_ACTIVE_USER_LIMIT = cursor.getColumnIndexOrThrow("GROUP_ACTIVE_USER_LIMIT");
                    int GROUP_APP_BITMASK = cursor.getColumnIndexOrThrow("GROUP_APP_BIT_MASK");
                    int GROUP_OTHER_BITMASK = cursor.getColumnIndexOrThrow("GROUP_OTHER_BIT_MASK");
                    int GROUP_FUNCUSE_BITMASK = cursor.getColumnIndexOrThrow("GROUP_FUNCUSE_BIT_MASK");
                    int GROUP_HAS_LINK_LEAGUE = cursor.getColumnIndexOrThrow("GROUP_HAS_LINK_LEAGUE");
                    int GROUP_SHOW_ID = cursor.getColumnIndexOrThrow("GROUP_SHOW_ID");
                    int GROUP_VERSION = cursor.getColumnIndexOrThrow("GROUP_VERSION");
                    int GROUP_LOCAL_VERSION = cursor.getColumnIndexOrThrow("GROUP_LOCAL_VERSION");
                    int GROUP_LITE_VERSION = cursor.getColumnIndexOrThrow("GROUP_LITE_VERSION");
                    int GROUP_LOCAL_LITE_VERSION = cursor.getColumnIndexOrThrow("GROUP_LOCAL_LITE_VERSION");
                    int GROUP_IS_FULL = cursor.getColumnIndexOrThrow("GROUP_IS_FULL");
                    int GROUP_PRICE = cursor.getColumnIndexOrThrow("GROUP_PRICE");
                    int GROUP_IS_CHARGE = cursor.getColumnIndexOrThrow("GROUP_IS_CHARGE");
                    int GROUP_GROUP_LIVELIMITTED = cursor
                            .getColumnIndexOrThrow("GROUP_LIVE_LIMITED");
                    int GROUPGROUP_USER_PROTECTION = cursor
                            .getColumnIndexOrThrow("GROUP_USER_PROTECTION");
                    int GROUP_IS_CHAT_LIMITED = cursor
                            .getColumnIndexOrThrow("GROUP_CHAT_LIMITED");
                    int GROUP_CHAT_BEGIN = cursor
                            .getColumnIndexOrThrow("GROUP_CHAT_BEGIN");
                    int GROUP_CHAT_END = cursor
                            .getColumnIndexOrThrow("GROUP_CHAT_END");
                    int GROUP_GROUP_MODALITY = cursor
                            .getColumnIndexOrThrow("GROUP_MODALITY");

                    // Integer-like columns are read with getInt or getLong to match each setter's
                    // type. Text columns can come back null when the stored value is NULL.
                    groupVo.setId(cursor.getLong(GROUP_ID));
                    groupVo.setGroupId(cursor.getLong(GROUP_GROUP_ID));
                    groupVo.setGroupName(cursor.getString(GROUP_GROUP_NAME));
                    groupVo.setCreateId(cursor.getInt(GROUP_GROUP_CREATE_ID));
                    groupVo.setCreateTime(cursor.getLong(GROUP_GROUP_CREATE_TIME));
                    groupVo.setGroupType(cursor.getInt(GROUP_GROUP_TYPE));
                    groupVo.setMemberCount(cursor.getInt(GROUP_GROUP_MEMBER_COUNT));
                    groupVo.setOfflineMsgCount(cursor.getInt(GROUP_GROUP_OFFLINE_MSG_COUNT));
                    groupVo.setUserLimit(cursor.getInt(GROUP_GROUP_USER_LIMIT));
                    groupVo.setManagerLimit(cursor.getInt(GROUP_GROUP_MANAGER_LIMIT));
                    groupVo.setCreateType(cursor.getInt(GROUP_GROUP_CREATE_TYPE));
                    groupVo.setGroupIntro(cursor.getString(GROUP_GROUP_INTRO));
                    groupVo.setGroupAvatar(cursor.getString(GROUP_GROUP_AVATAR));
                    groupVo.setGroupTags(cursor.getString(GROUP_GROUP_TAGS));
                    groupVo.setGroupComment(cursor.getString(GROUP_GROUP_COMMENT));
                    groupVo.setGroupCommentTime(cursor.getLong(GROUP_GROUP_COMMENT_TIME));
                    groupVo.setTopStatus(cursor.getInt(GROUP_GROUP_IS_TOP));
                    groupVo.setIsTopTime(cursor.getLong(GROUP_GROUP_IS_TOP_TIME));
                    groupVo.setNotifyStatus(cursor.getInt(GROUP_GROUP_IS_NOTIFY));
                    groupVo.setCategory(cursor.getInt(GROUP_CATEGORY));
                    groupVo.setOpenType(cursor.getInt(GROUP_OPEN_TYPE));
                    groupVo.setVerifyType(cursor.getInt(GROUP_VERIFY_TYPE));
                    groupVo.setActiveUserLimit(cursor.getInt(GROUP_ACTIVE_USER_LIMIT));
                    groupVo.setAppBitmask(cursor.getInt(GROUP_APP_BITMASK));
                    groupVo.setOtherBitmask(cursor.getInt(GROUP_OTHER_BITMASK));
                    groupVo.setFuncUseBitmask(cursor.getInt(GROUP_FUNCUSE_BITMASK));
                    // This flag is stored inverted: 0 means true. This matches toContentValues,
                    // which writes 0 when isHasLinkLeague is true.
                    groupVo.setHasLinkLeague(cursor.getInt(GROUP_HAS_LINK_LEAGUE) == 0 ? true : false);
                    groupVo.setGroupShowId(cursor.getLong(GROUP_SHOW_ID));
                    groupVo.setVersion(cursor.getInt(GROUP_VERSION));
                    groupVo.setLocalVersion(cursor.getInt(GROUP_LOCAL_VERSION));
                    groupVo.setLiteVersion(cursor.getInt(GROUP_LITE_VERSION));
                    groupVo.setLocalLiteVersion(cursor.getInt(GROUP_LOCAL_LITE_VERSION));
                    // Only a stored 1 maps to true here; any other value, including 0, gives
                    // false. The same rule applies to the live-limited, user-protection and
                    // chat-limited flags below.
                    groupVo.setFull(cursor.getInt(GROUP_IS_FULL) == 1 ? true : false);
                    groupVo.setPrice(cursor.getDouble(GROUP_PRICE));
                    groupVo.setCharge(cursor.getInt(GROUP_IS_CHARGE));
                    groupVo.setLivelimited(cursor.getInt(GROUP_GROUP_LIVELIMITTED) == 1 ? true : false);
                    groupVo.setUserProtection(cursor.getInt(GROUPGROUP_USER_PROTECTION) == 1 ? true : false);
                    groupVo.setChatLimited(cursor.getInt(GROUP_IS_CHAT_LIMITED) == 1 ? true : false);
                    groupVo.setChatBegin(cursor.getInt(GROUP_CHAT_BEGIN));
                    groupVo.setChatEnd(cursor.getInt(GROUP_CHAT_END));
                    groupVo.setModality(cursor.getInt(GROUP_GROUP_MODALITY));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return groupVo;
    }

    /**
     * Reads every row into a new list, using the same column mapping as readGroup. A null or empty
     * cursor gives an empty list, never null. The cursor is closed before returning.
     */
    private List<GroupVo> readGroups(Cursor cursor) {
        List<GroupVo> list = new ArrayList<GroupVo>();
        try {
            if (cursor != null) {
                // moveToNext starts before the first row, so the first call lands on row one and
                // the loop ends after the last row.
                while (cursor.moveToNext()) {
                    GroupVo groupVo = new GroupVo();
                    // Column indices are looked up again for each row; they do not change between
                    // rows of the same cursor.
                    int GROUP_ID = cursor.getColumnIndexOrThrow("ID");
                    int GROUP_GROUP_ID = cursor.getColumnIndexOrThrow("GROUP_ID");
                    int GROUP_GROUP_NAME = cursor.getColumnIndexOrThrow("GROUP_NAME");
                    int GROUP_GROUP_CREATE_ID = cursor.getColumnIndexOrThrow("GROUP_CREATE_ID");
                    int GROUP_GROUP_CREATE_TIME = cursor
                            .getColumnIndexOrThrow("GROUP_CREATE_TIME");
                    int GROUP_GROUP_TYPE = cursor.getColumnIndexOrThrow("GROUP_TYPE");
                    int GROUP_GROUP_MEMBER_COUNT = cursor.getColumnIndexOrThrow("GROUP_MEMBER_COUNT");
                    int GROUP_GROUP_OFFLINE_MSG_COUNT = cursor
                            .getColumnIndexOrThrow("GROUP_OFFLINE_MSG_COUNT");
                    int GROUP_GROUP_USER_LIMIT = cursor.getColumnIndexOrThrow("GROUP_USER_LIMIT");
                    int GROUP_GROUP_MANAGER_LIMIT = cursor.getColumnIndexOrThrow("GROUP_MANAGER_LIMIT");
                    int GROUP_GROUP_CREATE_TYPE = cursor.getColumnIndexOrThrow("GROUP_CREATE_TYPE");
                    int GROUP_GROUP_INTRO = cursor.getColumnIndexOrThrow("GROUP_INTRO");
                    int GROUP_GROUP_AVATAR = cursor.getColumnIndexOrThrow("GROUP_AVATAR");
                    int GROUP_GROUP_TAGS = cursor.getColumnIndexOrThrow("GROUP_TAGS");
                    int GROUP_GROUP_COMMENT = cursor.getColumnIndexOrThrow("GROUP_COMMENT");
                    int GROUP_GROUP_COMMENT_TIME = cursor.getColumnIndexOrThrow("GROUP_COMMENT_TIME");
                    int GROUP_GROUP_IS_TOP = cursor.getColumnIndexOrThrow("GROUP_IS_TOP");
                    int GROUP_GROUP_IS_TOP_TIME = cursor.getColumnIndexOrThrow("GROUP_IS_TOP_TIME");
                    int GROUP_GROUP_IS_NOTIFY = cursor.getColumnIndexOrThrow("GROUP_IS_NOTIFY");
                    int GROUP_CATEGORY = cursor.getColumnIndexOrThrow("GROUP_CATEGORY");
                    int GROUP_OPEN_TYPE = cursor.getColumnIndexOrThrow("GROUP_OPEN_TYPE");
                    int GROUP_VERIFY_TYPE = cursor.getColumnIndexOrThrow("GROUP_VERIFY_TYPE");
                    int GROUP_ACTIVE_USER_LIMIT = cursor.getColumnIndexOrThrow("GROUP_ACTIVE_USER_LIMIT");
                    int GROUP_APP_BITMASK = cursor.getColumnIndexOrThrow("GROUP_APP_BIT_MASK");
                    int GROUP_OTHER_BITMASK = cursor.getColumnIndexOrThrow("GROUP_OTHER_BIT_MASK");
                    int GROUP_FUNCUSE_BITMASK = cursor.getColumnIndexOrThrow("GROUP_FUNCUSE_BIT_MASK");
                    int GROUP_HAS_LINK_LEAGUE = cursor.getColumnIndexOrThrow("GROUP_HAS_LINK_LEAGUE");
                    int GROUP_SHOW_ID = cursor.getColumnIndexOrThrow("GROUP_SHOW_ID");
                    int GROUP_VERSION = cursor.getColumnIndexOrThrow("GROUP_VERSION");
                    int GROUP_LOCAL_VERSION = cursor.getColumnIndexOrThrow("GROUP_LOCAL_VERSION");
                    int GROUP_LITE_VERSION = cursor.getColumnIndexOrThrow("GROUP_LITE_VERSION");
                    int GROUP_LOCAL_LITE_VERSION = cursor.getColumnIndexOrThrow("GROUP_LOCAL_LITE_VERSION");
                    int GROUP_IS_FULL = cursor.getColumnIndexOrThrow("GROUP_IS_FULL");
                    int GROUP_PRICE = cursor.getColumnIndexOrThrow("GROUP_PRICE");
                    int GROUP_IS_CHARGE = cursor.getColumnIndexOrThrow("GROUP_IS_CHARGE");
                    int GROUP_GROUP_LIVELIMITTED = cursor
                            .getColumnIndexOrThrow("GROUP_LIVE_LIMITED");
                    int GROUPGROUP_USER_PROTECTION = cursor
                            .getColumnIndexOrThrow("GROUP_USER_PROTECTION");
                    int GROUP_IS_CHAT_LIMITED = cursor
                            .getColumnIndexOrThrow("GROUP_CHAT_LIMITED");
                    int GROUP_CHAT_BEGIN = cursor
                            .getColumnIndexOrThrow("GROUP_CHAT_BEGIN");
                    int GROUP_CHAT_END = cursor
                            .getColumnIndexOrThrow("GROUP_CHAT_END");
                    int GROUP_GROUP_MODALITY = cursor
                            .getColumnIndexOrThrow("GROUP_MODALITY");

                    groupVo.setId(cursor.getLong(GROUP_ID));
                    groupVo.setGroupId(cursor.getLong(GROUP_GROUP_ID));
                    groupVo.setGroupName(cursor.getString(GROUP_GROUP_NAME));
                    groupVo.setCreateId(cursor.getInt(GROUP_GROUP_CREATE_ID));
                    groupVo.setCreateTime(cursor.getLong(GROUP_GROUP_CREATE_TIME));
                    groupVo.setGroupType(cursor.getInt(GROUP_GROUP_TYPE));
                    groupVo.setMemberCount(cursor.getInt(GROUP_GROUP_MEMBER_COUNT));
                    groupVo.setOfflineMsgCount(cursor.getInt(GROUP_GROUP_OFFLINE_MSG_COUNT));
                    groupVo.setUserLimit(cursor.getInt(GROUP_GROUP_USER_LIMIT));
                    groupVo.setManagerLimit(cursor.getInt(GROUP_GROUP_MANAGER_LIMIT));
                    groupVo.setCreateType(cursor.getInt(GROUP_GROUP_CREATE_TYPE));
                    groupVo.setGroupIntro(cursor.getString(GROUP_GROUP_INTRO));
                    groupVo.setGroupAvatar(cursor.getString(GROUP_GROUP_AVATAR));
                    groupVo.setGroupTags(cursor.getString(GROUP_GROUP_TAGS));
                    groupVo.setGroupComment(cursor.getString(GROUP_GROUP_COMMENT));
                    groupVo.setGroupCommentTime(cursor.getLong(GROUP_GROUP_COMMENT_TIME));
                    groupVo.setTopStatus(cursor.getInt(GROUP_GROUP_IS_TOP));
                    groupVo.setIsTopTime(cursor.getLong(GROUP_GROUP_IS_TOP_TIME));
                    groupVo.setNotifyStatus(cursor.getInt(GROUP_GROUP_IS_NOTIFY));
                    groupVo.setCategory(cursor.getInt(GROUP_CATEGORY));
                    groupVo.setOpenType(cursor.getInt(GROUP_OPEN_TYPE));
                    groupVo.setVerifyType(cursor.getInt(GROUP_VERIFY_TYPE));
                    groupVo.setActiveUserLimit(cursor.getInt(GROUP_ACTIVE_USER_LIMIT));
                    groupVo.setAppBitmask(cursor.getInt(GROUP_APP_BITMASK));
                    groupVo.setOtherBitmask(cursor.getInt(GROUP_OTHER_BITMASK));
                    groupVo.setFuncUseBitmask(cursor.getInt(GROUP_FUNCUSE_BITMASK));
                    // Uses the same inverted rule as readGroup: a stored 0 means true.
                    groupVo.setHasLinkLeague(cursor.getInt(GROUP_HAS_LINK_LEAGUE) == 0 ? true : false);
                    groupVo.setGroupShowId(cursor.getLong(GROUP_SHOW_ID));
                    groupVo.setVersion(cursor.getInt(GROUP_VERSION));
                    groupVo.setLocalVersion(cursor.getInt(GROUP_LOCAL_VERSION));
                    groupVo.setLiteVersion(cursor.getInt(GROUP_LITE_VERSION));
                    groupVo.setLocalLiteVersion(cursor.getInt(GROUP_LOCAL_LITE_VERSION));
                    groupVo.setFull(cursor.getInt(GROUP_IS_FULL) == 1 ? true : false);
                    groupVo.setPrice(cursor.getDouble(GROUP_PRICE));
                    groupVo.setCharge(cursor.getInt(GROUP_IS_CHARGE));
                    groupVo.setLivelimited(cursor.getInt(GROUP_GROUP_LIVELIMITTED) == 1 ? true : false);
                    groupVo.setUserProtection(cursor.getInt(GROUPGROUP_USER_PROTECTION) == 1 ? true : false);
                    groupVo.setChatLimited(cursor.getInt(GROUP_IS_CHAT_LIMITED) == 1 ? true : false);
                    groupVo.setChatBegin(cursor.getInt(GROUP_CHAT_BEGIN));
                    groupVo.setChatEnd(cursor.getInt(GROUP_CHAT_END));
                    groupVo.setModality(cursor.getInt(GROUP_GROUP_MODALITY));
                    // The object is added only after all setters have run, so a row that throws
                    // partway through is not added to the list.
                    list.add(groupVo);
                }
            }
        } catch (Exception e) {
            // An exception ends the loop, and the list returned holds only the rows completed
            // before it.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Converts a GroupVo into column values for insert or update, returning null for a null
     * object. Most numeric fields are left out when they equal -1, so an update keeps the stored
     * value of such a column. Boolean flags and GROUP_TYPE are always written.
     */
    private ContentValues toContentValues(GroupVo groupVo) {
        if (groupVo == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        if (groupVo.getGroupId() != -1)
            values.put("GROUP_ID", groupVo.getGroupId());
        // The name and avatar are left out when null or empty. Intro, tags and comment are left
        // out only when null, so an empty string is written and replaces the stored text.
        if (!TextUtils.isEmpty(groupVo.getGroupName()))
            values.put("GROUP_NAME", groupVo.getGroupName());
        if (groupVo.getCreateId() != -1)
            values.put("GROUP_CREATE_ID", groupVo.getCreateId());
        if (groupVo.getCreateTime() != -1)
            values.put("GROUP_CREATE_TIME", groupVo.getCreateTime());
        values.put("GROUP_TYPE", groupVo.getGroupType());
        if (groupVo.getMemberCount() != -1)
            values.put("GROUP_MEMBER_COUNT", groupVo.getMemberCount());
        if (groupVo.getOfflineMsgCount() != -1)
            values.put("GROUP_OFFLINE_MSG_COUNT", groupVo.getOfflineMsgCount());
        if (groupVo.getUserLimit() != -1)
            values.put("GROUP_USER_LIMIT", groupVo.getUserLimit());
        if (groupVo.getManagerLimit() != -1)
            values.put("GROUP_MANAGER_LIMIT", groupVo.getManagerLimit());
        if (groupVo.getCreateType() != -1)
            values.put("GROUP_CREATE_TYPE", groupVo.getCreateType());
        if (groupVo.getGroupIntro() != null)
            values.put("GROUP_INTRO", groupVo.getGroupIntro());
        if (!TextUtils.isEmpty(groupVo.getGroupAvatar()))
            values.put("GROUP_AVATAR", groupVo.getGroupAvatar());
        if (groupVo.getGroupTags() != null)
            values.put("GROUP_TAGS", groupVo.getGroupTags());
        if (groupVo.getGroupComment() != null)
            values.put("GROUP_COMMENT", groupVo.getGroupComment());
        if (groupVo.getGroupCommentTime() != -1)
            values.put("GROUP_COMMENT_TIME", groupVo.getGroupCommentTime());
        if (groupVo.getTopStatus() != -1)
            values.put("GROUP_IS_TOP", groupVo.getTopStatus());
        // The top time is written only when the top status is also set. For example, status -1
        // with time 1000 writes neither column.
        if (groupVo.getTopStatus() != -1 && groupVo.getIsTopTime() != -1)
            values.put("GROUP_IS_TOP_TIME", groupVo.getIsTopTime());
        // Notify status and modality use 0, not -1, as the value that is left out, so those
        // columns cannot be set back to 0 through this method.
        if (groupVo.getNotifyStatus() != 0)
            values.put("GROUP_IS_NOTIFY", groupVo.getNotifyStatus());
        if (groupVo.getCategory() != -1)
            values.put("GROUP_CATEGORY", groupVo.getCategory());
        if (groupVo.getOpenType() != -1)
            values.put("GROUP_OPEN_TYPE", groupVo.getOpenType());
        if (groupVo.getVerifyType() != -1)
            values.put("GROUP_VERIFY_TYPE", groupVo.getVerifyType());
        if (groupVo.getActiveUserLimit() != -1)
            values.put("GROUP_ACTIVE_USER_LIMIT", groupVo.getActiveUserLimit());
        if (groupVo.getAppBitmask() != -1)
            values.put("GROUP_APP_BIT_MASK", groupVo.getAppBitmask());
        if (groupVo.getOtherBitmask() != -1)
            values.put("GROUP_OTHER_BIT_MASK", groupVo.getOtherBitmask());
        if (groupVo.getFuncUseBitmask() != -1)
            values.put("GROUP_FUNCUSE_BIT_MASK", groupVo.getFuncUseBitmask());
        // Writes the inverse of the flag (true becomes 0, false becomes 1), which readGroup and
        // readGroups decode back with their == 0 test.
        values.put("GROUP_HAS_LINK_LEAGUE", groupVo.isHasLinkLeague() ? 0 : 1);
        if (groupVo.getGroupShowId() != -1)
            values.put("GROUP_SHOW_ID", groupVo.getGroupShowId());
        if (groupVo.getVersion() != -1)
            values.put("GROUP_VERSION", groupVo.getVersion());
        if (groupVo.getLocalVersion() != -1)
            values.put("GROUP_LOCAL_VERSION", groupVo.getLocalVersion());
        if (groupVo.getLiteVersion() != -1)
            values.put("GROUP_LITE_VERSION", groupVo.getLiteVersion());
        if (groupVo.getLocalLiteVersion() != -1)
            values.put("GROUP_LOCAL_LITE_VERSION", groupVo.getLocalLiteVersion());
        // The full, live-limited, user-protection and chat-limited flags are always written as 1
        // or 0, so every update overwrites them from the object.
        if (groupVo.isFull()) {
            values.put("GROUP_IS_FULL", 1);
        } else {
            values.put("GROUP_IS_FULL", 0);
        }
        // The price is a double compared against -1, so only a price of exactly -1.0 is left out.
        if (groupVo.getPrice() != -1)
            values.put("GROUP_PRICE", groupVo.getPrice());

        // isCharge returns a number here, not a boolean, and follows the same -1 rule as the other
        // numeric fields.
        if (groupVo.isCharge() != -1)
            values.put("GROUP_IS_CHARGE", groupVo.isCharge());

        if (groupVo.isLivelimited()) {
            values.put("GROUP_LIVE_LIMITED", 1);
        } else {
            values.put("GROUP_LIVE_LIMITED", 0);
        }

        if (groupVo.isUserProtection()) {
            values.put("GROUP_USER_PROTECTION", 1);
        } else {
            values.put("GROUP_USER_PROTECTION", 0);
        }

        if (groupVo.isChatLimited()) {
            values.put("GROUP_CHAT_LIMITED", 1);
        } else {
            values.put("GROUP_CHAT_LIMITED", 0);
        }
        // Chat begin and end are each left out independently when -1, so one can be updated
        // without the other.
        if (groupVo.getChatBegin() != -1)
            values.put("GROUP_CHAT_BEGIN", groupVo.getChatBegin());
        if (groupVo.getChatEnd() != -1)
            values.put("GROUP_CHAT_END", groupVo.getChatEnd());
        if (groupVo.getModality() != 0)
            values.put("GROUP_MODALITY", groupVo.getModality());
        return values;
    }

}
