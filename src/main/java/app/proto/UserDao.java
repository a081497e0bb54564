/*
 * Reads and writes user rows in TB_USER of the per-user database from DatabaseHelper.getInstance.
 * The readable handle is opened once in the constructor, while writes ask the helper for the
 * writable database on each call. Insert and update go through toContentValues, which puts only
 * fields that carry a value, so an update leaves unset columns as stored. updateAll and saveAll
 * take a snapshot of stored ids with getIds and then insert or update inside one transaction; the
 * two map queries build an IN list from id strings with toInList.
 */
package app.proto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.quavivik.ralnotor.model.business.UserInfoVo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserDao implements UserInfoDao {
    private final String tag = UserDao.class.getSimpleName();

    private DatabaseHelper helper;
    private SQLiteDatabase readDb;

    public UserDao(Context context, String user) {
        helper = DatabaseHelper.getInstance(context, user);
        if (helper != null) {
            readDb = helper.getReadableDatabase();
        }
    }

    /**
     * Returns the helper's writable database, or null without a helper; callers use it both as a
     * guard and again for each operation.
     */
    private SQLiteDatabase writableDb() {
        if (helper != null) {
            return helper.getWritableDatabase();
        }
        return null;
    }

    /**
     * Writes a new row from toContentValues, so only fields with a value are stored by this call.
     */
    @Override
    public boolean insert(UserInfoVo user) {
        if (writableDb() == null) {
            return false;
        }

        ContentValues values = toContentValues(user);
        int rows = -1;
        try {
            rows = (int)writableDb().insert("TB_USER",
                    null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // SQLiteDatabase.insert returns -1 when the row is not written; an exception also leaves
        // rows at -1, so a thrown insert reports false as well.
        return rows != -1;
    }

    /**
     * Updates the row whose USER_ID matches the user's id with only the set fields; true only if
     * exactly one row changed, so a missing user or -1 from updateRow both give false.
     */
    @Override
    public boolean update(UserInfoVo user) {
        if (writableDb() == null) {
            return false;
        }

        if (user == null) {
            return false;
        }
        ContentValues values = toContentValues(user);
        int rows = updateRow(user.getUserId(), values);
        return rows == 1;
    }

    /**
     * Deletes rows matching the user's id, bound as a decimal string; true when at least one row
     * went away.
     */
    @Override
    public boolean delete(UserInfoVo user) {
        if (writableDb() == null) {
            return false;
        }

        if (user == null) {
            return false;
        }
        String where = "USER_ID = ? ";
        String[] whereValue = {Long
                .toString(user.getUserId())};
        int affectedRow = writableDb().delete("TB_USER", where, whereValue);
        return affectedRow > 0;
    }

    @Override
    public UserInfoVo findById(long userId) {
        // Converts the numeric id to decimal text, e.g. 42 to "42", and reuses findByName, which
        // filters on USER_ID.
        return findByName(String.valueOf(userId));
    }

    /**
     * Looks up one row by USER_ID; returns null without a handle, for a null or empty argument,
     * when no row matches, or on any read error.
     */
    @Override
    public UserInfoVo findByName(String userId) {
        if (readDb == null) {
            return null;
        }

        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        UserInfoVo userInfo = null;
        String sql = "select * from TB_USER where  USER_ID = ?;";
        String[] args = {userId};
        Cursor cursor = readDb.rawQuery(sql, args);

        try {
            if (cursor != null && cursor.moveToFirst()) {

                userInfo = new UserInfoVo();

                int userIdIndex = cursor.getColumnIndexOrThrow("USER_ID");
                int nameIndex = cursor.getColumnIndexOrThrow("USER_NAME");
                int nickNameIndex = cursor.getColumnIndexOrThrow("NICK_NAME");
                int markNameIndex = cursor.getColumnIndexOrThrow("MARK_NAME");
                int avatarIndex = cursor.getColumnIndexOrThrow("AVATAR_URL");
                int genderIndex = cursor.getColumnIndexOrThrow("GENDER");
                int isTeacherIndex = cursor.getColumnIndexOrThrow("IS_TEACHER");
                int flowerNumberIndex = cursor.getColumnIndexOrThrow("FLOWER_NUMBER");
                int moodIndex = cursor.getColumnIndexOrThrow("MOOD");
                // only checks that the column exists
                cursor.getColumnIndexOrThrow("IS_FAVORITE");
                int onlineStatusIndex = cursor.getColumnIndexOrThrow("ONLINE_STATUS");
                int curVersionIndex = cursor.getColumnIndexOrThrow("CUR_VERSION");
                int serVersionIndex = cursor.getColumnIndexOrThrow("SER_VERSION");
                int curVersionFullIndex = cursor.getColumnIndexOrThrow("CUR_VERSION_FULL");
                int serVersionFullIndex = cursor.getColumnIndexOrThrow("SER_VERSION_FULL");

                userInfo.setUserId(cursor.getInt(userIdIndex));
                userInfo.setUserName(cursor.getString(nameIndex));
                userInfo.setNickName(cursor.getString(nickNameIndex));
                userInfo.setAvatar(cursor.getString(avatarIndex));
                userInfo.setGender(cursor.getString(genderIndex));
                userInfo.setFlowerNumber(cursor.getInt(flowerNumberIndex));
                userInfo.setMood(cursor.getString(moodIndex));
                // IS_TEACHER is stored as an integer, and only the value 1 maps to true.
                userInfo.setTeacher(cursor.getInt(isTeacherIndex) == 1);
                userInfo.setOnLineStatus(cursor.getInt(onlineStatusIndex));
                userInfo.setMarkName(cursor.getString(markNameIndex));
                userInfo.setCurVersion(cursor.getLong(curVersionIndex));
                userInfo.setSerVersion(cursor.getLong(serVersionIndex));
                userInfo.setCurVersionFull(cursor.getLong(curVersionFullIndex));
                userInfo.setSerVersionFull(cursor.getLong(serVersionFullIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
            userInfo = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return userInfo;
    }

    @Override
    public Set<Long> getIds() {
        if (readDb == null) {
            return null;
        }
        Cursor cursor = readDb.rawQuery("select USER_ID from TB_USER", null);
        Set<Long> ids = null;
        try {
            ids = new HashSet<Long>();
            while (cursor.moveToNext()) {
                int userIdIndex = cursor.getColumnIndexOrThrow("USER_ID");
                ids.add(cursor.getLong(userIdIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ids = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ids;
    }

    // updates users already stored and inserts the others
    @Override
    public synchronized boolean updateAll(List<UserInfoVo> users) {
        if (writableDb() == null) {
            return false;
        }
        if (users == null) {
            return false;
        }

        // The ids are read once before the transaction, so two list entries with the same unstored
        // id both take the insert branch; when getIds returns null every user is inserted. The
        // method is synchronized, so another updateAll or saveAll on this object cannot run
        // between the snapshot and the writes.
        Set<Long> ids = getIds();
        try {
            // Results of insert and update are ignored and insert catches its own exceptions, so
            // true means the loop finished, not that each row was written. An exception escaping
            // the loop returns false, and endTransaction then runs without
            // setTransactionSuccessful, so nothing is committed.
            writableDb().beginTransaction();
            for (UserInfoVo user : users) {
                if (ids != null && ids.contains((long) user.getUserId())) {
                    update(user);
                } else {
                    insert(user);
                }
            }
            writableDb().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            writableDb().endTransaction();
        }
        return true;
    }

    // inserts only users that are not stored yet
    @Override
    public synchronized boolean saveAll(List<UserInfoVo> users) {
        if (writableDb() == null) {
            return false;
        }
        if (users == null) {
            return false;
        }
        // Users already stored are skipped rather than updated. If getIds returned null, the first
        // contains call throws, so the method returns false and nothing is committed.
        Set<Long> ids = getIds();
        try {
            writableDb().beginTransaction();
            for (UserInfoVo user : users) {
                if (!ids.contains((long) user.getUserId())) {
                    insert(user);
                }
            }
            writableDb().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            writableDb().endTransaction();
        }
        return true;
    }

    /**
     * Fetches rows whose USER_ID is among the given id strings and keys them by int user id; only
     * the id, names, pinyin fields and avatar are filled. Null without a handle or for an empty
     * list; on a read error the entries gathered so far are returned, and duplicate ids yield one
     * entry.
     */
    @Override
    public Map<Integer, UserInfoVo> mapByNames(List<String> names) {
        if (readDb == null) {
            return null;
        }
        if (names == null || names.size() == 0) {
            return null;
        }
        Map<Integer, UserInfoVo> usersMap = new HashMap<>();

        String nameString = toInList(names);
        // The ids are spliced into the SQL as escaped literals, e.g. ["12", "7"] gives USER_ID in
        // ( '12', '7' ).
        String sql = "select * from TB_USER where  USER_ID in ( " + nameString + " )";
        Cursor cursor = readDb.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                UserInfoVo user = new UserInfoVo();
                int userIdIndex = cursor.getColumnIndexOrThrow("USER_ID");
                int userNameIndex = cursor.getColumnIndexOrThrow("USER_NAME");
                int nickNameIndex = cursor.getColumnIndexOrThrow("NICK_NAME");
                int remarkNameIndex = cursor.getColumnIndexOrThrow("MARK_NAME");
                int pinyinIndex = cursor.getColumnIndexOrThrow("PINYIN");
                int remarkPinyinIndex = cursor.getColumnIndexOrThrow("REMARK_PINYIN");
                int avatarIndex = cursor.getColumnIndexOrThrow("AVATAR_URL");

                user.setUserId(cursor.getInt(userIdIndex));
                user.setUserName(cursor.getString(userNameIndex));
                user.setNickName(cursor.getString(nickNameIndex));
                user.setRemark(cursor.getString(remarkNameIndex));
                user.setPinyin(cursor.getString(pinyinIndex));
                user.setRemarkPinyin(cursor.getString(remarkPinyinIndex));
                user.setAvatar(cursor.getString(avatarIndex));
                usersMap.put(user.getUserId(), user);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return usersMap;
    }

    @Override
    public Map<Integer, Long> mapIdsByNames(List<String> names, int type) {
        if (readDb == null) {
            return null;
        }
        if (names == null || names.size() == 0) {
            return null;
        }
        String field;
        if (type == 1) {
            field = "CUR_VERSION";
        } else {
            field = "CUR_VERSION_FULL";
        }

        Map<Integer, Long> map = new HashMap<>();

        String nameString = toInList(names);
        String sql = "select USER_ID, "+ field + " from TB_USER where USER_ID in ( "
                + nameString + " )";
        Cursor cursor = readDb.rawQuery(sql, null);
        // The read runs inside a transaction on readDb that is marked successful only after the
        // loop and ended in the finally after the cursor is closed.
        readDb.beginTransaction();
        try {
            while (cursor.moveToNext()) {
                int userIdIndex = cursor.getColumnIndexOrThrow("USER_ID");
                int fieldIndex = cursor.getColumnIndexOrThrow(field);

                map.put(cursor.getInt(userIdIndex), cursor.getLong(fieldIndex));
            }
            readDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            readDb.endTransaction();
        }
        return map;
    }

    /**
     * Joins the ids with ", ", quoting each through DatabaseUtils.sqlEscapeString, which wraps the
     * text in single quotes and doubles inner quotes; a null entry becomes the bare keyword NULL,
     * which an IN test never matches. Example: ["12", null, "a'b"] gives '12', NULL, 'a''b'.
     */
    private static String toInList(List<String> names) {
        StringBuilder builder = new StringBuilder();
        for (String name : names) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(name == null ? "NULL" : DatabaseUtils.sqlEscapeString(name));
        }
        return builder.toString();
    }

    /**
     * Returns the number of rows changed, or -1 without a writable database; update treats both -1
     * and 0 as failure.
     */
    private int updateRow(long userId, ContentValues values) {
        if (writableDb() == null) {
            return -1;
        }

        String where = "USER_ID = ? ";
        String[] whereValue = {Long.toString(userId)};
        return writableDb().update("TB_USER", values, where, whereValue);
    }

    /**
     * USER_ID is always put; other columns only when they carry a value: strings when non-null,
     * FLOWER_NUMBER when not -1, the four version fields when above 0, and IS_TEACHER only as 1
     * for a teacher, so a false flag never writes 0. Example: a user with id 5 and only a nickname
     * yields USER_ID=5 and NICK_NAME. Returns null for a null user.
     */
    private ContentValues toContentValues(UserInfoVo user) {
        if (user == null) {
            return null;
        }
        ContentValues values = new ContentValues();

        values.put("USER_ID", user.getUserId());

        if (user.getUserName() != null) {
            values.put("USER_NAME", user.getUserName());
        }

        if (user.getNickName() != null) {
            values.put("NICK_NAME", user.getNickName());
        }
        if (user.getMarkName() != null) {
            values.put("MARK_NAME", user.getMarkName());
        }
        if (user.getAvatar() != null) {
            values.put("AVATAR_URL", user.getAvatar());
        }
        if (user.getGender() != null) {
            values.put("GENDER", user.getGender());
        }
        if (user.isTeacher()) {
            values.put("IS_TEACHER", 1);
        }
        if (user.getFlowerNumber() != -1) {
            values.put("FLOWER_NUMBER", user.getFlowerNumber());
        }
        if (user.getMood() != null) {
            values.put("MOOD", user.getMood());
        }
        if (user.getPinyin() != null) {
            values.put("PINYIN", user.getPinyin());
        }
        if (user.getRemarkPinyin() != null) {
            values.put("REMARK_PINYIN", user.getRemarkPinyin());
        }
        if (user.getCurVersion() > 0) {
            values.put("CUR_VERSION", user.getCurVersion());
        }
        if (user.getSerVersion() > 0) {
            values.put("SER_VERSION", user.getSerVersion());
        }
        if (user.getCurVersionFull() > 0) {
            values.put("CUR_VERSION_FULL", user.getCurVersionFull());
        }
        if (user.getSerVersionFull() > 0) {
            values.put("SER_VERSION_FULL", user.getSerVersionFull());
        }
        return values;
    }
}
