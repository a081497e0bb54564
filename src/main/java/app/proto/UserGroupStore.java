/*
 * Stores each user's per-group settings in TB_USER_GROUP, in the per-user database that
 * DatabaseHelper opens. UserGroupVo objects become rows through toContentValues and are read back
 * through readUserGroup or readUserGroups. Rows are addressed by the USER_ID and GROUP_ID pair.
 * saveGroups and replaceGroups each run their whole batch in one transaction, so an exception
 * rolls back the work that call has already done. Every method first checks its database handle
 * and returns false or null when DatabaseHelper supplied no helper.
 */
package app.proto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quavivik.ralnotor.model.business.UserGroupVo;

import java.util.ArrayList;
import java.util.List;

public class UserGroupStore implements UserGroupDao {
    private final String TAG = UserGroupStore.class.getSimpleName();

    private SQLiteDatabase writableDb, readableDb;

    public UserGroupStore(Context context, String userId) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context, userId);
        if (dbHelper != null) {
            writableDb = dbHelper.getWritableDatabase();
            readableDb = dbHelper.getReadableDatabase();
        }
    }

    @Override
    public boolean saveGroups(long userId, List<UserGroupVo> userGroups) {
        if (writableDb == null) {
            return false;
        }

        // A null or empty list returns before any transaction begins, so endTransaction never runs
        // without a matching beginTransaction.
        if (userGroups == null || userGroups.size() == 0) {
            return false;
        }

        // The inserts share one transaction, so an exception in any iteration rolls back every
        // earlier insert from this call.
        try {
            // 开始事务
            writableDb.beginTransaction();
            UserGroupVo userGroup;
            ContentValues values;
            for (int i = 0, len = userGroups.size(); i < len; i++) {
                userGroup = userGroups.get(i);
                values = toContentValues(userGroup);
                writableDb.insert("TB_USER_GROUP", null, values);
            }
            // 事务设置成功
            writableDb.setTransactionSuccessful();
            // setTransactionSuccessful has already been called; the finally block still runs
            // endTransaction after this return, so the commit happens before the caller sees true.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 结束事务
            writableDb.endTransaction();
        }

        return false;
    }

    @Override
    public UserGroupVo save(UserGroupVo userGroup) {
        if (writableDb == null) {
            return null;
        }

        ContentValues values = toContentValues(userGroup);
        // insert returns the new row id, or -1 on failure. The id is narrowed to int before setId,
        // and a failed insert returns null instead of the object.
        int row = (int) writableDb.insert("TB_USER_GROUP", null, values);
        if (row < 0) {
            userGroup = null;
        } else {
            userGroup.setId(row);
        }

        return userGroup;
    }

    @Override
    public UserGroupVo update(UserGroupVo userGroup) {
        if (writableDb == null) {
            return null;
        }

        if (userGroup == null) {
            return null;
        }

        ContentValues values = toContentValues(userGroup);
        // Matches on the pair, so every row for that user and group gets the same values.
        String whereClause = "USER_ID = ? AND GROUP_ID = ?";
        // The ids are bound as text built by string concatenation: user 7 and group 42 give the
        // arguments "7" and "42".
        String[] whereArgs = new String[]{userGroup.getUserId() + "", userGroup.getGroupId() + ""};
        // update returns the number of rows changed; when no row matches it is 0, and the passed
        // object is still returned.
        int row = writableDb.update("TB_USER_GROUP", values, whereClause, whereArgs);
        if (row < 0) {
            userGroup = null;
        }

        return userGroup;
    }

    @Override
    public boolean replaceGroups(long userId, List<UserGroupVo> userGroups) {
        if (writableDb == null) {
            return false;
        }

        if (userGroups == null || userGroups.size() == 0) {
            return false;
        }

        // As in saveGroups, the updates share one transaction, which finally always ends.
        try {
            // 开始事务
            writableDb.beginTransaction();
            UserGroupVo userGroup;
            ContentValues values;
            // Each entry changes only an existing USER_ID/GROUP_ID row. An entry with no such row
            // changes nothing, nothing is inserted for it, and the call still returns true.
            for (int i = 0, len = userGroups.size(); i < len; i++) {
                userGroup = userGroups.get(i);
                values = toContentValues(userGroup);
                String whereClause = "USER_ID = ? AND GROUP_ID = ?";
                String[] whereArgs = new String[]{userGroup.getUserId() + "", userGroup.getGroupId() + ""};
                writableDb.update("TB_USER_GROUP", values, whereClause, whereArgs);
            }
            // 事务设置成功
            writableDb.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 结束事务
            writableDb.endTransaction();
        }

        return false;
    }

    @Override
    public boolean exists(long userId, long groupId) {
        if (writableDb == null) {
            return false;
        }

        // 删除该用户与群组的关联记录，有记录被删除时返回 true
        int count = writableDb.delete("TB_USER_GROUP",
                "USER_ID = ? and GROUP_ID = ?",
                new String[]{String.valueOf(userId), String.valueOf(groupId)});
        return count > 0;
    }

    @Override
    public boolean deleteGroups(long userId, List<Long> groupIds) {
        if (writableDb == null) {
            return false;
        }
        if (groupIds == null || groupIds.size() == 0) {
            return false;
        }

        // groupIds [5, 9] become the text "5,9", and the comma is skipped after the last id.
        StringBuilder sbGroupIdIn = new StringBuilder();
        for (int i = 0; i < groupIds.size(); i++) {
            sbGroupIdIn.append(groupIds.get(i));
            if (i != groupIds.size() - 1) {
                sbGroupIdIn.append(",");
            }
        }

        // Only the user id is bound as an argument; the group ids are placed in the IN list as the
        // numbers that Long prints.
        final String strSql = "USER_ID = ? and GROUP_ID in (" + sbGroupIdIn.toString() + ")";
        final String[] params = {String.valueOf(userId)};

        int res = writableDb.delete("TB_USER_GROUP", strSql, params);
        // Returns true when at least one listed row was removed; ids that have no row do not make
        // the result false.
        if (res > 0) {
            return true;
        }
        return false;
    }

    @Override
    public List<UserGroupVo> findByUser(long userId) {
        if (readableDb == null) {
            return null;
        }

        // No ORDER BY is given, so the user's rows come back in whatever order SQLite returns
        // them.
        String sql = "SELECT * FROM TB_USER_GROUP WHERE USER_ID = ?";
        Cursor cursor = readableDb.rawQuery(
                sql,
                new String[]{String.valueOf(userId)});

        // readUserGroups closes the cursor itself.
        return readUserGroups(cursor);
    }

    @Override
    public List<Long> getGroupIds(long userId) {
        if (readableDb == null) {
            return null;
        }

        String sql = "SELECT GROUP_ID FROM TB_USER_GROUP WHERE USER_ID = ?";
        Cursor cursor = readableDb.rawQuery(
                sql,
                new String[]{String.valueOf(userId)});

        // A user with no groups gets an empty list; null comes only from a null cursor or an
        // exception while reading.
        try {
            if (cursor != null) {
                List<Long> userGroupIds = new ArrayList<>();
                while (cursor.moveToNext()) {
                    userGroupIds.add(cursor.getLong(cursor.getColumnIndexOrThrow("GROUP_ID")));
                }
                return userGroupIds;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    @Override
    public UserGroupVo findByUserAndGroup(long userId, long groupId) {
        if (readableDb == null) {
            return null;
        }

        String sql = "SELECT * FROM TB_USER_GROUP WHERE  USER_ID = ? and GROUP_ID = ?";
        Cursor cursor = readableDb.rawQuery(
                sql,
                new String[]{String.valueOf(userId), String.valueOf(groupId)});

        // readUserGroup maps only the first row, so if the pair appears more than once only one
        // row is returned, and null is returned when there is none.
        return readUserGroup(cursor);
    }

    /**
     * Maps the first row only and closes the cursor on both branches, so callers must not reuse it
     * afterwards; a null or empty cursor gives null.
     */
    private UserGroupVo readUserGroup(Cursor cursor) {
        UserGroupVo userGroup = null;
        if (cursor != null && cursor.moveToFirst()) {
            // getColumnIndexOrThrow throws IllegalArgumentException for an unknown column, and
            // this method has no catch, so the exception reaches the caller.
            int idColumn = cursor.getColumnIndexOrThrow("ID");
            int userIdColumn = cursor.getColumnIndexOrThrow("USER_ID");
            int groupIdColumn = cursor.getColumnIndexOrThrow("GROUP_ID");

            int statusChatMsgInLiveColumn = cursor.getColumnIndexOrThrow("STATUS_CHAT_MSG_IN_LIVE");
            int statusLiveMsgInChatColumn = cursor.getColumnIndexOrThrow("STATUS_LIVE_MSG_IN_CHAT");
            int statusOnlyOwnerManagerColumn = cursor.getColumnIndexOrThrow("STATUS_ONLY_OWNER_MANAGER_MSG");

            int statusGroupAnnouncementMsgColumn = cursor.getColumnIndexOrThrow("STATUS_GROUP_ANNOUNCEMENT_MSG");
            int statusGroupCardAnnouncementMsgColumn = cursor.getColumnIndexOrThrow("STATUS_GROUP_CARD_ANNOUNCEMENT_MSG");
            int statusGroupIsNotifyColumn = cursor.getColumnIndexOrThrow("STATUS_GROUP_IS_NOTIFY");

            int identityColumn = cursor.getColumnIndexOrThrow("IDENTITY");

            userGroup = new UserGroupVo();

            userGroup.setId(cursor.getLong(idColumn));
            userGroup.setUserId(cursor.getLong(userIdColumn));
            userGroup.setGroupId(cursor.getLong(groupIdColumn));

            userGroup.setStatusShowChatMsgInLive(cursor.getInt(statusChatMsgInLiveColumn));
            userGroup.setStatusShowLiveMsgInChat(cursor.getInt(statusLiveMsgInChatColumn));
            userGroup.setStatusShowOnlyOwnerManager(cursor.getInt(statusOnlyOwnerManagerColumn));

            userGroup.setStatusGroupAnnouncementMsg(cursor.getInt(statusGroupAnnouncementMsgColumn));
            userGroup.setStatusGroupCardAnnouncementMsg(cursor.getInt(statusGroupCardAnnouncementMsgColumn));
            userGroup.setStatusGroupIsNotify(cursor.getInt(statusGroupIsNotifyColumn));

            userGroup.setIndentity(cursor.getInt(identityColumn));

            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }

        return userGroup;
    }

    /**
     * Unlike readUserGroup this maps every row, and it closes the cursor in finally whether or not
     * reading succeeds.
     */
    private List<UserGroupVo> readUserGroups(Cursor cursor) {
        List<UserGroupVo> userGroups = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                UserGroupVo userGroup = new UserGroupVo();
                int idColumn = cursor.getColumnIndexOrThrow("ID");
                int userIdColumn = cursor.getColumnIndexOrThrow("USER_ID");
                int groupIdColumn = cursor.getColumnIndexOrThrow("GROUP_ID");

                userGroup.setId(cursor.getLong(idColumn));
                userGroup.setUserId(cursor.getLong(userIdColumn));
                userGroup.setGroupId(cursor.getLong(groupIdColumn));

                int statusChatMsgInLiveColumn = cursor.getColumnIndexOrThrow("STATUS_CHAT_MSG_IN_LIVE");
                int statusLiveMsgInChatColumn = cursor.getColumnIndexOrThrow("STATUS_LIVE_MSG_IN_CHAT");
                int statusOnlyOwnerManagerColumn = cursor.getColumnIndexOrThrow("STATUS_ONLY_OWNER_MANAGER_MSG");

                int statusGroupAnnouncementMsgColumn = cursor.getColumnIndexOrThrow("STATUS_GROUP_ANNOUNCEMENT_MSG");
                int statusGroupCardAnnouncementMsgColumn = cursor.getColumnIndexOrThrow("STATUS_GROUP_CARD_ANNOUNCEMENT_MSG");
                int statusGroupIsNotifyColumn = cursor.getColumnIndexOrThrow("STATUS_GROUP_IS_NOTIFY");

                userGroup.setStatusShowChatMsgInLive(cursor.getInt(statusChatMsgInLiveColumn));
                userGroup.setStatusShowLiveMsgInChat(cursor.getInt(statusLiveMsgInChatColumn));
                userGroup.setStatusShowOnlyOwnerManager(cursor.getInt(statusOnlyOwnerManagerColumn));

                userGroup.setStatusGroupAnnouncementMsg(cursor.getInt(statusGroupAnnouncementMsgColumn));
                userGroup.setStatusGroupCardAnnouncementMsg(cursor.getInt(statusGroupCardAnnouncementMsgColumn));
                userGroup.setStatusGroupIsNotify(cursor.getInt(statusGroupIsNotifyColumn));

                int identityColumn = cursor.getColumnIndexOrThrow("IDENTITY");
                userGroup.setIndentity(cursor.getInt(identityColumn));

                userGroups.add(userGroup);
            }

            // Returning from inside try still runs the finally block, so the cursor is closed
            // before the list reaches the caller.
            return userGroups;
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure, including a null cursor, the rows mapped so far are dropped, so the
            // caller gets an empty list rather than null.
            userGroups = new ArrayList<>();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return userGroups;
    }

    /**
     * A null object gives null values instead of a ContentValues.
     */
    private ContentValues toContentValues(UserGroupVo userGroup) {
        if (userGroup == null) {
            return null;
        }

        ContentValues values = new ContentValues();

        // -1 marks an id as unset, and such an id is left out of the values. For example, groupId
        // -1 with userId 7 writes USER_ID only, so an update leaves the stored GROUP_ID as it is.
        if (userGroup.getGroupId() != -1) {
            values.put("GROUP_ID", userGroup.getGroupId());
        }

        if (userGroup.getUserId() != -1) {
            values.put("USER_ID", userGroup.getUserId());
        }

        // The six status flags and IDENTITY are always written, so an update overwrites all of
        // them with the object's values.
        values.put("STATUS_CHAT_MSG_IN_LIVE", userGroup.getStatusShowChatMsgInLive());
        values.put("STATUS_LIVE_MSG_IN_CHAT", userGroup.getStatusShowLiveMsgInChat());
        values.put("STATUS_ONLY_OWNER_MANAGER_MSG", userGroup.getStatusShowOnlyOwnerManager());

        values.put("STATUS_GROUP_ANNOUNCEMENT_MSG", userGroup.getStatusGroupAnnouncementMsg());
        values.put("STATUS_GROUP_CARD_ANNOUNCEMENT_MSG", userGroup.getStatusGroupCardAnnouncementMsg());
        values.put("STATUS_GROUP_IS_NOTIFY", userGroup.getStatusGroupIsNotify());

        values.put("IDENTITY", userGroup.getIndentity());

        return values;
    }
}
