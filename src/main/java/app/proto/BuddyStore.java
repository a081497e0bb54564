/*
 * Stores a buddy list and buddy groups in SQLite, in TB_BUDDY (BUDDY_ID, GROUP_ID, NICK_NAME) and
 * TB_BUDDY_GROUP (GROUP_ID, GROUP_NAME, GROUP_ORDER, GROUP_TYPE). Writes go through
 * getWritableDb(), asked of the shared helper on each call, while reads use one readable handle
 * cached by the constructor. Save methods pick update or insert per row, either by querying
 * isFriend or from an id set the caller supplies, and the batch saves wrap all rows in one
 * transaction. Buddy reads left-join TB_USER by BUDDY_ID = USER_ID to add profile fields. If the
 * helper is null, writes log and return, and reads return null, 0 or false.
 */
package app.proto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.quavivik.ralnotor.model.business.BuddyGroupInfo;
import com.quavivik.ralnotor.model.business.BuddyListInfo;
import com.quavivik.ralnotor.model.business.BuddyVo;
import com.quavivik.ralnotor.model.business.ContactVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BuddyStore implements BuddyDao {
    private static final String TAG = BuddyStore.class.getSimpleName();

    /**
     * Set once in the constructor and never refreshed; stays null when the helper is null, which
     * is what every read method checks first.
     */
    private SQLiteDatabase readableDb;

    /**
     * Obtained from DatabaseHelper.getInstance for the context and user name; each write path
     * reaches the database through it.
     */
    private DatabaseHelper dbHelper;

    /**
     * Opens the readable handle immediately, so the read methods need no further setup.
     */
    public BuddyStore(Context context, String userName) {
        dbHelper = DatabaseHelper.getInstance(context, userName);
        if (dbHelper != null) {
            // 读取数据库
            readableDb = dbHelper.getReadableDatabase();
        }
    }

    /**
     * Asks the helper on every call, so one write method may call this several times; returns null
     * only when the helper is null.
     */
    private SQLiteDatabase getWritableDb() {
        if (dbHelper != null) {
            return dbHelper.getWritableDatabase();
        }
        return null;
    }

    /**
     * Chooses update or insert by an isFriend lookup on the buddy id, cast to int for that check,
     * so saving an existing buddy replaces its GROUP_ID and, if given, its NICK_NAME.
     */
    @Override
    public void saveBuddy(BuddyListInfo listInfo) {
        if (getWritableDb() == null || listInfo == null) {
            Logger4.d(TAG, "the object of db or BuddyListInfo is null");
            return;
        }
        if (isFriend((int) listInfo.getBuddyId())) {
            getWritableDb().update("TB_BUDDY", toBuddyValues(listInfo),
                    "BUDDY_ID = ?",
                    new String[] {
                        String.valueOf(listInfo.getBuddyId())
                    });
        } else {
            getWritableDb().insert("TB_BUDDY", null, toBuddyValues(listInfo));
        }
    }

    /**
     * Writes BUDDY_ID and GROUP_ID, and NICK_NAME only when remark is non-null, so a null remark
     * leaves an existing row's NICK_NAME unchanged on update and omits the column on insert.
     * Negative ids are rejected before any query.
     */
    @Override
    public void updateRemark(int buddyId, int groupId, String remark) {
        if (getWritableDb() == null || buddyId < 0) {
            Logger4.d(TAG, "the object of db is null or buddy id is less than zero");
            return;
        }
        ContentValues values = new ContentValues();
        values.put("BUDDY_ID", buddyId);
        values.put("GROUP_ID", groupId);
        if (remark != null) {
            values.put("NICK_NAME", remark);
        }
        if (isFriend(buddyId)) {
            String where = "BUDDY_ID = ?";
            getWritableDb().update("TB_BUDDY", values, where, new String[]{String.valueOf(buddyId)});
        } else {
            getWritableDb().insert("TB_BUDDY", null, values);
        }
    }

    /**
     * Unlike saveBuddy, existence is decided by membership in userIdSet rather than a per-row
     * query. All rows share one transaction: any exception skips setTransactionSuccessful, so
     * endTransaction rolls back every row of the batch, and the exception is only printed.
     */
    @Override
    public void saveBuddyList(List<BuddyListInfo> buddyList, Set<Integer> userIdSet) {
        if (getWritableDb() == null || userIdSet == null) {
            Logger4.d(TAG, "the object of db or set is null");
            return;
        }
        if (buddyList == null || buddyList.size() < 1) {
            Logger4.d(TAG, "the list is null or the size of list is less than zero");
            return;
        }
        getWritableDb().beginTransaction();
        try {
            for (BuddyListInfo listInfo : buddyList) {
                if (userIdSet.contains(listInfo.getBuddyId())) {
                    getWritableDb().update("TB_BUDDY", toBuddyValues(listInfo),
                            "BUDDY_ID = ?",
                            new String[] { String.valueOf(listInfo.getBuddyId()) });
                } else {
                    getWritableDb().insert("TB_BUDDY", null, toBuddyValues(listInfo));
                }
            }
            getWritableDb().setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            getWritableDb().endTransaction();
        }
    }

    /**
     * Same pattern as saveBuddyList for TB_BUDDY_GROUP: groupIds decides update or insert per
     * group, and one failure rolls back the whole batch.
     */
    @Override
    public void saveGroups(List<BuddyGroupInfo> groups, Set<Integer> groupIds) {
        if (getWritableDb() == null || groupIds == null) {
            Logger4.d(TAG, "the object of db or set is null");
            return;
        }
        if (groups == null || groups.size() < 1) {
            Logger4.d(TAG, "the list is null or the size of list is less than zero");
            return;
        }
        getWritableDb().beginTransaction();
        try {
            for (BuddyGroupInfo group : groups) {
                if (groupIds.contains(group.getGroupId())) {
                    getWritableDb().update("TB_BUDDY_GROUP", toGroupValues(group),
                            "GROUP_ID = ?", new String[] { String.valueOf(group.getGroupId()) });
                } else {
                    getWritableDb().insert("TB_BUDDY_GROUP", null, toGroupValues(group));
                }
            }
            getWritableDb().setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            getWritableDb().endTransaction();
        }
    }

    /**
     * Deletes the TB_BUDDY row with this id using a bound argument; TB_BUDDY_GROUP is not touched.
     */
    @Override
    public void removeById(int id) {
        if (getWritableDb() == null) {
            Logger4.d(TAG, "the object of db is null");
            return;
        }
        String where = "BUDDY_ID = ?";
        String whereArgs[] = new String[] { String.valueOf(id) };
        String sql = "delete from TB_BUDDY where " + where;
        getWritableDb().execSQL(sql, whereArgs);
    }

    @Override
    public void deleteByUsers(List<String> subjectIds) {
        if (getWritableDb() == null) {
            Logger4.d(TAG, "the object of db is null");
            return;
        }
        if (subjectIds == null || subjectIds.size() < 1) {
            Logger4.d(TAG, "the list is null or the size of list is less than zero");
            return;
        }
        String[] userIdStrs = subjectIds.toArray(new String[0]);
        // Builds one placeholder per id, so the ids are bound rather than spliced into the SQL;
        // for three ids the statement becomes "delete from TB_BUDDY where BUDDY_ID in ( ?, ?, ?
        // )".
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < userIdStrs.length; i++) {
            if (i > 0) {
                placeholders.append(", ");
            }
            placeholders.append("?");
        }
        String sql = "delete from TB_BUDDY where BUDDY_ID in ( " + placeholders
                + " )";
        getWritableDb().execSQL(sql, userIdStrs);
    }

    /**
     * Removes only the group row; TB_BUDDY rows that still carry this GROUP_ID are left as they
     * are.
     */
    @Override
    public void deleteGroup(int groupId) {
        if (getWritableDb() == null) {
            Logger4.d(TAG, "the object of db is null");
            return;
        }
        String where = "GROUP_ID = ?";
        String whereArgs[] = new String[] { String.valueOf(groupId) };
        String sql = "delete from TB_BUDDY_GROUP where " + where;
        getWritableDb().execSQL(sql, whereArgs);
    }

    /**
     * Empties TB_BUDDY only; groups in TB_BUDDY_GROUP remain.
     */
    @Override
    public void clearAll() {
        if (getWritableDb() == null) {
            Logger4.d(TAG, "the object of db is null");
            return;
        }
        String sql = "delete from TB_BUDDY";
        getWritableDb().execSQL(sql);
    }

    /**
     * Empties TB_BUDDY_GROUP only; buddy rows remain.
     */
    @Override
    public void purge() {
        if (getWritableDb() == null) {
            Logger4.d(TAG, "the object of db is null");
            return;
        }
        String sql = "delete from TB_BUDDY_GROUP";
        getWritableDb().execSQL(sql);
    }

    /**
     * Only updates an existing row, never inserts, and a null nickname is written as NULL,
     * clearing the column.
     */
    @Override
    public void updateNickname(int buddyId, String nickname) {
        if (getWritableDb() == null) {
            Logger4.d(TAG, "the object of db is null");
            return;
        }
        ContentValues values = new ContentValues();
        values.put("NICK_NAME", nickname);

        String where = "BUDDY_ID = ?";
        getWritableDb().update("TB_BUDDY", values, where, new String[] {
                String.valueOf(buddyId)
        });
    }

    /**
     * Returns null when there is no readable handle or when any row fails to map, otherwise one
     * BuddyVo per TB_BUDDY row in the group. Because of the left join, a buddy without a TB_USER
     * row still appears, with null profile fields.
     */
    @Override
    public List<BuddyVo> findByGroup(int groupId) {
        if (readableDb == null) {
            return null;
        }
        List<BuddyVo> buddyVos = new ArrayList<BuddyVo>();
        String whereStr = "select TB_BUDDY.BUDDY_ID as BUDDY_ID, TB_BUDDY.GROUP_ID as GROUP_ID, TB_USER.NICK_NAME as NICK_NAME, TB_USER.USER_ID as USER_ID, TB_USER.MOOD as MOOD, TB_USER.USER_NAME as USER_NAME, TB_USER.MARK_NAME as MARK_NAME, TB_USER.PINYIN as PINYIN, TB_USER.REMARK_PINYIN as REMARK_PINYIN,TB_USER.AVATAR_URL as AVATAR_URL from TB_BUDDY left join TB_USER on TB_BUDDY.BUDDY_ID = TB_USER.USER_ID where GROUP_ID = ? ";
        Cursor udbCursor = readableDb.rawQuery(whereStr, new String[] {
            String.valueOf(groupId)
        });
        readableDb.beginTransaction();
        try {
            while (udbCursor != null && udbCursor.moveToNext()) {
                BuddyVo buddyVo = new BuddyVo();
                // BUDDY_ID feeds both the buddy id and the subject id.
                buddyVo.setBuddyId(udbCursor.getInt(udbCursor.getColumnIndexOrThrow("BUDDY_ID")));
                buddyVo.setSubjectId(udbCursor.getInt(udbCursor.getColumnIndexOrThrow("BUDDY_ID")));
                buddyVo.setUserName(udbCursor.getString(udbCursor.getColumnIndexOrThrow("USER_NAME")));
                buddyVo.setNickName(udbCursor.getString(udbCursor.getColumnIndexOrThrow("NICK_NAME")));
                buddyVo.setMood(udbCursor.getString(udbCursor.getColumnIndexOrThrow("MOOD")));
                buddyVo.setRemark(udbCursor.getString(udbCursor.getColumnIndexOrThrow("MARK_NAME")));
                buddyVo.setAvatar(udbCursor.getString(udbCursor.getColumnIndexOrThrow("AVATAR_URL")));
                // Merges the two pinyin columns with the remark one first: REMARK_PINYIN "lm" and
                // PINYIN "zs" give "lm,zs", while an empty or null REMARK_PINYIN gives just "zs".
                String pinyin = udbCursor.getString(udbCursor.getColumnIndexOrThrow("REMARK_PINYIN"));
                String subPinyin = udbCursor.getString(udbCursor.getColumnIndexOrThrow("PINYIN"));
                if (!TextUtils.isEmpty(pinyin)) {
                    pinyin = pinyin + "," + subPinyin;
                } else {
                    pinyin = subPinyin;
                }
                buddyVo.setPinyin(pinyin);
                // Every row gets status 6 regardless of any stored online status.
                buddyVo.setOnLineStatus(6);
                buddyVos.add(buddyVo);
            }
            readableDb.setTransactionSuccessful();
        } catch (Exception ex) {
            // Any row failure ends the loop early and null is returned.
            ex.fillInStackTrace();
            return null;
        } finally {
            if (udbCursor != null) {
                udbCursor.close();
            }
            readableDb.endTransaction();
        }
        return buddyVos;
    }

    /**
     * Filters on TB_BUDDY.NICK_NAME containing nickname anywhere, via LIKE "%nickname%", but the
     * NICK_NAME it returns comes from TB_USER. Only id, subject id, nickname, mood and status are
     * set on each result.
     */
    @Override
    public List<BuddyVo> findByGroupAndName(int groupId, String nickname) {
        if (readableDb == null) {
            return null;
        }
        List<BuddyVo> buddyVos = new ArrayList<BuddyVo>();
        String whereStr = "select TB_BUDDY.BUDDY_ID as BUDDY_ID, TB_BUDDY.GROUP_ID as GROUP_ID, TB_USER.NICK_NAME as NICK_NAME, TB_USER.USER_ID as USER_ID, TB_USER.MOOD as MOOD from TB_BUDDY left join TB_USER on TB_BUDDY.BUDDY_ID = TB_USER.USER_ID where GROUP_ID = ? and TB_BUDDY.NICK_NAME like ?";
        Cursor udbCursor = readableDb.rawQuery(whereStr, new String[] {
                String.valueOf(groupId), "%" + nickname + "%"
        });
        readableDb.beginTransaction();
        try {
            while (udbCursor != null && udbCursor.moveToNext()) {
                BuddyVo buddyVo = new BuddyVo();
                buddyVo.setBuddyId(udbCursor.getInt(udbCursor.getColumnIndexOrThrow("BUDDY_ID")));
                buddyVo.setSubjectId(udbCursor.getInt(udbCursor.getColumnIndexOrThrow("BUDDY_ID")));
                buddyVo.setNickName(udbCursor.getString(udbCursor.getColumnIndexOrThrow("NICK_NAME")));
                buddyVo.setMood(udbCursor.getString(udbCursor.getColumnIndexOrThrow("MOOD")));
                buddyVo.setOnLineStatus(6);
                buddyVos.add(buddyVo);
            }
            readableDb.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.fillInStackTrace();
        } finally {
            if (udbCursor != null) {
                udbCursor.close();
            }
            readableDb.endTransaction();
        }
        return buddyVos;
    }

    /**
     * Returns groups in GROUP_ORDER order, or null on a missing handle or any mapping exception;
     * an empty table gives an empty list.
     */
    @Override
    public List<BuddyGroupInfo> getGroups() {
        if (readableDb == null) {
            return null;
        }
        List<BuddyGroupInfo> groups = new ArrayList<BuddyGroupInfo>();

        Cursor cursor = readableDb.rawQuery("select * from TB_BUDDY_GROUP order by GROUP_ORDER", null);
        readableDb.beginTransaction();
        try {
            while (cursor != null && cursor.moveToNext()) {
                BuddyGroupInfo buddyGroupInfo = new BuddyGroupInfo();
                buddyGroupInfo.setName(cursor.getString(cursor.getColumnIndexOrThrow("GROUP_NAME")));
                buddyGroupInfo.setGroupId(cursor.getInt(cursor.getColumnIndexOrThrow("GROUP_ID")));
                buddyGroupInfo.setGroupType(cursor.getInt(cursor.getColumnIndexOrThrow("GROUP_TYPE")));
                groups.add(buddyGroupInfo);
            }
            readableDb.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.fillInStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            readableDb.endTransaction();
        }
        return groups;
    }

    /**
     * Reads the same TB_BUDDY_GROUP rows as getGroups into ContactVo objects, but on an exception
     * returns the contacts mapped so far rather than null.
     */
    @Override
    public List<ContactVo> getContacts() {
        if (readableDb == null) {
            return null;
        }
        List<ContactVo> contacts = new ArrayList<ContactVo>();

        Cursor cursor = readableDb.rawQuery("select * from TB_BUDDY_GROUP order by GROUP_ORDER", null);
        readableDb.beginTransaction();
        try {
            while (cursor != null && cursor.moveToNext()) {
                ContactVo contactVo = new ContactVo();
                contactVo.setGroupName(cursor.getString(cursor.getColumnIndexOrThrow("GROUP_NAME")));
                contactVo.setGroupId(cursor.getInt(cursor.getColumnIndexOrThrow("GROUP_ID")));
                contactVo.setGroupType(cursor.getInt(cursor.getColumnIndexOrThrow("GROUP_TYPE")));
                contacts.add(contactVo);
            }
            readableDb.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.fillInStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            readableDb.endTransaction();
        }
        return contacts;
    }

    /**
     * Collects the distinct BUDDY_ID values of TB_BUDDY; returns null when there is no handle or
     * on an exception, and an empty set for an empty table.
     */
    @Override
    public Set<Integer> getGroupIds() {
        Set<Integer> groups = new HashSet<Integer>();
        if (readableDb == null) {
            return null;
        }
        Cursor udbCursor = readableDb.rawQuery(
                "select BUDDY_ID from TB_BUDDY", null);
        readableDb.beginTransaction();
        try {
            while (udbCursor != null && udbCursor.moveToNext()) {
                groups.add(udbCursor.getInt(udbCursor.getColumnIndexOrThrow("BUDDY_ID")));
            }
            readableDb.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.fillInStackTrace();
            return null;
        } finally {
            if (udbCursor != null) {
                udbCursor.close();
            }
            readableDb.endTransaction();
        }
        return groups;
    }

    /**
     * Collects the distinct GROUP_ID values of TB_BUDDY_GROUP; unlike the other reads it opens no
     * transaction.
     */
    @Override
    public Set<Integer> getUserIds() {
        Set<Integer> buddyIds = new HashSet<Integer>();
        if (readableDb == null) {
            return null;
        }
        Cursor udbCursor = readableDb.rawQuery(
                "select GROUP_ID from TB_BUDDY_GROUP", null);
        try {
            while (udbCursor != null && udbCursor.moveToNext()) {
                buddyIds.add(udbCursor.getInt(udbCursor.getColumnIndexOrThrow("GROUP_ID")));
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
            return null;
        } finally {
            if (udbCursor != null) {
                udbCursor.close();
            }
        }
        return buddyIds;
    }

    /**
     * Counts the group's buddies whose joined ONLINE_STATUS is 0, 2, 3, 4 or 10. Buddies with no
     * TB_USER row have a NULL status and are not counted; the result is 0 when there is no handle
     * or no row comes back.
     */
    @Override
    public int countByGroup(int groupId) {
        if (readableDb == null) {
            return 0;
        }
        int count = 0;
        String sql = "select count(TB_BUDDY.BUDDY_ID) as ONLINE_NUM from TB_BUDDY left join TB_USER on TB_BUDDY.BUDDY_ID = TB_USER.USER_ID where GROUP_ID = ? and (ONLINE_STATUS = ? or ONLINE_STATUS = ? or ONLINE_STATUS = ? or ONLINE_STATUS = ? or ONLINE_STATUS = ?)";
        Cursor cursor = readableDb.rawQuery(sql, new String[] {
                String.valueOf(groupId), String.valueOf(0), String.valueOf(2),
                String.valueOf(3), String.valueOf(4),
                String.valueOf(10)
        });
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(cursor.getColumnIndexOrThrow("ONLINE_NUM"));
            cursor.close();
        }
        return count;
    }

    /**
     * Existence check: true only when at least one TB_BUDDY row has this id. The cursor is closed
     * on both the found and the not-found paths.
     */
    @Override
    public boolean isFriend(int buddyId) {
        if (readableDb == null) {
            return false;
        }
        Cursor udbCursor = readableDb.rawQuery("select BUDDY_ID from TB_BUDDY where BUDDY_ID = ?", new String[] {
            String.valueOf(buddyId)
        });
        if (udbCursor == null || !udbCursor.moveToFirst()) {
            if (udbCursor != null) {
                udbCursor.close();
            }
            return false;
        }
        udbCursor.close();
        return true;
    }

    /**
     * Same existence check as isFriend, against TB_BUDDY_GROUP.
     */
    private boolean hasBuddyGroup(int groupId) {
        if (readableDb == null) {
            return false;
        }
        Cursor udbCursor = readableDb.rawQuery("select GROUP_ID from TB_BUDDY_GROUP where GROUP_ID = ?", new String[] {
            String.valueOf(groupId)
        });
        if (udbCursor == null || !udbCursor.moveToFirst()) {
            if (udbCursor != null) {
                udbCursor.close();
            }
            return false;
        }
        udbCursor.close();
        return true;
    }

    /**
     * Returns null for a null info or a negative buddy id. NICK_NAME is added only when non-null,
     * so an update through these values keeps the stored nickname instead of overwriting it with
     * NULL.
     */
    private ContentValues toBuddyValues(BuddyListInfo listInfo) {
        if (listInfo == null || listInfo.getBuddyId() < 0) {
            Logger4.d(TAG, "info is null or buddy id is less than zero");
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("BUDDY_ID", listInfo.getBuddyId());
        if (listInfo.getNickname() != null) {
            values.put("NICK_NAME", listInfo.getNickname());
        }
        values.put("GROUP_ID", listInfo.getGroupId());
        return values;
    }

    /**
     * GROUP_NAME is added only when non-null, so an update keeps the stored name; GROUP_ORDER and
     * GROUP_TYPE are always written.
     */
    private ContentValues toGroupValues(BuddyGroupInfo info) {
        if (info == null) {
            Logger4.d(TAG, "info is null");
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("GROUP_ID", info.getGroupId());
        if (info.getName() != null) {
            values.put("GROUP_NAME", info.getName());
        }
        values.put("GROUP_ORDER", info.getOrder());
        values.put("GROUP_TYPE", info.getGroupType());
        return values;
    }
}
