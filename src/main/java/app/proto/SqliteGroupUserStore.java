/*
 * Stores group membership rows in TB_GROUP_USER keyed by group id and user id, and reads them back
 * either alone or with name fields joined from TB_USER. Both a writable and a readable database
 * are taken once in the constructor; every method with a result returns false, null or an empty
 * list when its database is missing. toValues turns a GroupUserVo into column values, leaving out
 * fields that hold -1 or null, and both the insert path in exists and the update path in delete
 * and saveAll use it. saveAll merges a list inside one transaction, using the set of stored group
 * ids to choose between update and insert.
 */
package app.proto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quavivik.ralnotor.model.business.GroupUserVo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SqliteGroupUserStore implements GroupUserDao {
    private final String TAG = SqliteGroupUserStore.class.getSimpleName();
    private SQLiteDatabase readableDb;
    private SQLiteDatabase writableDb;

    /**
     * Both handles stay null when getInstance gives null, and each method checks the handle it
     * uses.
     */
    public SqliteGroupUserStore(Context context, String tag) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context, tag);
        if (helper != null) {
            writableDb = helper.getWritableDatabase();
            readableDb = helper.getReadableDatabase();
        }
    }

    /**
     * Inserts the entry: insert returns the new row id, or -1 when it fails, so true means a row
     * was added.
     */
    @Override
    public boolean exists(GroupUserVo groupUserVo) {
        if (this.writableDb == null) {
            return false;
        }
        ContentValues values = toValues(groupUserVo);
        return (int) this.writableDb.insert("TB_GROUP_USER", null, values) > 0;
    }

    /**
     * Updates, rather than deletes, the row for this group and user with the fields toValues
     * keeps; true only when exactly one row changed, so no match or several matches both give
     * false.
     */
    @Override
    public boolean delete(GroupUserVo groupUserVo) {
        if (this.writableDb == null) {
            return false;
        }
        if (groupUserVo == null) {
            return false;
        }
        return updateValues(groupUserVo.getGroupId(), groupUserVo.getUserId(), toValues(groupUserVo)) == 1;
    }

    /**
     * Reads TB_GROUP_USER alone, so the returned entry has no user name or nick name set; readUser
     * yields the first match or null.
     */
    @Override
    public GroupUserVo findByGroupAndUser(long groupId, long userId) {
        if (this.readableDb == null) {
            return null;
        }
        String[] selectionArgs = new String[]{String.valueOf(groupId), String.valueOf(userId)};
        return readUser(this.readableDb.rawQuery("select * from TB_GROUP_USER where  GROUP_ID = ? and USER_ID = ?", selectionArgs));
    }

    @Override
    public List<GroupUserVo> findByGroup(long groupId) {
        // The LEFT JOIN keeps members with no TB_USER row, and their name fields read as null.
        // Without a readable database the result is empty, as with the other reads.
        if (this.readableDb == null) {
            return new ArrayList<>();
        }
        return readUsers(this.readableDb.rawQuery("SELECT a.ID as ID,a.GROUP_ID as GROUP_ID,a.USER_GROUP_CARD as USER_GROUP_CARD,a.USER_IDENTITY as USER_IDENTITY,a.USER_ID as USER_ID,b.USER_NAME as USER_NAME,b.NICK_NAME as NICK_NAME \nFROM TB_GROUP_USER AS a\nLEFT JOIN TB_USER AS b\nON a.USER_ID=B.USER_ID\nWHERE a.GROUP_ID=?;", new String[]{String.valueOf(groupId)}));
    }

    @Override
    public boolean deleteByGroupAndUser(long groupId, long userId) {
        if (this.writableDb == null) {
            return false;
        }
        String[] whereArgs = new String[]{String.valueOf(groupId), String.valueOf(userId)};
        return this.writableDb.delete("TB_GROUP_USER", "GROUP_ID = ? and USER_ID = ?", whereArgs) > 0;
    }

    @Override
    public boolean deleteByGroup(long groupId) {
        if (this.writableDb == null) {
            return false;
        }
        String[] whereArgs = new String[]{String.valueOf(groupId)};
        return this.writableDb.delete("TB_GROUP_USER", "GROUP_ID = ?", whereArgs) > 0;
    }

    /**
     * The ids are compared with GROUP_ID, so every member row of each listed group is removed,
     * e.g. [4, 8] gives GROUP_ID in (4,8). A null or empty list returns false without touching the
     * table.
     */
    @Override
    public boolean deleteByIds(List<Long> ids) {
        boolean flag = false;
        if (this.writableDb == null) {
            return false;
        }
        if (!(ids == null || ids.size() == 0)) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < ids.size(); i++) {
                builder.append(ids.get(i));
                if (i != ids.size() - 1) {
                    builder.append(",");
                }
            }
            if (this.writableDb.delete("TB_GROUP_USER", "GROUP_ID in (" + builder.toString() + ")", null) > 0) {
                flag = true;
            }
        }
        return flag;
    }

    // Entries of groups already stored are updated, the others are inserted, all in one transaction.
    @Override
    public void saveAll(List<GroupUserVo> list) {
        if (this.writableDb != null && list != null && list.size() != 0) {
            // Existence is judged by group id first. A new user in a group that is already stored
            // goes to the update path, and is inserted when that update matches no row.
            Set<Long> localGroupIds = loadGroupIds();
            try {
                this.writableDb.beginTransaction();
                for (GroupUserVo info : list) {
                    // E.g. with stored groups {10}: entry (group 10, user 3) is updated, and
                    // inserted if group 10 has no row for user 3; entry (group 20, user 5) is
                    // inserted at once. New group ids are not added to the set, so later entries
                    // for group 20 in the same list are also inserted directly.
                    if (localGroupIds == null || !localGroupIds.contains(info.getGroupId())) {
                        exists(info);
                    } else if (updateValues(info.getGroupId(), info.getUserId(), toValues(info)) == 0) {
                        exists(info);
                    }
                }
                // Skipped when any entry throws; endTransaction in finally then rolls back every
                // row written by this call.
                this.writableDb.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.writableDb.endTransaction();
            }
        }
    }

    /**
     * GROUP_ID is read as text and parsed to a long; a failure returns null, which makes saveAll
     * insert every entry.
     */
    private Set<Long> loadGroupIds() {
        if (this.readableDb == null) {
            return null;
        }
        Cursor rawQuery = this.readableDb.rawQuery("select GROUP_ID from TB_GROUP_USER", null);
        try {
            Set<Long> set = new HashSet<>();
            while (rawQuery.moveToNext()) {
                set.add(Long.valueOf(rawQuery.getString(rawQuery.getColumnIndexOrThrow("GROUP_ID"))));
            }
            rawQuery.close();
            return set;
        } catch (Exception e) {
            e.printStackTrace();
            if (rawQuery != null) {
                rawQuery.close();
            }
            return null;
        } catch (Throwable th) {
            if (rawQuery != null) {
                rawQuery.close();
            }
            throw th;
        }
    }

    /**
     * Returns the number of rows changed, or -1 without a database; -1 equals neither 1 nor 0, so
     * delete returns false and saveAll does not fall through to an insert.
     */
    private int updateValues(long groupId, long userId, ContentValues values) {
        if (this.writableDb == null) {
            return -1;
        }
        String[] whereArgs = new String[]{groupId + "", String.valueOf(userId)};
        return this.writableDb.update("TB_GROUP_USER", values, "GROUP_ID = ? and USER_ID = ?", whereArgs);
    }

    /**
     * Closes the cursor in every case; an exception while reading leaves the result null, the same
     * as an empty cursor.
     */
    private GroupUserVo readUser(Cursor cursor) {
        GroupUserVo user = null;
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                GroupUserVo user2 = new GroupUserVo();
                int idIndex = cursor.getColumnIndexOrThrow("ID");
                int groupIdIndex = cursor.getColumnIndexOrThrow("GROUP_ID");
                int userIdIndex = cursor.getColumnIndexOrThrow("USER_ID");
                int userGroupCardIndex = cursor.getColumnIndexOrThrow("USER_GROUP_CARD");
                int userIdentityIndex = cursor.getColumnIndexOrThrow("USER_IDENTITY");
                user2.setId(cursor.getLong(idIndex));
                user2.setGroupId(cursor.getLong(groupIdIndex));
                user2.setUserId(cursor.getLong(userIdIndex));
                user2.setUserCard(cursor.getString(userGroupCardIndex));
                user2.setIdentity(GroupUserVo.IDENTITY.fromValue(cursor.getInt(userIdentityIndex)));
                user = user2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return user;
    }

    /**
     * Expects the USER_NAME and NICK_NAME columns that the findByGroup join supplies. On any
     * exception the rows read so far are discarded and an empty list is returned.
     */
    private List<GroupUserVo> readUsers(Cursor cursor) {
        List<GroupUserVo> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                GroupUserVo user = new GroupUserVo();
                int idIndex = cursor.getColumnIndexOrThrow("ID");
                int groupIdIndex = cursor.getColumnIndexOrThrow("GROUP_ID");
                int userIdIndex = cursor.getColumnIndexOrThrow("USER_ID");
                int userGroupCardIndex = cursor.getColumnIndexOrThrow("USER_GROUP_CARD");
                int userIdentityIndex = cursor.getColumnIndexOrThrow("USER_IDENTITY");
                int userNameIndex = cursor.getColumnIndexOrThrow("USER_NAME");
                int nickNameIndex = cursor.getColumnIndexOrThrow("NICK_NAME");
                user.setId(cursor.getLong(idIndex));
                user.setGroupId(cursor.getLong(groupIdIndex));
                user.setUserId(cursor.getLong(userIdIndex));
                user.setUserCard(cursor.getString(userGroupCardIndex));
                user.setIdentity(GroupUserVo.IDENTITY.fromValue(cursor.getInt(userIdentityIndex)));
                user.setUserName(cursor.getString(userNameIndex));
                user.setNickName(cursor.getString(nickNameIndex));
                list.add(user);
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = new ArrayList<>();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Ids of -1 and a null card or identity are left out, so an update keeps the stored column.
     * E.g. group 7, user -1, card null and an identity set give only GROUP_ID and USER_IDENTITY.
     */
    private ContentValues toValues(GroupUserVo groupUserVo) {
        if (groupUserVo == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        if (groupUserVo.getGroupId() != -1) {
            values.put("GROUP_ID", Long.valueOf(groupUserVo.getGroupId()));
        }
        if (groupUserVo.getUserId() != -1) {
            values.put("USER_ID", Long.valueOf(groupUserVo.getUserId()));
        }
        if (groupUserVo.getUserCard() != null) {
            values.put("USER_GROUP_CARD", groupUserVo.getUserCard());
        }
        if (groupUserVo.getIdentity() != null) {
            values.put("USER_IDENTITY", Integer.valueOf(groupUserVo.getIdentity().getValue()));
        }
        return values;
    }
}
